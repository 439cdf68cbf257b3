/*
 * Loads one planned expense with its category by plan id through the plan expenses DAO and returns
 * it as the task result.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.PlanExpensesWithCategory;

public class GetPlanExpenseDetailsTask extends QueryTask<PlanExpensesWithCategory> {

    private int planId;

    public GetPlanExpenseDetailsTask(IQueryState listener, int planId) {
        super(listener);
        this.planId = planId;
    }

    @Override
    protected PlanExpensesWithCategory doInBackground(Void... voids) {
        return db.getPlanExpensesDao().getPlanExpenseDetailsById(planId);
    }
}
