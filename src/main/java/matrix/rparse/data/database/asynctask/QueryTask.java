package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;

/**
 * Base for tasks that take no execute() arguments. The result goes to the listener on the UI
 * thread.
 */
public abstract class QueryTask <T> extends AsyncTask<Void, Void, T> {

    protected IQueryState listener;
    protected AppDB db;
    protected String tag;        // теги для различия сразу нескольких действий
    protected final int[] payments;

    public QueryTask(IQueryState listener) {
        // Read from resources on every construction, so subclasses can use the payments array.
        payments = App.getAppContext().getResources().getIntArray(R.array.payments);
        this.listener = listener;
        db = AppDB.getInstance(App.getAppContext());
    }

    @Override
    protected abstract T doInBackground(Void... voids);

    public String getTag() { return tag; }

    @Override
    protected void onPostExecute(T result) {
        // The tag field is passed here, so the listener can tell concurrent actions apart.
        listener.onTaskCompleted(result, tag);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
