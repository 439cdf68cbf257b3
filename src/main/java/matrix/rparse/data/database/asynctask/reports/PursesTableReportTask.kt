package matrix.rparse.data.database.asynctask.reports

import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.database.asynctask.QueryTask
import matrix.rparse.data.entities.Purses

/**
 * Asynctask for initiating and getting the calculated balance between entered start and end dates
 * for purse
 */
class PursesTableReportTask (listener: IQueryState, val fromDate: Long, val toDate: Long):
        QueryTask<List<Purses>>(listener) {
    override fun doInBackground(vararg voids: Void): List<Purses> {
        val result = db.pursesDao.loadAll()
        // The balance is written onto each loaded Purses object itself, and that same list is
        // returned.
        result.forEach { it.balance = it.getBalance(db, fromDate, toDate) }
        return result
    }
}
