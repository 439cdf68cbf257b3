/*
 * Maps a job tag to the job instance the job library should run.
 */
package matrix.rparse.scheduler;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class ScheduleJobCreator implements JobCreator {

    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case DailySyncJob.TAG:
                return new DailySyncJob();
            default:
                // Any tag other than DailySyncJob.TAG gets no job from this creator.
                return null;
        }
    }
}
