/*
 * Runs the receipts DAO patchManualLoaded update on a background thread and hands the count it
 * returns to the listener with no message.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;

public class DoPatchLoaded extends AsyncTask<Void, Void, Integer> {
    private IQueryState listener;

    public DoPatchLoaded(IQueryState listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        AppDB db = AppDB.getInstance(App.getAppContext());
        return db.getReceiptsDao().patchManualLoaded();
    }

    @Override
    protected void onPostExecute(Integer count) {
        listener.onTaskCompleted(count,null);
    }
}
