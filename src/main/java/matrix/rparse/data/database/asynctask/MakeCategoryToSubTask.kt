/*
 * Makes category id a subcategory of categorySuperId through categoryDao and returns the DAO's
 * integer result.
 */
package matrix.rparse.data.database.asynctask

class MakeCategoryToSubTask(val id: Int, val categorySuperId: Int, listener: IQueryState) : QueryTask<Int?>(listener) {
    override fun doInBackground(vararg voids: Void): Int {
        return db!!.categoryDao.makeCategorySubById(id, categorySuperId)
    }
}
