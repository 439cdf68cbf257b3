/*
 * Reads every Sources row through the DAO's loadAllSources on a background thread; QueryTask's
 * onPostExecute delivers the list to the listener with the task's tag.
 */
package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Sources;

public class GetSourcesTask extends QueryTask<List<Sources>> {

    public GetSourcesTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected List<Sources> doInBackground(Void... voids) {
        return AppDB.getInstance(App.getAppContext()).getSourcesDao().loadAllSources();
    }
}
