/*
 * Looks up a person by name, then passes that person to deletePersons and returns its Int result.
 */
package matrix.rparse.data.database.asynctask

class DeletePersonByNameTask(listener: IQueryState?, private val name: String) : QueryTask<Int>(listener) {
    override fun doInBackground(vararg voids: Void?): Int {
        val person = db.personDao.getPersonByName(name)
        return db.personDao.deletePersons(person)
    }
}
