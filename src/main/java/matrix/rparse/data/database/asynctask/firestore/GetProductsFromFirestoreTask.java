/*
 * Imports one product document from Firestore into the local database and returns 1 when the
 * product row was inserted or updated, else 0. The document becomes a ProductsWithData whose
 * category is resolved first through DataPicker.CategoryAdd, so the product can point at a local
 * category id. The product is then inserted, or updated by name when the insert gives no positive
 * id. Finally its local barcode links are made to match the document's barcode list.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;
import java.util.Map;

import matrix.rparse.Misc;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Barcode;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.ProductsWithData;

public class GetProductsFromFirestoreTask extends QueryTask<Integer> {

    private DocumentSnapshot snapshot;

    /**
     * Получение одного продукта из DocumentSnapshot firestore
     */
    public GetProductsFromFirestoreTask(IQueryState callback, DocumentSnapshot snapshot) {
        super(callback);
        this.snapshot = snapshot;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // A null snapshot yields 0 without touching the database.
        if (snapshot == null) return 0;
        int result = 0;
        Map<String, Object> document = snapshot.getData();
        Log.d("#### firestore products", snapshot.getId() + " => " + document);
        ProductsWithData productsWithData = new ProductsWithData(document,false);
        Category category = productsWithData.categoryObj;
        int catId = DataPicker.CategoryAdd(category, db);
        // A negative id is treated as an existing category and negated for both catId and
        // category.id, e.g. -5 becomes 5.
        if (catId < 0) category.id = catId = -catId;
        productsWithData.category = catId;
        long prodId = db.getProductsDao().insertProducts(productsWithData)[0];
        if (prodId > 0) {
            productsWithData.id = Misc.safeLongToInt(prodId);
            result = 1;
        } else {
            // A non-positive insert id takes the update path: the row id is fetched by product
            // name so updateProducts can match the existing row.
            productsWithData.id = db.getProductsDao().getProductByName(productsWithData.name);
            if ((db.getProductsDao().updateProducts(productsWithData)>0)) {
                result = 1;
            }
        }
        //Удаляются связи "продукт-штрихкод", которых нет в данных из облака, затем добавляются штрихкоды из облака
        List<Barcode> barcodeList = db.getBarcodeDao().getBarcodesListByProductId(productsWithData.id);
        // After removeAll only local barcodes missing from the cloud list remain, as judged by
        // Barcode equality; e.g. local A,B and cloud B,C delete A, then add B and C.
        barcodeList.removeAll(productsWithData.barcodeList);
        for (Barcode barcode : barcodeList) { db.getBarcodeDao().deleteBarcodeFromProduct(productsWithData.id,barcode.value); }
        for (Barcode barcode : productsWithData.barcodeList) { db.getBarcodeDao().addBarcodeToProduct(productsWithData.id,barcode.value); }
        return result;
    }

}
