/*
 * Keeps a list of started AsyncTasks, a private thread pool they run on, and the activity that
 * subclasses report to. Subclasses add tasks and implement onSuccessfullyStopped. stopAllTasks
 * cancels every listed task and calls that hook only when each cancel succeeded.
 */
package matrix.rparse.data.database.asynctask.observers;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskObserverBase<T extends AsyncTask> {
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    protected List<T> taskList;
    protected Activity currentActivity;
    protected ThreadPoolExecutor localThreadPoolExecutor;

    public TaskObserverBase(){
        this.taskList = new ArrayList<>();
        // With an unbounded LinkedBlockingQueue, the executor adds threads past the core size only
        // when the queue refuses a task, so at most five tasks run together and later ones wait in
        // the queue.
        localThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, new LinkedBlockingQueue<Runnable>());
    }

    public boolean isCompleted(){
        // Counts only threads running a task at this moment, so tasks still waiting in the queue
        // do not make this false.
        return localThreadPoolExecutor.getActiveCount() == 0;
    }


    public void setActivity(Activity activity)
    {
        this.currentActivity = activity;
    }

    protected abstract void onSuccessfullyStopped();

    /**
     * Прервать все задачи
     */
    public void stopAllTasks() {
        Log.d("#### TaskObserver","stopAllTasks()");

        // Stays true only while every cancel call returns true. An empty list leaves it true, so
        // the hook still fires.
        boolean isError = true;

        for (T t : taskList) {
            boolean cancel = t.cancel(true);
            Log.d("#### TaskObserver","Attempt to interrupt task "+t+". Result: "+cancel);
            if (!cancel)
                isError = false;

        }

        // Drops cancelled tasks that are still waiting in the queue, so they no longer sit there.
        localThreadPoolExecutor.purge();
        Log.d("#### TaskObserver","THREAD_POOL_EXECUTOR.getActiveCount() = "+localThreadPoolExecutor.getActiveCount());

        // If any cancel failed, the list is kept and the hook is not called.
        if (isError) {

            taskList.clear();
            onSuccessfullyStopped();

        }

    }
}
