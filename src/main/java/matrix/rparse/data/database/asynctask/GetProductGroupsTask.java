/*
 * Fetches the products' common names as a String array on a worker thread and delivers it to the
 * listener on the UI thread, with null as the second callback argument.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;

public class GetProductGroupsTask extends AsyncTask<Void, Void, String[]> {

    private IQueryState listener;

    public GetProductGroupsTask(IQueryState listener) {
        this.listener = listener;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        AppDB db = AppDB.getInstance(App.getAppContext());
        return db.getProductsDao().getCommonNames();
    }

    @Override
    protected void onPostExecute(String[] list) {
        listener.onTaskCompleted(list, null);
    }
}
