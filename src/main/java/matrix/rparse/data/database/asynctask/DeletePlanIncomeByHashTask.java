/*
 * Deletes plan incomes sharing one hash, given at construction, and returns the count the
 * plan-incomes DAO reports.
 */
package matrix.rparse.data.database.asynctask;

public class DeletePlanIncomeByHashTask extends QueryTask<Integer> {

    private String hash;

    public DeletePlanIncomeByHashTask(IQueryState listener, String hash) {
        super(listener);
        this.hash = hash;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return db.getPlanIncomesDao().deletePlanIncomesByHash(hash);
    }
}
