/*
 * Starts receipt synchronization for the user's accounts over a chosen date period. Pressing the
 * sync button loads accounts in the background. That callback caps the list by purchase state,
 * builds one DoSyncTask per enabled account and starts them with start and end timestamps taken
 * from the checked radio button. Every task reports through its own callback, which updates the
 * info and last-sync labels and re-enables the button once the shared task list is reported
 * finished. A switch stores the repeated-sync flag in the "Main" preferences, and creating the
 * view loads the last sync time for the label and the "since last sync" period.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.DateTimePicker;
import matrix.rparse.R;
import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.IPassCounts;
import matrix.rparse.data.database.asynctask.DoSyncTask;
import matrix.rparse.data.database.asynctask.GetAccountsTask;
import matrix.rparse.data.database.asynctask.GetLastSyncTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.Account;

public class SyncFnsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private Activity activity;
    private TextView mInfoTextView;
    private TextView mLastSyncTextView;
    private ProgressBar progressBar;
    private RadioGroup radioGroup;
    /**
     * Holds the last sync time loaded in onCreateView. Until that load returns a value it keeps
     * the fragment's creation time, and the "since last sync" period uses whichever value it holds
     * as its start date.
     */
    private Calendar dateAndTimeLastSyn = Calendar.getInstance();
    private DateTimePicker picker;
    private Button btnSync;
    /**
     * Assigned only when getActivity() is non-null in onCreateView; the switch setup and
     * onCheckedChanged both read it.
     */
    private SharedPreferences sharedPref;

    public static SyncFnsFragment newInstance() {
        return new SyncFnsFragment();
    }

    /**
     * First step of the sync chain: the account query runs on the thread pool and its result
     * arrives in getAccountsListener.
     */
    private View.OnClickListener syncListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new GetAccountsTask(getAccountsListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    private IQueryState getAccountsListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String errorMsg) {
            // With a null result no task is created and the labels, progress bar and button are
            // left as they are.
            if(result == null) { return; }

            final SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
            final SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");

            // Read once here so every task's count callback can format it later without touching
            // resources.
            final String template = App.getAppContext().getResources().getString(R.string.text_fill_result);

            // с покупкой дополнительной функции синхронизируется больше счетов
            int limit = (BillingEngine.getPurchaseState("rparse_fns_additional")) ?
                    5 :
                    2;

            List<Account> accounts = (List<Account>) result;

            if(accounts.isEmpty()) {
                mInfoTextView.setText(R.string.empty_accounts_title);
                progressBar.setVisibility(View.INVISIBLE);
                return;
            } else {
                // subList gives a view over the first accounts only. With the extra purchase and 7
                // accounts, accounts 1 to 5 are considered; without it, accounts 1 and 2. Accounts
                // past the limit get no task even if sync is enabled for them.
                accounts = (accounts.size() > limit) ? accounts.subList(0, limit) : accounts;
            }

            // Shared by all per-task callbacks, so the last task to report can see that the whole
            // batch is done.
            final List<DoSyncTask> taskList = new ArrayList<>();

            for(Account acc: accounts) {
                if(acc.syncEnable == 1) {

                    taskList.add(new DoSyncTask(acc, new IQueryState() {
                                @Override
                                public void onTaskCompleted(Object result, String errorMsg) {
                                    // A null result is treated as success; any other result is
                                    // shown as the error text in the info label.
                                    if(result == null) {
                                        //sync
                                        DateFormat dfTime = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                                        Date d = new Date();
                                        String string = dfTime.format(d);
                                        // The label shows the device time when this task
                                        // completed, as day.month.year hours:minutes, not the
                                        // server's sync time.
                                        mLastSyncTextView.setText(App.getAppContext().getResources().getString(R.string.text_sync) + ' ' + string);
                                        mInfoTextView.setText(R.string.text_complete);
                                    } else {
                                        mInfoTextView.setText((String) result);
                                    }
                                    //проверить выполнились ли все таски
                                    if(DoSyncTask.checkTasksFinished(taskList)) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        btnSync.setClickable(true);
                                    }
                                }
                            },
                            new IPassCounts() {
                                @Override
                                public void passFillingResult(int query_count, int new_count)
                                {
                                    // The template takes two integers: the number of queried
                                    // receipts and the number of new ones.
                                    final String result = String.format(template, query_count, new_count);
                                    // The toast is posted through runOnUiThread, so it reaches the
                                    // main thread whichever thread reports the counts.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }));

                }
            }

            Calendar c;

            // The button is locked and the progress bar shown only when at least one account has
            // sync enabled; with none, nothing changes on screen.
            if(!taskList.isEmpty()) {
                btnSync.setClickable(false);
                mInfoTextView.setText(R.string.text_in_progress);
                progressBar.setVisibility(View.VISIBLE);
            }
            for(final DoSyncTask task: taskList) {
                // A fresh calendar per task is needed because the month cases move it to other
                // days.
                c = Calendar.getInstance();

                switch(radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radioAllTime:
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    case R.id.radioCurMon: {
                        // Current month runs from the 1st to today. For example, on the 17th the
                        // range is day 1 at T00:00:00 to day 17 at T23:59:59.
                        final String dATo = ymd.format(c.getTime());
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        final String dAFrom = ymd.format(c.getTime());
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dAFrom + "T00:00:00",
                                dATo + "T23:59:59");
                    }
                    break;

                    case R.id.radioPrevMon: {
                        // Previous month: step back one month, then jump to its last day. From
                        // March this gives February with 28 or 29 days, and then day 1 of February
                        // as the start.
                        c.add(Calendar.MONTH, -1);
                        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                        final String dATo = ymd.format(c.getTime());
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        final String dAFrom = ymd.format(c.getTime());
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dAFrom + "T00:00:00",
                                dATo + "T23:59:59");
                    }
                    break;
                    case R.id.radioLastSyn:
                        // From the stored last sync date, with its time of day dropped, to the end
                        // of today.
                        final String dACurrent = ymd.format(c.getTime());
                        final String dALast = ymd.format(dateAndTimeLastSyn.getTime());
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dALast + "T00:00:00",
                                dACurrent + "T23:59:59");

                    break;
                    case R.id.radioCustom: {
                        // Unlike the other periods, the custom range keeps the picker's exact
                        // times instead of whole days.
                        Date d_from = picker.getDateFrom();
                        Date d_to = picker.getDateTo();

                        String StringDateFrom = ymd.format(d_from);
                        String StringDateTo = ymd.format(d_to);
                        String StringTimeFrom = hms.format(d_from);
                        String StringTimeTo = hms.format(d_to);

                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                StringDateFrom + 'T' + StringTimeFrom,
                                StringDateTo + 'T' + StringTimeTo);
                    }
                    break;
                    // With no button checked or an unknown id, the task is built but never
                    // started.
                    default:
                        break;
                }
            }
            //активируем повторную подкачку данных
            DataPicker.repeatedSync();
        }
    };

    /**
     * Stores 1 or 0 under "repeated_sync"; apply() writes the change in the background.
     */
    @Override
    public void onCheckedChanged(CompoundButton sw, boolean isChecked) {
        SharedPreferences.Editor editor = sharedPref.edit();
        if(isChecked) {
            editor.putInt("repeated_sync", 1);
        } else {
            editor.putInt("repeated_sync", 0);
        }
        editor.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View view = inflater.inflate(R.layout.activity_sync, container, false);

        activity = getActivity();
        if(activity != null) {
            sharedPref = activity.getSharedPreferences("Main", Context.MODE_PRIVATE);
        }

        mInfoTextView = view.findViewById(R.id.textViewInfo);
        progressBar = view.findViewById(R.id.progressBar);
        mLastSyncTextView = view.findViewById(R.id.textViewLastSync);
        btnSync = view.findViewById(R.id.btnSync);

        radioGroup = view.findViewById(R.id.radiogrSyncPeriod);
        EditText dateFrom = view.findViewById(R.id.textDateFrom);
        EditText dateFromTime = view.findViewById(R.id.textTimeFrom);
        EditText dateTo = view.findViewById(R.id.textDateTo);
        EditText dateToTime = view.findViewById(R.id.textTimeTo);

        btnSync.setOnClickListener(syncListener);
        /*
         Повторная подкачка данных
         */
        Switch repeatedSyncSwitch = view.findViewById(R.id.swRepeatedSync);
        repeatedSyncSwitch.setOnCheckedChangeListener(this);
        // The default of 1 means repeated sync counts as on until the user turns it off. The
        // listener is attached before setChecked, so setting the switch to checked writes the
        // value back through onCheckedChanged.
        if(sharedPref.getInt("repeated_sync", 1) == 1) repeatedSyncSwitch.setChecked(true);
            else repeatedSyncSwitch.setChecked(false);

        //инициализируем DateTimePicker
        picker = new DateTimePicker(activity, true);
        picker.setEditText(dateFrom, dateFromTime, dateTo, dateToTime);
        picker.setRadio(radioGroup);

        // If no last sync time comes back, the label keeps its layout text and dateAndTimeLastSyn
        // keeps the creation time.
        new GetLastSyncTask(new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String errorMsg) {
                if(result != null) {
                    DateFormat dfTime = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                    String string = dfTime.format(result);
                    mLastSyncTextView.setText(App.getAppContext().getResources().getString(R.string.text_sync) + ' ' + string);
                    dateAndTimeLastSyn.setTime((Date) result);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }
}
