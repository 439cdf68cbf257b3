/*
 * Deletes the budget centers given as task parameters by spreading the vararg into the DAO call,
 * and returns its Int result.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.BudgetCenter

class DeleteBudgetCenterTask(listener: IQueryState) : UpdateTask<BudgetCenter, Int>(listener) {
    override fun doInBackground(vararg budgetCenters: BudgetCenter?): Int {
        return db.budgetCenterDao.deleteBudgetCenter(*budgetCenters)
    }
}
