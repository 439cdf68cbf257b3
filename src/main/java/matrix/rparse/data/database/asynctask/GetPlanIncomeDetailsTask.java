/*
 * Loads one planned income with its source by plan id through the plan incomes DAO and returns it
 * as the task result.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.PlanIncomesWithSource;

public class GetPlanIncomeDetailsTask extends QueryTask<PlanIncomesWithSource> {

    private int planId;

    public GetPlanIncomeDetailsTask(IQueryState listener, int planId) {
        super(listener);
        this.planId = planId;
    }

    @Override
    protected PlanIncomesWithSource doInBackground(Void... voids) {
        return db.getPlanIncomesDao().getPlanIncomeDetailsById(planId);
    }
}
