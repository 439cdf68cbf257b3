/*
 * Base class for the main list screens. onCreateView inflates the subclass layout through
 * getLayoutView and binds the shared widgets. It then calls setEmptyView, setSumLabels and
 * refreshView in that order, so every field is set before a subclass hook runs. Subclasses supply
 * the layout, the FAB action, the reload and the sum labels. The base class provides the day and
 * month total queries, the progress panel, and a reload whenever a child activity returns or the
 * filter changes. swipeListener holds a sync chain: it reads the last sync date, loads the
 * accounts, runs a DoSyncTask for each enabled account and reloads once they all finish.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.BaseActivity;
import matrix.rparse.data.activities.ExchangeDBActivity;
import matrix.rparse.data.activities.TokenPchekaActivity;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.IPassCounts;
import matrix.rparse.data.database.asynctask.DoSyncTask;
import matrix.rparse.data.database.asynctask.GetAccountsTask;
import matrix.rparse.data.database.asynctask.GetLastSyncTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.observers.TaskObserverCheckReceipt;
import matrix.rparse.data.database.asynctask.reports.GetSumTask;
import matrix.rparse.data.entities.Account;
import matrix.rparse.scanner.ScannerFragmentActivity;

public abstract class MainRecyclerFragment extends Fragment implements UpdateableFragment {
    /* **************************************** */
    /*            Controls                      */
    /* **************************************** */
    protected TaskObserverCheckReceipt taskObserverCheckReceipt;

    protected Activity activity;
    protected FloatingActionButton fab;
    protected RecyclerView listView;
    protected TextView txtSumDay, txtSumMon;
    protected TextView txtProgressLabel;
    protected TextView txtSumDayLabel, txtSumMonLabel;
    protected LinearLayoutManager mLayoutManager;

    protected ProgressBar progressMain;
    protected LinearLayout linearProgress;
    protected Button btnStop;

    /**
     * Format string from text_fill_result. It is filled with the added and skipped counts that a
     * sync reports.
     */
    private String template;

    /**
     * First visible row, saved before a reload and scrolled back to when the new adapter is set.
     */
    protected int curPosition = 0;
    /**
     * Count of further pages fetched by scrolling. A full reload fetches (currentPage + 1) *
     * PAGE_SIZE rows.
     */
    protected int currentPage = 0;
    protected final int PAGE_SIZE = 20;

    /**
     * Start day of the sync window, formatted yyyy-MM-dd from the stored last sync date.
     */
    protected String lastSyncDate;
    protected String searchString;

    protected View emptyView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Saves the scroll position, then queries the last sync date. A null date just stops the
     * spinner; otherwise the accounts are loaded into getAccountListener. DataPicker.repeatedSync
     * is started straight away without waiting for this chain.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Log.d("MainExpensesFragment", "Refresh");
            curPosition = mLayoutManager.findFirstVisibleItemPosition();
            new GetLastSyncTask(new IQueryState() {
                @Override
                public void onTaskCompleted(Object result, String message) {
                    if (result != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        lastSyncDate = dateFormat.format(result);
                        new GetAccountsTask(getAccountListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            DataPicker.repeatedSync();
        }
    };

    protected abstract View getLayoutView(LayoutInflater inflater, ViewGroup container);

    // for_what: 0 - purchases, 1 - incomes
    protected void getSumDay(int for_what) {
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        // Window from the start to the end of today, as epoch milliseconds.
        cal = Misc.calSetBeginOfDay(cal);
        cal2 = Misc.calSetEndOfDay(cal2);

        final Long dateMin = cal.getTime().getTime();
        final Long dateMax = cal2.getTime().getTime();

        switch (for_what) {
            case 0:
                // The task delivers the total as a ready-made string. A for_what other than 0 or 1
                // starts no query.
                new GetSumTask(GetSumTask.Type.PURCHASES, (result, message) -> txtSumDay.setText((String) result), dateMin, dateMax).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 1:
                new GetSumTask(GetSumTask.Type.INCOMES, (result, message) -> txtSumDay.setText((String) result), dateMin, dateMax).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    // for_what: 0 - purchases, 1 - incomes
    protected void getSumMonth(int for_what) {
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        // Window from the first to the last day of the current month, as epoch milliseconds.
        cal = Misc.calSetFirstDayOfMon(cal);
        cal2 = Misc.calSetLastDayOfMon(cal2);

        final Long dateMin = cal.getTime().getTime();
        final Long dateMax = cal2.getTime().getTime();

        switch (for_what) {
            case 0:
                new GetSumTask(GetSumTask.Type.PURCHASES, (result, message) -> txtSumMon.setText((String) result), dateMin, dateMax).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 1:
                new GetSumTask(GetSumTask.Type.INCOMES, (result, message) -> txtSumMon.setText((String) result), dateMin, dateMax).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request and result codes are ignored, so any return from a child activity, including a
        // cancel, reloads the list and totals.
        refreshView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("####", "MainRecyclerFragment : onCreateView");

        activity = getActivity();
        View rootView = getLayoutView(inflater, container);

        // With no host activity, no widget is bound and no refresh runs, so every view field stays
        // null.
        if (activity != null) {
            mLayoutManager = new LinearLayoutManager(activity);

            fab = (FloatingActionButton) rootView.findViewById(R.id.fabMain);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFabClick();
                }
            });
            listView = (RecyclerView) rootView.findViewById(R.id.ListView);
            listView.setLayoutManager(new GridLayoutManager(activity, 1));
            listView.setLayoutManager(mLayoutManager);

            txtSumDay = (TextView) rootView.findViewById(R.id.txtSumToday);
            txtSumMon = (TextView) rootView.findViewById(R.id.txtSumMonth);

            txtSumDayLabel = (TextView) rootView.findViewById(R.id.txtSumTodayLabel);
            txtSumMonLabel = (TextView) rootView.findViewById(R.id.txtSumMonthLabel);

            txtProgressLabel = (TextView) rootView.findViewById(R.id.txtProgressLabel);
            progressMain = (ProgressBar) rootView.findViewById(R.id.progressMain);
            btnStop = (Button) rootView.findViewById(R.id.btnStop);
            linearProgress = (LinearLayout) rootView.findViewById(R.id.linearProgress);

            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
            // The swipe gesture here only stops the spinner.
            swipeRefreshLayout.setOnRefreshListener(() -> swipeRefreshLayout.setRefreshing(false));

            template = getResources().getString(R.string.text_fill_result);

            this.taskObserverCheckReceipt = ((App) App.getAppContext()).taskObserverCheckReceipt;

            btnStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    taskObserverCheckReceipt.stopAllTasks();
                }
            });

            // setEmptyView must run before refreshView, because the reload listener shows or hides
            // emptyView.
            setEmptyView(rootView);
            setSumLabels();
            refreshView(); //first time
        }

        return rootView;
    }

    protected abstract void onFabClick();

    @Override
    public void onResume() {
        super.onResume();
        Log.d("#### MainFragment", "onResume");
    }

    public void onTasksCompleted() {
        Log.d("#### MainFragment", "Got signal from TaskObserverCheckReceipt - TasksCompleted");
    }

    protected abstract void refreshView();

    /**
     * Wires the empty-state buttons to accounts, scanning and data exchange. The scan button casts
     * activity to BaseActivity, so the host must be one.
     */
    protected void setEmptyView(View view) {
        final ImageButton btnAccounts = (ImageButton) view.findViewById(R.id.btnAccount);
        final ImageButton btnScan = (ImageButton) view.findViewById(R.id.btnScan);
        final ImageButton btnSync = (ImageButton) view.findViewById(R.id.btnSync);
        emptyView = view.findViewById(R.id.emptyview);
        btnAccounts.setOnClickListener(v -> {
            Intent intent = new Intent(activity, TokenPchekaActivity.class);
            startActivity(intent);
        });
        btnScan.setOnClickListener(v -> ((BaseActivity) activity).launchScannerActivity(ScannerFragmentActivity.class));
        btnSync.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ExchangeDBActivity.class);
            startActivity(intent);
        });
    }

    public void setProgress(boolean show) {
        if (show) linearProgress.setVisibility(View.VISIBLE);
        else linearProgress.setVisibility(View.GONE);
    }

    public void setProgressLabel(String label) {
        // A null label keeps the previous text.
        if (label != null) txtProgressLabel.setText(label);
    }

    protected abstract void setSumLabels();

    @Override
    public void update_filter(Integer filter) {
        // Reloads whatever the filter value is.
        refreshView();
    }

    /* **************************************** */
    /*              IQueryState                 */
    /* **************************************** */

    private IQueryState getAccountListener = new IQueryState() {
        // Runs one DoSyncTask for each account with syncEnable == 1. Each covers lastSyncDate
        // through today and is collected in taskList, so completions can tell when all are done.
        @Override
        public void onTaskCompleted(Object result, String message) {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = Calendar.getInstance().getTime();
            final String currentDate = formatter.format(date);

            final List<Account> accountList = (List<Account>) result;
            final List<DoSyncTask> taskList = new ArrayList<>();

            // With no accounts at all, a toast explains this and the spinner stops.
            if (accountList.isEmpty()) {
                Toast.makeText(activity, App.getAppContext().getResources().getString(R.string.empty_accounts_title), Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                for (Account acc : accountList) {
                    if (acc.syncEnable == 1) {
                        DoSyncTask doSyncTask = new DoSyncTask(acc, new IQueryState() {
                            @Override
                            public void onTaskCompleted(Object result2, String message) {
                                // Each completion checks whether all tasks in taskList have
                                // finished. A null result2 means success, and the last one to
                                // finish reloads the list. Otherwise result2 is a message shown as
                                // a toast, and the spinner stops once all tasks are done.
                                Boolean flag = DoSyncTask.checkTasksFinished(taskList);
                                if (result2 == null) {
                                    if (flag) refreshView();
                                } else {
                                    Toast.makeText(activity, (String) result2, Toast.LENGTH_SHORT).show();
                                    if (flag) swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }, new IPassCounts() {
                            @Override
                            public void passFillingResult(final int countAdded, final int countSkipped) {
                                // For example, 5 added and 2 skipped fill the template's two
                                // placeholders in that order.
                                final String s1 = String.format(template, countAdded, countSkipped);
                                // execute in UI thread
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, s1, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        taskList.add(doSyncTask);
                        // The window runs from lastSyncDate + "T00:00:00" to today's date +
                        // "T23:59:59", whole days at both ends.
                        doSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastSyncDate + "T00:00:00", currentDate + "T23:59:59");
                    }
                }
            }
        }
    };
}
