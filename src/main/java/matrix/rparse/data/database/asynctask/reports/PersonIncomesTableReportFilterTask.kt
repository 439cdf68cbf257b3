package matrix.rparse.data.database.asynctask.reports

import matrix.rparse.ListFilter
import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.database.query.PersonIncomesSummaryDynamicQuery
import matrix.rparse.data.entities.PersonWithSum

/**
 * Creates query to get the table report with incomes person summary amounts for the users,
 * who did initiate incomes. With possibility to add the filter
 * @param listener the callback which is called when query will be finished
 * @param dateFrom the start date for query
 * @param dateTo the end date for query
 */
class PersonIncomesTableReportFilterTask(listener: IQueryState, dateFrom: Long, dateTo: Long,
                                     filter: ListFilter?) :
        TableReportTask<List<PersonWithSum>>(listener, dateFrom, dateTo, filter) {

    override fun doInBackground(vararg voids: Void): List<PersonWithSum> {
        // Unlike the purchase reports, this query takes no payments argument and reads through the
        // incomes DAO, so only incomes within the dates and filter are summed.
        val query = PersonIncomesSummaryDynamicQuery(dateFrom, dateTo, filter).query
        return db.incomesDao.getIncomesPersonsSummaryFilter(query)
    }
}
