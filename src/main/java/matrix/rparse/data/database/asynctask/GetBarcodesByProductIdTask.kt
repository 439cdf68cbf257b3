/*
 * Loads the product with its related data by id and returns only that product's barcode list.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.Barcode

class GetBarcodesByProductIdTask(listener: IQueryState, val id: Int) : QueryTask<List<Barcode>>(listener) {
    override fun doInBackground(vararg voids: Void?): List<Barcode> {
        return db.productsDao.getProductWithDataById(id).barcodeList
    }
}
