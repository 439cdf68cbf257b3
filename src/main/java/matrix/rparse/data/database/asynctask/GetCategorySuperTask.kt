/*
 * Returns the list from categorySuperDao.loadAllCategories() as this query task's background
 * result; the listener may be null.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.Category

class GetCategorySuperTask(listener: IQueryState?)
    : QueryTask<List<Category>>(listener) {
    @SafeVarargs
    override fun doInBackground(vararg voids: Void?): List<Category> =
        db.categorySuperDao.loadAllCategories()
}
