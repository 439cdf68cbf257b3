/*
 * Loads one Sources row by its id on a background thread; QueryTask's onPostExecute then hands the
 * row, with the task's tag, to the listener.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.Sources;

public class GetSourceDetailsTask extends QueryTask<Sources> {

    private int sourceId;       // идентификатор искомого источника

    public GetSourceDetailsTask(IQueryState listener, int sourceId) {
        super(listener);
        this.sourceId = sourceId;
    }

    @Override
    protected Sources doInBackground(Void... voids) {
        return db.getSourcesDao().getSourceById(sourceId);
    }
}
