/*
 * Sets the purse and budget center on the purchases of receipt receiptId through purchasesDao and
 * returns the DAO's integer result.
 */
package matrix.rparse.data.database.asynctask

class UpdatePurseAndBudgetCenterByReceiptIdTask(listener: IQueryState, val purseId: Int,
                                                val budgetCenterId: Int, val receiptId: Int)
    : QueryTask<Int?>(listener) {
    override fun doInBackground(vararg voids: Void): Int {
        return db!!.purchasesDao.updatePurseAndBudgetCenterByReceiptId(purseId, budgetCenterId, receiptId)
    }

}
