/*
 * Turns lifecycle events of one activity into fields of the App object. ON_CREATE records the
 * activity as mainActivityInstance, each of the six handled events sets mainActivityState, and
 * ON_DESTROY clears the instance only if it is still this activity.
 */
package matrix.rparse.data.activities;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import matrix.rparse.App;

/**
 * Keeps App.mainActivityInstance and App.mainActivityState up to date for the main screen.
 * MainActivity registers it with getLifecycle().addObserver(new ActivityLifecycleInfo(this)).
 */
public class ActivityLifecycleInfo implements LifecycleEventObserver {
    /**
     * UNKNOWN is never assigned here.
     */
    public enum States {
        UNKNOWN,
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        DESTROYED
    }

    private final Activity activity;

    public ActivityLifecycleInfo(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // The App is reached through the activity given at construction, not through source.
        App app = App.get(activity);
        switch (event) {
            case ON_CREATE:
                // Only ON_CREATE sets the instance, so a recreated activity replaces the old
                // reference when its own ON_CREATE arrives.
                app.mainActivityInstance = activity;
                app.mainActivityState = States.CREATED;
                break;
            case ON_START:
                app.mainActivityState = States.STARTED;
                break;
            case ON_RESUME:
                app.mainActivityState = States.RESUMED;
                break;
            case ON_PAUSE:
                app.mainActivityState = States.PAUSED;
                break;
            case ON_STOP:
                app.mainActivityState = States.STOPPED;
                break;
            case ON_DESTROY:
                app.mainActivityState = States.DESTROYED;
                // A newer instance may already have registered itself; only this one is dropped.
                if (app.mainActivityInstance == activity)
                    app.mainActivityInstance = null;
                break;
        }
    }
}
