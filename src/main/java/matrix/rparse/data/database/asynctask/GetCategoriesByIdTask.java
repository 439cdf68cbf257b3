/*
 * Loads the categories with the given ids and passes the list to the listener with a null message.
 * A null id array skips the query, so the listener receives null. The database comes from
 * AppDB.getInstance with the app context.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Category;

public class GetCategoriesByIdTask extends AsyncTask <Void,Void,List<Category>> {
    private IQueryState listener;
    private int[] ids;

    public GetCategoriesByIdTask(IQueryState listener, int[] ids) {
        super();
        this.listener=listener;
        this.ids=ids;
    }

    @Override
    protected List<Category> doInBackground(Void... voids) {
        if (ids==null) return null;
        AppDB db = AppDB.getInstance(App.getAppContext());
        return db.getCategoryDao().getCategoriesById(ids);
    }

    @Override
    protected void onPostExecute(List<Category> result) {
        listener.onTaskCompleted(result,null);
    }
}
