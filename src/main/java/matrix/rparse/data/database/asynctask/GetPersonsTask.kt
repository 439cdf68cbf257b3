/*
 * Loads every Person through personDao for the listener.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.Person

class GetPersonsTask(listener: IQueryState) : QueryTask<List<Person>>(listener) {
    override fun doInBackground(vararg voids: Void): List<Person> {
        return db!!.personDao.loadAll()
    }
}
