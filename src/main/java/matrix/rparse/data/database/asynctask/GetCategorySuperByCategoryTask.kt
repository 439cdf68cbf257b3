/*
 * Looks up one CategoryWithSuper for the category passed in. Its id is logged for debugging, then
 * handed to categorySuperDao.getCategoryWithSuper, and the background call returns that result
 * unchanged.
 */
package matrix.rparse.data.database.asynctask

import android.util.Log

import matrix.rparse.data.entities.Category
import matrix.rparse.data.entities.CategoryWithSuper

class GetCategorySuperByCategoryTask(listener: IQueryState?,
                                     val categoryChild: Category):
    QueryTask<CategoryWithSuper>(listener) {
    @SafeVarargs
    override fun doInBackground(vararg voids: Void?): CategoryWithSuper {
        val id = categoryChild.id
        Log.d("####GetCatSuperByChild", "id= $id")
        return db.categorySuperDao.getCategoryWithSuper(id)
    }
}
