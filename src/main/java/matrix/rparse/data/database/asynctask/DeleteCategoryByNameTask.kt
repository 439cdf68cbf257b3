/*
 * Looks up a category by its name, then deletes that category and returns the DAO's Int result.
 */
package matrix.rparse.data.database.asynctask

class DeleteCategoryByNameTask(listener: IQueryState?, private val name: String) : QueryTask<Int>(listener) {

    override fun doInBackground(vararg voids: Void?): Int {
       return db.categoryDao.deleteCategory(db.categoryDao.getCategoryByName(name))
    }
}
