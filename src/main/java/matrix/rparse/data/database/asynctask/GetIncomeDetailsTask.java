/*
 * Loads one income together with its source by id through the incomes DAO and returns it as the
 * task result.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.IncomesWithSource;

public class GetIncomeDetailsTask extends QueryTask<IncomesWithSource> {

    private int incomeId;

    public GetIncomeDetailsTask(IQueryState listener, int incomeId) {
        super(listener);
        this.incomeId = incomeId;
    }

    @Override
    protected IncomesWithSource doInBackground(Void... voids) {
        return db.getIncomesDao().getIncomeDetailsById(incomeId);
    }
}
