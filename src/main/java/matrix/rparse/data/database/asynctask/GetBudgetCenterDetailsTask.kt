/*
 * Loads a single budget center by its id and returns it as the task result.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.BudgetCenter

class GetBudgetCenterDetailsTask(listener: IQueryState, val id: Int) : QueryTask<BudgetCenter>(listener) {
    override fun doInBackground(vararg voids: Void?): BudgetCenter {
        return db.budgetCenterDao.getBudgetCenterById(id)
    }
}
