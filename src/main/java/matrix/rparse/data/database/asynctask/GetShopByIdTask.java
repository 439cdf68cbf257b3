package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Shops;

/**
 * Looks up one shop by the first id passed to execute and delivers it, or null, to the listener on
 * the main thread.
 */
public class GetShopByIdTask extends AsyncTask<Integer, Void, Shops> {
    private IQueryState listener;

    public GetShopByIdTask(IQueryState listener){
        this.listener = listener;
    }

    @Override
    protected Shops doInBackground(Integer... ids) {
        // Called with no id, the task returns null without opening the database; ids after the
        // first are ignored.
        if(ids.length == 0){
            return null;
        }
        return AppDB.getInstance(App.getAppContext()).getShopsDao().getShopById(ids[0]);
    }

    @Override
    protected void onPostExecute(Shops shop) {
        listener.onTaskCompleted(shop, null);
    }
}
