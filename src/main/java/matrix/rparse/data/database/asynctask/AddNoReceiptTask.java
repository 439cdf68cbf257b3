/*
 * Records spending that has no parsed receipt: the receipt is stored against an existing shop,
 * followed by either one placeholder purchase for the whole total or the purchases the caller
 * supplied. With a signed-in Firebase user and FirestoreEngine allowing new uploads, the stored
 * rows are read back and sent to Firestore. Returns the new receipt id, or null when
 * receipt.shop_id matches no stored shop.
 */
package matrix.rparse.data.database.asynctask;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.WriteBatch;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.firebase.AnalyticsEngine;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class AddNoReceiptTask extends QueryTask<Integer> {

    private Receipts receipt;
    /**
     * Optional; null means a single placeholder purchase is built from the receipt total.
     */
    private List<? extends Purchases> listPurchases;

    public AddNoReceiptTask(IQueryState queryStateListener, Receipts receipt, List<? extends Purchases> listPurchases) {
        super(queryStateListener);
        this.receipt = receipt;
        this.listPurchases = listPurchases;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        final Shops shop = db.getShopsDao().getShopById(receipt.shop_id);
        if (shop == null) return null;

        // The placeholder product title is the string resource formatted with the shop's inn.
        String titleItem = String.format(App.getAppContext().getResources().getString(R.string.text_purchase_shop), shop.inn);
        Products product = new Products(titleItem);

        // person_id is set to the receipts default before the insert, replacing whatever the
        // caller set.
        receipt.person_id = Person.getDefaultIdReceipts();
        final int receiptId = DataPicker.ReceiptAdd(receipt, db);
        if (listPurchases == null) {
            int productId = DataPicker.ProductAdd(product, db);
            new AnalyticsEngine(App.getAppContext()).logAddNoReceiptPurchase(receiptId, productId);
            // Placeholder purchase: quantity 1.0, price and sum both equal to receipt.totalSum,
            // charged to the default purse and budget center for receipts.
            db.getPurchasesDao().insertPurchases(new Purchases(receiptId, productId, 1.0, receipt.totalSum, receipt.totalSum,
                    Purses.getDefaultIdReceipts(), BudgetCenter.getDefaultIdReceipts()));
        } else {
            for (Purchases purchase : listPurchases) {
                // Each supplied purchase is pointed at the new receipt id before insertion, which
                // changes the caller's objects.
                purchase.receipt_id = receiptId;
            }
            db.getPurchasesDao().insertPurchases(listPurchases.toArray(new Purchases[0]));
        }
        Auth authFireBase = new Auth(App.getAppContext());
        final FirebaseUser user = authFireBase.checkIsAuthFireBase();
        FirestoreEngine firestoreEngine = new FirestoreEngine();
        if (user != null && firestoreEngine.isUploadNewEnabled()) {
            //read back the stored data for adding to firestore
            final List<PurchasesWithRP> purchasesWithRPS = db.getPurchasesDao().getPurchasesByReceipt(receiptId);
            final List<ReceiptsWithShops> receiptsWithShops = db.getReceiptsDao().getReceiptsWithShopsById(receiptId);
            final Category category = db.getCategoryDao().getCategoryByShopId(shop.id);
            final ShopsWithData shopsWithData = new ShopsWithData(shop, category);
            final Person person = db.getPersonDao().getPersonByReceiptId(receiptId);
            if (receiptsWithShops.size() > 0) { //Need to check that receipt is added (could be duplicate receipt add)
                // The person is sent by a separate call before the batch; the batch then carries
                // receipts, purchases and the shop with its category and is committed once.
                firestoreEngine.addPersonAuth(user, person, null);
                WriteBatch batch = firestoreEngine.startBatch();
                batch = firestoreEngine.addReceiptsAuthBatch(user, receiptsWithShops, batch, false);
                batch = firestoreEngine.addPurchasesAuthBatch(user, purchasesWithRPS, batch, false);
                batch = firestoreEngine.addShopAuthBatch(user, shopsWithData, batch, false);
                firestoreEngine.commitBatch(batch);
            }
        }
        return receiptId;
    }
}
