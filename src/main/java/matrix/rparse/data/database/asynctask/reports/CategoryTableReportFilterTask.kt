/*
 * Builds a category sum report for a date range, choosing one of two dynamically built queries and
 * running it through the purchases DAO. The dates, the optional filter and payments all come from
 * the inherited TableReportTask state.
 */
package matrix.rparse.data.database.asynctask.reports

import matrix.rparse.ListFilter
import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.database.query.CategorySummaryDynamicQuery
import matrix.rparse.data.database.query.CategorySuperSummaryDynamicQuery
import matrix.rparse.data.entities.CategoryWithSum

class CategoryTableReportFilterTask(listener: IQueryState, dateFrom: Long, dateTo: Long,
                                private val withSub: Boolean, filter: ListFilter?) :
        TableReportTask<List<CategoryWithSum>>(listener, dateFrom, dateTo, filter) {

    override fun doInBackground(vararg voids: Void): List<CategoryWithSum> {
        // The flag only selects the query class and its matching DAO method; both branches return
        // the same List of CategoryWithSum.
        return if (withSub) {
          val query = CategorySummaryDynamicQuery(dateFrom, dateTo, payments, filter).query
          db.purchasesDao.getPurchasesCategorySummaryFilter(query)
        } else {
            val query = CategorySuperSummaryDynamicQuery(dateFrom, dateTo, payments, filter).query
            db.purchasesDao.getPurchasesCategorySuperSummaryFilter(query)
        }
    }
}
