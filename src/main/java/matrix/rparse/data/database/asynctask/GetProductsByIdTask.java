/*
 * Loads the products matching an array of ids on a worker thread and delivers the list to the
 * listener on the UI thread. A null id array skips the database, and the listener then receives
 * null.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Products;

public class GetProductsByIdTask extends AsyncTask<Void, Void, List<Products>> {

    private IQueryState listener;
    private int[] ids;

    public GetProductsByIdTask(IQueryState listener, int[] ids) {
        this.listener = listener;
        this.ids = ids;
    }

    @Override
    protected List<Products> doInBackground(Void... voids) {
        // Returning here means that, for a null array, the database is never opened and null
        // reaches onTaskCompleted.
        if (ids == null)
            return null;
        AppDB db = AppDB.getInstance(App.getAppContext());
        return db.getProductsDao().getProductsById(ids);
    }

    @Override
    protected void onPostExecute(List<Products> products) {
        listener.onTaskCompleted(products, null);
    }
}
