/*
 * Imports one category document from Firestore. The super category embedded in the document is
 * stored first, then the category itself, linked to that super; either row is updated in place
 * when it already exists locally. If the document carries metaRenameFrom, every local reference to
 * the category with that old name is moved to the imported one, and the old row is deleted.
 * Returns 1 when the category was inserted or updated, else 0.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Category;

public class GetCategoryFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;

    public GetCategoryFromFirestoreTask(IQueryState listener, DocumentSnapshot snapshot) {
        super(listener);
        this.snapshot= snapshot;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        if (snapshot==null) return 0;

        Category category, categorySuperTemp=null;
        Integer categorySuperID;
        Integer categoryID;
        Map<String, Object> documentData;

        documentData = snapshot.getData();
        if (documentData==null) return 0;
        Log.d("#### firestore category", snapshot.getId() + " => " + documentData);

        try{
            // An IllegalArgumentException from building or adding the super category is caught
            // below and leaves the category with a null super.
            categorySuperTemp = new Category(documentData, Category.FirestoreImportType.FROM_CHILD_CATEGORY);
            categorySuperID = DataPicker.CategorySuperAdd(categorySuperTemp, db);
            // Zero or negative is the negated id of an existing super category, for example -4
            // gives 4, and that row is then refreshed from the cloud data.
            if (categorySuperID<=0){
                categorySuperID = 0-categorySuperID;
                categorySuperTemp.id = categorySuperID;
                // обновляем данные категории
                db.getCategorySuperDao().update(categorySuperTemp);
            }

            Log.d("#### firestore category", "CategorySuperID =" + categorySuperID);
        }catch (IllegalArgumentException e){
            Log.d("#### firestore category", "CategorySuper was not found");
            categorySuperID = null;
        }

        category = new Category(documentData, Category.FirestoreImportType.MAIN);
        category.categorySuper = categorySuperID;
        boolean isOK = false;
        categoryID = DataPicker.CategoryAdd(category, db);
        // Same convention as for the super category: 0 or negative is an existing category, and
        // the category counts as OK only if the update changed a row.
        if (categoryID<=0){
            categoryID = 0-categoryID;
            category.id = categoryID;
            // обновляем данные категории
            if (db.getCategoryDao().updateCategory(category)>0) isOK = true;
        } else isOK = true;
        Log.d("#### firestore category", "CategoryID =" + categoryID);


        // обновляем все ссылки на категорию с указанным маркером, заменяя на объект из облака
        String metaRenameFrom = (String) documentData.get("metaRenameFrom");
        if (metaRenameFrom!=null){

            // получаем ID переименовываемой категории
            int categoryID_old = db.getCategoryDao().getCategoryIdByName(metaRenameFrom);

            // Nothing happens when the old name is unknown (id 0 or less) or resolves to the
            // imported category itself; otherwise the row just written would be deleted.
            if (categoryID_old>0 && categoryID_old!=categoryID) {
                // Shops, products, child categories and plan expenses are all repointed before the
                // delete, so none of them is left referring to the removed id.
                db.getShopsDao().updateCategoryInShops(categoryID_old, categoryID);
                db.getProductsDao().updateCategoryInProducts(categoryID_old, categoryID);
                db.getCategoryDao().updateCategorySuper(categoryID_old, categoryID);
                db.getPlanExpensesDao().updateCategoryInPlanExpenses(categoryID_old, categoryID);

                // удаляем "старую" категорию
                db.getCategoryDao().deleteCategoryById(categoryID_old);
            }
        }

        return isOK ? 1 : 0;
    }
}
