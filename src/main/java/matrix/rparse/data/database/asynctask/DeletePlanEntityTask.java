/*
 * Deletes plan entries of both kinds in one pass. Each goes to the plan-incomes or plan-expenses
 * DAO by its flag, and the deleted counts are summed.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.PlanEntityWithName;

public class DeletePlanEntityTask extends UpdateTask<PlanEntityWithName, Integer> {

    public DeletePlanEntityTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(PlanEntityWithName... incomes) {
        int result = 0;
        for(PlanEntityWithName p : incomes) {
            // isIncome 1 selects incomes, and any other value selects expenses. Both deletes go by
            // hash, and counts add up, e.g. 2 income rows plus 3 expense rows return 5.
            result +=   p.isIncome == 1
                        ? db.getPlanIncomesDao().deletePlanIncomesByHash(p.hash)
                        : db.getPlanExpensesDao().deletePlanExpensesByHash(p.hash);
        }
        return result;
    }
}
