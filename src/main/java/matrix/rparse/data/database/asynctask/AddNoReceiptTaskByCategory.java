/*
 * Records spending with no receipt under a category: DataPicker.CategoryAddDefaultShop supplies
 * the shop the receipt is attached to. Then either one placeholder purchase for the total or the
 * caller's purchases are inserted, with the default purse and budget center read from the "Main"
 * shared preferences. With a signed-in Firebase user and new uploads enabled, the stored receipt,
 * purchases and shop with its category are read back and committed to Firestore in one batch.
 * Returns the new receipt id.
 */
package matrix.rparse.data.database.asynctask;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.WriteBatch;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class AddNoReceiptTaskByCategory extends QueryTask<Integer> {

    private Receipts receipt;
    private Category category;
    /**
     * Optional; when null, one product named after the category is created for the placeholder
     * purchase.
     */
    private List<? extends Purchases> listPurchases;


    public AddNoReceiptTaskByCategory(IQueryState queryStateListener, Receipts receipt, Category category, List<? extends Purchases> listPurchases) {
        super(queryStateListener);
        this.receipt = receipt;
        this.category = category;
        this.listPurchases = listPurchases;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        final int shopId = DataPicker.CategoryAddDefaultShop(category, db);
        Products product = new Products(category.name);

        // The receipt is tied to the category's default shop, replacing any shop_id the caller
        // set.
        receipt.shop_id = shopId;
        int receiptId = DataPicker.ReceiptAdd(receipt, db);
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
        // Both ids fall back to 1 when their preference key is absent.
        int defaultPurseId = preferences.getInt("default_purse_receipt", 1);
        int defaultBudgetCenterId = preferences.getInt("default_budget_center_receipt", 1);
        if (listPurchases == null) {
            int productId = DataPicker.ProductAdd(product, db);
            // Placeholder: quantity 1.0, price and sum both equal to receipt.totalSum.
            db.getPurchasesDao().insertPurchases(new Purchases(receiptId, productId, 1.0, receipt.totalSum, receipt.totalSum,
                    defaultPurseId, defaultBudgetCenterId));
        } else {
            for (Purchases purchase : listPurchases) {
                // The caller's purchases are pointed at the new receipt before insertion.
                purchase.receipt_id = receiptId;
            }
            db.getPurchasesDao().insertPurchases(listPurchases.toArray(new Purchases[listPurchases.size()]));
        }
        final FirebaseUser user = new Auth(App.getAppContext()).checkIsAuthFireBase();
        FirestoreEngine firestoreEngine = new FirestoreEngine();
        if (user != null && firestoreEngine.isUploadNewEnabled()) {
            //read back the stored data for adding to firestore
            final List<PurchasesWithRP> purchasesWithRPS = db.getPurchasesDao().getPurchasesByReceipt(receiptId);
            final List<ReceiptsWithShops> receiptsWithShops = db.getReceiptsDao().getReceiptsWithShopsById(receiptId);
            final Shops shop = db.getShopsDao().getShopById(shopId);
            // The category sent to Firestore is read back by shop id; the local variable hides the
            // field of the same name.
            final Category category = db.getCategoryDao().getCategoryByShopId(shop.id);
            final ShopsWithData shopsWithData = new ShopsWithData(shop, category);
            if (receiptsWithShops.size() > 0) { //Need to check that receipt is added (could be duplicate receipt add)
                // Unlike AddNoReceiptTask, no person record is sent before the batch.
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
