/*
 * Loads the purses whose ids are given. A null ids array skips the query and yields null.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.Purses

class GetPursesByIdTask(listener: IQueryState, val ids: IntArray?) : QueryTask<List<Purses>?>(listener) {
    override fun doInBackground(vararg voids: Void): List<Purses>? {
        return if (ids == null) null else db!!.pursesDao.getPursesById(ids)
    }

}
