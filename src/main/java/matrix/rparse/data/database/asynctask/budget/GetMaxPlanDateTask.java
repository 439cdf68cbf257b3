/*
 * Reads the latest plan date from the plan-expense DAO on a background thread and returns it as
 * the task result.
 */
package matrix.rparse.data.database.asynctask.budget;

import java.util.Date;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;

public class GetMaxPlanDateTask extends QueryTask<Date> {

    public GetMaxPlanDateTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Date doInBackground(Void... voids) {
        return db.getPlanExpensesDao().getMaxPlanDate();
    }
}
