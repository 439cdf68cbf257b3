/*
 * Returns super categories, each with its list of child categories, read through
 * categorySuperDao.getCategorySuperWithChild() as this query task's background result.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.CategorySuperWithCategoryList

class GetCategorySuperWithChildTask(listener: IQueryState?)
    : QueryTask<List<CategorySuperWithCategoryList>>(listener) {
    @SafeVarargs
    override fun doInBackground(vararg voids: Void?): List<CategorySuperWithCategoryList> =
        db.categorySuperDao.getCategorySuperWithChild()

}
