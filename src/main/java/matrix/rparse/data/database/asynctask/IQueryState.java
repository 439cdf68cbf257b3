/*
 * Callback the tasks use to deliver a result and optional tag.
 */
package matrix.rparse.data.database.asynctask;

public interface IQueryState {
    public void onTaskCompleted(Object result, String tag);
}
