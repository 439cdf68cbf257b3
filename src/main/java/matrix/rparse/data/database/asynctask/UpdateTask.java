/*
 * Base for background update tasks. The constructor binds the listener and the app-wide database,
 * subclasses supply doInBackground, and onPostExecute forwards the result to the listener with
 * null. tag is only stored and read back.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;

public abstract class UpdateTask<T1, T2> extends AsyncTask<T1, Void, T2> {

    protected AppDB db;
    protected IQueryState listener;
    protected String tag;
    /**
     * Read from the payments integer-array resource when each task is built, so the app context
     * must be available at construction.
     */
    protected final int payments[] = App.getAppContext().getResources().getIntArray(R.array.payments);

    public UpdateTask(IQueryState listener) {
        this.listener = listener;
        db = AppDB.getInstance(App.getAppContext());
    }

    @Override
    protected abstract T2 doInBackground(T1... params);

    @Override
    protected void onPostExecute(T2 t) {
        listener.onTaskCompleted(t, null);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
