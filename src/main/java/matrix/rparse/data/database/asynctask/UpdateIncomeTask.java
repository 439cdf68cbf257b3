/*
 * Passes all given Incomes to the DAO update in a single call and returns the integer that the
 * update reports.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.Incomes;

public class UpdateIncomeTask extends UpdateTask<Incomes, Integer> {

    public UpdateIncomeTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(Incomes... incomes) {
        return db.getIncomesDao().updateIncomes(incomes);
    }

}
