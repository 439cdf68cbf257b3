/*
 * Loads every category row on a worker thread and hands the list to the listener on the UI thread,
 * always with null as the second callback argument.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Category;

public class GetCategoriesTask extends AsyncTask<Void, Void, List<Category>> {

    private IQueryState listener;

    public GetCategoriesTask(IQueryState listener) {
        this.listener = listener;
    }

    @Override
    protected List<Category> doInBackground(Void... voids) {
        // The database handle is fetched inside doInBackground, so whatever getInstance does runs
        // off the main thread.
        AppDB db = AppDB.getInstance(App.getAppContext());
        return db.getCategoryDao().loadAllCategories();
    }

    @Override
    protected void onPostExecute(List<Category> list) {
        listener.onTaskCompleted(list, null);
    }
}
