/*
 * Imports one shop document from Firestore into the local database, returning 1 when the shop was
 * inserted or updated and 0 otherwise or for a null snapshot. Its category is resolved first via
 * DataPicker.CategoryAdd, then the shop is added with ShopAdd or overwritten when it already
 * exists.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Shops;

public class GetShopsFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;

    /**
     * Получение одного магазина из DocumentSnapshot firestore
     */
    public GetShopsFromFirestoreTask(IQueryState callback, DocumentSnapshot snapshot) {
        super(callback);
        this.snapshot = snapshot;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (snapshot == null) return 0;
        Map<String, Object> document = snapshot.getData();

        Log.d("#### firestore shops", snapshot.getId() + " => " + document);

        Shops shop = new Shops(document,false);
        Category category = new Category(document, Category.FirestoreImportType.FROM_SHOPS_PRODUCTS);
        int catId = DataPicker.CategoryAdd(category, db);
        // A negative id means an existing category and is negated, e.g. -3 gives 3.
        if (catId < 0) category.id = catId = -catId;
        shop.category = catId;
        int shopId = DataPicker.ShopAdd(shop,db);
        int result = 0;
        if (shopId > 0) {
            shop.id = shopId;
            result = 1;
        } else {
            // A non-positive ShopAdd result is the negated id of an existing shop; setting shop.id
            // lets updateShops target that row with the cloud values.
            shop.id = -shopId;
            if ((db.getShopsDao().updateShops(shop)>0)) {
                result = 1;
            }
        }
        return result;
    }

}
