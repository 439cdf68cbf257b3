/*
 * Computes a budget center's balance as incomes minus expenses. Both sums cover a date range only
 * when fromDate and toDate are both positive; otherwise they cover all time. The secondary
 * constructor passes -1 for both dates to select all time. Expense sums also take the inherited
 * payments value.
 */
package matrix.rparse.data.database.asynctask

import java.math.BigDecimal

class GetBalanceByBudgetCenterIdTask(listener: IQueryState, val id: Int, val fromDate: Long, val toDate: Long) : QueryTask<BigDecimal>(listener) {
    constructor(listener: IQueryState, purseId: Int) : this(listener, purseId, -1L, -1L)

    override fun doInBackground(vararg voids: Void?): BigDecimal {
        var expenses: BigDecimal?
        var incomes: BigDecimal?
        if (fromDate > 0 && toDate > 0) {
            expenses = db.purchasesDao.getSumByDateByBudgetCenterId(fromDate, toDate, id, payments)
            // A null sum is treated as zero, so the final subtract never receives null.
            if (expenses == null)
                expenses = BigDecimal(0)
            incomes = db.incomesDao.getSumByDateByBudgetCenterId(fromDate, toDate, id)
            if (incomes == null)
                incomes = BigDecimal(0)
        } else {
            expenses = db.purchasesDao.getSumByDateByBudgetCenterIdAllTime(id, payments)
            if (expenses == null)
                expenses = BigDecimal(0)
            incomes = db.incomesDao.getSumByDateByBudgetCenterIdAllTime(id)
            if (incomes == null)
                incomes = BigDecimal(0)
        }
        // Example: incomes 100 and expenses 30 give a balance of 70.
        return incomes.subtract(expenses)
    }
}
