/*
 * Returns the history entries with money flow for the person whose id is passed in, read through
 * personDao.
 */
package matrix.rparse.data.database.asynctask

import matrix.rparse.data.entities.EntityHistory

class GetHistoryByPersonId (listener: IQueryState, val id: Int) : QueryTask<List<EntityHistory>>(listener) {

    override fun doInBackground(vararg voids: Void?): List<EntityHistory> =
        db.personDao.getPersonHistoryWithFlowById(id)
}
