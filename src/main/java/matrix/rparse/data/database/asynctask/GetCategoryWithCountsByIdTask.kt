/*
 * Loads a single CategoryWithCounts for the id given at construction through
 * categoryDao.getCategoryWithCountsById and returns it from the background call.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.CategoryWithCounts

class GetCategoryWithCountsByIdTask(private val id: Int, listener: IQueryState?)
    : QueryTask<CategoryWithCounts>(listener) {
    @SafeVarargs
    override fun doInBackground(vararg params: Void): CategoryWithCounts =
        db.categoryDao.getCategoryWithCountsById(id)

}
