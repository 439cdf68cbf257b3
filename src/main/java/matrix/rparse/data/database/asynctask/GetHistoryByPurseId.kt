/*
 * Returns the purse history rows with flow for the purse whose id is passed in, read through
 * pursesHistoryDao.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.PursesHistory

class GetHistoryByPurseId (listener: IQueryState, val id: Int) : QueryTask<List<PursesHistory>>(listener) {

    override fun doInBackground(vararg voids: Void?): List<PursesHistory> =
        db.pursesHistoryDao.getPursesHistoryWithFlowById(id)


}
