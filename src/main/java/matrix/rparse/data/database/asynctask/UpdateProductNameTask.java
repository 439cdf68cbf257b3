package matrix.rparse.data.database.asynctask;

import android.util.Log;

import com.google.firebase.auth.FirebaseUser;

import matrix.rparse.App;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithCategory;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

// Задача для переименования продукта; если продукт с новым названием уже существует,
// оба продукта передаются в mergeListener для слияния
public class UpdateProductNameTask extends QueryTask<Integer> {

    private String oldName;         // старое название продукта, которое будет заменено на новое
    private String newName;         // новое название продукта, которое установится для продукта
    private MergeListener mergeListener;

    public interface MergeListener {
        void onDuplicate(ProductsWithCategory oldProduct, ProductsWithCategory newProduct);
    }

    public UpdateProductNameTask(String oldName, String newName, IQueryState listener, MergeListener mergeListener) {
        super(listener);
        this.oldName = oldName;
        this.newName = newName;
        this.mergeListener = mergeListener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {       // результат: количество обновленных продуктов

        // проверим на пустое имя продукта
        if (newName == null || newName.equals("")) {
            Log.d("#### UpdateProdNameTask", "newName == null or empty");
            // Null means nothing was done: an empty new name, an unchanged name, or an unknown old
            // product.
            return null;
        }


        // Получим старый продукт, и проверим, нет ли уже в базе продукта с новым названием
        if (oldName.equals(newName)) {
            Log.d("#### UpdateProdNameTask", "newName == oldName");
            return null;
        }

        // Names are matched as stored. An unknown old name returns null.
        Products oldProduct = db.getProductsDao().getProductObjByName(oldName);
        if (oldProduct == null) {
            Log.d("#### UpdateProdNameTask", "oldProduct == null");
            return null;
        }

        Category oldCategory = db.getCategoryDao().getCategoryById(oldProduct.category);
        ProductsWithCategory prodWithCategoryOld = new ProductsWithCategory(oldProduct, oldCategory);

        Products newProduct = db.getProductsDao().getProductObjByName(newName);
        if (newProduct == null) {       // такого имени продукта - нет; просто обновим его название

            // копия продукта со старым названием для удаления из firestore
            Products prodDelete = new Products(oldProduct);

            // Renamed only after the copy above, so prodDelete keeps the old name for the delete.
            oldProduct.name = newName;
            // обновить запись в firestore, если пользователь зарегистрирован в google и включена выгрузка
            FirebaseUser fbUser = new Auth(App.getAppContext()).checkIsAuthFireBase();
            FirestoreEngine fse = new FirestoreEngine();
            if (fbUser != null && fse.isUploadNewEnabled()) {
                fse.addProductsAuth(fbUser, prodWithCategoryOld);       // добавить (перезаписать) с новым названием
                fse.deleteProductsAuth(fbUser, prodDelete);     // удалить запись со старым названием
            }
            // The local update runs even when the upload is skipped. It returns the updated row
            // count.
            return db.getProductsDao().updateProducts(oldProduct);
        } else {        // такой продукт есть; берем его и привязанную к нему категорию и возвращаем в mergeListener на согласование

            Category newCategory = db.getCategoryDao().getCategoryById(newProduct.category);
            ProductsWithCategory prodWithCategoryNew = new ProductsWithCategory(newProduct, newCategory);

            // Nothing is renamed in this branch. The merge is left to the listener, which is
            // called on the background thread.
            if (mergeListener != null) {
                mergeListener.onDuplicate(prodWithCategoryOld, prodWithCategoryNew);
            }

            return -1;      // признак того, что найден дубль и предложено слияние
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The listener gets null, -1 for a duplicate, or the updated row count.
        listener.onTaskCompleted(result, null);
    }
}
