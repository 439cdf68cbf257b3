/*
 * Assigns personId to the receipt receiptId and returns the receiptsDao integer result.
 */
package matrix.rparse.data.database.asynctask

class UpdatePersonByReceiptIdTask(listener: IQueryState, val personId: Int, val receiptId: Int) : QueryTask<Int?>(listener) {
    override fun doInBackground(vararg voids: Void): Int {
        return db!!.receiptsDao.updatePersonByReceiptId(personId, receiptId)
    }
}
