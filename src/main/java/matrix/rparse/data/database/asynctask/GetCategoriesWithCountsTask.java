/*
 * Loads categories together with their counts on a worker thread and delivers the list to the
 * listener on the UI thread, with null as the second callback argument.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.CategoryWithCounts;

public class GetCategoriesWithCountsTask extends AsyncTask<Void, Void, List<CategoryWithCounts>> {

    private IQueryState listener;

    public GetCategoriesWithCountsTask(IQueryState listener) {
        this.listener = listener;
    }

    @Override
    protected List<CategoryWithCounts> doInBackground(Void... voids) {
        AppDB db = AppDB.getInstance(App.getAppContext());
        return db.getCategoryDao().getCategoriesWithCounts();
    }

    @Override
    protected void onPostExecute(List<CategoryWithCounts> list) {
        // The listener is called without a null check, so a non-null listener must be passed to
        // the constructor.
        listener.onTaskCompleted(list, null);
    }
}
