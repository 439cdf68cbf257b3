/*
 * Saves a Person with update-then-insert: an update changing rows returns params[0].id, otherwise
 * DataPicker.personAdd inserts params[0] and its result is returned.
 */
package matrix.rparse.data.database.asynctask

import android.database.sqlite.SQLiteConstraintException
import android.util.Log

import matrix.rparse.data.database.DataPicker
import matrix.rparse.data.entities.Person

class UpdatePersonTask(listener: IQueryState?) : UpdateTask<Person, Int?>(listener) {
    override fun doInBackground(vararg params: Person): Int? {
        var id: Int?
        try {
            // A constraint violation in either branch is caught below and turns the result into
            // null instead of an exception.
            id = if (db!!.personDao.update(*params) != 0) {
                Log.d("UpdatePerson", "updated")
                params[0].id
            } else {
                Log.d("UpdatePerson", "new created")
                DataPicker.personAdd(params[0], db)
            }
        } catch (e: SQLiteConstraintException) {
            e.printStackTrace()
            id = null
        }
        return id
    }

}
