/*
 * Maps every document of a Firestore query result to a Products object with a local category id,
 * without writing products to the database. The category name in each document is looked up
 * locally, and the returned list keeps the snapshot's order.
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
import matrix.rparse.data.entities.Products;

public class GetProductsListFromFirestoreTask extends QueryTask<List<Products>> {
    private QuerySnapshot snapshot;

    /**
     * Получение списка продуктов из QuerySnapshot firestore
     */
    public GetProductsListFromFirestoreTask(IQueryState callback, QuerySnapshot snapshot) {
        super(callback);
        this.snapshot = snapshot;
    }

    @Override
    protected List<Products> doInBackground(Void... params) {
        // A null snapshot returns null rather than an empty list, so callers must handle both.
        if (snapshot == null) return null;
        List<Products> products = new ArrayList<>();

        Category category;
        Products product;
        for (QueryDocumentSnapshot document : snapshot) {
            Map<String, Object> map = document.getData();
            product = new Products(map, false);
            // The Category is built from the same map only to read its name; it is not stored.
            category = new Category(map, Category.FirestoreImportType.FROM_SHOPS_PRODUCTS);
            int catId = db.getCategoryDao().getCategoryIdByName(category.name);
            // An unknown category name (id 0) falls back to the default category.
            if (catId == 0) catId = Constants.DEFAULT_ID_FOR_PRODUCT;
            product.category = catId;
            products.add(product);
        }
        return products;
    }

}
