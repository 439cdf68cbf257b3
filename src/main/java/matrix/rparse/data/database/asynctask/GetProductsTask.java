/*
 * Loads basic product statistics on a plain AsyncTask, getting the payments array from app
 * resources and the database singleton itself. It then hands the list to the listener with null as
 * the second argument.
 */
package matrix.rparse.data.database.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.ProductsWithStat;

public class GetProductsTask extends AsyncTask<Void,Void, List<ProductsWithStat>> {
    private IQueryState listener;
    private String filter;

    public GetProductsTask(IQueryState listener, String filter){
        this.listener = listener;
        this.filter = filter;
    }

    @Override
    protected List<ProductsWithStat> doInBackground(Void... voids) {
        Context context = App.getAppContext();
        // The payments id array is read from resources on every run and passed to both queries.
        int[] payments = context.getResources().getIntArray(R.array.payments);
        AppDB db = AppDB.getInstance(context);
        if(filter == null){
            return db.getProductsDao()
                    .getAllProductsWithStat(payments);
        } else {
            // A non-null filter becomes a %filter% substring pattern; null selects all products.
            return db.getProductsDao()
                    .getProductsStatByName("%" + filter + "%", payments);
        }
    }

    /**
     * onPostExecute runs on the main thread, so the listener receives the list there.
     */
    @Override
    protected void onPostExecute(List<ProductsWithStat> products) {
        listener.onTaskCompleted(products, null);
    }
}
