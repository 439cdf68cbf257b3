/*
 * Reuses the expenses bar chart screen for incomes by overriding three hooks: the title resource,
 * the task that counts intervals for a period, and the task that loads the chart bars. Both tasks
 * report back to the IQueryState listener they are handed.
 */
package matrix.rparse.data.activities.reports;

import android.os.AsyncTask;

import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetIncomesBarChartTask;
import matrix.rparse.data.database.asynctask.reports.GetIntervalCountIncomesTask;

/**
 * Столбчатая диаграмма доходов: тот же экран, что у расходов, с данными по доходам.
 */
public class IncomesBarChartActivity extends ExpensesBarChartActivity {

    @Override
    protected int getTitleRes() {
        return R.string.report_incomes;
    }

    @Override
    protected void getIntervalCount(IQueryState listener, int period) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run beside other AsyncTasks
        // instead of waiting in the default serial queue.
        new GetIntervalCountIncomesTask(listener, period).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void getData(IQueryState listener, int intervalCount, int period) {
        new GetIncomesBarChartTask(listener, intervalCount, period, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
