/*
 * Links a product id to a barcode id. The pair is the primary key, so each link is stored only
 * once.
 */
package matrix.rparse.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "product_barcode", primaryKeys = ["product_id", "barcode_id"])
data class ProductBarcode(
    @ColumnInfo(name = "product_id")
    val productId: Int,
    @ColumnInfo(name = "barcode_id")
    val barcodeId: Int,
)
