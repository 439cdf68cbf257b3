package matrix.rparse.data.database.asynctask

import android.util.Log

import java.math.BigDecimal

import matrix.rparse.data.database.DataPicker
import matrix.rparse.data.entities.ReportEntitySum
import matrix.rparse.data.fragments.reports.Period

/**
 * Template for period reports: subclasses give one sum per interval, which is merged into a base
 * list built for the period.
 */
abstract class GetPeriodBalanceTask <T> (
        listener: IQueryState,
        val item: T,
        val period: Period
) :
        QueryTask<List<ReportEntitySum>>(listener) {

    override fun doInBackground(vararg voids: Void?): List<ReportEntitySum>? {
		var result: List<ReportEntitySum>?
		val resultList: List<ReportEntitySum>

		// how many items must be
		val intervalCount: Int
		// A failure to count intervals returns null, not an empty list, so listeners must handle
		// null.
		try {
			 intervalCount =
				DataPicker.getReceiptsIntervalCount(db, period.code)
		} catch (ex: IllegalArgumentException) {
			ex.printStackTrace()
			return null
		} catch (ex: NullPointerException) {
			ex.printStackTrace()
			return null
		}

		// Base list for the chosen period that the subclass data is merged into.
		resultList = when(period) {
			Period.PERIOD_MONTH ->
				ReportEntitySum.makeMonthList(intervalCount)
			Period.PERIOD_YEAR ->
				ReportEntitySum.makeYearList(intervalCount)
			Period.PERIOD_WEEK ->
				ReportEntitySum.makeWeekList(intervalCount)
		}

        // get data from DB
        val dataList = this.getDataList(item, intervalCount, period)
        // No data also returns null, same as an empty merge result below.
        if (dataList.isEmpty()) {
			Log.d("GetMonthBalanceTask", "result = null. dataList is empty")
			return null
		}

        result = ReportEntitySum.fillDataToMonthList(resultList, dataList)
        for (p in result) {
            Log.d("resultList", p.month + " " + p.sum)
        }

        // check for results list is empty of not
        if (result.isEmpty()) {
			Log.d("GetMonthBalanceTask", "result = null. resultList is empty")
			result = null
		}
        return result
    }

    /**
     * @param item object from database for enquiring of balance
     * @param intervalCount how many intervals must be
     * @param period week, month, year
     * @return List of MonthSums
     */
    protected abstract fun getDataList (
            item: T,
            intervalCount: Int,
            period: Period
    ): List<ReportEntitySum>

    /**
     * @param id Id of object for getting
     * @param fromDate left border for sum
     * @param toDate right border for sum
     * @return balance
     */
    protected abstract fun getBalance (
            id: Int,
            fromDate: Long,
            toDate: Long
    ): BigDecimal

}
