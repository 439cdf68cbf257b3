/*
 * Returns categories paired with their super categories, as read by
 * categorySuperDao.getCategoriesWithSuper(), as this query task's background result.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.CategoryWithSuper

class GetCategoriesWithSuperTask(listener: IQueryState)
    : QueryTask<List<CategoryWithSuper>>(listener) {
    @SafeVarargs
    override fun doInBackground(vararg voids: Void?): List<CategoryWithSuper> =
        db.categorySuperDao.getCategoriesWithSuper()
}
