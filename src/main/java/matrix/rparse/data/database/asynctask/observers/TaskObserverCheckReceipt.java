/*
 * Starts receipt-check tasks on the shared pool and relays their progress to the current activity,
 * which is cast to TaskListener. Each task's background callbacks go through responseListener
 * (request sent, response received) and completeListener (final result). Each callback moves to
 * the UI thread with runOnUiThread before calling the activity. runCheckReceipt counts started
 * tasks and completeListener counts them down, clearing the list and firing onTasksCompleted at
 * zero. setActivity must be given an activity implementing TaskListener, or the casts throw
 * ClassCastException; while it is null, callbacks are dropped.
 */
package matrix.rparse.data.database.asynctask.observers;

import android.util.Log;

import java.util.Map;

import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.CheckReceiptTask;
import matrix.rparse.data.database.asynctask.IQueryState;

public class TaskObserverCheckReceipt extends TaskObserverBase<CheckReceiptTask> {

    /**
     * Callbacks the activity receives on the UI thread: a status text when a request is sent, the
     * outcome per source, each task's result with its text, and a final call once no started task
     * remains or stopAllTasks succeeded.
     */
    public interface TaskListener {
        void onTaskResult(Integer size, String outputText);
        void onTaskFinished(CheckReceiptTask.Sources source, boolean isSuccess);
        void onTaskStarted(String text);
        void onTasksCompleted();
    }

    // Tasks started by runCheckReceipt whose result has not come back yet (UI thread only).
    private int runningTasks = 0;

    private IQueryState completeListener = new IQueryState() {
        @Override
        public void onTaskCompleted(final Object result, final String outputText) {
            // Each task calls back exactly once (onPostExecute or onCancelled), even when dropped below.
            runningTasks = Math.max(0, runningTasks - 1);

            // With no activity attached the result is dropped, but the counter has already been
            // decreased above, so the count stays in step.
            if (currentActivity!=null)
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the runnable runs on the UI thread, not when the result
                        // arrived. When no started task is left to report, the list is cleared and
                        // onTasksCompleted fires.
                        int activeCount = localThreadPoolExecutor.getActiveCount();
                        Log.d("#### TaskObserver","THREAD_POOL_EXECUTOR.getActiveCount() = "+activeCount);
                        ((TaskListener)currentActivity).onTaskResult((Integer)result, outputText);

                        if (runningTasks == 0) {
                            Log.d("#### TaskObserver","All tasks finished.");
                            taskList.clear();
                            ((TaskListener)currentActivity).onTasksCompleted();
                        }

                        else {
                            Log.d("#### TaskObserver","Some task finished. Task list size = "+activeCount);

                        }
                    }
                });
        }
    };

    private CheckReceiptTask.ResponseListener responseListener = new CheckReceiptTask.ResponseListener() {

        @Override
        public void onResponse(final CheckReceiptTask.Sources source, final boolean isSuccess) {

            // Outcome of one request to a source; dropped when no activity is attached.
            if (currentActivity != null)
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("#### TaskObserver","Got response "+source+" isSuccess: "+isSuccess);
                        ((TaskListener)currentActivity).onTaskFinished(source, isSuccess);

                    }
                });
        }
        @Override
        public void onSendRequest(final CheckReceiptTask.Sources source) {

            if (currentActivity != null)
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("#### TaskObserver","Send request "+source);
                        String outText;
                        // More than one busy thread means several checks are in flight, so one
                        // generic text formatted with that count replaces the per-source text. For
                        // example, three busy threads give text_running_tasks formatted with 3.
                        int activeCount = localThreadPoolExecutor.getActiveCount();
                        Log.d("#### TaskObserver","THREAD_POOL_EXECUTOR.getActiveCount() = "+activeCount);
                        if (activeCount>1)
                            outText = String.format(currentActivity.getResources().getString(R.string.text_running_tasks),activeCount);
                        else
                            switch (source) {
                                case OFDRU:
                                    outText = currentActivity.getResources().getString(R.string.text_request_to_ofdru);
                                    break;
                                case PROVERKACHEKA:
                                    outText = currentActivity.getResources().getString(R.string.text_request_to_pcheka);
                                    break;
                                case TAXCOM:
                                    outText = currentActivity.getResources().getString(R.string.text_request_to_taxcom);
                                    break;
                                case FIRSTOFD:
                                    outText = currentActivity.getResources().getString(R.string.text_request_to_firstofd);
                                    break;
                                // Any source not listed above falls back to text_request_to_fns.
                                default:
                                    outText = currentActivity.getResources().getString(R.string.text_request_to_fns);
                                    break;

                            }
                        ((TaskListener)currentActivity).onTaskStarted(outText);

                    }
                });
        }
    };
    /**
     * Called by stopAllTasks after every cancel succeeded. Unlike the listeners it has no null
     * check, so an activity must be set before stopping.
     */
    @Override
    protected void onSuccessfullyStopped() {
        ((TaskListener)currentActivity).onTasksCompleted();
    }

    public void runCheckReceipt(Map<String, String> checkReceiptParameters){
        Log.d("#### TaskObserver","runCheckReceipt()");
        Log.d("#### TaskObserver","THREAD_POOL_EXECUTOR.getActiveCount() = "+localThreadPoolExecutor.getActiveCount());

        // executeOnExecutor returns the task itself, hence the cast. AsyncTask requires this call
        // on the UI thread, and results also arrive there through onPostExecute or onCancelled, so
        // the increment below always lands before the matching decrement.
        CheckReceiptTask task = (CheckReceiptTask) new CheckReceiptTask(completeListener,responseListener, checkReceiptParameters)
                .executeOnExecutor(localThreadPoolExecutor);

        taskList.add(task);
        runningTasks++;
    }

}
