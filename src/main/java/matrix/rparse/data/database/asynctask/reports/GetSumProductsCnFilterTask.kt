package matrix.rparse.data.database.asynctask.reports

import java.math.BigDecimal

import matrix.rparse.ListFilter
import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.database.query.PurchasesProdCnDynamicQuery

/**
 * Request to get the sum of purchases which is grouped by equal items, with ability to add the filter
 * @param listener the callback which is called when query will be finished
 * @param fromDate the start date for query
 * @param toDate the end date for query
 * @param filter the filter for adding to the query
 */
class GetSumProductsCnFilterTask(listener: IQueryState, fromDate: Long,
								 toDate: Long, filter: ListFilter?) :
		GetSumFilterTask(listener, fromDate, toDate, filter) {
	
	override fun doInBackground(vararg voids: Void): BigDecimal {
		val query = PurchasesProdCnDynamicQuery(fromDate, toDate, payments, filter).query
		val result = db.purchasesDao.getSumByDateFilter(query)
		// SQL SUM over no matching rows gives null, which is reported here as zero, so the
		// listener never receives a null sum.
		return result ?: BigDecimal(0.0)
	}
}
