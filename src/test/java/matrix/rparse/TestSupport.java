package matrix.rparse;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServers;
import matrix.rparse.data.database.AppDB;

/**
 * Shared by the tests: the app's tasks run on real background threads and post their results to the main
 * looper, so a test waits for a condition while the looper is idled. Each test starts on a new database.
 */
public final class TestSupport {
    private TestSupport() {}

    /** Idles the main looper until cond holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Waits until the activity holds a fragment of this type with a view, and returns it. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        waitFor(() -> shown(activity, cls) != null);
        return shown(activity, cls);
    }

    private static <F extends Fragment> F shown(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        return null;
    }

    /** Lets background tasks and the main looper run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs database work off the main thread (Room refuses the test's main thread) and returns its result. */
    public static <T> T off(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        try {
            return task.get(15, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's database (Room, opened as the app opens it). */
    public static AppDB db() {
        return AppDB.getInstance(App.getAppContext());
    }

    /** Waits for the first-run defaults, which the app writes on a thread of its own after creating the database. */
    public static void seeded() {
        waitFor(() -> !off(() -> db().getPersonDao().loadAll()).isEmpty());
    }

    /** Closes the database singleton so that the next test opens its own new file; call from @After. */
    public static void reset() {
        AppDB.destroyInstance();
    }

    /**
     * Fails unless the laid-out view, or the first text inside it (a tab's title), is wide enough for its whole
     * text on one line, as drawn (a tab writes its title in capitals). Tests that call it draw natively.
     */
    public static void assertShown(View view) {
        while (!(view instanceof TextView && ((TextView) view).getText().length() > 0)) {
            View inner = null;
            for (int i = 0; inner == null && i < ((ViewGroup) view).getChildCount(); i++)
                if (((ViewGroup) view).getChildAt(i) instanceof TextView) inner = ((ViewGroup) view).getChildAt(i);
            view = inner;
        }
        TextView text = (TextView) view;
        CharSequence shown = text.getTransformationMethod() == null ? text.getText()
                : text.getTransformationMethod().getTransformation(text.getText(), text);
        float needed = text.getPaint().measureText(shown.toString());
        int room = text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight();
        assertTrue("'" + shown + "' needs " + needed + " px and has " + room, room >= Math.floor(needed));
    }

    /**
     * Fails unless each cell shows its whole text on one line (assertShown) and its drawn text begins at least a
     * space's width after the previous cell's drawn text ends: the columns of a row stay apart.
     */
    public static void assertApart(View... cells) {
        float end = Float.NEGATIVE_INFINITY;
        for (View cell : cells) {
            assertShown(cell);
            TextView text = (TextView) cell;
            int[] at = new int[2];
            text.getLocationInWindow(at);
            float left = at[0] + text.getTotalPaddingLeft() + text.getLayout().getLineLeft(0);
            assertTrue("'" + text.getText() + "' runs into the column before it",
                    left - end >= text.getPaint().measureText(" "));
            end = at[0] + text.getTotalPaddingLeft() + text.getLayout().getLineRight(0);
        }
    }

    /** FileProvider keeps the folders it resolved in a static map: drops another test's temporary folders. */
    public static void clearFileProviderCache() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the local stand-ins of the receipt and company services (stubs/localserver). */
    public static void servers() {
        LocalServers.start();
    }
}
