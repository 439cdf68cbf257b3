/*
 * Application subclass that sets up process-wide services once at startup and exposes them to
 * activities. onCreate installs a crash handler, forces light mode, stores a weak application
 * context, registers a job creator, and builds the Firestore, storage and billing engines.
 * Activities reach this instance through App.get, and other code can reach the context through the
 * static getAppContext. Public fields hold shared state about the main activity and a
 * receipt-check observer that any holder of the App can read or replace.
 */
package matrix.rparse;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.evernote.android.job.JobManager;

import java.lang.ref.WeakReference;

import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.activities.ActivityLifecycleInfo;
import matrix.rparse.data.database.asynctask.observers.TaskObserverCheckReceipt;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.data.firebase.StorageEngine;
import matrix.rparse.scheduler.ScheduleJobCreator;
import matrix.rparse.security.Encryption;

import unnamed.CustomizedExceptionHandler;

public class App extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getAppContext called earlier throws a NullPointerException.
     */
    private static WeakReference<Context> mContext;

    /**
     * Starts as UNKNOWN and is public, so code outside this class can read and overwrite it.
     */
    public ActivityLifecycleInfo.States mainActivityState = ActivityLifecycleInfo.States.UNKNOWN;
    public Activity mainActivityInstance;
    public TaskObserverCheckReceipt taskObserverCheckReceipt = new TaskObserverCheckReceipt();

    public FirestoreEngine firestore;
    public StorageEngine storage;
    public RuStoreReviewEngine ruStoreReviewEngine;
    private BillingEngine billingEngineGplay;

    public static Context getAppContext() {
        return mContext.get();
    }

    /**
     * The cast holds because the manifest's application class is this one; any activity of the app
     * returns the same instance.
     */
    public static App get(Activity activity) {
        return (App) activity.getApplication();
    }

    public BillingEngine getBillingEngineGplay() {
        return billingEngineGplay;
    }

    /**
     * Joins two pieces: the output of Encryption.decrypt on the first string with the second
     * string as its key, then the output of Encryption.swapLetters on the third string.
     */
    public String getLicenseKey() {
        return Encryption.decrypt("0ZPQjtG80b/QhdGL0brRsNG00ZrRm9C+0YnQqdGX0IfQh9GN0IDRnNCG0aTRuNCK0aDRutGx0bXR\n                        vNGh0bfRoNCP0bfQidG80bnRl9GV0ITRtNGs0InRoNGB0I/RrNGx0YPQq9GX0LHRmtCv0ZvRjdGT\n                        0bPQtdG40IXQmtGq0ILRlNG70ZXRldG80bLRstGw0LLQjtG00ILRk9C+0ZzRidCb0YjRsdGR0aHR\n                        utGd0ITRkNCt0InQpdCG0bnQgtGn0LfRl9CK0K/QmNGT0IjQmdGq0IbRpNGR0bfRnNCQ0IrRt9CB\n                        0anQn9GA0bDQntGZ0ZnRjtG90aTQgtC70JDQgdCM0LXRidGb0bnRiNG20bHQktCh0aTRi9Gd0ZQ=",
                "\u041e\u0447\u0435\u043d\u044c\u0421\u043b\u043e\u0436\u043d\u0430\u044f\u0421\u0442\u043e\u0440\u043e\u043a\u0430") +
                Encryption.swapLetters("1S20agRQS9pxhn0yRy4h3NO/tyU2EU0d+/pTveG3mQyGfZaxgMwDe50tHt1eBZJowG0Gq/lT+OMi/qsFvkywU1UTG3QwUcIm5uUdllwZnoGC4kdtAETHFJIur7PxQi+GngrGJJwwrQx8BL6e927jDGMRMUpUoZCpmrmzzSpqeBJS5rsvURzWhuhI3x4NZmkTTwTbferxbnWCh0O1d5eFA69OAFFhAOBXKCsFmuB/wuGN6eahS+GWidaqab");
    }

    @Override
    public void onCreate() {
        // Installed before super.onCreate so that exceptions thrown during the rest of startup
        // also reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));

        // Ночной режим всегда выключен
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate();

        // Uses the application context rather than this to avoid holding an activity, and the weak
        // reference does not keep it alive.
        mContext = new WeakReference<>(getApplicationContext());
        // The creator must be registered here, before any scheduled job runs, so JobManager can
        // build jobs by tag.
        JobManager.create(this).addJobCreator(new ScheduleJobCreator());

        // Engines are created once per process and shared through the public fields and
        // getBillingEngineGplay.
        firestore = new FirestoreEngine();
        storage = new StorageEngine();
        billingEngineGplay = new BillingEngine(this);
    }
}
