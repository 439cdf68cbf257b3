/*
 * Robolectric tests that walk the report screens as a user would: from MainActivity's drawer to
 * ReportsActivity, through one tab's row to a tabbed report, bar chart, filter screen or details
 * screen. seed puts three receipts in through the FNS import and two incomes through DataPicker,
 * all dated relative to now, so the sums hold in any month; it must run before a screen is opened.
 * Robolectric starts no activity by itself, so each helper takes the next started Intent, builds
 * that activity, and hands results back with receiveResult. Report pages fill from background
 * tasks, so checks wait with TestSupport.waitFor on the page picked by its section_number
 * argument.
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.details.PurseDetailsActivity;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.activities.filter.FilterExpensesReportActivity;
import matrix.rparse.data.activities.reports.ExpensesBarChartActivity;
import matrix.rparse.data.activities.reports.IncomesBarChartActivity;
import matrix.rparse.data.activities.reports.ReportsActivity;
import matrix.rparse.data.activities.reports.TabbedReportActivity;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.processors.EntityProcessorFns;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithSum;
import matrix.rparse.data.entities.SourcesWithSum;
import matrix.rparse.data.fragments.reports.BarChartFragment;
import matrix.rparse.data.fragments.reports.ReportsBudgetFragment;
import matrix.rparse.data.fragments.reports.ReportsExpensesFragment;
import matrix.rparse.data.fragments.reports.ReportsIncomesFragment;

/**
 * Reports and filters: from the drawer's reports item to the report screens, with sums checked against
 * the rows put in through the app's own FNS import and income code.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsJobsTest {
    // this month: shop A 100.00 + 50.50, shop B 30.00; last month: shop B 999.00
    private static final String SHOP_A = "ООО Ромашка", SHOP_B = "ООО Лютик";

    /**
     * Runs after each test so whatever TestSupport.reset clears does not carry over into the next
     * test.
     */
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void expenseReportByShopSumsTheMonthAndOpensDetails() {
        seed();
        // Row 1 of the expenses tab opens the report by shop on the current month.
        TabbedReportActivity report = openReport(ReportsExpensesFragment.class, 1);
        ListView lv = reportList(report);
        // Only this month's two shops appear; shop B's 999.00 from last month does not.
        assertEquals(2, lv.getAdapter().getCount());
        // Shop A holds both its items, 100.00 + 50.50; shopSum sets scale 2 so equals can compare
        // with "150.50".
        assertEquals(new BigDecimal("150.50"), shopSum(lv.getAdapter(), SHOP_A));
        assertEquals(new BigDecimal("30.00"), shopSum(lv.getAdapter(), SHOP_B));
        // 150.50 + 30.00 = 180.50, formatted like the page's total text.
        assertEquals(money(180.50), total(report));
        // the amounts and the month's tab title can be read
        TestSupport.settle(100);
        TestSupport.assertShown(lv.getChildAt(0).findViewById(R.id.txtSum));
        TabLayout tabs = report.findViewById(R.id.tabs);
        TestSupport.assertShown(tabs.getTabAt(tabs.getSelectedTabPosition()).view);

        // A click on the first row must start ShopDetailsActivity with that row's shop id in the
        // "id" extra.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent details = shadowOf(report).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(((ShopsWithSum) lv.getAdapter().getItem(0)).id, details.getIntExtra("id", -1));
    }

    @Test
    public void categoryPieFollowsTheChosenPeriod() {
        seed();
        // Row 4 of the expenses tab opens the report whose page draws a category pie; this month's
        // pie adds up to 180.50.
        TabbedReportActivity report = openReport(ReportsExpensesFragment.class, 4);
        assertEquals(180.50f, pieTotal(report), 0.001f);

        report.onOptionsItemSelected(menuItem(report, R.id.action_change_period));
        TestSupport.settle(50);
        View dialog = report.getSupportFragmentManager().findFragmentByTag("change_period").getView();
        ((RadioGroup) dialog.findViewById(R.id.radioGrPeriod)).check(R.id.radioYear);
        dialog.findViewById(R.id.btnOk).performClick();
        TestSupport.settle(50);
        ViewPager pager = report.findViewById(R.id.container);
        assertEquals(10, pager.getAdapter().getCount());
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        boolean lastMonthThisYear = last.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        // With whole-year pages, last month's 999.00 joins the pie when it falls in the same year
        // (180.50 + 999 = 1179.50); in January last month is the previous December, so only 180.50
        // stays.
        assertEquals(lastMonthThisYear ? 1179.50f : 180.50f, pieTotal(report), 0.001f);
    }

    @Test
    public void incomeReportBySourceSumsTheMonth() {
        seed();
        // Row 0 of the incomes tab opens the report by source.
        TabbedReportActivity report = openReport(ReportsIncomesFragment.class, 0);
        ListView lv = reportList(report);
        BigDecimal salary = null, deposits = null;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            SourcesWithSum s = (SourcesWithSum) lv.getAdapter().getItem(i);
            // Rows are looked up by name, not position, since the check does not rest on their
            // order.
            if (s.name.equals("Зарплата")) salary = s.totalSum;
            if (s.name.equals("Депозиты")) deposits = s.totalSum;
        }
        assertEquals(0, new BigDecimal("1000").compareTo(salary));
        // Source 3 gets 1000 and source 4 gets 200 in seed, shown here under these names.
        assertEquals(0, new BigDecimal("200").compareTo(deposits));
        assertEquals(money(1200), total(report));

        // Row 3 of the incomes tab gives a single row carrying the same 1200 total.
        TabbedReportActivity byPerson = openReport(ReportsIncomesFragment.class, 3);
        assertEquals(1, reportList(byPerson).getAdapter().getCount());
        assertEquals(money(1200), total(byPerson));
    }

    @Test
    public void balanceByPurseIsIncomesLessExpenses() {
        seed();
        // Row 0 of the third tab (budget) opens the balance by purse.
        TabbedReportActivity report = openReport(ReportsBudgetFragment.class, 0);
        ListView lv = reportList(report);
        Purses main = null;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Purses p = (Purses) lv.getAdapter().getItem(i);
            if (p.id == 1) main = p;
        }
        assertNotNull(main);
        // Purse 1 took both incomes and paid for this month's receipts: 1200 − 180.50 = 1019.50;
        // last month's 999.00 is not taken off.
        assertEquals(0, new BigDecimal("1019.50").compareTo(main.balance));
        // A row click opens PurseDetailsActivity with the clicked purse's id.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent details = shadowOf(report).getNextStartedActivity();
        assertEquals(PurseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(((Purses) lv.getAdapter().getItem(0)).id, details.getIntExtra("id", -1));
        // no filter on balance reports
        assertFalse(menuItem(report, R.id.filter).isVisible());
    }

    @Test
    public void barChartsShowMonthlyExpensesAndIncomes() {
        seed();
        // Row 3 of the expenses tab opens the monthly expenses bar chart.
        ExpensesBarChartActivity expenses = (ExpensesBarChartActivity) openMenuItem(ReportsExpensesFragment.class, 3);
        BarChart chart = expenses.findViewById(R.id.chart1);
        TestSupport.waitFor(() -> chart.getData() != null);
        BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
        int n = set.getEntryCount();
        // Bars run by month with the current one last: 180.50 this month, 999 the month before.
        assertEquals(180.50f, set.getEntryForIndex(n - 1).getY(), 0.001f);
        assertEquals(999f, set.getEntryForIndex(n - 2).getY(), 0.001f);

        // Row 1 of the incomes tab opens the incomes bar chart; this month's bar is 1200.
        IncomesBarChartActivity incomes = (IncomesBarChartActivity) openMenuItem(ReportsIncomesFragment.class, 1);
        BarChart chart2 = incomes.findViewById(R.id.chart1);
        TestSupport.waitFor(() -> chart2.getData() != null);
        BarDataSet set2 = (BarDataSet) chart2.getData().getDataSetByIndex(0);
        assertEquals(1200f, set2.getEntryForIndex(set2.getEntryCount() - 1).getY(), 0.001f);

        // the chart tab of a shop's details screen, opened from the report by shop
        TabbedReportActivity report = openReport(ReportsExpensesFragment.class, 1);
        ListView lv = reportList(report);
        // Row order is not fixed here, so the row whose name is shop A is picked.
        int row = ((ShopsWithSum) lv.getAdapter().getItem(0)).name.equals(SHOP_A) ? 0 : 1;
        lv.performItemClick(lv.getChildAt(row), row, row);
        // The details screen is built from the Intent the row click started.
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        ((ViewPager) shop.findViewById(R.id.container)).setCurrentItem(1);
        BarChart[] chart3 = new BarChart[1];
        // Polls all fragments until a BarChartFragment has a view and its chart has data.
        TestSupport.waitFor(() -> {
            for (Fragment f : shop.getSupportFragmentManager().getFragments())
                if (f instanceof BarChartFragment && f.getView() != null) chart3[0] = f.getView().findViewById(R.id.chart1);
            return chart3[0] != null && chart3[0].getData() != null;
        });
        BarDataSet set3 = (BarDataSet) chart3[0].getData().getDataSetByIndex(0);
        // Shop A's current-month bar is its 150.50.
        assertEquals(150.50f, set3.getEntryForIndex(set3.getEntryCount() - 1).getY(), 0.001f);
    }

    @Test
    public void filterByShopNarrowsTheReportAndMarksTheIcon() {
        seed();
        TabbedReportActivity report = openReport(ReportsExpensesFragment.class, 1);
        reportList(report);
        // Keeps only shop B: its 30.00 total, one row, and a green filter icon.
        Intent filter = applyShopFilter(report, SHOP_B);
        TestSupport.waitFor(() -> total(report).equals(money(30.00)));
        assertEquals(1, reportList(report).getAdapter().getCount());
        assertEquals(R.drawable.ic_action_filter_green, shadowOf(menuItem(report, R.id.filter).getIcon()).getCreatedFromResId());
        // The returned Intent carries the filter under "filter".
        assertNotNull(filter.getParcelableExtra("filter"));
    }

    @Test
    public void filterComesBackAndResetClearsIt() {
        seed();
        TabbedReportActivity report = openReport(ReportsExpensesFragment.class, 1);
        reportList(report);
        applyShopFilter(report, SHOP_B);
        TestSupport.waitFor(() -> total(report).equals(money(30.00)));

        // the filter screen opens with the chosen shop, reset and OK clear the filter
        report.onOptionsItemSelected(menuItem(report, R.id.filter));
        Intent again = shadowOf(report).getNextStartedActivity();
        FilterExpensesReportActivity fa = Robolectric.buildActivity(FilterExpensesReportActivity.class, again).setup().get();
        TextView editShop = fa.findViewById(R.id.editShop);
        // The shop field fills asynchronously, so the test waits for shop B's name to show.
        TestSupport.waitFor(() -> editShop.getText().toString().contains(SHOP_B));
        // btnCancel here empties the chosen shop rather than closing the screen, as the blank text
        // shows.
        fa.findViewById(R.id.btnCancel).performClick();
        assertEquals("", editShop.getText().toString());
        fa.findViewById(R.id.btnOk).performClick();
        Intent result = shadowOf(fa).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(fa).getResultCode());
        // With nothing chosen, OK returns RESULT_OK without a "filter" extra, which the report
        // reads as no filter: all 180.50 and a white icon.
        assertFalse(result.hasExtra("filter"));
        shadowOf(report).receiveResult(again, Activity.RESULT_OK, result);
        TestSupport.waitFor(() -> total(report).equals(money(180.50)));
        assertEquals(R.drawable.ic_action_filter_white, shadowOf(menuItem(report, R.id.filter).getIcon()).getCreatedFromResId());
    }

    // ##### helpers #####

    /** Picks one shop in the filter screen's shop dialog and hands the result back to the report. */
    private Intent applyShopFilter(TabbedReportActivity report, String shop) {
        // Opening the filter through the options item starts FilterExpensesReportActivity, which
        // is then built by hand from that Intent.
        report.onOptionsItemSelected(menuItem(report, R.id.filter));
        Intent started = shadowOf(report).getNextStartedActivity();
        assertEquals(FilterExpensesReportActivity.class.getName(), started.getComponent().getClassName());
        FilterExpensesReportActivity fa = Robolectric.buildActivity(FilterExpensesReportActivity.class, started).setup().get();
        // A click on the shop field shows the "dialog_choose_shop" dialog; its list adapter fills
        // later, hence the wait.
        fa.findViewById(R.id.editShop).performClick();
        TestSupport.waitFor(() -> dialogList(fa) != null && dialogList(fa).getAdapter() != null);
        ListView lv = dialogList(fa);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Every row whose name matches is clicked, so duplicate names would all be picked.
            if (((Shops) lv.getAdapter().getItem(i)).name.equals(shop)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            }
        }
        // The dialog's OK sets the shop, then the screen's own OK sets the result; the settle
        // between them lets the dialog's choice reach the screen first.
        dialogView(fa).findViewById(R.id.btnOk).performClick();
        TestSupport.settle(100);
        fa.findViewById(R.id.btnOk).performClick();
        Intent result = shadowOf(fa).getResultIntent();
        assertTrue(result.hasExtra("filter"));
        // The result goes back with the same started Intent, as the report's onActivityResult
        // expects a reply to it.
        shadowOf(report).receiveResult(started, Activity.RESULT_OK, result);
        return result;
    }

    private static View dialogView(AppCompatActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("dialog_choose_shop");
        // Null until the dialog fragment has a view, so callers can poll with waitFor.
        return f == null ? null : f.getView();
    }

    private static ListView dialogList(AppCompatActivity a) {
        View v = dialogView(a);
        return v == null ? null : v.findViewById(R.id.custom_list);
    }

    /** The drawer's reports item, then a row of one tab of ReportsActivity; returns the started screen. */
    private Activity openMenuItem(Class<? extends Fragment> tab, int position) {
        // A fresh MainActivity per call; the drawer's reports item starts ReportsActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_reports));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, intent).setup().get();
        ViewPager pager = reports.findViewById(R.id.container);
        // Tab index: expenses 0, incomes 1, any other class 2.
        pager.setCurrentItem(tab == ReportsExpensesFragment.class ? 0 : tab == ReportsIncomesFragment.class ? 1 : 2);
        TestSupport.settle(50);
        RecyclerView rv = null;
        for (Fragment f : reports.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f)) rv = f.getView().findViewById(R.id.custom_recycler);
        assertNotNull(rv);
        // Scrolling first makes sure a view holder exists for the position before it is clicked.
        rv.scrollToPosition(position);
        TestSupport.settle(50);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
        Intent next = shadowOf(reports).getNextStartedActivity();
        try {
            // Builds whatever activity the row started, by the class name in its Intent.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private TabbedReportActivity openReport(Class<? extends Fragment> tab, int position) {
        // The cast fails with ClassCastException if the row opens anything but a
        // TabbedReportActivity.
        return (TabbedReportActivity) openMenuItem(tab, position);
    }

    /** The shown page (the current month): its list, once the report task has filled it. */
    private static ListView reportList(TabbedReportActivity report) {
        // Ready once the shown page's list has an adapter and its total text is not empty, both
        // set by the report task.
        TestSupport.waitFor(() -> {
            View v = currentPage(report);
            return v != null && ((ListView) v.findViewById(R.id.lvData)).getAdapter() != null
                    && ((TextView) v.findViewById(R.id.txtTotalSum)).getText().length() > 0;
        });
        return currentPage(report).findViewById(R.id.lvData);
    }

    private static View currentPage(TabbedReportActivity report) {
        ViewPager pager = report.findViewById(R.id.container);
        // Pages carry a 1-based "section_number" argument, so pager item 0 is section 1.
        int section = pager.getCurrentItem() + 1;
        for (Fragment f : report.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("section_number") == section && f.getView() != null)
                return f.getView();
        // Null while the page's fragment has no view yet.
        return null;
    }

    private static String total(TabbedReportActivity report) {
        View v = currentPage(report);
        // Empty when no page is shown, so equality waits on total() stay false until one is.
        return v == null ? "" : ((TextView) v.findViewById(R.id.txtTotalSum)).getText().toString();
    }

    /** The sum of the pie on the shown page, once its task has filled it. */
    private static float pieTotal(TabbedReportActivity report) {
        PieChart[] chart = new PieChart[1];
        TestSupport.waitFor(() -> {
            View v = currentPage(report);
            chart[0] = v == null ? null : v.findViewById(R.id.pieChart1);
            return chart[0] != null && chart[0].getData() != null;
        });
        // Adds the y values of the first data set's entries, i.e. the pie's total.
        PieDataSet set = chart[0].getData().getDataSetByIndex(0);
        float sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        return sum;
    }

    private static String money(double d) {
        // Default locale formatting, e.g. 30.0 gives 30.00 or 30,00, matching the total text on
        // the page.
        return new DecimalFormat("0.00").format(d);
    }

    private static MenuItem menuItem(Activity a, int id) {
        // Menu items are read from the toolbar's menu, so this works only after the menu is
        // inflated.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static BigDecimal shopSum(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            ShopsWithSum s = (ShopsWithSum) adapter.getItem(i);
            // Null if no row has that name.
            if (s.name.equals(name)) return s.totalSum.setScale(2);
        }
        return null;
    }

    /** Two receipts this month and one last month through the FNS import, two incomes this month. */
    static void seed() {
        // TestSupport.seeded() runs before the import and the incomes; the source ids 3 and 4 and
        // purse 1 used below rest on whatever it sets up.
        TestSupport.seeded();
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Amounts are integer hundredths: price 10000 is 100.00 and 5050 is 50.50, giving shop A
        // 150.50 and shop B 30.00 this month and 999.00 last month.
        String json = "[" + receipt(SHOP_A, "7701000011", now.getTime(), 1, "{\"name\":\"Хлеб\",\"price\":10000,\"quantity\":1,\"sum\":10000},"
                + "{\"name\":\"Молоко\",\"price\":5050,\"quantity\":1,\"sum\":5050}", 15050)
                + "," + receipt(SHOP_B, "7701000022", now.getTime(), 2, "{\"name\":\"Сыр\",\"price\":3000,\"quantity\":1,\"sum\":3000}", 3000)
                + "," + receipt(SHOP_B, "7701000022", last.getTime(), 3, "{\"name\":\"Сыр\",\"price\":99900,\"quantity\":1,\"sum\":99900}", 99900)
                + "]";
        off(() -> {
            // All three receipts go in through one loadFromFns call with a null second argument.
            new EntityProcessorFns(TestSupport.db()).loadFromFns(json, null);
            DataPicker.IncomeAdd(new Incomes(now.getTime(), new BigDecimal("1000"), 3, "", 1, 1, 1), TestSupport.db());
            // The second income sits one second before now, with source 4 and 200 against source
            // 3's 1000.
            return DataPicker.IncomeAdd(new Incomes(new Date(now.getTimeInMillis() - 1000), new BigDecimal("200"), 4, "", 1, 1, 1), TestSupport.db());
        });
    }

    static String receipt(String shop, String inn, Date date, int fd, String items, int total) {
        // Dates are written in Locale.US so the digits and pattern stay fixed on any default
        // locale.
        return "{\"dateTime\":\"" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)
                + "\",\"fiscalDriveNumber\":\"9999078900009999\",\"fiscalDocumentNumber\":" + fd
                + ",\"fiscalSign\":" + (1000 + fd) + ",\"operationType\":1,\"totalSum\":" + total
                + ",\"cashTotalSum\":0,\"ecashTotalSum\":" + total + ",\"user\":\"" + shop.replace("\"", "\\\"")
                + "\",\"userInn\":\"" + inn + "\",\"items\":[" + items + "]}";
    }
}
