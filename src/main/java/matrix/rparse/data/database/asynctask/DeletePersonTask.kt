/*
 * Deletes the persons given as task parameters and returns the DAO's Int result.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.Person

class DeletePersonTask(listener: IQueryState) : UpdateTask<Person, Int>(listener) {
    override fun doInBackground(vararg persons: Person?): Int {
        return db.personDao.deletePersons(*persons)
    }
}
