package matrix.rparse.data.database.asynctask.reports

import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.entities.PersonWithSum

/**
 * Creates query to get the table report with summary (purchases) and total sums for all persons,
 * who did the purchases. Limited to 999 records
 * @param listener the callback which is called when query will be finished
 * @param dateFrom the start date for query
 * @param dateTo the end date for query
 */
class PersonTableReportTask(listener: IQueryState, dateFrom: Long, dateTo: Long) :
        TableReportTask<List<PersonWithSum>>(listener, dateFrom, dateTo) {

    override fun doInBackground(vararg voids: Void): List<PersonWithSum> {
        // 999 is the record limit stated in the class doc, and 0 is passed unchanged. Payments
        // come from TableReportTask, as in the filtered variant.
        return db.purchasesDao.getPurchasesPersonSummaryLimit(dateFrom, dateTo, 999,0,
                payments)
    }
}
