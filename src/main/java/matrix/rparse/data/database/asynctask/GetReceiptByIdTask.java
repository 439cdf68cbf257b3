package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Receipts;

/**
 * Looks up one receipt by the first id passed to execute and gives it, or null, to the listener on
 * the main thread.
 */
public class GetReceiptByIdTask extends AsyncTask<Integer, Void, Receipts> {
    private IQueryState listener;

    public GetReceiptByIdTask(IQueryState listener){
        this.listener = listener;
    }

    @Override
    protected Receipts doInBackground(Integer... ids) {
        // With no id supplied the database is never opened; any ids after the first are ignored.
        if(ids.length == 0) return null;
        AppDB db = AppDB.getInstance(App.getAppContext());
        return db.getReceiptsDao().getReceiptById(ids[0]);
    }

    @Override
    protected void onPostExecute(Receipts receipt) {
        listener.onTaskCompleted(receipt, null);
    }
}
