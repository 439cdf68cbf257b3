/*
 * Deletes the given income entities through the incomes DAO in the background and returns the
 * reported count.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.Incomes;

public class DeleteIncomesTask extends UpdateTask<Incomes, Integer> {

    public DeleteIncomesTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(Incomes... incomes) {
        return db.getIncomesDao().deleteIncomes(incomes);
    }
}
