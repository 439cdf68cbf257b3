/*
 * Fetches every income, joined with its source, that belongs to one source id through the incomes
 * DAO, and returns that list as the task result.
 */
package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.data.entities.IncomesWithSource;

public class GetIncomesBySourceId extends QueryTask<List<IncomesWithSource>> {

    private int sourceId;

    public GetIncomesBySourceId(IQueryState listener, int sourceId) {
        super(listener);
        this.sourceId = sourceId;
    }

    @Override
    protected List<IncomesWithSource> doInBackground(Void... voids) {
        return db.getIncomesDao().getIncomesBySourceId(sourceId);
    }
}
