/*
 * Turns category id into a super category through categoryDao and returns the DAO's integer
 * result.
 */
package matrix.rparse.data.database.asynctask

class MakeCategoryToSuperTask(val id: Int, listener: IQueryState) : QueryTask<Int?>(listener) {
    override fun doInBackground(vararg voids: Void): Int {
        return db!!.categoryDao.makeCategorySuperById(id)
    }
}
