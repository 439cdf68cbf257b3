/*
 * Saves super categories by updating, or inserting the first one through DataPicker when no row
 * changed, and then pushes each category's color to its children. A constraint violation returns
 * null.
 */
package matrix.rparse.data.database.asynctask

import android.database.sqlite.SQLiteConstraintException
import android.util.Log

import matrix.rparse.data.database.DataPicker
import matrix.rparse.data.entities.Category

class UpdateCategorySuperTask(listener: IQueryState?) : UpdateTask<Category, Int?>(listener) {
    override fun doInBackground(vararg params: Category): Int? {
        var id: Int
        try {
            id = if (db!!.categorySuperDao.update(*params) != 0) {
                Log.d("UpdateCategorySuper", "updated")
                params[0].id
            } else {
                Log.d("UpdateCategorySuper", "new created")
                DataPicker.CategorySuperAdd(params[0], db)
            }

            // Runs after either branch and uses params[i].id, the id held by the passed entity,
            // not the id returned by the insert. Colors for a newly inserted category are
            // therefore keyed on whatever id the object carried.
            for (i in params.indices) {
                db.categorySuperDao.updateColorInChild(params[i].id, params[i].color)
            }
        } catch (e: SQLiteConstraintException) {
            e.printStackTrace()
            // Leaves before the color loop finishes, so children may already have been recolored
            // for earlier params.
            return null
        }
        return id
    }

}
