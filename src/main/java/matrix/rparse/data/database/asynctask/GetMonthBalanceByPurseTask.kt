/*
 * Builds a month-end balance series for one purse as the data list behind GetPeriodBalanceTask.
 * getDataList walks forward one month at a time from the oldest of intervalCount months. For each
 * month point it asks getBalance for everything from time 0 up to that point, so each value is a
 * running balance, not that month's change. getBalance adds incomes and purse transfers and
 * subtracts purchases, counting missing sums as zero.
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

class GetMonthBalanceByPurseTask(
        listener: IQueryState,
        purse: Purses,
        period: Period
): GetPeriodBalanceTask<Purses>(listener, purse, period) {

    override fun getDataList(item: Purses, intervalCount: Int, period: Period): List<ReportEntitySum> {
        val resultList = java.util.ArrayList<ReportEntitySum>()
        val cal = Calendar.getInstance()
        val format: DateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

        // With intervalCount 3 in May, this moves back to March, so the loop yields March, April
        // and May.
        cal.add(Calendar.MONTH, 1 - intervalCount)
        val c = Misc.calSetLastDayOfMon(cal)

        var i = intervalCount
        while (i > 0) {
            val d = c.time.time
            val sum = this@GetMonthBalanceByPurseTask.getBalance(item.id, 0, d)
            val month = format.format(c.time).uppercase(Locale.ROOT)
            c.add(Calendar.MONTH, 1)
            // Re-setting the day keeps later points on month end: Jan 31 plus one month lands on
            // Feb 28 or 29, and without this step March would stay on the 28th.
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
            val entry = ReportEntitySum(sum, month)
            resultList.add(entry)
            i--
        }
        return resultList
    }

    override fun getBalance(id: Int, fromDate: Long, toDate: Long): BigDecimal {
        val spent =
                db.purchasesDao.getSumByDateByPurseId(fromDate,
                        toDate,
                        id,
                        payments) ?: BigDecimal(0)
        val income =
                db.incomesDao.getSumByDateByPurseId(fromDate,
                        toDate,
                        id) ?: BigDecimal(0)

        val toPurse =
                db.pursesHistoryDao.getSumByDateByPurseId(fromDate,
                        toDate,
                        id) ?: BigDecimal(0)

        return income.subtract(spent).add(toPurse)
    }

}
