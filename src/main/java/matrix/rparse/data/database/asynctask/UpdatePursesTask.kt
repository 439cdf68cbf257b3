/*
 * Saves a purse with update-then-insert, returning params[0].id after an update that changed rows,
 * or DataPicker.purseAdd's result after an insert.
 */
package matrix.rparse.data.database.asynctask

import android.database.sqlite.SQLiteConstraintException
import android.util.Log

import matrix.rparse.data.database.DataPicker
import matrix.rparse.data.entities.Purses

class UpdatePursesTask(listener: IQueryState?) : UpdateTask<Purses, Int?>(listener) {
    override fun doInBackground(vararg params: Purses): Int? {
        var id: Int?
        try {
            // Only the first purse is inserted on the fallback path. A SQLiteConstraintException
            // from either path yields null.
            id = if (db!!.pursesDao.update(*params) != 0) {
                Log.d("UpdatePurses", "updated")
                params[0].id
            } else {
                Log.d("UpdatePurses", "new created")
                DataPicker.purseAdd(params[0], db)
            }
        } catch (e: SQLiteConstraintException) {
            e.printStackTrace()
            id = null
        }
        return id
    }

}
