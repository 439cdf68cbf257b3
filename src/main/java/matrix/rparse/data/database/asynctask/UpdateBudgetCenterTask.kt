/*
 * Saves a BudgetCenter by trying an update first and, when no row changes, inserting the first
 * argument through DataPicker. It returns the resulting id, or null on a constraint violation.
 */
package matrix.rparse.data.database.asynctask

import android.database.sqlite.SQLiteConstraintException
import android.util.Log

import matrix.rparse.data.database.DataPicker
import matrix.rparse.data.entities.BudgetCenter

class UpdateBudgetCenterTask(listener: IQueryState?) : UpdateTask<BudgetCenter, Int?>(listener) {
    override fun doInBackground(vararg params: BudgetCenter): Int? {
        var id: Int ?
        try {
            // A nonzero update count means the row existed, so the first entity's own id is
            // returned. Only params[0] is inserted or reported, even when several entities were
            // passed.
            id = if (db!!.budgetCenterDao.update(*params) != 0) {
                Log.d("UpdateBudgetCenter", "updated")
                params[0].id
            } else {
                Log.d("UpdateBudgetCenter", "new created")
                DataPicker.budgetCenterAdd(params[0], db)
            }
        } catch (e: SQLiteConstraintException) {
            e.printStackTrace()
            id = null
        }
        return id
    }
}
