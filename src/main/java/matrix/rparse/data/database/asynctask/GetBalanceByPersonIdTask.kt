/*
 * Computes a person's balance as incomes minus expenses. Both sums cover a date range only when
 * fromDate and toDate are both positive; otherwise they cover all time. The secondary constructor
 * passes -1 for both dates to select all time. Expense sums also take the inherited payments
 * value.
 */
package matrix.rparse.data.database.asynctask

import java.math.BigDecimal

class GetBalanceByPersonIdTask(listener: IQueryState, val id: Int, val fromDate: Long, val toDate: Long) : QueryTask<BigDecimal>(listener) {
    constructor(listener: IQueryState, personId: Int) : this(listener, personId, -1L, -1L)

    override fun doInBackground(vararg voids: Void?): BigDecimal {
        var expenses: BigDecimal?
        var incomes: BigDecimal?
        if (fromDate > 0 && toDate > 0) {
            expenses = db.purchasesDao.getSumByDateByPersonId(fromDate, toDate, id, payments)
            // A null sum is replaced by zero, so the final subtract always gets a value.
            if (expenses == null)
                expenses = BigDecimal(0)
            incomes = db.incomesDao.getSumByDateByPersonId(fromDate, toDate, id)
            if (incomes == null)
                incomes = BigDecimal(0)
        } else {
            expenses = db.purchasesDao.getSumByDateByPersonIdAllTime(id, payments)
            if (expenses == null)
                expenses = BigDecimal(0)
            incomes = db.incomesDao.getSumByDateByPersonIdAllTime(id)
            if (incomes == null)
                incomes = BigDecimal(0)
        }
        // Example: incomes 200 and expenses 250 give a balance of -50.
        return incomes.subtract(expenses)
    }
}
