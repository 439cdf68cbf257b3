/*
 * Deletes the purchases of one product from one receipt. When a Firebase user is signed in and
 * uploading is enabled, it first removes a matching record from the cloud store. It then deletes
 * the local rows that match receipt, product and price, and the number of deleted local rows is
 * the task result.
 */
package matrix.rparse.data.database.asynctask;

import com.google.firebase.auth.FirebaseUser;

import java.math.BigDecimal;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class DeletePurchaseFromReceiptTask extends QueryTask<Integer> {
    private int receipt_id;
    private int product_id;
    private BigDecimal price;

    public DeletePurchaseFromReceiptTask(IQueryState listener, int receipt_id, int product_id, BigDecimal price) {
        super(listener);
        this.receipt_id = receipt_id;
        this.product_id = product_id;
        this.price = price;
    }


    @Override
    protected Integer doInBackground(Void... voids) {
        FirebaseUser firebaseUser = new Auth(App.getAppContext()).checkIsAuthFireBase();
        FirestoreEngine fireStore = ((App) App.getAppContext()).firestore;

        // The purchases and the receipt are read before the local delete below, because afterwards
        // the rows could no longer be found for the cloud call.
        if (firebaseUser != null && fireStore.isUploadNewEnabled()) {
            List<PurchasesWithRP> list = db.getPurchasesDao().getPurchasesByReceiptProduct(receipt_id, product_id);
            Receipts receipts = db.getReceiptsDao().getReceiptById(receipt_id);

            // Only the first matching purchase is passed to the cloud delete.
            if (list.size() > 0)
                fireStore.deletePurchaseAuth(firebaseUser, receipts, list.get(0));
        }

        return db.getPurchasesDao().deletePurchasesByReceiptProduct(receipt_id, product_id, price);
    }
}
