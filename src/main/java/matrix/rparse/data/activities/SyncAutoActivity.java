/*
 * Shows the daily sync job's status and lets the user turn it on or off. On create it reads the
 * last fill counts and the "syncjob_enabled" flag from the "Main" preferences, where a missing
 * flag counts as enabled. It then brings the jobs under tag "DailySyncJob" in line with that flag,
 * scheduling one when enabled and none exist, or cancelling them all when disabled. The switch
 * listener updates the flag and the jobs in the same way, then re-reads the job set. Both paths
 * end in getTaskInfo, which redraws the status rows from that set.
 */
package matrix.rparse.data.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import matrix.rparse.DateTimePicker;
import matrix.rparse.R;
import matrix.rparse.scheduler.DailySyncJob;

public class SyncAutoActivity extends AppCompatActivity {
    private Switch swSyncAuto;
    private EditText txtFromTime;
    private TextView txtStart;
    private TextView txtLast;
    private TextView txtFailure;
    private TextView txtLastResult;
    private TableRow rowStartHeader;
    private TableRow rowStartData;
    private TableRow rowLastHeader;
    private TableRow rowLastResult;
    private TableRow rowFailureHeader;
    private TableRow rowFailureData;

    /**
     * Hides all six status rows first, so an empty job set leaves them hidden. Each job then
     * overwrites the same text views and shows the rows, so with several jobs the last one
     * iterated is what stays on screen.
     */
    private void getTaskInfo(Set<JobRequest> jobs){
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        long currentTime =  System.currentTimeMillis();

        rowStartHeader.setVisibility(View.GONE);
        rowStartData.setVisibility(View.GONE);
        rowLastHeader.setVisibility(View.GONE);
        rowLastResult.setVisibility(View.GONE);
        rowFailureHeader.setVisibility(View.GONE);
        rowFailureData.setVisibility(View.GONE);
        for (JobRequest job : jobs) {
            long scheduledAt = job.getScheduledAt();
            long startRel =  JobProxy.Common.getStartMs(job);
            long endRel = JobProxy.Common.getEndMs(job, false);
            // Relative start and end offsets are added to the scheduling time to get wall-clock
            // bounds, e.g. scheduled at 10:00:00 with offsets of 2 h and 3 h shows "…12:00:00 -
            // …13:00:00".
            long startAbs = scheduledAt + startRel;
            long endAbs = scheduledAt + endRel;
            // Only used for the debug log below, as are tag, id and the relative strings.
            long lengthRel = job.getEndMs() - job.getStartMs();
            String tag = job.getTag();
            int id = job.getJobId();
            String sActualSchedule = sdf.format(new Date(scheduledAt));
            String sLastRun = getResources().getString(R.string.text_unknown2);
            // A last-run value of 0 means the job has not run yet, so the "unknown" resource text
            // is kept.
            if (job.getLastRun() != 0) {
                sLastRun = sdf.format(new Date(job.getLastRun()));
            }
            String sRelativeStart = JobUtil.timeToString(startRel);
            String sRelativeEnd = JobUtil.timeToString(endRel);
            String sAbsoluteStart = sdf.format(new Date(startAbs));
            String sAbsoluteEnd = sdf.format(new Date(endAbs));
            String sLength = JobUtil.timeToString(lengthRel);
            int failure = job.getFailureCount();
            txtStart.setText(String.format("%s - %s", sAbsoluteStart, sAbsoluteEnd));
            txtLast.setText(sLastRun);
            txtFailure.setText(String.valueOf(failure));
            rowStartHeader.setVisibility(View.VISIBLE);
            rowStartData.setVisibility(View.VISIBLE);
            rowLastHeader.setVisibility(View.VISIBLE);
            rowLastResult.setVisibility(View.VISIBLE);
            rowFailureHeader.setVisibility(View.VISIBLE);
            rowFailureData.setVisibility(View.VISIBLE);

            Log.d("####", "TAG: " + tag);
            Log.d("####", "id: " + id);
            Log.d("####", "scheduledAt: " + sActualSchedule);
            Log.d("####", "lastRun: " + sLastRun);
            Log.d("####", "start: " + sRelativeStart);
            Log.d("####", "end: " + sRelativeEnd);
            Log.d("####", "startAbs: " + sAbsoluteStart);
            Log.d("####", "endAbs: " + sAbsoluteEnd);
            Log.d("####", "length: " + sLength);
            Log.d("####", "failure count: " + failure);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_sync_auto_title);
        setContentView(R.layout.activity_syncauto);
        swSyncAuto = findViewById(R.id.swSyncAuto);
        txtFromTime = findViewById(R.id.textTimeFrom);
        rowStartHeader = findViewById(R.id.rowStartHeader);
        rowStartData = findViewById(R.id.rowStartData);
        rowLastHeader = findViewById(R.id.rowLastHeader);
        rowLastResult = findViewById(R.id.rowLastResult);
        rowFailureHeader = findViewById(R.id.rowFailureHeader);
        rowFailureData = findViewById(R.id.rowFailure);
        txtStart = findViewById(R.id.txtStart);
        txtLast = findViewById(R.id.txtLast);
        txtFailure = findViewById(R.id.txtFailure);
        txtLastResult = findViewById(R.id.txtLastResult);

        new DateTimePicker(this, true).setEditText(null, txtFromTime, null, null);

        // The added and skipped counts read here default to 0 when absent and are only displayed.
        final SharedPreferences sharedPref = getSharedPreferences("Main", Context.MODE_PRIVATE);
        int added = sharedPref.getInt("syncjob_added", 0);
        int skipped = sharedPref.getInt("syncjob_skipped", 0);
        String text = String.format(getResources().getString(R.string.text_fill_result), added, skipped);
        txtLastResult.setText(text);

        // A missing key reads as 1, so sync counts as enabled on first launch.
        int jobSyncEnabled = sharedPref.getInt("syncjob_enabled", 1); // 1 -true, 0 - false

        Set<JobRequest> jobs  = JobManager.instance().getAllJobRequestsForTag("DailySyncJob");
        if (jobSyncEnabled == 1){
            swSyncAuto.setChecked(true);
            if (jobs.isEmpty()){
                // The set is fetched again so the newly scheduled job appears in the status rows.
                DailySyncJob.schedule();
                jobs = JobManager.instance().getAllJobRequestsForTag("DailySyncJob");
            }
        } else {
            swSyncAuto.setChecked(false);
            if (!jobs.isEmpty()){
                JobManager.instance().cancelAllForTag("DailySyncJob");
                // Fetched again after cancelling, so getTaskInfo gets an empty set and hides the
                // rows.
                jobs = JobManager.instance().getAllJobRequestsForTag("DailySyncJob");
            }
        }

        // Registered only after the initial setChecked calls, so they do not fire it and
        // reschedule or cancel a second time.
        swSyncAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sharedPref.edit();
                if (isChecked) {
                    DailySyncJob.schedule();
                    editor.putInt("syncjob_enabled", 1);
                } else {
                    JobManager.instance().cancelAllForTag("DailySyncJob");
                    editor.putInt("syncjob_enabled", 0);
                }
                // apply() writes the flag asynchronously, while the job change above has already
                // been requested.
                editor.apply();

                Set<JobRequest> jobs  = JobManager.instance().getAllJobRequestsForTag("DailySyncJob");
                getTaskInfo(jobs);
            }
        });

        // Initial display, using the set as it stands after the reconciliation above.
        getTaskInfo(jobs);
    }
}
