/*
 * Loads one purse by id and fills in its all-time balance before handing it to the listener. The
 * balance is computed from the purchase, income and purse-history sums.
 */
package matrix.rparse.data.database.asynctask

import java.math.BigDecimal

import matrix.rparse.data.entities.Purses

class GetPurseDetailsTask(listener: IQueryState, val id: Int) : QueryTask<Purses>(listener) {
    //region Data
    private fun getBalance(id: Int): BigDecimal {
        val spent = db!!.purchasesDao.getSumByDateByPurseIdAllTime(id, payments) ?: BigDecimal(0)
        val income = db.incomesDao.getSumByDateByPurseIdAllTime(id) ?: BigDecimal(0)
        val toPurse = db.pursesHistoryDao.getSumByDateByPurseIdAllTime(id) ?: BigDecimal(0)
        // Balance equals income minus purchases plus purse-history adjustments, with missing sums
        // taken as zero. For example, income 500, purchases 200 and adjustments -50 give 250.
        return income.subtract(spent).add(toPurse)
    }
    //endregion
    override fun doInBackground(vararg voids: Void): Purses {
        val purse = db!!.pursesDao.getPurseById(id)
        purse.balance = getBalance(purse.id)
        return purse
    }
}
