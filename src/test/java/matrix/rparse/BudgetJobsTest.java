/*
 * Robolectric tests that drive the budget, purse, budget-centre and plan screens through their own
 * buttons, menus, dialogs and spinners, then check the stored rows through TestSupport.db() and
 * the visible text. Almost every step clicks a control, runs the paused main looper with ui() or
 * polls a condition with waitUi(), and then reads the result, because screens load and save their
 * data asynchronously. The tests rely on seeded data: category names, purses with ids 1 to 3, and
 * named purses and budget centres. Each test ends in tearDown, which drops any owned budget
 * purchase and resets the shared test state, so no test's data or purchase reaches the next.
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.TestPurchases;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.activities.AddPlanActivity;
import matrix.rparse.data.activities.BudgetPlanActivity;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.PursesTransferActivity;
import matrix.rparse.data.activities.details.BudgetCenterDetailsActivity;
import matrix.rparse.data.activities.details.CategorySuperDetailsActivity;
import matrix.rparse.data.activities.details.PurseDetailsActivity;
import matrix.rparse.data.activities.lists.BudgetCentersActivity;
import matrix.rparse.data.activities.lists.BudgetTransactionsActivity;
import matrix.rparse.data.activities.lists.PursesActivity;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.PlanExpenses;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.PursesHistory;
import matrix.rparse.data.entities.Sources;

/** Budget, purses and plan, started from the app's own controls. */
@RunWith(RobolectricTestRunner.class)
public class BudgetJobsTest {

    /**
     * Order matters here: the test purchases are cleared first, then a new BillingEngine is built,
     * and the wait polls until "rparse_budget" reads as not owned. Only then does
     * TestSupport.reset() run. Without the wait, the purchase owned in
     * planLimitHoldsUnpaidAndOpensWithBudgetPurchase could still count in the next test and lift
     * its plan limit.
     */
    @After
    public void tearDown() {
        TestPurchases.clear();
        new BillingEngine(App.getAppContext());
        waitUi(() -> !BillingEngine.getPurchaseState("rparse_budget"));
        TestSupport.reset();
    }

    // ---------- helpers ----------

    private static void ui() {
        // Runs the paused main looper 50 ms forward, so tasks posted or delayed within that window
        // run: click listeners, spinner selection callbacks and results posted back from
        // background loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Each poll idles the main looper before it tests the condition. Without that, results that
     * background work posts to the main thread would never be delivered while the test waits, and
     * the condition could never become true.
     */
    private static void waitUi(java.util.function.BooleanSupplier cond) {
        TestSupport.waitFor(() -> { ui(); return cond.getAsBoolean(); });
    }

    /**
     * peekNextStartedActivity only looks and does not consume, so the wait leaves the intent in
     * place. getNextStartedActivity then takes it, so a later follow() from the same activity sees
     * only newer starts. The target is built from that same intent, so extras such as "id" or
     * "catId" reach it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        waitUi(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds a fresh MainActivity and feeds its drawer handler a RoboMenuItem that carries only
     * the item id, then returns the screen that selection started.
     */
    private static <T extends Activity> T drawer(int navId, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(new RoboMenuItem(navId));
        return follow(main, cls);
    }

    /**
     * Page index 2 of the ViewPager is the one budgetView() expects to hold MainBudgetFragment.
     * The ui() call lets the pager create and attach that page's fragment before anyone searches
     * for it.
     */
    private static MainActivity budgetTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(2);
        ui();
        return main;
    }

    /** The Budget tab's own view (the other tabs use the same view ids). */
    private static View budgetView(MainActivity main) {
        // Searches by fragment type instead of calling findViewById on the activity, because the
        // tabs share view ids and a lookup on the activity could return another tab's view. If the
        // fragment has not been created yet, this throws AssertionError.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof matrix.rparse.data.fragments.MainBudgetFragment) return f.getView();
        throw new AssertionError("no Budget tab");
    }

    /**
     * Pre-order, depth-first walk: a view is added before its children, so find() returns the
     * outermost match first.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Returns the first view of the given type in pre-order, or null. Callers dereference the
     * result directly, so a missing view fails the test with a NullPointerException.
     */
    private static <V extends View> V find(View root, Class<V> cls) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) if (cls.isInstance(v)) return cls.cast(v);
        return null;
    }

    /**
     * Joins the text of every visible TextView, which also includes EditText and Button, with '|'
     * after each one. Only the view's own visibility is checked, not its parents'. The separator
     * keeps a contains() search from matching across two neighbouring texts.
     */
    private static String texts(View root) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        StringBuilder sb = new StringBuilder();
        for (View v : all) if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        return sb.toString();
    }

    /** The laid-out row of a RecyclerView that shows text. */
    private static View row(RecyclerView rv, String text) {
        // A RecyclerView has no child views until it is measured and laid out, so this forces a
        // 1080 x 5000 pixel layout first. Only rows that fit in that height exist as children. An
        // empty search text matches the first child, which pickIconAndColour uses only to force
        // the layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        return null;
    }

    /**
     * Waits for the adapter, then selects the first item the predicate accepts and runs the looper
     * so the spinner's OnItemSelectedListener fires. The predicates used here cast every item, so
     * a spinner holding another item type fails with ClassCastException. If no item matches, the
     * test fails with AssertionError.
     */
    private static void pick(Spinner s, Predicate<Object> which) {
        waitUi(() -> s.getAdapter() != null);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (which.test(s.getItemAtPosition(i))) {
                s.setSelection(i);
                ui();
                return;
            }
        }
        throw new AssertionError("no such item in the spinner");
    }

    private static void pickCategory(Spinner s, String name) {
        pick(s, o -> ((Category) o).name.equals(name));
    }

    private static void pickPurse(Spinner s, int id) {
        pick(s, o -> ((Purses) o).id == id);
    }

    /** Types into the input of the latest alert dialog and presses OK. */
    private static void answerDialog(String text) {
        // ShadowDialog returns the most recently shown dialog of either kind, so both the androidx
        // and the framework AlertDialog are handled. A null text skips typing, which suits plain
        // confirmation dialogs. Otherwise the text goes into the first EditText found in the
        // dialog's views.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        if (text != null) find(d.getWindow().getDecorView(), EditText.class).setText(text);
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ui();
    }

    /** Ticks the rows at the given positions in an ItemChooseDialog (multi-choice list) and presses OK. */
    private static void choose(FragmentActivity a, String tag, Object... rows) {
        // Rows may be given as Integer positions or as String labels. A label resolves to the
        // first row whose visible text contains it. Each row view is made fresh from the adapter
        // with no view to reuse, and is then clicked as the list item.
        waitUi(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        ListView lv = f.getView().findViewById(R.id.custom_list);
        waitUi(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        for (Object r : rows) {
            // A String leaves p at -1, so the inner loop searches; the p < 0 condition stops it at
            // the first match. If no row matches, p stays -1 and getView(-1) fails the test.
            int p = r instanceof Integer ? (Integer) r : -1;
            for (int i = 0; p < 0 && i < lv.getAdapter().getCount(); i++)
                if (texts(lv.getAdapter().getView(i, null, lv)).contains((String) r)) p = i;
            lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
        }
        f.getView().findViewById(R.id.btnOk).performClick();
        ui();
    }

    /** Picks an icon in IconChooseDialog (opened by imgLogo) and a colour in the picker (opened by btnColor). */
    private static void pickIconAndColour(FragmentActivity details, int icon, int colour) {
        // icon and colour are child indexes: icon counts the laid-out rows of the icon list, and
        // colour counts the cells of the GridLayout in the colour dialog, which
        // ShadowDialog.getLatestDialog() returns right after btnColor is clicked. With icon 1 and
        // colour 2, the saved values must equal Type.Companion.getImageList().get(1) and
        // pickerColors[2].
        details.findViewById(R.id.imgLogo).performClick();
        waitUi(() -> details.getSupportFragmentManager().findFragmentByTag("icon_dialog") != null);
        Dialog icons = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("icon_dialog")).getDialog();
        RecyclerView iconList = icons.findViewById(R.id.icd_rcv_icon_list);
        row(iconList, "");
        iconList.getChildAt(icon).performClick();
        ui();
        details.findViewById(R.id.btnColor).performClick();
        ViewGroup grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.GridLayout.class);
        grid.getChildAt(colour).performClick();
        ui();
    }

    /**
     * Clicking the date view opens a DatePickerDialog, which is then read as the latest dialog.
     * The month is zero-based, as with the Calendar constants the callers pass: JANUARY is 0.
     */
    private static void setDate(AddPlanActivity a, int viewId, int year, int month, int day) {
        a.findViewById(viewId).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ui();
    }

    /**
     * Opens the plan form from the Budget tab's FAB, then waits until all four spinners have
     * adapters.
     */
    private static AddPlanActivity addPlanFromBudgetTab() {
        MainActivity main = budgetTab();
        budgetView(main).findViewById(R.id.fabMain).performClick();
        AddPlanActivity add = follow(main, AddPlanActivity.class);
        waitUi(() -> ((Spinner) add.findViewById(R.id.spinCategory)).getAdapter() != null
                && ((Spinner) add.findViewById(R.id.spinPurses)).getAdapter() != null
                && ((Spinner) add.findViewById(R.id.spinPerson)).getAdapter() != null
                && ((Spinner) add.findViewById(R.id.spinBudgetCenter)).getAdapter() != null);
        // Robolectric's spinner reports the type's first selection twice, so the lists load again: wait for that too
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Checks both the active count and the queue, because a task can sit queued before any
        // thread runs it. A second pass catches a load queued by a callback that ran during the
        // first wait's looper idling.
        for (int pass = 0; pass < 2; pass++) waitUi(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        return add;
    }

    /**
     * A null category keeps the current selection. This suits the edit form, and the income form,
     * whose category spinner holds sources. Saving may finish later, so callers poll the database
     * afterwards rather than asserting at once.
     */
    private static void savePlan(AddPlanActivity add, String category, String total) {
        if (category != null) pickCategory(add.findViewById(R.id.spinCategory), category);
        ((EditText) add.findViewById(R.id.editTotal)).setText(total);
        add.findViewById(R.id.btnOk).performClick();
        ui();
    }

    /**
     * seeded() runs first so the seeded categories exist before the lookup, and the name must
     * match a seeded category exactly.
     */
    private static int categoryId(String name) {
        TestSupport.seeded();
        return off(() -> TestSupport.db().getCategoryDao().getCategoryIdByName(name));
    }

    private static void plan(int categoryId, Date date, String sum) {
        // Writes a plan expense straight to the database without going through the form. Only the
        // date, sum and category vary; the other constructor arguments stay fixed for every row.
        off(() -> TestSupport.db().getPlanExpensesDao().insert(new PlanExpenses(date, new BigDecimal(sum), categoryId, 1, null, 1, 1)));
    }

    private static List<PlanExpenses> plans() {
        return off(() -> TestSupport.db().getPlanExpensesDao().loadAllPlanExpenses());
    }

    /**
     * A purse with no history rows gives null, which becomes ZERO. After the transfer test, purse
     * 1 sums to -100 and purse 2 to 100.
     */
    private static BigDecimal purseSum(int purseId) {
        BigDecimal s = off(() -> TestSupport.db().getPursesHistoryDao().getSumByDateByPurseIdAllTime(purseId));
        return s == null ? BigDecimal.ZERO : s;
    }

    /**
     * Counts whole days from now in the default calendar. Calendar.add carries across month ends,
     * so 31 January plus 1 gives 1 February.
     */
    private static Date inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    // ---------- one test per job ----------

    /** The Budget tab shows plan against fact, the month's plan balance, pins a line and opens the plan form. */
    @Test
    public void b1_budgetTabShowsPlanPinsAndOpensAddPlan() {
        // A plan of 300 dated today, so it falls in the current month that txtBalancePlanMonth
        // sums.
        plan(categoryId("Продукты"), new Date(), "300");
        MainActivity main = budgetTab();
        View tab = budgetView(main);
        TextView planBalance = tab.findViewById(R.id.txtBalancePlanMonth);
        waitUi(() -> planBalance.getText().toString().contains("300"));
        RecyclerView rv = tab.findViewById(R.id.custom_recycler);
        // The list loads asynchronously, so the test waits until the row for "Продукты" can be
        // found after a forced layout.
        waitUi(() -> row(rv, "Продукты") != null);

        // Pinning writes the category name into the "pinnedCategory" string set of the "BudgetPin"
        // preferences. If nothing was stored, getStringSet returns the null default and the check
        // fails with NullPointerException.
        row(rv, "Продукты").findViewById(R.id.imgPin).performClick();
        ui();
        assertTrue(main.getSharedPreferences("BudgetPin", Context.MODE_PRIVATE)
                .getStringSet("pinnedCategory", null).contains("Продукты"));

        row(rv, "Продукты").findViewById(R.id.editCategory).performClick();
        // The intent is read without waitUi, so the details screen must be started during the
        // click itself, carrying the category id as "id".
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(CategorySuperDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(categoryId("Продукты"), details.getIntExtra("id", 0));

        waitUi(() -> row(rv, "Медицина") != null);
        // "Медицина" has no plan in this test, yet its row has a btnSetBudget button. That button
        // starts the plan form with the category id under "catId".
        row(rv, "Медицина").findViewById(R.id.btnSetBudget).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddPlanActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(categoryId("Медицина"), add.getIntExtra("catId", 0));
    }

    /** A new plan expense typed on AddPlanActivity, then edited from the transactions list. */
    @Test
    public void b2_planExpenseIsAddedAndEdited() {
        AddPlanActivity add = addPlanFromBudgetTab();
        savePlan(add, "Медицина", "250");
        waitUi(() -> plans().size() == 1);
        assertEquals(categoryId("Медицина"), plans().get(0).categoryId);
        // compareTo is used because BigDecimal.equals also compares scale: "250" and "250.00"
        // differ under equals but compare as 0.
        assertEquals(0, new BigDecimal("250").compareTo(plans().get(0).totalSum));
        // Once the save is done the form finishes itself, so later screens are built from new
        // activities.
        waitUi(add::isFinishing);

        // A second person gives the edit form's person spinner another value to pick, with id 2.
        off(() -> TestSupport.db().getPersonDao().insert(new Person(2, "Покупатель 2", 0x07000000)));
        BudgetTransactionsActivity list = drawer(R.id.nav_budget_transactions, BudgetTransactionsActivity.class);
        ListView lv = list.findViewById(R.id.custom_list);
        waitUi(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        AddPlanActivity edit = follow(list, AddPlanActivity.class);
        EditText total = edit.findViewById(R.id.editTotal);
        // startsWith is used because the loaded total may be shown with decimals, such as
        // "250.00".
        waitUi(() -> total.getText().toString().startsWith("250"));
        TestSupport.settle(500); // the plan's own person is selected first
        pick(edit.findViewById(R.id.spinPerson), o -> ((Person) o).id == 2);
        savePlan(edit, null, "400");
        // Editing updates the existing row, so the count stays at 1 while its total becomes 400.
        waitUi(() -> plans().size() == 1 && new BigDecimal("400").compareTo(plans().get(0).totalSum) == 0);
        assertEquals(2, plans().get(0).person_id);

        // the type spinner turns the form into an income plan against a source
        AddPlanActivity income = addPlanFromBudgetTab();
        // The form reuses spinCategory for income sources, so the second variable points at the
        // same view the expense form uses for categories.
        Spinner type = income.findViewById(R.id.spinType), source = income.findViewById(R.id.spinCategory);
        type.setSelection(1);
        // Switching the type at position 1 reloads that spinner, so the test waits until its first
        // item is a Sources entry before picking from it.
        waitUi(() -> source.getAdapter().getItem(0) instanceof Sources);
        assertEquals("План доходов", type.getSelectedItem());
        pick(source, o -> ((Sources) o).name.equals("Зарплата"));
        savePlan(income, null, "900");
        waitUi(() -> off(() -> TestSupport.db().getPlanIncomesDao().loadAllPlanIncomes()).size() == 1);
        List<PlanIncomes> incomes = off(() -> TestSupport.db().getPlanIncomesDao().loadAllPlanIncomes());
        assertEquals(((Sources) source.getSelectedItem()).id, incomes.get(0).sourceId);
        assertEquals(0, new BigDecimal("900").compareTo(incomes.get(0).totalSum));
        // The income plan goes to its own table, so the expense plans still number 1.
        assertEquals(1, plans().size());
    }

    /** Planned transactions list from the drawer; deleting one through the choose dialog. */
    @Test
    public void b3_transactionsListDeletesThroughChooseDialog() {
        // Both plans are dated in the future, one and two days ahead of now, and the list shows
        // both.
        plan(categoryId("Продукты"), inDays(1), "10");
        plan(categoryId("Медицина"), inDays(2), "20");
        BudgetTransactionsActivity list = drawer(R.id.nav_budget_transactions, BudgetTransactionsActivity.class);
        ListView lv = list.findViewById(R.id.custom_list);
        waitUi(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        List<View> views = new ArrayList<>();
        collect(list.getWindow().getDecorView(), views);
        android.view.MenuItem searchItem = null;
        // The search item is found by walking the window for a Toolbar whose menu has R.id.search,
        // and the last such Toolbar wins. If none has it, searchItem stays null and the next line
        // fails.
        for (View v : views)
            if (v instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) v).getMenu().findItem(R.id.search) != null)
                searchItem = ((androidx.appcompat.widget.Toolbar) v).getMenu().findItem(R.id.search);
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) searchItem.getActionView();
        // The query is set without submitting, so the filter must react to the text itself:
        // "Медиц" leaves only the "Медицина" row.
        search.setQuery("Медиц", false);
        waitUi(() -> lv.getAdapter().getCount() == 1 && texts(lv.getAdapter().getView(0, null, lv)).contains("Медицина"));
        search.setQuery("", false);
        waitUi(() -> lv.getAdapter().getCount() == 2);

        // The delete menu item opens the choose dialog, which ticks row 0, and answerDialog(null)
        // confirms. Only the counts are checked, not which of the two plans was removed.
        shadowOf(list).clickMenuItem(R.id.delete);
        choose(list, "dialog_choose_transaction", 0);
        answerDialog(null); // "Удалить выбранные записи?"
        waitUi(() -> plans().size() == 1);
        waitUi(() -> lv.getAdapter().getCount() == 1);
    }

    /** Plan against fact by period, from the drawer: the month page shows the planned category and sum. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void b4_budgetPlanShowsMonthPlan() {
        plan(categoryId("Образование"), new Date(), "189990");
        BudgetPlanActivity plan = drawer(R.id.nav_budget_planning, BudgetPlanActivity.class);
        View root = plan.getWindow().getDecorView();
        // Waits on the whole window's text until both the planned category and its sum 189990
        // appear.
        waitUi(() -> texts(root).contains("Образование") && texts(root).contains("189990"));
        TabLayout tabs = plan.findViewById(R.id.tabs);
        TestSupport.assertShown(tabs.getTabAt(tabs.getSelectedTabPosition()).view);
        // the row's plan, fact and remainder can be read, each apart from the next
        ArrayList<View> names = new ArrayList<>();
        root.findViewsWithText(names, "Образование", View.FIND_VIEWS_WITH_TEXT);
        // The parent of the first view showing the category name is taken as the row, and its four
        // text fields are checked for not overlapping.
        View row = (View) names.get(0).getParent();
        TestSupport.assertApart(row.findViewById(R.id.txtProductInR), row.findViewById(R.id.txtPrice),
                row.findViewById(R.id.txtCount), row.findViewById(R.id.txtSum));
    }

    /** Purses list with its total, create one from the FAB, edit it and set its balance at a date. */
    @Test
    public void b5_pursesCreateEditAndSetBalance() {
        // seeded() makes sure purse 2 exists before a balance of 40 is written to its history, and
        // the list total must then start with "40".
        TestSupport.seeded();
        off(() -> TestSupport.db().getPursesHistoryDao().insert(new PursesHistory(new Date(), new BigDecimal("40"), 2, null)));
        PursesActivity list = drawer(R.id.nav_budget_purses, PursesActivity.class);
        TextView sum = list.findViewById(R.id.txtSum);
        waitUi(() -> sum.getText().toString().startsWith("40"));

        // The FAB asks for a name; answering "Копилка" creates the purse and opens its details
        // screen, which follow() picks up.
        list.findViewById(R.id.fabList).performClick();
        answerDialog("Копилка");
        waitUi(() -> off(() -> TestSupport.db().getPursesDao().getPurseIdByName("Копилка")) > 0);
        int id = off(() -> TestSupport.db().getPursesDao().getPurseIdByName("Копилка"));
        PurseDetailsActivity details = follow(list, PurseDetailsActivity.class);
        EditText name = details.findViewById(R.id.editPurse);
        waitUi(() -> name.getText().toString().equals("Копилка"));

        name.setText("Копилка 2"); // typed before the balance is set, saved on back
        // The change-balance card shows editBalanceSum, and cardDone saves it. The new purse has
        // no earlier history, so its all-time sum becomes exactly 500.
        details.findViewById(R.id.cardChangeBalance).performClick();
        ((EditText) details.findViewById(R.id.editBalanceSum)).setText("500");
        details.findViewById(R.id.cardDone).performClick();
        waitUi(() -> purseSum(id).compareTo(new BigDecimal("500")) == 0);
        TextView balance = details.findViewById(R.id.txtBalanceSum);
        waitUi(() -> balance.getText().toString().contains("500"));
        // Setting the balance must not reload the name field and overwrite the typed but unsaved
        // "Копилка 2".
        assertEquals("Копилка 2", name.getText().toString());

        pickIconAndColour(details, 1, 2);
        ((android.widget.CompoundButton) details.findViewById(R.id.swActive)).setChecked(false);
        // The active switch was turned off before this, and pressing back saves the whole screen.
        // The test polls until the renamed purse is stored, then reads isEnabled as 0.
        details.onBackPressed();
        waitUi(() -> "Копилка 2".equals(off(() -> TestSupport.db().getPursesDao().getPurseById(id)).name));
        Purses purse = off(() -> TestSupport.db().getPursesDao().getPurseById(id));
        assertEquals(0, purse.isEnabled);
        assertEquals(Purses.Type.Companion.getImageList().get(1).intValue(), purse.type.getImg());
        assertEquals(details.getResources().getIntArray(R.array.pickerColors)[2], purse.color);
    }

    /** The transfer card of a purse opens PursesTransferActivity: two history rows, both balances change. */
    @Test
    public void b6_transferBetweenPurses() {
        PursesActivity list = drawer(R.id.nav_budget_purses, PursesActivity.class);
        RecyclerView rv = list.findViewById(R.id.custom_recycler);
        // "Основной счет" is opened as the source purse. The balance checks below read purse 1 as
        // the one debited.
        waitUi(() -> row(rv, "Основной счет") != null);
        row(rv, "Основной счет").performClick();
        PurseDetailsActivity details = follow(list, PurseDetailsActivity.class);
        details.findViewById(R.id.cardPurseTransfer).performClick();
        PursesTransferActivity transfer = follow(details, PursesTransferActivity.class);

        // purseFrom is set once the source purse has loaded, so the destination and sum are only
        // entered after that.
        waitUi(() -> transfer.purseFrom != null);
        pickPurse(transfer.findViewById(R.id.spinPurseTo), 2);
        ((EditText) transfer.findViewById(R.id.editTotal)).setText("100");
        transfer.findViewById(R.id.btnOk).performClick();
        // Exactly two history rows are expected, which assumes the history was empty before: -100
        // on purse 1 and +100 on purse 2.
        waitUi(() -> off(() -> TestSupport.db().getPursesHistoryDao().loadAll().size()) == 2);
        assertEquals(0, new BigDecimal("-100").compareTo(purseSum(1)));
        assertEquals(0, new BigDecimal("100").compareTo(purseSum(2)));
        waitUi(transfer::isFinishing);
    }

    /** The defaults item of the purses list stores the purse for receipts and incomes; a new plan takes it. */
    @Test
    public void b7_defaultPurseIsStoredAndUsed() {
        PursesActivity list = drawer(R.id.nav_budget_purses, PursesActivity.class);
        // The defaults menu item opens a dialog fragment with two purse spinners.
        shadowOf(list).clickMenuItem(R.id.defaults);
        waitUi(() -> list.getSupportFragmentManager().findFragmentByTag("dialog_defaults_budget") != null);
        View dialog = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dialog_defaults_budget")).getView();
        Spinner receipts = dialog.findViewById(R.id.spinUseInReceipts), incomes = dialog.findViewById(R.id.spinUseInIncomes);
        // The wait for the selection listener makes sure the picks below are handled by the dialog
        // and not dropped.
        waitUi(() -> receipts.getOnItemSelectedListener() != null);
        pickPurse(receipts, 3);
        pickPurse(incomes, 2);
        dialog.findViewById(R.id.btnOk).performClick();
        ui();
        // After OK, the static Purses getters return the chosen ids: 3 for receipts and 2 for
        // incomes.
        assertEquals(3, Purses.getDefaultIdReceipts());
        assertEquals(2, Purses.getDefaultIdIncomes());

        AddPlanActivity add = addPlanFromBudgetTab();
        Spinner purses = add.findViewById(R.id.spinPurses);
        // The new plan form preselects the receipts default, purse 3, not the incomes one.
        waitUi(() -> ((Purses) purses.getSelectedItem()).id == 3);
    }

    /** Budget centres from the drawer: create, then edit name, comment, icon and colour on the details screen. */
    @Test
    public void b8_budgetCenterCreateAndEdit() {
        BudgetCentersActivity list = drawer(R.id.nav_budget_centers, BudgetCentersActivity.class);
        // The seeded "Отпуск" row appearing shows the list has loaded before the FAB is used.
        waitUi(() -> row(list.findViewById(R.id.custom_recycler), "Отпуск") != null);
        list.findViewById(R.id.fabList).performClick();
        answerDialog("Дача");
        BudgetCenterDetailsActivity details = follow(list, BudgetCenterDetailsActivity.class);
        // The details screen gets the new budget centre's id from its intent, and the later
        // database checks use that id.
        int id = details.getIntent().getIntExtra("id", 0);
        EditText name = details.findViewById(R.id.editBc);
        waitUi(() -> name.getText().toString().equals("Дача"));

        // The comment text is entered through its own dialog, which answerDialog fills and
        // confirms.
        details.findViewById(R.id.txtCommentDetails).performClick();
        answerDialog("на лето");
        pickIconAndColour(details, 1, 2);

        name.setText("Дача и сад");
        // Pressing back saves the name, comment, icon and colour together. The test polls until
        // the new name is stored, then checks the other fields.
        details.onBackPressed();
        waitUi(() -> "Дача и сад".equals(off(() -> TestSupport.db().getBudgetCenterDao().getBudgetCenterById(id)).name));
        BudgetCenter bc = off(() -> TestSupport.db().getBudgetCenterDao().getBudgetCenterById(id));
        assertEquals("на лето", bc.comment);
        assertEquals(BudgetCenter.Type.Companion.getImageList().get(1).intValue(), bc.type.getImg());
        assertEquals(details.getResources().getIntArray(R.array.pickerColors)[2], bc.color);
    }

    // ---------- rules and error paths ----------

    /** Plan limit: unpaid, a month with 5 plan entries takes only categories already planned; paid, it takes any. */
    @Test
    public void planLimitHoldsUnpaidAndOpensWithBudgetPurchase() {
        String[] cats = {"Прочее", "Продукты", "Медицина", "Напитки и табак", "Образование"};
        // Five categories each get a plan of 1 dated today, which fills this month's limit for an
        // unpaid user.
        for (String c : cats) plan(categoryId(c), new Date(), "1");

        AddPlanActivity add = addPlanFromBudgetTab();
        List<Category> all = off(() -> TestSupport.db().getCategoryDao().loadAllCategories());
        String fresh = null;
        // fresh is the first category in loadAllCategories order that is not planned yet. If every
        // category were planned, fresh would stay null and savePlan would keep whatever is
        // selected.
        for (Category c : all) if (!java.util.Arrays.asList(cats).contains(c.name)) { fresh = c.name; break; }
        savePlan(add, fresh, "5");
        waitUi(add::isFinishing);
        // Unpaid, the form refuses the new category: it finishes, shows the text_budget_restricted
        // toast, and the count stays at 5.
        assertEquals(add.getString(R.string.text_budget_restricted), ShadowToast.getTextOfLatestToast());
        assertEquals(5, plans().size());

        // A category that already has a plan is still accepted under the limit, which gives 6
        // rows.
        savePlan(addPlanFromBudgetTab(), "Медицина", "5");
        waitUi(() -> plans().size() == 6);

        // Owning the purchase and building a new BillingEngine makes the state read as owned, and
        // after that the unplanned category is saved too, giving 7.
        TestPurchases.own("rparse_budget");
        new BillingEngine(App.getAppContext());
        waitUi(() -> BillingEngine.getPurchaseState("rparse_budget"));
        savePlan(addPlanFromBudgetTab(), fresh, "5");
        waitUi(() -> plans().size() == 7);
    }

    /** The default purse can't be deleted, and a choice that holds it changes nothing; another purse can. */
    @Test
    public void defaultPurseCannotBeDeleted() {
        TestSupport.seeded();
        // The purse id is looked up by name, and 1500 is written to its history so the test can
        // show the balance is kept.
        int cash = off(() -> TestSupport.db().getPursesDao().getPurseIdByName("Наличные"));
        off(() -> TestSupport.db().getPursesHistoryDao().insert(new PursesHistory(new Date(), new BigDecimal("1500"), cash, null)));
        PursesActivity list = drawer(R.id.nav_budget_purses, PursesActivity.class);
        waitUi(() -> row(list.findViewById(R.id.custom_recycler), "Банк") != null);
        shadowOf(list).clickMenuItem(R.id.delete);
        // Both names resolve through choose() to the first rows whose text contains them, and then
        // the deletion is confirmed.
        choose(list, "dialog_choose_purses", "Наличные", "Основной счет");
        answerDialog(null);
        // The refusal shows as a dialog holding text_error_removal_default_purse. The purses and
        // balances checked afterwards are unchanged: cash still sums to 1500 and purse 1 to zero.
        waitUi(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(list.getString(R.string.text_error_removal_default_purse)));
        assertNotNull(off(() -> TestSupport.db().getPursesDao().getPurseById(1)));
        assertNotNull(off(() -> TestSupport.db().getPursesDao().getPurseById(cash)));
        assertEquals(0, new BigDecimal("1500").compareTo(purseSum(cash)));
        assertEquals(0, BigDecimal.ZERO.compareTo(purseSum(1)));

        shadowOf(list).clickMenuItem(R.id.delete);
        choose(list, "dialog_choose_purses", "Банк");
        answerDialog(null);
        // Deleting "Банк" alone works, and two purses remain, so the seed held three. Purse 1 is
        // still there.
        waitUi(() -> off(() -> TestSupport.db().getPursesDao().loadAll().size()) == 2);
        assertNotNull(off(() -> TestSupport.db().getPursesDao().getPurseById(1)));
    }

    /** Plan repeats: chosen week days or month days between two dates give one row per date. */
    @Test
    public void repeatsGiveOneRowPerDate() {
        AddPlanActivity add = addPlanFromBudgetTab();
        ((android.widget.CompoundButton) add.findViewById(R.id.swPeriodical)).setChecked(true);
        ((android.widget.RadioButton) add.findViewById(R.id.radioFilterWeek)).setChecked(true);
        setDate(add, R.id.textDateFrom, 2030, Calendar.JANUARY, 1);
        setDate(add, R.id.textDateTo, 2030, Calendar.JANUARY, 31);
        add.findViewById(R.id.txtRepeatWeekDays).performClick();
        choose(add, "dialog_choose_dayofweek", 0); // Monday: Jan 7, 14, 21, 28
        savePlan(add, "Продукты", "10");
        // One row per chosen weekday in range: four Mondays in January 2030. The loop then checks
        // that every stored date falls on a Monday.
        waitUi(() -> plans().size() == 4);
        for (PlanExpenses p : plans()) {
            Calendar c = Calendar.getInstance();
            c.setTime(p.getDate());
            assertEquals(Calendar.MONDAY, c.get(Calendar.DAY_OF_WEEK));
        }

        // The second form is separate, so its rows add to the first 4.
        add = addPlanFromBudgetTab();
        ((android.widget.CompoundButton) add.findViewById(R.id.swPeriodical)).setChecked(true);
        ((android.widget.RadioButton) add.findViewById(R.id.radioFilterMon)).setChecked(true);
        setDate(add, R.id.textDateFrom, 2030, Calendar.FEBRUARY, 1);
        setDate(add, R.id.textDateTo, 2030, Calendar.APRIL, 30);
        add.findViewById(R.id.txtRepeatMonthDays).performClick();
        choose(add, "dialog_choose_dayofmonth", 0, 14); // days 1 and 15 of Feb, Mar, Apr
        savePlan(add, "Медицина", "20");
        // Days 1 and 15 in each of three months give 6 rows, so 4 + 6 = 10.
        waitUi(() -> plans().size() == 10);
    }

    /** Harmless mistakes: an empty sum on the plan form and on the transfer form saves nothing and marks the field. */
    @Test
    public void emptySumIsRefused() {
        AddPlanActivity add = addPlanFromBudgetTab();
        savePlan(add, "Продукты", "");
        // The short settle gives any save time to happen before the test checks that none did: the
        // error is set on the field, the form stays open and no plan exists.
        TestSupport.settle(300);
        assertNotNull(((EditText) add.findViewById(R.id.editTotal)).getError());
        assertFalse(add.isFinishing());
        assertTrue(plans().isEmpty());

        // The transfer screen is built directly with source purse id 1, without the details screen
        // that opens it in the app.
        Intent i = new Intent(App.getAppContext(), PursesTransferActivity.class).putExtra("id", 1);
        PursesTransferActivity transfer = Robolectric.buildActivity(PursesTransferActivity.class, i).setup().get();
        waitUi(() -> transfer.purseFrom != null);
        transfer.findViewById(R.id.btnOk).performClick();
        TestSupport.settle(300);
        assertNotNull(((EditText) transfer.findViewById(R.id.editTotal)).getError());
        assertTrue(off(() -> TestSupport.db().getPursesHistoryDao().loadAll().isEmpty()));
        // An empty sum must neither record history nor start another screen.
        assertNull(shadowOf(transfer).getNextStartedActivity());

        // a zero total written with decimals closes the screen without a transfer; a lone "." records nothing
        ((EditText) transfer.findViewById(R.id.editTotal)).setText("0,00");
        // "0,00" is written with a comma. The screen closes, and after the settle the history must
        // still be empty.
        transfer.findViewById(R.id.btnOk).performClick();
        waitUi(transfer::isFinishing);
        TestSupport.settle(300);
        assertTrue("a zero transfer was recorded", off(() -> TestSupport.db().getPursesHistoryDao().loadAll().isEmpty()));
        // A new screen is built because the previous one is finishing. A sum of "." must record
        // nothing either.
        PursesTransferActivity dot = Robolectric.buildActivity(PursesTransferActivity.class, i).setup().get();
        waitUi(() -> dot.purseFrom != null);
        ((EditText) dot.findViewById(R.id.editTotal)).setText(".");
        dot.findViewById(R.id.btnOk).performClick();
        TestSupport.settle(300);
        assertTrue("a transfer of \".\" was recorded", off(() -> TestSupport.db().getPursesHistoryDao().loadAll().isEmpty()));
    }
}
