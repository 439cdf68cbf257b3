/*
 * Loads all Syncs rows on a background thread and reports them from onPostExecute; it keeps its
 * own listener instead of extending QueryTask, and sends a null tag.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Syncs;

public class GetSyncsTask extends AsyncTask<Void, Void, List<Syncs>> {
    private IQueryState listener;

    public GetSyncsTask(IQueryState listener) {
        this.listener = listener;
    }

    @Override
    protected List<Syncs> doInBackground(Void[] voids) {
        return AppDB.getInstance(App.getAppContext()).getSyncsDao().loadAllSyncs();
    }

    @Override
    protected void onPostExecute(List<Syncs> syncs) {
        listener.onTaskCompleted(syncs, null);
    }
}
