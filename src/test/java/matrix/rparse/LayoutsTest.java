/*
 * Finds every generated view-binding class by listing the source files in the databinding folder,
 * loads each by reflection, and inflates it through an inflater that carries the app theme. Each
 * must give a non-null root view. It then applies five home-screen widget layouts as RemoteViews
 * onto a plain FrameLayout. Failures are collected instead of thrown, so one run reports every
 * broken layout together with its cause.
 */
package matrix.rparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every checked-in binding inflates with the app theme; the widget layouts apply as RemoteViews. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void everyBindingInflatesAndWidgetsApply() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Layouts that use theme attributes need a context carrying the app theme, so inflation
        // goes through this wrapper rather than the bare application context.
        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        // The path is relative to the process working directory; only the file names are used, to
        // derive class names.
        String[] files = new File("src/main/java/matrix/rparse/databinding").list();
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String f : files) {
            if (!f.endsWith("Binding.java")) continue;
            count++;
            // Drops the five-character ".java" suffix, so "FooBinding.java" becomes the class name
            // matrix.rparse.databinding.FooBinding.
            String name = "matrix.rparse.databinding." + f.substring(0, f.length() - 5);
            try {
                Object binding = Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(binding.getClass().getMethod("getRoot").invoke(binding));
            } catch (Throwable t) {
                // Method.invoke wraps the binding's own exception in InvocationTargetException, so
                // the cause is reported when there is one.
                Throwable c = t.getCause() != null ? t.getCause() : t;
                failed.add(name + ": " + c);
            }
        }
        int[] widgets = {R.layout.budget_info_widget, R.layout.layout_widget_noreceipt, R.layout.layout_widget_picture,
                R.layout.layout_widget_qr_single, R.layout.layout_widget_scan};
        for (int layout : widgets) {
            try {
                assertNotNull(new RemoteViews(app.getPackageName(), layout).apply(app, new FrameLayout(app)));
            } catch (Throwable t) {
                failed.add(app.getResources().getResourceEntryName(layout) + ": " + t);
            }
        }
        // Pins the number of binding files found, so adding or removing a layout binding shows up
        // here even if every inflation succeeds.
        assertEquals(102, count);
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
