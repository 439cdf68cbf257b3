/*
 * Updates the given shops on a background thread using the app-wide database instance. AsyncTask
 * then runs onPostExecute on the main thread, which hands the DAO's integer result to the listener
 * with null as the second argument.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Shops;

public class UpdateShopsTask extends AsyncTask<Shops, Void, Integer> {

    private IQueryState listener;

    public UpdateShopsTask(IQueryState listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Shops... shops) {
        return AppDB.getInstance(App.getAppContext()).getShopsDao().updateShops(shops);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        listener.onTaskCompleted(integer, null);
    }
}
