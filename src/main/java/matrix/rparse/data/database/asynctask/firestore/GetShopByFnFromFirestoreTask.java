/*
 * Resolves the shop of a local receipt from a Firestore query expected to hold exactly one shop
 * document, and returns that shop or null. The shop is added to or found in the local database,
 * and the receipt is pointed at it and updated. For a signed-in user with uploads of new data
 * enabled, the shop with its category and then the updated receipt with its shop, category and
 * person are sent to Firestore. The receipt passed in is changed in place.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class GetShopByFnFromFirestoreTask extends QueryTask<Shops> {
    private QuerySnapshot snapshot;
    private Receipts receipt;

    public GetShopByFnFromFirestoreTask(IQueryState callback, QuerySnapshot snapshot, Receipts receipt) {
        super(callback);
        this.snapshot = snapshot;
        this.receipt = receipt;
    }


    @Override
    protected Shops doInBackground(Void... params) {
        if (snapshot == null) return null;
        List<DocumentSnapshot> shopList = snapshot.getDocuments();
        // Zero or several matches both give null and leave the receipt untouched, since no single
        // shop can be chosen.
        if ((snapshot.size() != 1)) {
            if (shopList.size() > 1) Log.d("#### GetShopByFn", "getShopByFn returns shops count > 1 or == 0");
            return null;
        }
        FirebaseUser currentUser = new Auth(App.getAppContext()).checkIsAuthFireBase();
        FirestoreEngine firestoreEngine = new FirestoreEngine();

        Shops shopInfo = new Shops(shopList.get(0).getData(),false);
        int shopId = DataPicker.ShopAdd(shopInfo, db);
        // A negative id from ShopAdd stands for an existing shop and is negated.
        if (shopId < 0 ) shopId = -shopId;
        receipt.shop_id = shopId;
        //авторизованный пользователь с включённой выгрузкой отправляет магазин в облако
        if ((currentUser!=null) && (firestoreEngine.isUploadNewEnabled())) {
            Category shopCategory = new Category(shopList.get(0).getData(), Category.FirestoreImportType.FROM_SHOPS_PRODUCTS);
            ShopsWithData shopsUpd= new ShopsWithData(shopInfo, shopCategory);
            firestoreEngine.addShopAuth(currentUser, shopsUpd);
        }
        int result;
        result = db.getReceiptsDao().updateReceipts(receipt);
        if (result > 0) Log.d("#### UpdateReceipt", "shop in receipt updated from firestore");
        if ((currentUser!=null) && (firestoreEngine.isUploadNewEnabled())) {
            // Category and person are read locally after the update to build the ReceiptsWithShops
            // sent to the cloud.
            Category category = db.getCategoryDao().getCategoryByShopId(shopId);
            Person person = db.getPersonDao().getPersonByReceiptId(receipt.id);
            firestoreEngine.updateReceiptsAuth(currentUser, new ReceiptsWithShops(receipt, shopInfo, category, person), null);
        }
        // The returned shop's fields come from the cloud document.
        return shopInfo;
    }
}
