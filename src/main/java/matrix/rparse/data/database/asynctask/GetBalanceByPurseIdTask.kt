/*
 * Computes a purse's balance from three sums: incomes minus expenses, plus the purse's history
 * entries. All three cover a date range only when fromDate and toDate are both positive; otherwise
 * they cover all time. The secondary constructor passes -1 for both dates to select all time.
 * Expense sums also take the inherited payments value.
 */
package matrix.rparse.data.database.asynctask

import java.math.BigDecimal

class GetBalanceByPurseIdTask(listener: IQueryState, val id: Int, val fromDate: Long, val toDate: Long) : QueryTask<BigDecimal>(listener) {
    constructor(listener: IQueryState, purseId: Int) : this(listener, purseId, -1L, -1L)

    override fun doInBackground(vararg voids: Void?): BigDecimal {
        var expenses: BigDecimal?
        var incomes: BigDecimal?
        var history: BigDecimal?
        if (fromDate > 0 && toDate > 0) {
            expenses = db.purchasesDao.getSumByDateByPurseId(fromDate, toDate, id, payments)
            if (expenses == null)
                expenses = BigDecimal(0)
            incomes = db.incomesDao.getSumByDateByPurseId(fromDate, toDate, id)
            if (incomes == null)
                incomes = BigDecimal(0)
            // History holds signed amounts, such as the negative withdrawals and positive deposits
            // written for transfers, so the code adds it rather than subtracting it.
            history = db.pursesHistoryDao.getSumByDateByPurseId(fromDate, toDate, id)
            // Each null sum becomes zero so the arithmetic below never hits null.
            if (history == null)
                history = BigDecimal(0)
        } else {
            expenses = db.purchasesDao.getSumByDateByPurseIdAllTime(id, payments)
            if (expenses == null)
                expenses = BigDecimal(0)
            incomes = db.incomesDao.getSumByDateByPurseIdAllTime(id)
            if (incomes == null)
                incomes = BigDecimal(0)
            history = db.pursesHistoryDao.getSumByDateByPurseIdAllTime(id)
            if (history == null)
                history = BigDecimal(0)
        }
        // Example: incomes 100, expenses 30 and history -20 from a transfer out give 50.
        return incomes.subtract(expenses).add(history)
    }
}
