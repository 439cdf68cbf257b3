/*
 * Robolectric tests for manual expenses (the no-receipt screen) and incomes (Main's Incomes tab,
 * the Incomes list, the add/edit income screen), each started from the drawer item, button, row
 * click, context menu or swipe that leads to it. `setUp` waits for the first-run data and stores
 * default purse and budget-centre choices; the tests then check those defaults on every saved
 * purchase and income. Each test drives the screens through small helpers that find dialogs by
 * fragment tag, tick choose-dialog rows, pick spinner entries, open context menus, and fire a
 * list's ItemTouchHelper swipe callback directly. Results are read back from the database and from
 * the visible texts of the rebuilt screens.
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.Spinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.internal.view.menu.ContextMenuBuilder;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.IntStream;

import matrix.rparse.data.activities.AddIncomeActivity;
import matrix.rparse.data.activities.AddNoReceiptActivity;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.filter.FilterIncomesActivity;
import matrix.rparse.data.activities.lists.IncomesActivity;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.fragments.MainExpensesFragment;
import matrix.rparse.data.fragments.MainIncomesFragment;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;

/**
 * Manual expenses and incomes, each started from the control where the app puts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpensesIncomesJobsTest {

    /**
     * Runs before each test, so every screen built later starts with the same first-run rows and
     * default choices.
     */
    @Before
    public void setUp() {
        // the first run fills purses, budget centres, persons, sources and categories in the background
        TestSupport.seeded();
        // defaults the user chose in the defaults dialogs
        App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE).edit()
                .putInt("default_purse_receipt", 2).putInt("default_budget_center_receipt", 3)
                .putInt("default_purse_income", 3).putInt("default_budget_center_income", 2).commit();
    }

    @After
    public void tearDown() {
        // Resets the shared state that TestSupport holds.
        TestSupport.reset();
    }

    /**
     * The drawer's "add without receipt" takes a new shop (name, no INN), total, comment and e-cash; it
     * stores the receipt and one purchase with the default purse and budget centre, and Main shows it.
     */
    @Test
    public void m1_addExpenseFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the drawer's listener on Main; `follow` then builds the screen Main started.
        drawer(main, R.id.add_noreceipt);
        AddNoReceiptActivity add = (AddNoReceiptActivity) follow(main);

        addShop(add, "Ларёк у дома");
        // A decimal comma is accepted: "150,50" is stored as 150.50.
        setText(add, R.id.editTotal, "150,50");
        setText(add, R.id.editComment, "овощи");
        ((Switch) add.findViewById(R.id.swEcash)).setChecked(true);
        add.findViewById(R.id.btnCheck).performClick();
        // Saving completes in the background; the screen finishes once the rows are written.
        TestSupport.waitFor(add::isFinishing);

        List<ReceiptsWithData> rows = off(() -> TestSupport.db().getReceiptsDao().loadAllReceipts());
        assertEquals(1, rows.size());
        Receipts r = rows.get(0);
        assertEquals(0, new BigDecimal("150.50").compareTo(r.totalSum));
        assertEquals(0, new BigDecimal("150.50").compareTo(r.ecashTotalSum));
        // A receipt entered by hand is expected to carry loaded = 3.
        assertEquals(3, r.loaded);
        assertEquals("овощи", r.comment);
        List<PurchasesWithRP> lines = off(() -> TestSupport.db().getPurchasesDao().getPurchasesByReceipt(r.id));
        assertEquals(1, lines.size());
        // Without typed item lines the total becomes one purchase, which takes the receipt
        // defaults from `setUp`: purse 2 and budget centre 3.
        assertEquals(2, lines.get(0).purse_id);
        assertEquals(3, lines.get(0).budgetCenter);
        assertEquals(0, new BigDecimal("150.50").compareTo(lines.get(0).sum));

        // After saving, the screen starts Main, which is then built from that intent and must show
        // the new shop.
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        TestSupport.waitFor(() -> texts(shown.getWindow().getDecorView()).contains("Ларёк у дома"));
    }

    /**
     * Nothing filled is refused (total "fill in", shop "choose a shop"); a typed shop name that was
     * never picked is refused; the shop dialog refuses an empty name and INN, and a second shop with the same INN.
     */
    @Test
    public void m1_refusals() {
        AddNoReceiptActivity add = Robolectric.buildActivity(AddNoReceiptActivity.class).setup().get();
        // With nothing filled in, both the total field and the shop field get their error
        // messages.
        add.findViewById(R.id.btnCheck).performClick();
        assertEquals(add.getString(R.string.tip_field_must_fill), error(add, R.id.editTotal));
        assertEquals(add.getString(R.string.tip_empty_shop), error(add, R.id.editShop));

        // A shop name typed straight into the field was never picked through the dialog, so the
        // shop still counts as empty.
        setText(add, R.id.editShop, "Ларёк");
        setText(add, R.id.editTotal, "10");
        add.findViewById(R.id.btnCheck).performClick();
        assertEquals(add.getString(R.string.tip_empty_shop), error(add, R.id.editShop));
        // The wait lets any late save run; still no receipt may be stored and the screen stays
        // open.
        TestSupport.settle(300);
        assertEquals(0, (int) off(() -> TestSupport.db().getReceiptsDao().loadAllReceipts().size()));
        assertTrue(shadowOf(add).getNextStartedActivity() == null && !add.isFinishing());

        add.findViewById(R.id.btnAddShop).performClick();
        View shop = dialog(add, "shop_add").requireView();
        // Confirming an empty shop dialog marks both the name and the INN as required.
        shop.findViewById(R.id.btnOk).performClick();
        assertEquals(add.getString(R.string.tip_field_must_fill), ((EditText) shop.findViewById(R.id.editCn)).getError().toString());
        assertEquals(add.getString(R.string.tip_field_must_fill), ((EditText) shop.findViewById(R.id.editInn)).getError().toString());
        ((EditText) shop.findViewById(R.id.editCn)).setText("Первый");
        ((EditText) shop.findViewById(R.id.editInn)).setText("7700000001");
        // A valid name and INN create the shop, and the screen picks it into its shop field.
        shop.findViewById(R.id.btnOk).performClick();
        TestSupport.waitFor(() -> text(add, R.id.editShop).equals("Первый"));

        add.findViewById(R.id.btnAddShop).performClick();
        View again = dialog(add, "shop_add").requireView();
        ((EditText) again.findViewById(R.id.editCn)).setText("Второй");
        ((EditText) again.findViewById(R.id.editInn)).setText("7700000001");
        // A second shop with the same INN is refused with a toast and is not picked; the field
        // keeps "Первый".
        again.findViewById(R.id.btnOk).performClick();
        TestSupport.waitFor(() -> "Магазин с таким ИНН уже существует...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Первый", text(add, R.id.editShop));
    }

    /**
     * A manual expense with item lines: lines from the purchase dialog (one sum computed from price and count) replace the
     * typed total and are stored as they are, with the default purse and budget centre; the shop then comes
     * back as a recent-shop button that picks it.
     */
    @Test
    public void m1_itemLinesAndRecentShop() {
        AddNoReceiptActivity add = Robolectric.buildActivity(AddNoReceiptActivity.class).setup().get();
        addShop(add, "Булочная");
        // The first line has its sum typed in (91.80); the second leaves the sum empty and
        // computes it with the button (89.90 × 1 = 89.90).
        addLine(add, "Хлеб", "45.90", "2", "91.80");
        addLine(add, "Молоко", "89.90", "1", null);
        // The item lines replace the total: 91.80 + 89.90 = 181.70, shown in the default locale's
        // decimal format.
        TestSupport.waitFor(() -> text(add, R.id.editTotal).equals(new DecimalFormat("0.00").format(181.70)));
        add.findViewById(R.id.btnCheck).performClick();
        TestSupport.waitFor(add::isFinishing);

        Receipts r = off(() -> TestSupport.db().getReceiptsDao().loadAllReceipts()).get(0);
        assertEquals(0, new BigDecimal("181.70").compareTo(r.totalSum));
        List<PurchasesWithRP> lines = off(() -> TestSupport.db().getPurchasesDao().getPurchasesByReceipt(r.id));
        assertEquals(2, lines.size());
        BigDecimal sum = BigDecimal.ZERO;
        for (PurchasesWithRP p : lines) {
            // Each item line takes the receipt defaults from `setUp`.
            assertEquals(2, p.purse_id);
            assertEquals(3, p.budgetCenter);
            sum = sum.add(p.sum);
        }
        assertEquals(0, new BigDecimal("181.70").compareTo(sum));

        // A new no-receipt screen loads recent shops, so the first recent-shop button appears
        // after a moment with the name "Булочная".
        AddNoReceiptActivity next = Robolectric.buildActivity(AddNoReceiptActivity.class).setup().get();
        TestSupport.waitFor(() -> next.findViewById(R.id.btnRecentShop1).getVisibility() == View.VISIBLE);
        assertEquals("Булочная", text(next, R.id.btnRecentShop1));
        // Pressing the recent-shop button picks the shop, so the second receipt saves with only a
        // total typed in.
        next.findViewById(R.id.btnRecentShop1).performClick();
        setText(next, R.id.editTotal, "20");
        next.findViewById(R.id.btnCheck).performClick();
        TestSupport.waitFor(next::isFinishing);
        assertEquals(2, (int) off(() -> TestSupport.db().getReceiptsDao().loadAllReceipts().size()));
    }

    /** The "edit" item in an expense's context menu opens it; a line is added, a line swiped away, and the change stored. */
    @Test
    public void m2_editManualExpenseFromContextMenu() {
        // Stores one receipt with a single 150.50 line.
        saveExpense("Ларёк", "150.50");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = receiptHeader(main, "Ларёк");
        // The context-menu item with id 2 is the edit action.
        contextItem(main, header, 2);
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        AddNoReceiptActivity add = (AddNoReceiptActivity) build(edit);
        // In edit mode the save button shows the "edit purchase" text.
        assertEquals(add.getString(R.string.action_edit_purchase), text(add, R.id.btnCheck));
        RecyclerView lines = add.findViewById(R.id.lvProducts);
        // The receipt loads asynchronously; the test waits until the lines list has an adapter and
        // the shop field is filled.
        TestSupport.waitFor(() -> lines.getAdapter() != null && text(add, R.id.editShop).equals("Ларёк"));

        // The stored 150.50 line plus the new 91.80 line make two rows.
        addLine(add, "Хлеб", "45.90", "2", "91.80");
        TestSupport.waitFor(() -> lines.getAdapter().getItemCount() == 2);
        // Swiping row 0 removes the original 150.50 line, so the total is recomputed from the
        // remaining line alone: 91.80.
        swipe(lines, 0);
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals(new DecimalFormat("0.00").format(91.80), text(add, R.id.editTotal));
        add.findViewById(R.id.btnCheck).performClick();
        TestSupport.waitFor(add::isFinishing);
        // The edit screen reports RESULT_OK to Main, which started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        Receipts r = off(() -> TestSupport.db().getReceiptsDao().loadAllReceipts()).get(0);
        assertEquals(0, new BigDecimal("91.80").compareTo(r.totalSum));
        List<PurchasesWithRP> stored = off(() -> TestSupport.db().getPurchasesDao().getPurchasesByReceipt(r.id));
        assertEquals(1, stored.size());
        assertEquals(0, new BigDecimal("91.80").compareTo(stored.get(0).sum));
    }

    /** A receipt loaded from a fiscal source is refused for editing with its message. */
    @Test
    public void m2_loadedReceiptRefused() {
        off(() -> {
            // The shop and the receipt are inserted directly, with loaded = 1, the case that the
            // edit action refuses.
            int shop = (int) TestSupport.db().getShopsDao().insertShops(new Shops("Супермаркет", "7700000002", 1))[0];
            Receipts r = new Receipts(new Date(), "0", "0", 1L, new BigDecimal("99"), shop, 1L);
            r.loaded = 1;
            r.operationType = 1;
            return TestSupport.db().getReceiptsDao().insertReceipts(r);
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        contextItem(main, receiptHeader(main, "Супермаркет"), 2);
        // Choosing edit on this receipt only shows a toast and starts no screen.
        assertEquals(main.getString(R.string.text_receipt_already_loaded), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The Incomes tab lists incomes with today's and this month's totals; a row opens the income; the row's
     * context menu deletes it after confirmation.
     */
    @Test
    public void i1_incomesTab() {
        // `first` is 00:30 on the first day of this month; the flag records whether today is that
        // day.
        Calendar first = Calendar.getInstance();
        boolean firstOfMonth = first.get(Calendar.DAY_OF_MONTH) == 1;
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 30);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Incomes of 500 last month, 300 on the 1st and 1000 now: the month total is 300 + 1000 =
        // 1300, and the 500 is left out.
        off(() -> TestSupport.db().getIncomesDao().insertIncomes(
                new Incomes(lastMonth.getTime(), new BigDecimal("500"), 4, "проценты", 1, 1, 1),
                new Incomes(first.getTime(), new BigDecimal("300"), 2, "возврат", 1, 1, 1),
                new Incomes(new Date(), new BigDecimal("1000"), 3, "аванс", 1, 1, 1)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        MainIncomesFragment tab = TestSupport.fragment(main, MainIncomesFragment.class);
        View root = tab.requireView();
        DecimalFormat money = new DecimalFormat("0.00");
        TestSupport.waitFor(() -> texts(root).contains("аванс"));
        assertTrue(texts(root).contains("возврат"));
        // Today's total is 1000, or 1300 when today is the 1st, because the 300 income then also
        // falls on today.
        TestSupport.waitFor(() -> ((TextView) root.findViewById(R.id.txtSumToday)).getText().toString().equals(money.format(firstOfMonth ? 1300 : 1000)));
        assertEquals(money.format(1300), ((TextView) root.findViewById(R.id.txtSumMonth)).getText().toString());

        RecyclerView list = root.findViewById(R.id.ListView);
        // Clicking a row opens AddIncomeActivity for a result, passing the income's id as the "id"
        // extra.
        View row = rowWith(list, "аванс").findViewById(R.id.layoutParent);
        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddIncomeActivity.class.getName(), open.getComponent().getClassName());
        int id = open.getIntExtra("id", 0);
        Activity income = build(open);
        // The opened income screen shows that income's amount, 1000.00.
        TestSupport.waitFor(() -> text(income, R.id.editTotal).equals(money.format(1000)));

        // The context-menu item with id 11 deletes the row, after the confirmation dialog accepts.
        contextItem(main, rowWith(list, "аванс").findViewById(R.id.layoutParent), 11);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row disappears from the database first, then from the tab's list.
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getIncomesDao().getIncomeById(id)) == null);
        TestSupport.waitFor(() -> !texts(root).contains("аванс"));
    }

    /** The Incomes-tab button adds an income with the chosen source and the default purse, budget centre, person. */
    @Test
    public void i2_addIncomeFromIncomesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        MainIncomesFragment tab = TestSupport.fragment(main, MainIncomesFragment.class);
        // The tab's floating button opens the add-income screen for a result.
        tab.requireView().findViewById(R.id.fabMain).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        AddIncomeActivity add = (AddIncomeActivity) build(open);
        Spinner purses = add.findViewById(R.id.spinPurses);
        // The income defaults from `setUp` preselect purse 3 once the spinner has loaded.
        TestSupport.waitFor(() -> purses.getSelectedItem() != null && ((Purses) purses.getSelectedItem()).id == 3);
        Spinner sources = add.findViewById(R.id.spinSources);
        pick(sources, "Зарплата");
        // The decimal comma gives 2500.75.
        setText(add, R.id.editTotal, "2500,75");
        setText(add, R.id.editComment, "за март");
        add.findViewById(R.id.btnCheck).performClick();
        TestSupport.waitFor(add::isFinishing);

        List<IncomesWithSource> all = off(() -> TestSupport.db().getIncomesDao().loadAllIncomesWithSource());
        assertEquals(1, all.size());
        IncomesWithSource in = all.get(0);
        assertEquals(0, new BigDecimal("2500.75").compareTo(in.totalSum));
        assertEquals("Зарплата", in.source_name);
        assertEquals("за март", in.comment);
        // Purse 3 and budget centre 2 come from the income defaults in `setUp`.
        assertEquals(3, in.purse_id);
        assertEquals(2, in.budgetCenter);
        assertEquals(1, in.person_id);

        // Handing the add screen's result back to Main is what makes the Incomes tab reload and
        // show the new row.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TestSupport.waitFor(() -> texts(tab.requireView()).contains("за март"));
    }

    /**
     * An empty amount is refused with its message and stores nothing; editing an income keeps its
     * date and stores the new amount.
     */
    @Test
    public void i2_emptyAmountRefusedAndEdit() {
        AddIncomeActivity add = Robolectric.buildActivity(AddIncomeActivity.class).setup().get();
        // The check is pressed only after the sources spinner has loaded and selected an entry.
        TestSupport.waitFor(() -> ((Spinner) add.findViewById(R.id.spinSources)).getSelectedItem() != null);
        add.findViewById(R.id.btnCheck).performClick();
        assertEquals(add.getString(R.string.tip_field_must_fill), error(add, R.id.editTotal));
        setText(add, R.id.editTotal, ".");   // a lone decimal point is refused too, without a crash
        add.findViewById(R.id.btnCheck).performClick();
        // After the wait the screen must still be open and no income stored.
        TestSupport.settle(300);
        assertTrue(!add.isFinishing());
        assertEquals(0, (int) off(() -> TestSupport.db().getIncomesDao().loadAllIncomes().size()));

        // An income dated three days ago, so the test can tell whether editing keeps the date or
        // replaces it with now.
        Date when = new Date(System.currentTimeMillis() - 86400000L * 3);
        // The DAO returns the new row's id as a long; it is narrowed to the int that the "id"
        // extra carries.
        int id = (int) (long) off(() -> TestSupport.db().getIncomesDao().insertIncomes(new Incomes(when, new BigDecimal("100"), 3, null, 1, 1, 1))[0]);
        AddIncomeActivity edit = Robolectric.buildActivity(AddIncomeActivity.class, new Intent().putExtra("id", id)).setup().get();
        TestSupport.waitFor(() -> text(edit, R.id.editTotal).equals(new DecimalFormat("0.00").format(100)));
        // The edit screen selects the income's stored source, id 3.
        TestSupport.waitFor(() -> ((Spinner) edit.findViewById(R.id.spinSources)).getSelectedItem() != null
                && ((Sources) ((Spinner) edit.findViewById(R.id.spinSources)).getSelectedItem()).id == 3);
        setText(edit, R.id.editTotal, "150");
        edit.findViewById(R.id.btnCheck).performClick();
        TestSupport.waitFor(edit::isFinishing);
        Incomes stored = off(() -> TestSupport.db().getIncomesDao().getIncomeById(id));
        assertEquals(0, new BigDecimal("150").compareTo(stored.totalSum));
        // Dates are compared in whole minutes (milliseconds / 60000), so seconds and milliseconds
        // may differ.
        assertEquals(when.getTime() / 60000, stored.date.getTime() / 60000);
        assertEquals(3, stored.source_id);

        // the screen turned (recreated) while editing still saves the same income, not a new one
        ActivityController<AddIncomeActivity> turned = Robolectric.buildActivity(AddIncomeActivity.class, new Intent().putExtra("id", id)).setup();
        TestSupport.waitFor(() -> text(turned.get(), R.id.editTotal).equals(new DecimalFormat("0.00").format(150)));
        // Rebuilding the activity keeps the "id" extra, so saving afterwards must update income
        // `id` and not insert a new one.
        AddIncomeActivity again = turned.recreate().get();
        // The save is pressed only after all four spinners have a selection again following the
        // rebuild.
        TestSupport.waitFor(() -> IntStream.of(R.id.spinSources, R.id.spinPurses, R.id.spinBudgetCenter, R.id.spinPerson)
                .allMatch(spin -> ((Spinner) again.findViewById(spin)).getSelectedItem() != null));
        setText(again, R.id.editTotal, "175");
        again.findViewById(R.id.btnCheck).performClick();
        TestSupport.waitFor(again::isFinishing);
        // Still exactly one income, now holding 175.
        assertEquals(1, (int) off(() -> TestSupport.db().getIncomesDao().loadAllIncomes().size()));
        assertEquals(0, new BigDecimal("175").compareTo(off(() -> TestSupport.db().getIncomesDao().getIncomeById(id)).totalSum));
    }

    /** The drawer's Incomes list is searched, filtered by source, and an income deleted through the choose dialog. */
    @Test
    public void i3_incomesListSearchFilterDelete() {
        // Three incomes 50, 33 and 17 minutes ago, each with its own source and comment.
        off(() -> TestSupport.db().getIncomesDao().insertIncomes(
                new Incomes(new Date(System.currentTimeMillis() - 3000000), new BigDecimal("1000"), 3, "аванс", 1, 1, 1),
                new Incomes(new Date(System.currentTimeMillis() - 2000000), new BigDecimal("300"), 2, "возврат", 1, 1, 1),
                new Incomes(new Date(System.currentTimeMillis() - 1000000), new BigDecimal("500"), 4, "проценты", 1, 1, 1)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(main, R.id.nav_incomes);
        IncomesActivity list = (IncomesActivity) follow(main);
        RecyclerView rows = list.findViewById(R.id.custom_recycler);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);

        Toolbar bar = list.findViewById(R.id.toolbarNav);
        // The toolbar's search item appears once the options menu has been built.
        TestSupport.waitFor(() -> bar.getMenu().findItem(R.id.search) != null);
        Menu menu = bar.getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        // Only "аванс" contains "аван", which leaves one row; the empty query brings all three
        // back.
        search.setQuery("аван", false);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        search.setQuery("", false);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 3);

        // Filter opens FilterIncomesActivity for a result; its result is passed back to the list
        // by hand below.
        list.onOptionsItemSelected(menu.findItem(R.id.filter));
        Intent filterIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        FilterIncomesActivity filter = (FilterIncomesActivity) build(filterIntent);
        filter.findViewById(R.id.editSource).performClick();
        choose(filter, "dialog_choose_source", "Возвраты");
        filter.findViewById(R.id.btnOk).performClick();
        // The list applies the filter from the result intent and keeps only the income with
        // comment "возврат".
        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("возврат"));

        // The delete menu item opens a choose dialog; ticking a row and confirming deletes that
        // income.
        list.onOptionsItemSelected(menu.findItem(R.id.delete));
        choose(list, "dialog_choose_income", "Возвраты");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getIncomesDao().loadAllIncomes().size()) == 2);
        // The two remaining incomes are the ones with sources 3 and 4.
        for (Incomes i : off(() -> TestSupport.db().getIncomesDao().loadAllIncomes())) assertTrue(i.source_id != 2);
    }

    /** A swiped income row is deleted only after "yes"; "no" keeps it. */
    @Test
    public void i3_swipeDeletesAfterConfirmation() {
        off(() -> TestSupport.db().getIncomesDao().insertIncomes(new Incomes(new Date(), new BigDecimal("700"), 3, "премия", 1, 1, 1)));
        IncomesActivity list = Robolectric.buildActivity(IncomesActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.custom_recycler);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null);
        // Swiping shows a confirmation dialog; "no" leaves the row in the database.
        swipe(rows, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle(300);
        assertEquals(1, (int) off(() -> TestSupport.db().getIncomesDao().loadAllIncomes().size()));
        // After "no" the row is bound again, and a second swipe answered with "yes" deletes it.
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        swipe(rows, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getIncomesDao().loadAllIncomes().size()) == 0);
    }

    // ---------- helpers ----------

    private static String text(Activity a, int id) {
        // Text of a TextView on the activity, as a String.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String error(Activity a, int id) {
        // Null when the field shows no error.
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Adds one expense through the no-receipt screen. */
    private static void saveExpense(String shop, String total) {
        // Makes one single-line expense through the screen itself, so it is stored the same way as
        // in the tests above.
        AddNoReceiptActivity add = Robolectric.buildActivity(AddNoReceiptActivity.class).setup().get();
        addShop(add, shop);
        setText(add, R.id.editTotal, total);
        add.findViewById(R.id.btnCheck).performClick();
        TestSupport.waitFor(add::isFinishing);
    }

    /** One line through PurchaseAddDialog; a null sum is computed from price and count with its button. */
    private static void addLine(AddNoReceiptActivity add, String name, String price, String count, String sum) {
        RecyclerView lines = add.findViewById(R.id.lvProducts);
        // The row count before the dialog; the helper waits until it has grown by one, and the
        // list may have no adapter yet.
        int before = lines.getAdapter() == null ? 0 : lines.getAdapter().getItemCount();
        add.findViewById(R.id.btnAddProduct).performClick();
        View d = dialog(add, "purchase_add").requireView();
        ((EditText) d.findViewById(R.id.editName)).setText(name);
        ((EditText) d.findViewById(R.id.editPrice)).setText(price);
        ((EditText) d.findViewById(R.id.editCount)).setText(count);
        if (sum != null) {
            ((EditText) d.findViewById(R.id.editSum)).setText(sum);
        } else {
            // With no sum given, the compute button must be visible; it fills the sum from price ×
            // count.
            assertEquals(View.VISIBLE, d.findViewById(R.id.btnComputeSum).getVisibility());
            d.findViewById(R.id.btnComputeSum).performClick();
        }
        d.findViewById(R.id.btnOk).performClick();
        TestSupport.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == before + 1);
    }

    /** Swipes a list row away, as the list's ItemTouchHelper reports a finished swipe. */
    private static void swipe(RecyclerView list, int position) {
        // A list that has not been laid out has no view holders, so it is measured and laid out at
        // 1080×1920 first.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // lay the list out at screen size if the screen has not yet
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        try {
            for (int i = 0; i < list.getItemDecorationCount(); i++) {
                // The ItemTouchHelper is found among the list's item decorations; its private
                // callback is read by reflection and told that the row was swiped right, without
                // any touch gesture.
                if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                    Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                    f.setAccessible(true);
                    ((ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i)))
                            .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.RIGHT);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reached only when no decoration is an ItemTouchHelper.
        throw new AssertionError("the list has no swipe");
    }

    /** The header of the Expenses-tab receipt that shows the shop. */
    private static View receiptHeader(MainActivity main, String shop) {
        // Searches only the laid-out child rows of the Expenses tab, waiting until one shows the
        // shop, and returns that row's receipt header view.
        View root = TestSupport.fragment(main, MainExpensesFragment.class).requireView();
        RecyclerView list = root.findViewById(R.id.ListView);
        TestSupport.waitFor(() -> rowWith(list, shop) != null);
        return rowWith(list, shop).findViewById(R.id.receipts_group);
    }

    /** Long-presses a row and picks the item with the id from the context menu the row builds. */
    private static void contextItem(FragmentActivity activity, View row, int itemId) {
        // Main's context-menu handler is reached by building the menu the row creates and then
        // delivering the chosen item with FEATURE_CONTEXT_MENU, which routes it to the activity's
        // context-item handling.
        row.performLongClick();
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        row.createContextMenu(menu);
        MenuItem item = menu.findItem(itemId);
        assertNotNull("the context menu has no item " + itemId, item);
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
        TestSupport.settle(100);
    }


    private static View rowWith(RecyclerView list, String text) {
        // Only rows that currently exist as child views are searched; returns null when none shows
        // the text.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    private static void pick(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // An entry matches when its toString contains the name, or when its public `name`
            // field equals it exactly.
            if (spinner.getItemAtPosition(i).toString().contains(name) || name.equals(nameOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                TestSupport.settle(50);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Reads a public `name` field by reflection; null when the object has none.
     */
    private static String nameOf(Object o) {
        try {
            return String.valueOf(o.getClass().getField("name").get(o));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Ticks the row showing the text in a choose dialog and presses OK. */
    private static void choose(FragmentActivity a, String tag, String text) {
        // The dialog's list loads asynchronously; each row view is built fresh from the adapter,
        // and the first row whose texts contain the text is clicked and confirmed.
        View d = dialog(a, tag).requireView();
        ListView lv = d.findViewById(R.id.custom_list);
        TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (texts(row).contains(text)) {
                lv.performItemClick(row, i, lv.getItemIdAtPosition(i));
                d.findViewById(R.id.btnOk).performClick();
                TestSupport.settle(100);
                return;
            }
        }
        // No row of the dialog shows the text.
        throw new AssertionError("no row " + text);
    }


    private static void drawer(Activity activity, int id) {
        // Calls the activity's navigation listener with the drawer item; the activity must
        // implement NavigationView.OnNavigationItemSelectedListener.
        NavigationView nav = activity.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) activity).onNavigationItemSelected(nav.getMenu().findItem(id));
    }

    /** Builds the activity that the given one started last. */
    private static Activity follow(Activity from) {
        // Takes, and removes, the next started activity, so a second call sees the one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return build(next);
    }

    private static Activity build(Intent intent) {
        try {
            // The class is taken from the intent's component and built with that same intent, so
            // its extras reach the screen.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Typing through setText fires the field's text watchers, just as typing does.
     */
    private static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Adds a shop through ShopAddDialog (name, "no INN") and waits until the screen has picked it. */
    private static void addShop(AddNoReceiptActivity add, String name) {
        add.findViewById(R.id.btnAddShop).performClick();
        DialogFragment dialog = dialog(add, "shop_add");
        View v = dialog.requireView();
        ((EditText) v.findViewById(R.id.editCn)).setText(name);
        ((Switch) v.findViewById(R.id.swNoInn)).setChecked(true);
        v.findViewById(R.id.btnOk).performClick();
        TestSupport.waitFor(() -> ((EditText) add.findViewById(R.id.editShop)).getText().toString().equals(name));
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) {
        // Waits until the fragment with the tag exists and has a view, because dialogs are shown
        // asynchronously.
        TestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** All texts shown under a view. */
    private static String texts(View view) {
        // Joins the texts one per line, in depth-first order.
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden texts
        // never match.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
