package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Receipts;

/**
 * Runs the DAO's not-loaded receipts query on a plain AsyncTask and passes the list to the
 * listener on the main thread, with null as the second argument.
 */
public class GetReceiptsNotLoaded extends AsyncTask<Void, Void, List<Receipts>>{
    private IQueryState listener;

    public GetReceiptsNotLoaded(IQueryState listener){
        this.listener = listener;
    }

    @Override
    protected List<Receipts> doInBackground(Void... voids) {
        // The database singleton is resolved from the application context on each run, not
        // inherited.
        return AppDB.getInstance(App.getAppContext())
                .getReceiptsDao()
                .getReceiptsNotLoadedTop10();
    }

    @Override
    protected void onPostExecute(List<Receipts> receipts) {
        listener.onTaskCompleted(receipts, null);
    }
}
