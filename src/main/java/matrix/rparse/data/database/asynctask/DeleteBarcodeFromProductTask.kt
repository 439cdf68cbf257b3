/*
 * Removes the barcode with the given value from one product and returns the barcode DAO's Int
 * result.
 */
package matrix.rparse.data.database.asynctask

class DeleteBarcodeFromProductTask(listener: IQueryState?, private val productId: Int, private val barcodeValue: String) : QueryTask<Int>(listener) {
    override fun doInBackground(vararg voids: Void?): Int {
        return db.barcodeDao.deleteBarcodeFromProduct(productId, barcodeValue)
    }
}
