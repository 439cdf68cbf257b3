/*
 * Returns the list from getBudgetCenterDao().loadAll() as this query task's background result.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.BudgetCenter

class GetBudgetCenterTask(listener: IQueryState) : QueryTask<List<BudgetCenter>>(listener) {
    @SafeVarargs
    override fun doInBackground(vararg voids: Void?): List<BudgetCenter> =
        db.getBudgetCenterDao().loadAll()
}
