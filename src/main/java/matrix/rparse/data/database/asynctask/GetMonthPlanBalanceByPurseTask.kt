/*
 * Builds a planned month-end balance series for one purse for GetPeriodBalanceTask, stepping
 * months the same way as the actual-balance purse task but reading planned figures. Each of the
 * intervalCount entries sums plans from time 0 up to that month point, so the values are
 * cumulative. getBalance is planned incomes minus planned expenses, with missing sums taken as
 * zero and no transfer term.
 */
package matrix.rparse.data.database.asynctask

import java.math.BigDecimal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import matrix.rparse.Misc
import matrix.rparse.data.entities.Purses
import matrix.rparse.data.entities.ReportEntitySum
import matrix.rparse.data.fragments.reports.Period

class GetMonthPlanBalanceByPurseTask (
        listener: IQueryState,
        purse: Purses,
        period: Period)
    : GetPeriodBalanceTask<Purses>(listener, purse, period) {

    override fun getDataList(item: Purses, intervalCount: Int, period: Period): List<ReportEntitySum> {
        val resultList = java.util.ArrayList<ReportEntitySum>()
        val cal = Calendar.getInstance()
        val format: DateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

        cal.add(Calendar.MONTH, 1 - intervalCount)
        // last day of the month
        val c = Misc.calSetLastDayOfMon(cal)

        var i = intervalCount
        while (i > 0) {
            val d = c.time.time
            val sum: BigDecimal = this@GetMonthPlanBalanceByPurseTask.getBalance(
                item.id,
                0,
                d
            )
            val month = format.format(c.time).uppercase(Locale.ROOT)
            c.add(Calendar.MONTH, 1)
            // Setting the day to the month's actual maximum keeps each step at month end after a
            // short month clamps the date; otherwise Feb 28 plus one month would stay on Mar 28.
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
            val entry: ReportEntitySum = ReportEntitySum(sum, month)
            resultList.add(entry)
            i--
        }
        return resultList
    }

    override fun getBalance(id: Int, fromDate: Long, toDate: Long): BigDecimal {
        val spent =
                db.planExpensesDao.getSumByDateByPurseId(fromDate,
                        toDate,
                        id) ?: BigDecimal(0)

        val income =
                db.planIncomesDao.getSumByDateByPurseId(fromDate,
                        toDate,
                        id) ?: BigDecimal(0)
        return income.subtract(spent)
    }
}
