/*
 * Returns the Int that receiptsDao.getPageByReceiptId computes for the given receipt id and page
 * size.
 */
package matrix.rparse.data.database.asynctask

class GetPageByReceiptIdTask(
        listener: IQueryState,
        val id: Int,
        val pageSize: Int) : QueryTask<Int>(listener) {
    @SafeVarargs
    override fun doInBackground(vararg voids: Void?): Int {
        return db.receiptsDao.getPageByReceiptId(id, pageSize)
    }
}
