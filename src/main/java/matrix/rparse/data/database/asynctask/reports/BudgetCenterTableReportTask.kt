package matrix.rparse.data.database.asynctask.reports

import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.database.asynctask.QueryTask
import matrix.rparse.data.entities.BudgetCenterWithSum

/**
 * Asynctask for initiating and getting the calculated balance between entered start and end dates
 * for budget center
 */
class BudgetCenterTableReportTask (listener: IQueryState,  val fromDate: Long,
									  val toDate: Long) : QueryTask<List<BudgetCenterWithSum>>(listener) {
	
	/**
	 * Every center from loadAll gets a row, with its balance computed by getBalance for fromDate
	 * to toDate. If there are no centers, the report is an empty list.
	 */
	override fun doInBackground(vararg voids: Void): List<BudgetCenterWithSum> {
		val centers = db.budgetCenterDao.loadAll()
		val result = mutableListOf<BudgetCenterWithSum>()
		centers.forEach {
			val item = BudgetCenterWithSum(it, it.getBalance(db, fromDate, toDate))
			result.add(item)
		}
		return result
	}
}
