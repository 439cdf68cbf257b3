/*
 * Maps every document of a Firestore query result to a Receipts object with a local shop id,
 * without saving anything. The shop is rebuilt from the same map only to get its INN, the key
 * passed to getShopByInn. The list follows the snapshot's order and is null only for a null
 * snapshot.
 */
package matrix.rparse.data.database.asynctask.firestore;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;

public class GetReceiptsListFromFirestoreTask extends QueryTask<List<Receipts>> {
    private QuerySnapshot snapshot;

    /**
     * Получение списка чеков из QuerySnapshot firestore
     */
    public GetReceiptsListFromFirestoreTask(IQueryState callback, QuerySnapshot snapshot) {
        super(callback);
        this.snapshot = snapshot;
    }

    @Override
    protected List<Receipts> doInBackground(Void... params) {
        if (snapshot == null) return null;
        List<Receipts> receiptsList = new ArrayList<>();
        Receipts receipts;

        for (QueryDocumentSnapshot document : snapshot) {
            Map<String, Object> map = document.getData();
            receipts = new Receipts(map);
            Shops shop = new Shops(map, true);
            // No default shop is substituted, so an unmatched INN leaves whatever getShopByInn
            // returns.
            receipts.shop_id = db.getShopsDao().getShopByInn(shop.inn);
            receiptsList.add(receipts);
        }
        return receiptsList;
    }
}
