/*
 * Produces the net change per interval for one budget center and feeds it to GetPeriodBalanceTask.
 * getDataList steps a calendar back to the oldest of intervalCount weeks, months or years. For
 * each interval it asks getBalance for incomes minus expenses between that interval's start and
 * end, labels the result and advances one unit. Unlike the purse tasks, each sum is bounded on
 * both sides, so each value is that interval's change, not a running balance. An intervalCount of
 * zero or less yields an empty list, which the base task turns into a null result.
 */
package matrix.rparse.data.database.asynctask

import java.math.BigDecimal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import matrix.rparse.Misc
import matrix.rparse.data.entities.BudgetCenter
import matrix.rparse.data.entities.ReportEntitySum
import matrix.rparse.data.fragments.reports.Period

class GetPeriodChangeByBudgetCenterTask(
    listener: IQueryState,
    bc: BudgetCenter,
    period: Period
) : GetPeriodBalanceTask<BudgetCenter>(listener, bc, period) {

    /**
     * A null from either DAO sum counts as zero, so an interval with no incomes and expenses of 40
     * yields -40.
     */
    override fun getBalance(id: Int, fromDate: Long, toDate: Long): BigDecimal {
        val expenses = db.purchasesDao
            .getSumByDateByBudgetCenterId(
                fromDate,
                toDate,
                id,
                payments
            ) ?: BigDecimal(0)
        val incomes = db.incomesDao.getSumByDateByBudgetCenterId(
            fromDate,
            toDate,
            id
        ) ?: BigDecimal(0)
        return incomes.subtract(expenses)
    }

    override fun getDataList(
        item: BudgetCenter,
        intervalCount: Int,
        period: Period
    ): List<ReportEntitySum> {
        val resultList = java.util.ArrayList<ReportEntitySum>()
        val cal = Calendar.getInstance()

        // Each branch first steps back 1 - intervalCount units; for example, intervalCount 3 in
        // May starts at March and produces March, April and May.
        when (period) {
            Period.PERIOD_MONTH -> {
                val format: DateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
                cal.add(Calendar.MONTH, 1 - intervalCount)
                var i = intervalCount
                while (i > 0) {
                    // The end bound is taken before the start bound, and both come from the same
                    // calendar; the label is formatted from cal after both helpers have run.
                    val to: Long = Misc.calSetLastDayOfMon(cal).time.time
                    val from: Long = Misc.calSetFirstDayOfMon(cal).time.time
                    val sum: BigDecimal =
                        getBalance(item.id, from, to)
                    val month: String = format.format(cal.time).uppercase(Locale.ROOT)
                    cal.add(Calendar.MONTH, 1)
                    val entity = ReportEntitySum(
                        sum,
                        month
                    )
                    resultList.add(entity)
                    i--
                }
            }
            Period.PERIOD_WEEK -> {
                // Labels are the calendar year plus an unpadded week number, for example 2024-5.
                val format: DateFormat = SimpleDateFormat("yyyy-w", Locale.getDefault())
                cal.add(Calendar.WEEK_OF_YEAR, 1 - intervalCount)
                var i = intervalCount
                while (i > 0) {
                    val to: Long = Misc.calSetEndOfWeek(cal).time.time
                    val from: Long = Misc.calSetBeginOfWeek(cal).time.time
                    val sum: BigDecimal = getBalance(item.id, from, to)
                    val label: String = format.format(cal.time).uppercase(Locale.ROOT)
                    cal.add(Calendar.WEEK_OF_YEAR, 1)
                    val entity = ReportEntitySum(
                        sum,
                        label
                    )
                    resultList.add(entity)
                    i--
                }
            }
            // Yearly labels are just the year; intervalCount 2 in 2024 yields 2023 and 2024.
            Period.PERIOD_YEAR -> {
                val format: DateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
                cal.add(Calendar.YEAR, 1 - intervalCount)
                var i = intervalCount
                while (i > 0) {
                    val to: Long = Misc.calSetEndOfYear(cal).time.time
                    val from: Long = Misc.calSetBeginOfYear(cal).time.time
                    val sum: BigDecimal = getBalance(item.id, from, to)
                    val label: String = format.format(cal.time).uppercase(Locale.ROOT)
                    cal.add(Calendar.YEAR, 1)
                    val entity = ReportEntitySum(
                        sum,
                        label
                    )
                    resultList.add(entity)
                    i--
                }
            }
        }
        return resultList
    }

}
