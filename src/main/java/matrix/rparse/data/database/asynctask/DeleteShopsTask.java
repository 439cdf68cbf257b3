/*
 * Deletes the given shops from the local database along with their category links and receipts,
 * then reports how many shop rows were removed.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;

public class DeleteShopsTask extends AsyncTask<Shops, Void, Integer> {
    private IQueryState listener;

    public DeleteShopsTask(IQueryState listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Shops... shops) {
        AppDB instance = AppDB.getInstance(App.getAppContext());
        int count;
        // For each shop, the category link is cleared and every receipt's purchases are removed
        // before the receipt, so no purchase is left pointing at a deleted receipt.
        for (Shops shop : shops) {
            // Удаляем привязку магазина из категорий
            count = instance.getCategoryDao().eraseDefaultShopById(shop.id);
            Log.d("#### DeleteShopsTask", "Магазин " + shop.name + " удален из категорий:" + count);

            // Удаляем все чеки магазина
            List<Receipts> records = instance.getReceiptsDao().getReceiptsByShopId(shop.id);
            for (Receipts item : records) {
                instance.getPurchasesDao().deletePurchasesByReceipt(item.id);
                instance.getReceiptsDao().deleteReceipts(item);
            }
        }

        // Удаляем магазин
        return instance.getShopsDao().deleteShops(shops);
    }

    @Override
    protected void onPostExecute(Integer count) {
        String msg = null;
        // A zero count means none of the shops was found locally, and the error message goes to
        // the listener with it.
        if (count == 0) //Magazina net v lokaln DB
            msg = "Ошибка удаления магазина. Магазин не найден в локальной БД";
        listener.onTaskCompleted(count, msg);
    }
}
