/*
 * Deletes the purses given as task parameters and returns the DAO's Int result.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.Purses

class DeletePursesTask(listener: IQueryState) : UpdateTask<Purses, Int>(listener) {
    override fun doInBackground(vararg purses: Purses?): Int {
        return db.pursesDao.deletePurses(*purses)
    }
}
