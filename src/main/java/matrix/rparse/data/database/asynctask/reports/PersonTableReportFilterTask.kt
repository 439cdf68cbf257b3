package matrix.rparse.data.database.asynctask.reports

import matrix.rparse.ListFilter
import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.database.query.PersonSummaryDynamicQuery
import matrix.rparse.data.entities.PersonWithSum

/**
 * Creates query to get the table report with summary (purchases) and total sums for all persons,
 * who did the purchases. With possibility to add the filter
 * @param listener the callback which is called when query will be finished
 * @param dateFrom the start date for query
 * @param dateTo the end date for query
 */
class PersonTableReportFilterTask(listener: IQueryState, dateFrom: Long, dateTo: Long,
                                  filter: ListFilter?) :
        TableReportTask<List<PersonWithSum>>(listener, dateFrom, dateTo, filter) {

    override fun doInBackground(vararg voids: Void): List<PersonWithSum> {
        // This is the filtered form of PersonTableReportTask. It passes the same dates and
        // payments plus the filter, and, unlike that task, passes no 999 row limit.
        val query = PersonSummaryDynamicQuery(dateFrom, dateTo, payments, filter).query
        return db.purchasesDao.getPurchasesPersonSummaryFilter(query)
    }
}
