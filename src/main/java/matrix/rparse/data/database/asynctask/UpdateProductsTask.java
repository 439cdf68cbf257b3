/*
 * Updates Products rows in the background and passes the DAO's integer result to the listener with
 * a null tag. It opens the database itself instead of extending QueryTask.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Products;

// Задача для обновления продуктов
public class UpdateProductsTask extends AsyncTask<Products, Void, Integer> {

    private IQueryState listener;

    public UpdateProductsTask(IQueryState listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Products... products) {
        return AppDB.getInstance(App.getAppContext()).getProductsDao().updateProducts(products);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        listener.onTaskCompleted(integer, null);
    }
}
