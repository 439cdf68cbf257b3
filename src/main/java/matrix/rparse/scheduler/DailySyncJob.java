/*
 * Runs a once-a-day background sync for every account with sync enabled, covering the past month,
 * and reports the outcome to the job library. onRunDailyJob first starts a task that loads the
 * accounts. That task's listener starts one DoSyncTask per enabled account, and each sync
 * completion checks the shared task list. A CountDownLatch of one holds the job thread until the
 * account load returns nothing, no account qualifies, or every sync task is done. schedule
 * registers the job only once, for a night window and unmetered networks.
 */
package matrix.rparse.scheduler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import matrix.rparse.App;
import matrix.rparse.data.database.IPassCounts;
import matrix.rparse.data.database.asynctask.DoSyncTask;
import matrix.rparse.data.database.asynctask.GetAccountsTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.Account;

public class DailySyncJob extends DailyJob {

    public static final String TAG = "DailySyncJob";

    @Override
    protected DailyJobResult onRunDailyJob(Params params) {
        // Any of three paths below releases this latch; extra countDown calls at zero do nothing,
        // so several completions may reach it safely.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calend = Calendar.getInstance();
        final String sDateEnd = dateFormat.format(calend.getTime());
        calend.add(Calendar.MONTH, -1);
        // The range runs from one calendar month back up to today, e.g. the 15th of last month to
        // the 15th of this month, as date-only strings.
        final String sDateStart = dateFormat.format(calend.getTime());

        // A single-element array lets the anonymous callback change the result; it starts as
        // SUCCESS and every path leaves it at SUCCESS.
        final DailyJobResult[] jobResult = {DailyJobResult.SUCCESS};

        /*** sync callback ***/
        final List<DoSyncTask> taskList = new ArrayList<>();
        final IQueryState taskCallback =
                new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String error) {
                        // Every sync task reports here, but only a completion that finds all tasks
                        // in taskList finished sets the result and releases the latch.
                        boolean bFinished = DoSyncTask.checkTasksFinished(taskList);
                        if (bFinished) {
                            if (result == null) {
                                Log.d("####", "Sync ok!");
                                jobResult[0] = DailyJobResult.SUCCESS;
                            } else {
                                // A non-null result is treated as message text; the run still
                                // reports SUCCESS so the daily job stays scheduled.
                                Log.d("####", (String)result);
                                jobResult[0] = DailyJobResult.SUCCESS;
                            }
                            countDownLatch.countDown();
                        }
                    }
                };

        /*** pass added & skipped counts ***/
        final IPassCounts taskCounts =
                (addCount, skipCount) -> {
                    // Each call overwrites both keys, so the stored counts are those of the last
                    // call, not a running total across accounts.
                    SharedPreferences newPrefs = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = newPrefs.edit();
                    editor.putInt("syncjob_added", addCount);
                    editor.putInt("syncjob_skipped", skipCount);
                    editor.apply();
                };

        /*** get accounts, run sync task for each account ***/
        IQueryState getListener = new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String error) {
                // A null accounts result releases the latch at once; without that, await below
                // would block forever.
                if (result == null) {
                    countDownLatch.countDown();
                    return;
                }

                List<Account> accList = (List<Account>) result;
                for (Account account: accList) {
                    if (account.syncEnable == 1) {
                        DoSyncTask syncTask = new DoSyncTask(account, taskCallback, taskCounts);
                        taskList.add(syncTask);
                        // SERIAL_EXECUTOR runs the syncs one after another; the suffixes make the
                        // range span from the start of the first day to the last second of today.
                        syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, sDateStart + "T00:00:00", sDateEnd + "T23:59:59");
                    }
                }
                // With no enabled accounts no sync task would ever call back, so the latch has to
                // be released here.
                if (taskList.isEmpty()) {
                    countDownLatch.countDown();
                }
            }
        };
        GetAccountsTask getTask = new GetAccountsTask(getListener);
        // The accounts load on the thread pool while this job thread blocks in await.
        getTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        /*** wait until it's finished ***/
        try {
            countDownLatch.await();
        } catch (InterruptedException ignore) {
            // Restores the interrupt flag and returns whatever result has been set so far.
            Thread.currentThread().interrupt();
        }

        return jobResult[0];
    }

    public static void schedule() {
        // The tag literal equals TAG. Any existing request means the job is already scheduled, so
        // scheduling again would only add a duplicate.
        Set<JobRequest> allSchedule = JobManager.instance().getAllJobRequestsForTag("DailySyncJob");
        if (!allSchedule.isEmpty()) {
            Log.d("####", "DailySyncJob already scheduled!");
            return;
        }

        // The window opens at 23:00 and, since the end is below the start, closes at 06:00 the
        // next morning; runs also wait for an unmetered network.
        DailyJob.schedule(new JobRequest.Builder("DailySyncJob")
                .setRequiredNetworkType(JobRequest.NetworkType.UNMETERED), TimeUnit.HOURS.toMillis(23), TimeUnit.HOURS.toMillis(6));

    }
}
