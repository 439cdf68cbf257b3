/*
 * Fetches the budget centers whose ids are in the array, and returns null without querying when
 * the array is null.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.BudgetCenter

class GetBudgetCenterByIdTask(listener: IQueryState, val ids: IntArray?) : QueryTask<List<BudgetCenter>>(listener) {
    override fun doInBackground(vararg voids: Void?): List<BudgetCenter>? {
        if (ids == null) {
            return null
        }
        return db.budgetCenterDao.getBudgetCentersById(ids)
    }
}
