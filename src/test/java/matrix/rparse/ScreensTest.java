/*
 * Drives the app's screens under Robolectric on a tall screen configuration, reaching each one the
 * way a user would: the launcher intent, a drawer item, a bottom-bar item, a list row or a
 * context-menu item. seed() first writes a shop, a receipt with one product line, an income and a
 * request-log row through DataPicker, AddNoReceiptTask and AddIncomeTask, so lists and charts have
 * known values such as 89.90 and 50000. Every navigation helper ends in next(), which takes the
 * intent the current activity just started and builds and sets up that activity. Text checks walk
 * the visible view tree through texts(), collect() and find(). A separate test scans the source
 * tree and checks each concrete Activity against the package manager.
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import matrix.rparse.data.activities.BaseActivity;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.SyncAutoActivity;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.AddIncomeTask;
import matrix.rparse.data.database.asynctask.AddNoReceiptTask;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.Syncs;

/**
 * The start on a new install, and each new screen opened from the control that starts it,
 * showing the rows put into the database through the app's own DataPicker and tasks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class ScreensTest {
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * Skips seed(), so the screen is checked in its empty state, and resolves the launch intent
     * through the package manager as the system would.
     */
    @Test
    public void startShowsMainScreenWithThreeTabsOnNewInstall() {
        Intent launch = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage("matrix.rparse");
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TestSupport.settle(300);
        String shown = texts(main);
        // The joined text of all visible views is the assertion message, so a failure shows
        // everything the screen displayed.
        assertTrue(shown, shown.contains("Расходы") && shown.contains("Доходы") && shown.contains("Бюджет"));
        assertTrue(shown, shown.contains("Здесь пока пусто"));
        // == compares identity, so App must hold this very MainActivity instance, not merely some
        // MainActivity.
        assertTrue(((App) App.getAppContext()).mainActivityInstance == main);
    }

    @Test
    public void listsOpenFromDrawerAndBottomBarAndShowRows() {
        // Seeding comes before MainActivity is built, so the rows already exist when the screens
        // query them.
        seed();
        BaseActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(300);

        // ShopsActivity (a ListActivity) from the bottom bar
        Activity shops = bottom(main, R.id.action_shops);
        waitForText(shops, "ООО Ромашка");

        // SourcesActivity and ProductGroupsActivity from the drawer
        waitForText(drawer(main, R.id.nav_sources), "Зарплата");
        waitForText(drawer(main, R.id.nav_prodgroups), "Молочное");

        // SyncActivity from the bottom bar: the FNS tab and the request log
        Activity sync = bottom(main, R.id.action_sync);
        waitForText(sync, "ФНС");
        // TabLayout indices start at 0, so index 2 selects the third tab.
        selectTab(sync, 2);
        waitForText(sync, "ответ сервера");
        // its menu leads to the nightly auto-sync screen
        shadowOf(sync).clickMenuItem(1);
        // Only the class name of the started intent is checked; this activity is not built.
        assertEquals(SyncAutoActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());

        // ExchangeDBActivity from the drawer: the snapshot tab and, signed out, the cloud tab's sign-in offer
        Activity exchange = drawer(main, R.id.nav_snapshot);
        waitForText(exchange, "Сохранить копию");
        selectTab(exchange, 2);
        waitForText(exchange, "Войдите, чтобы хранить копию базы в облаке");
    }

    @Test
    public void detailsOpenFromListRowsAndShowTheirData() {
        seed();
        BaseActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(300);

        // ReceiptDetailsActivity from a row of ReceiptsActivity
        Activity receipt = clickAndNext(drawer(main, R.id.nav_receipts), "ООО Ромашка");
        waitForText(receipt, "Молоко 3,2%");
        waitForText(receipt, "Основной счет");

        // ProductDetailsActivity from a product line of the receipt
        Activity product = clickAndNext(receipt, "Молоко 3,2%");
        waitForText(product, "Молоко 3,2%");
        waitForText(product, "89.90 (ООО Ромашка)");

        // PurseDetailsActivity from a row of PursesActivity (a RecyclerListActivity)
        Activity purse = clickAndNext(drawer(main, R.id.nav_budget_purses), "Основной счет");
        waitForText(purse, "49910.10");

        // ReceiptReportActivity from the Expenses tab's context item "chart" on a receipt
        BaseActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(home, "ООО Ромашка");
        View header = home.findViewById(R.id.receipts_group);
        // A long click on the receipts group view opens its context menu, and onMenuItemSelected
        // with FEATURE_CONTEXT_MENU then delivers the item with id 4 as if the user had chosen it.
        header.performLongClick();
        home.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(4));
        Activity report = next(home);
        waitForText(report, "ООО Ромашка");
        Chart<?> pie = report.findViewById(R.id.pieChart1);
        TestSupport.waitFor(() -> pie.getData() != null);
        // With one seeded receipt of 89.90, the largest y value in the pie's first data set is
        // 89.9; the 0.01 delta absorbs float rounding.
        assertEquals(89.9f, maxY(pie), 0.01f);
    }

    @Test
    public void reportsOpenFromDrawerAndChartsShowSums() {
        seed();
        BaseActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(300);
        Activity reports = drawer(main, R.id.nav_reports);
        // The report row is found by its string resource, so the test does not depend on the
        // locale's wording.
        Activity expenses = clickAndNext(reports, reports.getString(R.string.report_expenses));
        BarChart chart = expenses.findViewById(R.id.chart1);
        TestSupport.waitFor(() -> chart.getData() != null);
        assertEquals(89.9f, maxY(chart), 0.01f);

        // Index 1 is the second tab; the seeded 50000 income should then be the largest bar on the
        // incomes report.
        selectTab(reports, 1);
        Activity incomes = clickAndNext(reports, reports.getString(R.string.report_incomes));
        BarChart chart2 = incomes.findViewById(R.id.chart1);
        TestSupport.waitFor(() -> chart2.getData() != null);
        assertEquals(50000f, maxY(chart2), 0.01f);
    }

    /**
     * Maps every .java or .kt file under src/main/java to a class name, loads it, and asks the
     * package manager whether each concrete Activity subclass is declared.
     */
    @Test
    public void everyActivityInTheTreeIsDeclaredInTheManifest() throws Exception {
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        List<String> undeclared = new ArrayList<>();
        int checked = 0;
        // The path is relative, so the test has to run with the module directory as its working
        // directory.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                if (!f.toString().matches(".*\\.(java|kt)$")) continue;
                // For example, a/b/C.java becomes a.b.C; replace('/', '.') relies on '/' as the
                // path separator.
                String name = Paths.get("src/main/java").relativize(f).toString().replaceAll("\\.(java|kt)$", "").replace('/', '.');
                Class<?> cls;
                // Passing false to Class.forName leaves static initializers unrun; a file whose
                // name matches no loadable class is skipped.
                try { cls = Class.forName(name, false, getClass().getClassLoader()); } catch (ClassNotFoundException e) { continue; }
                // Abstract activities cannot be started, so only concrete subclasses are counted
                // and looked up.
                if (!Activity.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())) continue;
                checked++;
                try { pm.getActivityInfo(new ComponentName("matrix.rparse", name), 0); }
                catch (PackageManager.NameNotFoundException e) { undeclared.add(name); }
            }
        }
        assertEquals(Collections.emptyList(), undeclared);
        // Without this floor, a walk that found no classes would pass with an empty undeclared
        // list.
        assertTrue("only " + checked + " activities found", checked > 50);
    }

    /** A shop, a receipt with one product of a group, an income and one request-log row, as the app adds them. */
    private static void seed() {
        AppDB db = TestSupport.db();
        // Seeding waits until the person table has at least one row.
        TestSupport.waitFor(() -> off(() -> !db.getPersonDao().loadAll().isEmpty()));
        Date date = new Date();
        Receipts receipt = off(() -> {
            int shopId = DataPicker.ShopAdd(new Shops("ООО Ромашка", "7701234567"), db);
            Receipts r = new Receipts(date, "0", "0", -date.getTime(), new BigDecimal("89.90"), shopId, -date.getTime());
            r.loaded = 3;
            r.operationType = 1L;
            db.getSyncsDao().insertSyncs(new Syncs(date, "receipts.json", 1, date, date, 200, "ответ сервера"));
            return r;
        });
        int productId = off(() -> DataPicker.ProductAdd(new Products("Молоко 3,2%", "Молочное", 1, null, 1), db));
        List<Purchases> lines = Collections.singletonList(new Purchases(0, productId, 1.0, new BigDecimal("89.90"),
                new BigDecimal("89.90"), Purses.getDefaultIdReceipts(), BudgetCenter.getDefaultIdReceipts()));
        Object[] done = new Object[2];
        // THREAD_POOL_EXECUTOR lets both tasks run at the same time instead of queueing on
        // AsyncTask's default serial executor.
        new AddNoReceiptTask((r, m) -> done[0] = r, receipt, lines).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new AddIncomeTask((r, m) -> done[1] = r, new Incomes(date, new BigDecimal("50000"), 3, "аванс",
                Purses.getDefaultIdIncomes(), BudgetCenter.getDefaultIdIncomes(), Person.getDefaultIdIncomes()))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // done[0] and done[1] start as null and take whatever result each callback receives; the
        // wait ends only once both are non-null.
        TestSupport.waitFor(() -> done[0] != null && done[1] != null);
    }

    /**
     * Scans only data set 0. Because it starts at 0, a set that holds only negative values yields
     * 0; entries of 10 and 89.9 yield 89.9.
     */
    private static float maxY(Chart<?> chart) {
        float max = 0;
        for (Entry e : ((DataSet<?>) chart.getData().getDataSetByIndex(0)).getValues()) max = Math.max(max, e.getY());
        return max;
    }

    /**
     * Calls the activity's drawer listener directly with the menu item, without opening the drawer
     * view.
     */
    private static Activity drawer(BaseActivity from, int itemId) {
        NavigationView nav = from.findViewById(R.id.nav_view);
        from.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        return next(from);
    }

    private static Activity bottom(Activity from, int itemId) {
        BottomNavigationView bar = from.findViewById(R.id.bottom_navigation);
        // Clicks the bar's child view whose id equals the menu item id.
        bar.findViewById(itemId).performClick();
        return next(from);
    }

    private static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is returned only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The same intent is passed on so its extras reach the new activity; setup() runs it
            // through create, start and resume.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes an AssertionError, so the test fails instead of
            // erroring.
            throw new AssertionError(e);
        }
    }

    /** Clicks the clickable row holding the shown text and builds the activity it starts. */
    private static Activity clickAndNext(Activity from, String text) {
        waitForText(from, text);
        // find() returns the first visible TextView, in depth-first order, whose text contains the
        // string.
        View v = find(from.getWindow().getDecorView(), text);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            // The position comes from the row view and the id from the adapter at that position,
            // matching what a real tap passes to the listener.
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        TestSupport.settle(100);
        return next(from);
    }

    /**
     * Looks up the TabLayout with id tabs and selects the tab at the zero-based index.
     */
    private static void selectTab(Activity a, int index) {
        com.google.android.material.tabs.TabLayout tabs = a.findViewById(R.id.tabs);
        tabs.getTabAt(index).select();
        TestSupport.settle(200);
    }

    private static void waitForText(Activity a, String text) {
        try {
            // The predicate rereads the whole visible view tree each time it is evaluated.
            TestSupport.waitFor(() -> texts(a).contains(text));
        } catch (AssertionError e) {
            // Replaces the AssertionError from waitFor with one naming the activity and listing
            // all its visible texts; the original error is not chained.
            throw new AssertionError(a.getClass().getSimpleName() + " does not show \"" + text + "\"; it shows: " + texts(a));
        }
    }

    /**
     * Depth-first search; an INVISIBLE or GONE view is skipped together with its whole subtree.
     * contains() allows partial matches, so the string may sit inside a longer label.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        // For example, two visible text views showing A and B give "A | B".
        return String.join(" | ", out);
    }

    /**
     * Pre-order walk with the same visibility rule as find(); text views with empty text add
     * nothing.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
