package matrix.rparse.data.database.asynctask.reports

import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.entities.CategoryWithSum

/**
 * Creates query to get the table report with category summary and total sums for all
 * subcategories. Limited to 999 records
 * @param listener the callback which is called when query will be finished
 * @param dateFrom the start date for query
 * @param dateTo the end date for query
 * @param withSub if true the totals for subcategories will be included in results, else - only
 * total amounts will be displayed for each category
 */
class CategoryTableReportTask(listener: IQueryState, dateFrom: Long, dateTo: Long,
                              private val withSub: Boolean) :
        TableReportTask<List<CategoryWithSum>>(listener, dateFrom, dateTo) {

    override fun doInBackground(vararg voids: Void): List<CategoryWithSum> {
        // 999 is the record limit stated in the class doc, so rows past it are cut off. Both
        // branches pass identical arguments; only the DAO summary method changes.
        return if (withSub) {
            db.purchasesDao.getPurchasesCategorySummaryLimit(dateFrom, dateTo, 999, 0, payments)
        } else {
            db.purchasesDao.getPurchasesCategorySuperSummaryLimit(dateFrom, dateTo, 999, 0, payments)
        }
    }
}
