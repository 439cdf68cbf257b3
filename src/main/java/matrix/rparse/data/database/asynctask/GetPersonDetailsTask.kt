/*
 * Loads a single Person by id on the background thread through personDao.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.Person

class GetPersonDetailsTask(listener: IQueryState, val id: Int) : QueryTask<Person>(listener) {
    override fun doInBackground(vararg voids: Void): Person {
        return db!!.personDao.getPersonById(id)
    }

}
