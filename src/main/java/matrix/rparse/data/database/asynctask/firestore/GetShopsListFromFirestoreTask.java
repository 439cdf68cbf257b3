/*
 * Maps every document of a Firestore query result to a Shops object with a local category id,
 * without saving anything. The category name in each document is looked up locally, and unknown
 * names get the default shop category. The list is null only for a null snapshot.
 */
package matrix.rparse.data.database.asynctask.firestore;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.database.dao.Constants;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Shops;

public class GetShopsListFromFirestoreTask extends QueryTask<List<Shops>> {
    private QuerySnapshot snapshot;

    public GetShopsListFromFirestoreTask(IQueryState callback, QuerySnapshot snapshot) {
        super(callback);
        this.snapshot = snapshot;
    }

    @Override
    protected List<Shops> doInBackground(Void... params) {
        if (snapshot == null) return null;
        List<Shops> shops = new ArrayList<>();

        Category category;
        Shops shop;
        for (QueryDocumentSnapshot document: snapshot) {
            Map<String, Object> map = document.getData();
            shop = new Shops(map, false);
            // The Category is built only to read its name and is not stored.
            category = new Category(map, Category.FirestoreImportType.FROM_SHOPS_PRODUCTS);
            int catId = db.getCategoryDao().getCategoryIdByName(category.name);
            // An unknown category name (id 0) falls back to the default category.
            if (catId == 0) catId = Constants.DEFAULT_ID_FOR_SHOP;
            shop.category = catId;
            shops.add(shop);
        }
        return shops;
    }
}
