/*
 * Takes the first document of a Firestore query result, turns it into a Category, stores it
 * locally through DataPicker.CategoryAdd, and then points the given shop at that category before
 * updating the shop row. When the category is new, a Firebase user is signed in and uploads are
 * enabled, the stored category is reloaded with its super category and sent back to the cloud. The
 * result is the shop update count, or 0 when the snapshot is null or empty or the category has no
 * name.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithSuper;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class AddCategoryToShopFromFirestoreTask extends QueryTask<Integer> {

    /**
     * Only the first document of this query result is read; any further documents are ignored.
     */
    private QuerySnapshot snapshot;
    private Shops shop;

    public AddCategoryToShopFromFirestoreTask(IQueryState listener, QuerySnapshot snapshot, Shops shop) {
        super(listener);
        this.snapshot = snapshot;
        this.shop=shop;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        Category category;
        Map<String, Object> documentData;
        long catInsertId=0;

        if (snapshot==null) return 0;
        if (snapshot.size()==0) return 0;

        DocumentSnapshot document = snapshot.getDocuments().get(0);
        documentData = document.getData();
        Log.d("#### firestore category", document.getId() + " => " + documentData);

        category = new Category(documentData, Category.FirestoreImportType.MAIN);
        if (category.name!=null && !category.name.equals("")){
            catInsertId = DataPicker.CategoryAdd(category, db);
            // A positive id means a new row was inserted. Any other value is read as the negated
            // id of an existing category, so -7 becomes category 7 and 0 stays 0.
            if (catInsertId > 0) {
                Auth auth = new Auth(App.getAppContext());
                FirebaseUser user = auth.checkIsAuthFireBase();
                FirestoreEngine firestore = ((App) App.getAppContext()).firestore;

                if (user!=null && firestore.isUploadNewEnabled()){

                    // The row is reloaded because the upload call takes a CategoryWithSuper, and
                    // the Category built from the map is not one.
                    category = db.getCategorySuperDao().getCategoryWithSuper((int)catInsertId); // категория с ее Super
                    firestore.addCategoryAuth( // добавляем категорию в облако
                            user, // текущий User FireBase
                            (CategoryWithSuper) category,
                            null);
                }
            } else {
                catInsertId = 0 - catInsertId;
            }

            shop.category = (int)catInsertId;
            return db.getShopsDao().updateShops(shop);
        }

        return 0;
    }
}
