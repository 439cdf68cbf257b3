/*
 * Imports one purchase document from Firestore and attaches it to its local receipt, returning 1
 * only when the purchase was inserted during this call. The product is registered first through
 * DataPicker.ProductAdd, and the receipt is found by the hash in the document's "receipt" field.
 * If the receipt is local, the purse and budget center come from its first existing purchase or
 * from the task's fields, and addPurchaseToReceipt clears matching rows before inserting. If it is
 * not local yet, a CheckReceiptFirestoreTask fetches it and the purchase is added later on a
 * background thread, so this call returns 0.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;

public class GetPurchasesFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;
    /**
     * Default purse and budget center ids, kept by the two-argument constructor and used whenever
     * the receipt has no purchases to copy them from.
     */
    private int purseId = 1;
    private int budgetCenterId = 1;

    /**
     * Получение одной покупки из DocumentSnapshot firestore
     */
    public GetPurchasesFromFirestoreTask(IQueryState callback, DocumentSnapshot snapshot, int purseId, int budgetCenterId) {
        super(callback);
        this.snapshot = snapshot;
        this.purseId = purseId;
        this.budgetCenterId = budgetCenterId;
    }

    public GetPurchasesFromFirestoreTask(IQueryState callback, DocumentSnapshot snapshot) {
        super(callback);
        this.snapshot = snapshot;
    }

    /**
     * Returns 0 for a null receipt or purchase, else 1 when insertPurchases gives a positive first
     * id. Both deletes run before the insert so repeated imports leave neither a placeholder nor a
     * duplicate row.
     */
    private Integer addPurchaseToReceipt(Receipts receipt, Purchases purchase) {
        Integer result = 0;
        if (receipt == null) return result;
        if (purchase == null) return result;

        purchase.receipt_id = receipt.id;
        //удаляем из чека покупку неизвестного товара на всю сумму чека
        String unknownProduct= App.getAppContext().getResources().getString(R.string.text_unknown_product);
        int prodId = db.getProductsDao().getProductByName(unknownProduct);
        // The unknown-product placeholder is matched on the receipt's full total, so it is removed
        // only where it stood for the whole receipt; with no such product (id 0 or less) this step
        // is skipped.
        if (prodId>0) db.getPurchasesDao().deletePurchasesByReceiptProduct(purchase.receipt_id,prodId,receipt.totalSum);
        // Removes an earlier copy of this product at this price on the receipt, so a re-import
        // replaces it instead of duplicating it.
        db.getPurchasesDao().deletePurchasesByReceiptProduct(purchase.receipt_id,purchase.product_id,purchase.price);
        long[] ids = db.getPurchasesDao().insertPurchases(purchase);
        if (ids[0] > 0) result = 1;
        return result;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (snapshot == null) return 0;
        Map<String, Object> document = snapshot.getData();
        if (document == null) return 0;

        Log.d("#### firestore purchase", snapshot.getId() + " => " + document);

        Purchases purchase = new Purchases(document);
        Products products = new Products(document, true);
        // catId holds the product id returned by ProductAdd, not a category id.
        int catId = DataPicker.ProductAdd(products, db);
        if (catId < 0) products.id = catId = -catId; // отрицательное значение - продукт уже есть в БД
        purchase.product_id = catId;

        final String receiptNumber = (String) document.get("receipt");
        Receipts receipt = db.getReceiptsDao().getReceiptByHash(receiptNumber);
        int result = 0;
        if (receipt != null) {
            ReceiptsWithData receiptsWithData = db.getReceiptsDao().getReceiptWithDataById(receipt.id);
            if (receiptsWithData == null) { //не найден чек
                purchase.purse_id = purseId;
                purchase.budgetCenter = budgetCenterId;
            } else if (receiptsWithData.listPurchases == null || receiptsWithData.listPurchases.size() == 0) {
                purchase.purse_id = purseId;
                purchase.budgetCenter = budgetCenterId;
            } else {
                // Copies purse and budget center from the first purchase so the new one matches
                // the receipt's existing purchases.
                purchase.purse_id = receiptsWithData.listPurchases.get(0).purse_id;
                purchase.budgetCenter = receiptsWithData.listPurchases.get(0).budgetCenter;
            }

            result = addPurchaseToReceipt(receipt, purchase);
        } else {
            Log.d("#### firestore purchase", "receipt == null");
            //чека ещё нет в БД: после его получения из облака добавляем к нему покупку
            new CheckReceiptFirestoreTask(receiptNumber, false,
                    (objResult, strErrorMarker) -> {
                    },
                    () -> {
                        // The insert runs on AsyncTask's executor, and the receipt is re-read by
                        // hash because the earlier lookup found none; its result is not passed to
                        // this task's callback.
                        AsyncTask.execute(() -> {
                            Receipts receiptUpdate = db.getReceiptsDao().getReceiptByHash(receiptNumber);
                            addPurchaseToReceipt(receiptUpdate, purchase);
                        });
                    }
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Stays 0 in the deferred case, since that purchase is added after this method returns.
        return result;
    }
}
