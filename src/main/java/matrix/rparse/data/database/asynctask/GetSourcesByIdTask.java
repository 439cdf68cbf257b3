/*
 * Fetches the Sources rows matching an array of ids off the main thread and delivers the list to
 * the listener with a null tag.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Sources;

public class GetSourcesByIdTask extends AsyncTask<Integer, Void, List<Sources>> {

    private IQueryState listener;
    private int[] ids;

    public GetSourcesByIdTask(IQueryState listener, int[] ids) {
        this.listener = listener;
        this.ids = ids;
    }

    @Override
    protected List<Sources> doInBackground(Integer[] integers) {
        // A null id array skips the query and yields a null result, which onPostExecute still
        // passes to the listener.
        if (ids == null) {
            return null;
        }
        return AppDB.getInstance(App.getAppContext()).getSourcesDao().getSourcesById(ids);
    }

    @Override
    protected void onPostExecute(List<Sources> sources) {
        listener.onTaskCompleted(sources, null);
    }
}
