/*
 * Deletes plan expenses sharing one hash, given at construction, and returns the count the
 * plan-expenses DAO reports.
 */
package matrix.rparse.data.database.asynctask;

public class DeletePlanExpenseByHashTask extends QueryTask <Integer> {

    private String hash;

    public DeletePlanExpenseByHashTask(IQueryState listener, String hash) {
        super(listener);
        this.hash = hash;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return db.getPlanExpensesDao().deletePlanExpensesByHash(hash);
    }
}
