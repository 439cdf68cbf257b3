/*
 * Builds a per-period report of one person's net change, income minus purchases, for the last
 * intervalCount months, years or weeks, ending with the current one. getDataList walks a Calendar
 * forward one period at a time, asks the Misc helpers for that period's bounds, and calls
 * getBalance for each slot. It returns the entries oldest first, each labelled with the formatted
 * period. The inherited db and payments are used by getBalance and passed to the purchase sum
 * query.
 */
package matrix.rparse.data.database.asynctask

import java.math.BigDecimal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import matrix.rparse.Misc
import matrix.rparse.data.entities.Person
import matrix.rparse.data.entities.ReportEntitySum
import matrix.rparse.data.fragments.reports.Period

class GetPeriodChangeByPersonTask(listener: IQueryState, person: Person, period: Period)
    : GetPeriodBalanceTask<Person>(listener, person, period) {

    /**
     * Net change for the person between the two timestamps: income sum minus purchase sum, where a
     * null sum (no rows) counts as zero. For example, income 100 and purchases 30 give 70, and no
     * rows at all give 0.
     */
    override fun getBalance(id: Int, fromDate: Long, toDate: Long): BigDecimal {
        val spent = db!!.purchasesDao.getSumByDateByPersonId(fromDate, toDate, id, payments) ?: BigDecimal(0)
        val income = db.incomesDao.getSumByDateByPersonId(fromDate, toDate, id) ?: BigDecimal(0)
        return income.subtract(spent)
    }

    /**
     * Returns one ReportEntitySum per interval for the month, year and week periods; any other
     * Period value falls into the empty else branch, and the list comes back empty.
     */
    override fun getDataList(item: Person, intervalCount: Int, period: Period): List<ReportEntitySum> {
        val list: MutableList<ReportEntitySum> = ArrayList()
        val calendar: Calendar
        when (period) {
            Period.PERIOD_MONTH -> {
                val formatter: DateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
                calendar = Calendar.getInstance()
                // Steps back intervalCount - 1 months so the loop ends on the current month. With
                // intervalCount 3 in month M, the entries are for M-2, M-1 and M, in that order.
                calendar.add(Calendar.MONTH, 1 - intervalCount)
                var name: String
                var dateTo: Long
                var dateFrom: Long
                var change: BigDecimal
                var counter = intervalCount
                while (counter > 0) {
                    // The end bound is asked for before the start bound, and both come from Misc
                    // helpers that receive the same calendar, so the order of these two calls and
                    // the label taken afterwards depend on what the helpers do to it.
                    dateTo = Misc.calSetLastDayOfMon(calendar).time.time
                    dateFrom = Misc.calSetFirstDayOfMon(calendar).time.time
                    change = getBalance(item.id, dateFrom, dateTo)
                    // The label must be read before the calendar is advanced below; otherwise
                    // every entry would carry the next month's name.
                    name = formatter.format(calendar.time)
                    name = name.uppercase()
                    calendar.add(Calendar.MONTH, 1)
                    counter--
                    list.add(ReportEntitySum(change, name))
                }
            }
            Period.PERIOD_YEAR -> {
                val format: DateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
                calendar = Calendar.getInstance()
                // Same scheme as the month branch: steps back intervalCount - 1 years so the last
                // entry is the current year.
                calendar.add(Calendar.YEAR, 1 - intervalCount)
                var name: String
                var dateTo: Long
                var dateFrom: Long
                var change: BigDecimal
                var counter = intervalCount
                while (counter > 0) {
                    dateTo = Misc.calSetEndOfYear(calendar).time.time
                    dateFrom = Misc.calSetBeginOfYear(calendar).time.time
                    change = getBalance(item.id, dateFrom, dateTo)
                    name = format.format(calendar.time)
                    name = name.uppercase()
                    calendar.add(Calendar.YEAR, 1)
                    counter--
                    list.add(ReportEntitySum(change, name))
                }
            }
            Period.PERIOD_WEEK -> {
                // The "w" pattern prints the week of the year using the default locale's week
                // rules, so labels such as "2024-5" can differ between locales.
                val format: DateFormat = SimpleDateFormat("yyyy-w", Locale.getDefault())
                calendar = Calendar.getInstance()
                calendar.add(Calendar.WEEK_OF_YEAR, 1 - intervalCount)
                var name: String
                var dateTo: Long
                var dateFrom: Long
                var change: BigDecimal
                var counter = intervalCount
                while (counter > 0) {
                    dateTo = Misc.calSetEndOfWeek(calendar).time.time
                    dateFrom = Misc.calSetBeginOfWeek(calendar).time.time
                    change = getBalance(item.id, dateFrom, dateTo)
                    name = format.format(calendar.time)
                    name = name.uppercase()
                    calendar.add(Calendar.WEEK_OF_YEAR, 1)
                    counter--
                    list.add(ReportEntitySum(change, name))
                }
            }
            else -> {}
        }
        return list
    }
}
