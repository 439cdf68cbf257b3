/*
 * Sets a purse's balance as of a date by recording the difference as a purse-history entry. The
 * existing balance is computed from sums taken from timestamp 0 up to date. Returns 1 when the
 * insert reports a positive result, else 0.
 */
package matrix.rparse.data.database.asynctask

import java.math.BigDecimal
import java.util.Date

import matrix.rparse.data.database.DataPicker
import matrix.rparse.data.entities.PursesHistory

class SetPurseBalanceByDateTask(listener: IQueryState, val date: Date, val purseId: Int, val balanceNew: BigDecimal)
    : QueryTask<Int?>(listener) {
    override fun doInBackground(vararg voids: Void): Int {
        var result = 0
        val spent = db!!.purchasesDao.getSumByDateByPurseId(0, date.time, purseId, payments) ?: BigDecimal(0)
        val income = db.incomesDao.getSumByDateByPurseId(0, date.time, purseId) ?: BigDecimal(0)
        val toPurse = db.pursesHistoryDao.getSumByDateByPurseId(0, date.time, purseId) ?: BigDecimal(0)
        val balanceOld = income.subtract(spent).add(toPurse)
        // The entry stores balanceNew minus balanceOld, so the later sums reach balanceNew. For
        // example, with an old balance of 120 and a requested 100, it records -20.
        if (DataPicker.pursesHistoryAdd(PursesHistory(date, balanceNew.subtract(balanceOld), purseId,null), db) > 0) result = 1
        return result
    }
}
