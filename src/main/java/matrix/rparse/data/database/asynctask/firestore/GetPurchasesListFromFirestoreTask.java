/*
 * Maps every document of a Firestore query result to a Purchases object linked to local ids,
 * without saving anything. Each purchase gets its receipt id from the hash in the "receipt" field
 * and its product id from the name in the "product" field. The list follows the snapshot's order
 * and is null only for a null snapshot.
 */
package matrix.rparse.data.database.asynctask.firestore;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Receipts;

public class GetPurchasesListFromFirestoreTask extends QueryTask<List<Purchases>> {

    private QuerySnapshot snapshot;

    /**
     * Получение списка покупок из QuerySnapshot firestore
     */
    public GetPurchasesListFromFirestoreTask(IQueryState callback, QuerySnapshot snapshot) {
        super(callback);
        this.snapshot = snapshot;
    }


    @Override
    protected List<Purchases> doInBackground(Void... params) {
        if (snapshot == null) return null;
        List<Purchases> purchasesList = new ArrayList<>();

        Purchases purchases;
        for (QueryDocumentSnapshot document : snapshot) {
            Map<String, Object> map = document.getData();
            purchases = new Purchases(map);
            final String receiptNumber = (String) map.get("receipt");
            Receipts receipt = db.getReceiptsDao().getReceiptByHash(receiptNumber);
            // With no local receipt, receipt_id keeps whatever the Purchases constructor set.
            if (receipt != null) purchases.receipt_id = receipt.id;
            final String productName = (String) map.get("product");
            // The product id is used as returned, with no default substituted, unlike the product
            // and shop list tasks.
            purchases.product_id= db.getProductsDao().getProductByName(productName);
            purchasesList.add(purchases);
        }
        return purchasesList;
    }

}
