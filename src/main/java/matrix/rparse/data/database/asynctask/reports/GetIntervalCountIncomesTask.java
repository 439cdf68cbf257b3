/*
 * Asks DataPicker for the income interval count for the given period code. It returns null instead
 * of throwing when that call fails with an illegal argument or a null pointer.
 */
package matrix.rparse.data.database.asynctask.reports;

import android.util.Log;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;

public class GetIntervalCountIncomesTask extends QueryTask<Integer> {

    private int period;

    public GetIntervalCountIncomesTask(IQueryState listener, int period) {
        super(listener);

        this.period = period;
    }

    @Override
    protected Integer doInBackground(Void... voids) {


        try
        {
            return DataPicker.getIncomesIntervalCount(db, period);
        } catch (IllegalArgumentException e) {
            // The failure is only logged, so listeners must handle a null count.
            Log.d("QueryTask_MonthCount", e.getMessage());
            return null;

        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }
}
