package matrix.rparse.data.database.asynctask.reports

import matrix.rparse.data.database.asynctask.IQueryState
import matrix.rparse.data.database.asynctask.QueryTask
import matrix.rparse.data.entities.PersonWithSum

/**
 * Asynctask for initiating and getting the calculated balance between entered start and end dates
 * for person:
 */
class PersonBalanceTableReportTask (listener: IQueryState, val fromDate: Long,
                                    val toDate: Long): QueryTask<List<PersonWithSum>>(listener) {
    
    /**
     * Every person from loadAll gets a row, including persons with no activity in the range. An
     * empty person table yields an empty list.
     */
    override fun doInBackground(vararg voids: Void): List<PersonWithSum> {
        val persons = db.personDao.loadAll()
        val result = mutableListOf<PersonWithSum>()
        persons.forEach {
            val item = PersonWithSum(it, it.getBalance(db, fromDate, toDate))
            result.add(item)
        }
        return result
    }
}
