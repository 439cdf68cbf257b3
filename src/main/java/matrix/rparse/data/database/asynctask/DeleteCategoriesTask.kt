/*
 * Deletes the categories given as task parameters and returns the DAO's Int result, which may be
 * null.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.Category

class DeleteCategoriesTask(listener: IQueryState) : UpdateTask<Category, Int>(listener) {

    override fun doInBackground(vararg categories: Category?): Int? {
        return db.categoryDao.deleteCategory(*categories)
    }
}
