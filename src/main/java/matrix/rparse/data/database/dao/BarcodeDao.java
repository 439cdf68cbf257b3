/*
 * Stores barcodes and the ProductBarcode rows that link them to products, and deletes them. The
 * @Transaction methods combine the plain queries so that each barcode value is kept in one row and
 * linked to products by id. A barcode row is removed when its last link goes.
 */
package matrix.rparse.data.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.data.entities.Barcode;
import matrix.rparse.data.entities.ProductBarcode;

@Dao
public abstract class BarcodeDao implements BaseDao<Barcode> {

    @Query("SELECT * FROM Barcode b WHERE b.value = :value ORDER BY b.id LIMIT 1")
    public abstract Barcode getBarcodeByValue(String value);

    @Query("SELECT * FROM ProductBarcode pb WHERE pb.barcodeId = :barcodeId")
    public abstract List<ProductBarcode> getRefsByBarcodeId(int barcodeId);

    @Query("DELETE FROM Barcode")
    public abstract void deleteBarcodes();

    @Query("DELETE FROM ProductBarcode")
    public abstract void deleteProductBarcodes();

    @Transaction
    public void deleteAllBarcodes() {
        deleteProductBarcodes();
        deleteBarcodes();
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long[] insertProductBarcode(ProductBarcode... pb);

    @Transaction
    public long[] addBarcodeToProduct(int productId, String barcodeValue) {
        // An id of 0 lets the database assign one. When the insert is ignored because of a
        // conflict, ids[0] is -1 rather than a new id.
        long[] ids = insert(new Barcode(0, barcodeValue));
        ProductBarcode pb;
        if (ids[0] > 0) pb = new ProductBarcode(productId, Misc.safeLongToInt(ids[0]));
        else {
            // The value is already stored, so its row is reused. For example, an existing id 3
            // gives the link (productId, 3), while the returned ids stays {-1}.
            Barcode b = getBarcodeByValue(barcodeValue);
            pb = new ProductBarcode(productId, b.id);
        }
        this.insertProductBarcode(pb);
        return ids;
    }

    @Transaction
    public int deleteBarcodeFromProduct(int productId, String barcodeValue) {
        Barcode barcode = getBarcodeByValue(barcodeValue);
        if (barcode == null) return -1;
        int r = this.deleteProductBarcode(new ProductBarcode(productId, barcode.id));
        List<ProductBarcode> barcodeRefs = getRefsByBarcodeId(barcode.id);
        // The result counts both deletions. Removing a link that was the barcode's last reference
        // gives 1 + 1 = 2; removing a link to a barcode that other products still use gives 1.
        if (barcodeRefs.size() == 0) r += delete(barcode);
        return r;
    }

    @Query("SELECT * FROM Barcode b LEFT JOIN ProductBarcode pb ON pb.barcodeId = b.id WHERE pb.productId = :productId")
    public abstract List<Barcode> getBarcodesListByProductId(int productId);

    @Delete
    public abstract int deleteProductBarcode(ProductBarcode... pBarcodes);

}
