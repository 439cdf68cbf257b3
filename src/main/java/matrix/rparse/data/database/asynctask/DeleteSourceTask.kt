/*
 * Deletes the sources given as task parameters by spreading them into the DAO call, and returns
 * its result.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.Sources

class DeleteSourceTask(listener: IQueryState?) : UpdateTask<Sources, Int>(listener) {
    override fun doInBackground(vararg params: Sources?): Int {
        return db.sourcesDao.deleteSource(*params)
    }
}
