/*
 * Loads one page of incomes with their sources. Limit and offset go to the DAO unchanged, so the
 * caller has to move the offset forward itself between pages.
 */
package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.data.entities.IncomesWithSource;

public class GetIncomesLimit extends QueryTask<List<IncomesWithSource>> {

    private int limit;
    private int offset;

    public GetIncomesLimit(IQueryState listener, int limit, int offset) {
        super(listener);
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected List<IncomesWithSource> doInBackground(Void... voids) {
        return db.getIncomesDao().getIncomesLimit(limit, offset);
    }
}
