/*
 * Deletes a shop found by inn together with everything tied to it. The shop is cleared as the
 * default in categories, each of its receipts is removed after its purchases, and the shop row is
 * deleted last. The result is the number of shop rows deleted.
 */
package matrix.rparse.data.database.asynctask;

import android.util.Log;

import java.util.List;

import matrix.rparse.data.entities.Receipts;

public class DeleteShopByInnTask extends QueryTask<Integer> {
    private String inn;

    public DeleteShopByInnTask(IQueryState listener, String inn) {
        super(listener);
        this.inn = inn;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Удаляем привязку магазина из категорий
        int shop_id = db.getShopsDao().getShopByInn(inn);
        int count = db.getCategoryDao().eraseDefaultShopById(shop_id);
        Log.d("#### DeleteShopsTask", "Магазин " + inn + " удален из категорий:" + count);

        // Удаляем все чеки магазина
        List<Receipts> records = db.getReceiptsDao().getReceiptsByShopId(shop_id);
        for (Receipts item : records) {
            db.getPurchasesDao().deletePurchasesByReceipt(item.id);
            db.getReceiptsDao().deleteReceipts(item);
        }

        // Удаляем магазин
        return db.getShopsDao().deleteShopByInn(inn);
    }
}
