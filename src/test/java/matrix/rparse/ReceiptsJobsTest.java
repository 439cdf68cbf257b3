/*
 * Robolectric tests that drive the receipt screens end to end. Each test builds an activity,
 * clicks a control or selects a menu item, and reads the next started intent off the shadow. It
 * then builds the target activity from that intent and checks the outcome by polling the database
 * through raw SQL or by reading the view tree. setUp starts the servers and device keys and waits
 * for Person rows; tearDown clears the pcheka token and the Firebase sign-in before
 * TestSupport.reset. Rows come from seed and unloadedReceipt, and exec, count and number read and
 * write the database directly.
 */
package matrix.rparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Executors;

import matrix.rparse.bulk.CommonBulkChangeDialog;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.ReceiptPrintableActivity;
import matrix.rparse.data.activities.TokenPchekaActivity;
import matrix.rparse.data.activities.details.ProductDetailsActivity;
import matrix.rparse.data.activities.details.ReceiptDetailsActivity;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.activities.filter.FilterReceiptsActivity;
import matrix.rparse.data.activities.lists.ReceiptsActivity;
import matrix.rparse.data.activities.reports.ReceiptReportActivity;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.dialogs.ReceiptChooseDialog;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;
import matrix.rparse.data.fragments.MainExpensesFragment;
import matrix.rparse.network.RequestFNS;
import matrix.rparse.network.pcheka.PchekaEngine;
import matrix.rparse.scanner.ScannerFragment;
import matrix.rparse.scanner.ScannerFragmentActivity;
import matrix.rparse.scanner.ScannerManualActivity;

/**
 * Receipts: scanning and entering a receipt, checking it against the local servers,
 * the Expenses tab, the receipts list with its filter, hiding and deleting, details, slip, chart and bulk change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptsJobsTest {
    /** The OFD.ru receipt of stubs/localserver/data.json, as its fiscal QR code reads. */
    private static final String QR = "t=20240315T1432&s=245.50&fn=9999078900001001&i=1201&fp=3022145011&n=1";
    /**
     * The fn parameter of QR; the tests count stored receipts by this fiscal drive number to see
     * that a check saved the scanned receipt.
     */
    private static final String FN = "9999078900001001";

    @Before
    public void setUp() {
        TestSupport.servers();
        ServicesTest.device();   // the device id and key store the pcheka token is encrypted with
        // Waiting for at least one Person row makes sure the database's initial content exists
        // before seed inserts receipts that reference person 1.
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Person") > 0);
    }

    @After
    public void tearDown() {
        // The finally makes TestSupport.reset run even if clearing the token or signing out
        // throws, so state from one test does not leak into the next.
        try {
            PchekaEngine.saveToken("");
            FirebaseAuth.getInstance().signOut();
        } finally {
            TestSupport.reset();
        }
    }

    // ---------------------------------------------------------------- jobs

    /**
     * The QR scan and its rule: scanning needs a pcheka token or pro (else the empty list's scan button offers the
     * token screen); with a token the drawer's add_qr opens the scanner, whose camera hands it the decoded QR code.
     */
    @Test
    public void r1_scanQrFromDrawer_checksReceiptAndShowsIt() {
        MainActivity main = main();
        // without a token and not pro: the dialog offers the token screen, no scanner
        assertEquals("", PchekaEngine.getToken());
        expenses(main).getView().findViewById(R.id.btnScan).performClick();   // the empty list's scan button
        // Nothing is started straight from the button; the offer dialog has to be answered first.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        press(offer, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(TokenPchekaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With a token saved, the scanner gate lets the drawer's add_qr through.
        PchekaEngine.saveToken("local-test-token");
        ScannerFragmentActivity scanner = openScanner(main, () -> main.onNavigationItemSelected(navItem(main, R.id.add_qr)));
        // handleResult is called directly with the QR text, as the camera's decoder would hand it
        // over after a read.
        scannerFragment(scanner).handleResult(QR);

        // The check completes asynchronously, so the test polls until the receipt is stored as
        // loaded and its three purchase lines exist.
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE loaded = 1 AND fiscalDriveNumber = ?", FN) == 1);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Purchases") == 3);
        // After a stored receipt the scanner goes back to MainActivity with CLEAR_TOP set, so the
        // existing main screen is brought forward rather than a new one stacked.
        Intent back = shadowOf(scanner).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // One of the server receipt's products must show up on the Expenses tab once its list
        // refreshes.
        TestSupport.waitFor(() -> texts(main).contains("Хлеб пшеничный"));
    }

    /** The scanner screen turned (recreated) comes back with one scanner and no crash. */
    @Test
    public void r1_turnedScannerKeepsOneScanner() {
        // recreate() destroys and rebuilds the activity as turning the device does; restored
        // fragments plus a freshly added one would give more than one ScannerFragment.
        ScannerFragmentActivity scanner = Robolectric.buildActivity(ScannerFragmentActivity.class).setup().recreate().get();
        assertEquals(1, scanner.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ScannerFragment).count());
    }

    /** FN, FD, FP, date, time and total typed on the manual screen (opened from the scanner) run the check. */
    @Test
    public void r2_enterReceiptByHand() {
        ScannerManualActivity manual = openManual();
        manual.findViewById(R.id.editDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate followed by the positive button sends the chosen date through the dialog's
        // listener into editDate.
        date.updateDate(2024, Calendar.MARCH, 15);
        press(date, DialogInterface.BUTTON_POSITIVE);
        manual.findViewById(R.id.editTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 32);
        press(time, DialogInterface.BUTTON_POSITIVE);
        // The total is typed with a comma as the decimal separator, and the stored totalSum still
        // comes out as 245.5.
        type(manual, R.id.editTotal, "245,50");
        type(manual, R.id.editFD, "1201");
        type(manual, R.id.editFN, FN);
        type(manual, R.id.editFP, "3022145011");
        manual.findViewById(R.id.btnCheck).performClick();

        // The manual screen finishes with RESULT_OK; returnToScanner delivers that result to the
        // scanner, which then runs the check.
        returnToScanner(manual);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE loaded = 1 AND fiscalDriveNumber = ?", FN) == 1);
        assertEquals(245.5, number("SELECT totalSum FROM Receipts"), 0.001);
    }

    /** A QR string pasted from the clipboard fills the fields; a picked picture with the QR code runs the check. */
    @Test
    public void r2_pastedQrStringAndPicture() throws Exception {
        ScannerManualActivity manual = openManual();
        manual.findViewById(R.id.editDate).performClick();
        // The date dialog that opens is cancelled, so editDate is filled only by the pasted QR
        // string.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Misc.putTextToClip(QR);
        manual.findViewById(R.id.btnGetQrString).performClick();
        // Pasting asks for confirmation before it fills the fields.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // the date picker opens on the pasted date
        manual.findViewById(R.id.editDate).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(2024, picker.getYear());
        assertEquals(Calendar.MARCH, picker.getMonth());
        assertEquals(15, picker.getDayOfMonth());
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(FN, text(manual, R.id.editFN));
        assertEquals("1201", text(manual, R.id.editFD));
        assertEquals("3022145011", text(manual, R.id.editFP));
        // The total keeps the QR's own format, "245.50" with a dot, unlike the comma typed in the
        // other test.
        assertEquals("245.50", text(manual, R.id.editTotal));
        assertEquals("15.03.2024", text(manual, R.id.editDate));

        manual.findViewById(R.id.btnCheckByImage).performClick();
        Intent pick = shadowOf(manual).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers a picked picture the way the system picker would: RESULT_OK with the image Uri
        // as the data.
        shadowOf(manual).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qrPicture(QR)));
        // The screen finishing is the sign that the QR in the picture was decoded; the test polls
        // for it.
        TestSupport.waitFor(manual::isFinishing);
        returnToScanner(manual);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE loaded = 1 AND fiscalDriveNumber = ?", FN) == 1);
    }

    /** A picture shared to the app (MainActivity, ACTION_SEND image/png) is decoded and checked. */
    @Test
    public void r2_sharedPictureToMainActivity() throws Exception {
        // setClassName aims the share at MainActivity so the activity is built with this
        // ACTION_SEND intent and its EXTRA_STREAM image.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, qrPicture(QR))
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // Creating the activity with the share intent is all it takes: decoding and the check
        // start from the intent without any further input.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE loaded = 1 AND fiscalDriveNumber = ?", FN) == 1);
        TestSupport.waitFor(() -> texts(main).contains("Молоко 3,2% 1 л"));
    }

    /** Not signed in, "update" on a stored receipt that is not loaded yet runs the check again. */
    @Test
    public void r3_recheckFromExpensesContextMenu() {
        // The stored receipt is not loaded and sits under placeholder shop 50, so "update" has a
        // check to run.
        int id = unloadedReceipt(QR);
        MainActivity main = main();
        MainExpensesFragment expenses = expenses(main);
        TestSupport.waitFor(() -> listRows(expenses) == 1);
        longClickHeader(expenses, 0);
        // Item id 1 is the "update" entry this test describes; the long-press above has already
        // recorded row 0.
        expenses.onContextItemSelected(new RoboMenuItem(1));
        TestSupport.waitFor(() -> count("SELECT loaded FROM Receipts WHERE id = ?", id) == 1);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Purchases WHERE receipt_id = ?", id) == 3);
    }

    /** Signed in with cloud upload on, "update" rebuilds the purchases from the user's cloud copy first. */
    @Test
    public void r3_recheckSignedInRebuildsFromCloud() {
        // The Firebase user is signed in before any receipt exists, so the scanned receipt gets a
        // cloud copy under that user.
        signIn("r3-receipts-user");
        PchekaEngine.saveToken("local-test-token");
        MainActivity main = main();
        // The scanner is opened from the Expenses tab's floating button here, rather than from the
        // drawer.
        ScannerFragmentActivity scanner = openScanner(main, () -> expenses(main).getView().findViewById(R.id.fabMain).performClick());
        scannerFragment(scanner).handleResult(QR);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE loaded = 1") == 1);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Purchases") == 3);
        // Leaves time for the cloud upload to finish before the local purchases are removed.
        TestSupport.settle(500);
        exec("DELETE FROM Purchases");   // the local lines are lost; the cloud copy still has them

        MainExpensesFragment expenses = expenses(main);
        // Reloads the list by hand after the raw SQL delete, before the context menu is used on
        // row 0.
        expenses.refreshView();
        TestSupport.waitFor(() -> listRows(expenses) == 1);
        longClickHeader(expenses, 0);
        expenses.onContextItemSelected(new RoboMenuItem(1));
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Purchases") == 3);
        // One product row and one receipt after the rebuild: the cloud lines reuse the existing
        // product and receipt rather than adding copies.
        assertEquals(1, count("SELECT count(*) FROM Products WHERE name = ?", "Яблоки, кг"));
        assertEquals(1, count("SELECT count(*) FROM Receipts"));
    }

    /** After an FNS sync with the repeat switch on, receipts not loaded yet are checked again; off, they are not. */
    @Test
    public void r4_repeatedSyncRetriesUnloadedReceipts() {
        int id = unloadedReceipt(QR);
        // commit() writes synchronously, so repeatedSync reads the switch value just set.
        prefs().edit().putInt("repeated_sync", 0).commit();
        DataPicker.repeatedSync();
        // With the switch off nothing should change, so a fixed pause comes before the check that
        // loaded is still 0.
        TestSupport.settle(1500);
        assertEquals(0, count("SELECT loaded FROM Receipts WHERE id = ?", id));

        prefs().edit().putInt("repeated_sync", 1).commit();
        DataPicker.repeatedSync();
        TestSupport.waitFor(() -> count("SELECT loaded FROM Receipts WHERE id = ?", id) == 1);
    }

    /** The Expenses tab shows receipts with their lines in pages of 20, today's and this month's totals; rows lead on. */
    @Test
    public void r5_expensesTabListsPagesAndTotals() {
        long now = System.currentTimeMillis();
        // 24 receipts dated 400 days back (86400000 ms a day) and one minute apart, so none counts
        // toward today's or this month's totals; each has total 10 and one product.
        for (int i = 0; i < 24; i++) seed(100 + i, "Магазин " + i, now - 86400000L * 400 - i * 60000L, 10, 0, "Товар " + i);
        // One receipt dated now, with 189990.00, is the only one in today's and this month's
        // totals; with the 24 older ones there are 25 receipts.
        seed(200, "Сегодняшний", now, 189990.00, 0, "Кефир");
        MainActivity main = main();
        MainExpensesFragment expenses = expenses(main);
        // The first page holds 20 of the 25 receipts, with the newest one, receipt 200, in row 0.
        TestSupport.waitFor(() -> listRows(expenses) == 20);
        View root = expenses.getView();
        TestSupport.waitFor(() -> ((TextView) root.findViewById(R.id.txtSumToday)).getText().toString().contains("189990"));
        assertTrue(((TextView) root.findViewById(R.id.txtSumMonth)).getText().toString().contains("189990"));
        TestSupport.settle(100);
        TestSupport.assertShown(root.findViewById(R.id.txtSumToday));

        RecyclerView list = root.findViewById(R.id.ListView);
        // Dragging to the end loads the next page, 20 + 5 = 25 rows.
        scrollToEnd(list);
        TestSupport.waitFor(() -> listRows(expenses) == 25);

        // a purchase row opens its product; the context menu opens the receipt and the shop
        RecyclerView.ViewHolder first = holder(list, 0);
        ViewGroup lines = first.itemView.findViewById(R.id.ll_child_items);
        // Expanding row 0 fills ll_child_items; holder() is called again so the list lays out the
        // expanded row before its lines are read.
        first.itemView.findViewById(R.id.btnExpand).performClick();
        holder(list, 0);
        View line = lines.getChildAt(0);
        TestSupport.assertApart(line.findViewById(R.id.txtProductInR), line.findViewById(R.id.txtPrice),
                line.findViewById(R.id.txtCount), line.findViewById(R.id.txtSum));
        lines.getChildAt(0).performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        // Row 0 is receipt 200, whose only product is "Кефир", so the product intent must carry
        // that product's id.
        assertEquals(count("SELECT id FROM Products WHERE name = ?", "Кефир"), product.getIntExtra("id", -1));
        longClickHeader(expenses, 0);
        expenses.onContextItemSelected(new RoboMenuItem(R.id.action_receiptDetails));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiptDetailsActivity.class.getName(), details.getComponent().getClassName());
        // seed gives a receipt's shop the same id as the receipt, so both the receipt and the shop
        // intents carry 200 for row 0.
        assertEquals(200, details.getIntExtra("id", -1));
        expenses.onContextItemSelected(new RoboMenuItem(R.id.action_shopDetails));
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(200, shop.getIntExtra("id", -1));
    }

    /** Drawer "receipts" lists all receipts; search, the filter screen's result and a tap on a row. */
    @Test
    public void r6_receiptsListSearchFilterAndDetails() {
        seed(1, "Ромашка", time(2024, 3, 15), 245.5, 0, "Хлеб");
        seed(2, "Светлый дом", time(2024, 3, 20), 899, 0, "Лампа");
        // Receipt 2 is set to not loaded, so the filter's not-loaded choice can single it out.
        exec("UPDATE Receipts SET loaded = 0 WHERE id = 2");
        ReceiptsActivity receipts = receiptsActivity();
        TestSupport.waitFor(() -> rows(receipts) == 2);

        SearchView search = (SearchView) toolbarItem(receipts, R.id.search).getActionView();
        // setQuery without submitting still filters; the test polls until the list shrinks to the
        // one matching shop.
        search.setQuery("Ромашка", false);
        TestSupport.waitFor(() -> rows(receipts) == 1);
        search.setQuery("", false);
        TestSupport.waitFor(() -> rows(receipts) == 2);

        receipts.onOptionsItemSelected(toolbarItem(receipts, R.id.filter));
        Intent toFilter = shadowOf(receipts).getNextStartedActivity();
        assertEquals(FilterReceiptsActivity.class.getName(), toFilter.getComponent().getClassName());
        FilterReceiptsActivity filter = Robolectric.buildActivity(FilterReceiptsActivity.class, toFilter).setup().get();
        ((Spinner) filter.findViewById(R.id.spinLoaded)).setSelection(2); // not loaded
        filter.findViewById(R.id.btnOk).performClick();
        // The filter screen's result is handed back to the list by hand, because the activities
        // here are built separately and not linked.
        shadowOf(receipts).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        TestSupport.waitFor(() -> rows(receipts) == 1 && shopOfRow(receipts, 0).equals("Светлый дом"));

        ListView lv = receipts.findViewById(R.id.custom_list);
        // After filtering, position 0 is receipt 2, so the details intent carries id 2.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent details = shadowOf(receipts).getNextStartedActivity();
        assertEquals(ReceiptDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("id", -1));
    }

    /**
     * Hide and delete a receipt, delete one purchase line (Expenses tab), show a hidden one again and delete
     * through the multi-select dialog (receipts list).
     */
    @Test
    public void r7_hideDeleteAndShowHidden() {
        // Receipt 1 gets two products, so that one purchase line can be deleted while the receipt
        // itself remains.
        seed(1, "Ромашка", time(2024, 3, 15), 245.5, 0, "Хлеб", "Молоко");
        seed(2, "Светлый дом", time(2024, 3, 20), 899, 0, "Лампа");
        MainActivity main = main();
        MainExpensesFragment expenses = expenses(main);
        TestSupport.waitFor(() -> listRows(expenses) == 2);
        // rows are newest first: row 0 is receipt 2, row 1 receipt 1
        longClickHeader(expenses, 0);
        // Item 0 on a header, then the neutral button, hides receipt 2 (hidden becomes 1) rather
        // than deleting it.
        expenses.onContextItemSelected(new RoboMenuItem(0));
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        TestSupport.waitFor(() -> count("SELECT hidden FROM Receipts WHERE id = 2") == 1);
        // The hidden receipt leaves the Expenses list, so receipt 1 moves to row 0.
        TestSupport.waitFor(() -> listRows(expenses) == 1);

        RecyclerView list = expenses.getView().findViewById(R.id.ListView);
        ViewGroup lines = holder(list, 0).itemView.findViewById(R.id.ll_child_items);
        // Long-press on the second line of receipt 1 ("Молоко"); item 0 on a line, once confirmed,
        // deletes just that purchase.
        lines.getChildAt(1).performLongClick();
        expenses.onContextItemSelected(new RoboMenuItem(0));
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Purchases WHERE receipt_id = 1") == 1);

        // Item 0 on the header again, confirmed with the positive button this time, deletes
        // receipt 1 together with its remaining purchase.
        longClickHeader(expenses, 0);
        expenses.onContextItemSelected(new RoboMenuItem(0));
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE id = 1") == 0);
        assertEquals(0, count("SELECT count(*) FROM Purchases WHERE receipt_id = 1"));

        // the hidden receipt: shown by the filter's "hidden", then "show" from its context menu
        ReceiptsActivity receipts = receiptsActivity();
        // Either condition passes: the only receipt left is hidden, so the list is empty or shows
        // its empty view.
        TestSupport.waitFor(() -> rows(receipts) == 0 || receipts.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
        receipts.onOptionsItemSelected(toolbarItem(receipts, R.id.filter));
        Intent toFilter = shadowOf(receipts).getNextStartedActivity();
        FilterReceiptsActivity filter = Robolectric.buildActivity(FilterReceiptsActivity.class, toFilter).setup().get();
        ((CheckBox) filter.findViewById(R.id.chkHidden)).setChecked(true);
        filter.findViewById(R.id.btnOk).performClick();
        shadowOf(receipts).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        TestSupport.waitFor(() -> rows(receipts) == 1);
        // Item 3, for row 0, is the "show" action on the hidden receipt; contextItem supplies the
        // row position as the list's context menu would.
        receipts.onContextItemSelected(contextItem(3, 0));
        TestSupport.waitFor(() -> count("SELECT hidden FROM Receipts WHERE id = 2") == 0);

        // the menu's "delete": the multi-select dialog, all checked, then "yes"
        receipts.onOptionsItemSelected(toolbarItem(receipts, R.id.delete));
        // Gives the choose dialog fragment time to be added before it is looked up by its tag.
        TestSupport.settle(100);
        ReceiptChooseDialog choose = (ReceiptChooseDialog) receipts.getSupportFragmentManager()
                .findFragmentByTag(ItemChooseDialog.DIALOG_CHOOSE_RECEIPTS);
        View v = choose.getDialog().getWindow().getDecorView();
        ListView chooseList = v.findViewById(R.id.custom_list);
        TestSupport.waitFor(() -> chooseList.getAdapter() != null && chooseList.getAdapter().getCount() == 1);
        // All rows are checked, then OK; the confirmation that follows is answered with its
        // positive button.
        v.findViewById(R.id.btnCheckAll).performClick();
        v.findViewById(R.id.btnOk).performClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts") == 0);
        // Deleting the receipt also leaves no purchases behind.
        assertEquals(0, count("SELECT count(*) FROM Purchases"));
    }

    /** The receipt's details screen changes person, purse, budget centre and comment in the database. */
    @Test
    public void r8_receiptDetailsEdits() {
        // Person 7 is added so the person spinner has an item whose id field is 7 for pick().
        exec("INSERT INTO Person (id, name, color) VALUES (7, 'Мама', 0)");
        seed(1, "Ромашка", time(2024, 3, 15), 245.5, 0, "Хлеб", "Молоко");
        ReceiptsActivity receipts = receiptsActivity();
        TestSupport.waitFor(() -> rows(receipts) == 1);
        ListView lv = receipts.findViewById(R.id.custom_list);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        ReceiptDetailsActivity details = Robolectric.buildActivity(ReceiptDetailsActivity.class,
                shadowOf(receipts).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> texts(details).contains("Молоко"));

        Spinner person = details.findViewById(R.id.spinPerson);
        Spinner purse = details.findViewById(R.id.spinPurses);
        Spinner centre = details.findViewById(R.id.spinBudgetCenter);
        TestSupport.waitFor(() -> person.getAdapter() != null && purse.getAdapter() != null && centre.getAdapter() != null);
        // Each spinner choice is written to the database without a save step, which the polling
        // below checks.
        pick(person, 7);
        TestSupport.waitFor(() -> count("SELECT person_id FROM Receipts WHERE id = 1") == 7);
        pick(purse, 2);
        // The purse is set on both purchase lines of the receipt.
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Purchases WHERE purse_id = 2") == 2);
        pick(centre, 3);
        // Choosing the budget centre keeps the purse just set, which the combined condition
        // checks.
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Purchases WHERE budgetCenter = 3 AND purse_id = 2") == 2);

        details.findViewById(R.id.txtComment).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The comment dialog's text field is found by walking its view tree for the first
        // EditText.
        EditText input = findEdit(dialog.getWindow().getDecorView());
        input.setText("на дачу");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE comment = ?", "на дачу") == 1);
    }

    /** The receipts list's "printable" context item shows the slip with its QR code; send shares it as a PNG file. */
    @Test
    public void r9_printableSlipSharedAsImage() {
        seed(1, "Ромашка", time(2024, 3, 15), 245.5, 0, "Хлеб");
        ReceiptsActivity receipts = receiptsActivity();
        TestSupport.waitFor(() -> rows(receipts) == 1);
        // Item 2, for row 0, is the "printable" entry that starts the slip screen.
        receipts.onContextItemSelected(contextItem(2, 0));
        ReceiptPrintableActivity slip = Robolectric.buildActivity(ReceiptPrintableActivity.class,
                shadowOf(receipts).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> texts(slip).contains("Хлеб"));
        assertNotNull(((ImageView) slip.findViewById(R.id.imgQr)).getDrawable());

        slip.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        Intent chooser = shadowOf(slip).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The file name is the shop INN, the receipt date as ddMMyyyy and the time as HHmm; seed
        // gives shop 1 the INN 7701000011, and time() fixes 14:32.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "7701000011_15032024_1432.png");
        assertTrue(png.length() > 0);
        // The send intent is wrapped in a chooser and carries the PNG as its stream.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The Expenses tab's "chart" context item opens the receipt's pie chart titled with shop and date. */
    @Test
    public void r10_receiptPieChart() {
        seed(1, "Ромашка", time(2024, 3, 15), 245.5, 0, "Хлеб", "Молоко");
        MainActivity main = main();
        MainExpensesFragment expenses = expenses(main);
        TestSupport.waitFor(() -> listRows(expenses) == 1);
        longClickHeader(expenses, 0);
        // Item 4 is the "chart" entry on the receipt header.
        expenses.onContextItemSelected(new RoboMenuItem(4));
        Intent toChart = shadowOf(main).getNextStartedActivity();
        // The chart title joins the shop name with the receipt's date and time.
        assertEquals("Ромашка 15.03.2024 14:32", toChart.getStringExtra("name"));
        ReceiptReportActivity chart = Robolectric.buildActivity(ReceiptReportActivity.class, toChart).setup().get();
        assertEquals("Ромашка 15.03.2024 14:32", chart.getSupportActionBar().getTitle());
        // The receipt's two products give two slices.
        TestSupport.waitFor(() -> chartEntries(chart) == 2);
    }

    /** Bulk change from the receipts list menu sets person, purse and budget centre on every receipt the searched list shows. */
    @Test
    public void r11_bulkChangeWholeList() {
        exec("INSERT INTO Person (id, name, color) VALUES (7, 'Мама', 0)");
        seed(1, "Ромашка", time(2024, 3, 15), 245.5, 0, "Хлеб", "Молоко");
        seed(2, "Светлый дом", time(2024, 3, 20), 899, 0, "Лампа");
        seed(3, "Ромашка у дома", time(2024, 3, 22), 50, 0, "Соль");
        ReceiptsActivity receipts = receiptsActivity();
        TestSupport.waitFor(() -> rows(receipts) == 3);
        ((SearchView) toolbarItem(receipts, R.id.search).getActionView()).setQuery("Ромашка", false);
        // The search "Ромашка" matches receipts 1 and 3 ("Ромашка у дома") and leaves out receipt
        // 2.
        TestSupport.waitFor(() -> rows(receipts) == 2);
        receipts.onOptionsItemSelected(toolbarItem(receipts, R.id.bulk));
        TestSupport.settle(200);
        CommonBulkChangeDialog dialog = (CommonBulkChangeDialog) receipts.getSupportFragmentManager().findFragmentByTag("dialog_bulk_change");
        View v = dialog.getDialog().getWindow().getDecorView();
        Spinner person = v.findViewById(R.id.spinPerson);
        Spinner purse = v.findViewById(R.id.spinPurses);
        Spinner centre = v.findViewById(R.id.spinBudgetCenter);
        TestSupport.waitFor(() -> person.getAdapter() != null && purse.getAdapter() != null && centre.getAdapter() != null);
        v.findViewById(R.id.btnPlusPerson).performClick();
        v.findViewById(R.id.btnPlusPurse).performClick();
        v.findViewById(R.id.btnPlusBudgetCenter).performClick();
        pick(person, 7);
        pick(purse, 3);
        pick(centre, 2);
        v.findViewById(R.id.btnOk).performClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE person_id = 7 AND id IN (1, 3)") == 2);
        // Three purchases change: two lines from receipt 1 and one from receipt 3.
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Purchases WHERE purse_id = 3 AND budgetCenter = 2") == 3);
        // Receipt 2 was not in the searched list, so it keeps the seeded person 1 and purse 1.
        assertEquals(1, count("SELECT person_id FROM Receipts WHERE id = 2"));
        assertEquals(1, count("SELECT purse_id FROM Purchases WHERE receipt_id = 2"));
    }

    // ---------------------------------------------------------------- rules and error paths

    /**
     * An already loaded receipt is not checked again (no further request, "already loaded" shown); the manual
     * screen refuses an empty field; a picture without a QR code runs nothing.
     */
    @Test
    public void rules_alreadyLoadedEmptyFieldAndPictureWithoutQr() throws Exception {
        PchekaEngine.saveToken("local-test-token");
        MainActivity main = main();
        ScannerFragmentActivity scanner = openScanner(main, () -> main.onNavigationItemSelected(navItem(main, R.id.add_qr)));
        scannerFragment(scanner).handleResult(QR);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE loaded = 1") == 1);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Purchases") == 3);
        TestSupport.settle(300);
        // Takes the Syncs row count after the first check, so any further request for the same
        // receipt would show up as a change.
        long syncs = count("SELECT count(*) FROM Syncs");
        ScannerFragmentActivity again = openScanner(main, () -> main.onNavigationItemSelected(navItem(main, R.id.add_qr)));
        scannerFragment(again).handleResult(QR);
        String alreadyLoaded = main.getString(R.string.text_already_loaded);
        // A second scan of the same QR only shows the "already loaded" toast; the counts below
        // confirm nothing was added.
        TestSupport.waitFor(() -> alreadyLoaded.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(syncs, count("SELECT count(*) FROM Syncs"));
        assertEquals(1, count("SELECT count(*) FROM Receipts"));
        assertEquals(3, count("SELECT count(*) FROM Purchases"));

        // A fresh manual screen with FP and the date left empty.
        ScannerManualActivity manual = Robolectric.buildActivity(ScannerManualActivity.class).setup().get();
        type(manual, R.id.editTotal, "245.50");
        type(manual, R.id.editFD, "1201");
        type(manual, R.id.editFN, FN);
        manual.findViewById(R.id.btnCheck).performClick();
        // Refused input keeps the screen open and puts errors on the two empty fields.
        assertTrue(!manual.isFinishing());
        assertNotNull(((EditText) manual.findViewById(R.id.editFP)).getError());
        assertNotNull(((EditText) manual.findViewById(R.id.editDate)).getError());

        // A plain white bitmap carries no QR code to decode.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        manual.findViewById(R.id.btnCheckByImage).performClick();
        shadowOf(manual).receiveResult(shadowOf(manual).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(png(blank, "blank")));
        String cantDecode = manual.getString(R.string.text_cant_decode_qr);
        TestSupport.waitFor(() -> cantDecode.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!manual.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity main() {
        // setup() runs the activity through create, start and resume; the Expenses fragment can
        // get its view later, so the helper waits for it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> expenses(main) != null);
        return main;
    }

    private static MainExpensesFragment expenses(FragmentActivity activity) {
        // Only a fragment that already has a view is returned, so callers can use getView() at
        // once; null means it is not there yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof MainExpensesFragment && f.getView() != null) return (MainExpensesFragment) f;
        return null;
    }

    private static MenuItem navItem(Activity activity, int id) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(id);
    }

    private static MenuItem toolbarItem(Activity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbarNav);
        return toolbar.getMenu().findItem(id);
    }

    /** Starts the scanner through the app's gate (camera permission granted) and builds the started screen. */
    private static ScannerFragmentActivity openScanner(MainActivity main, Runnable control) {
        // CAMERA is granted first, so the control starts the scanner instead of stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        control.run();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScannerFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the start instead of launching it, so the scanner is built from the
        // captured intent.
        return Robolectric.buildActivity(ScannerFragmentActivity.class, intent).setup().get();
    }

    private static ScannerFragment scannerFragment(ScannerFragmentActivity scanner) {
        return (ScannerFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The scanner that opened the manual screen; openManual sets it and returnToScanner reads it,
     * so a test must call them in that order.
     */
    private ScannerFragmentActivity manualHost;

    /** The manual screen as the scanner's button starts it (for a result). */
    private ScannerManualActivity openManual() {
        PchekaEngine.saveToken("local-test-token");
        MainActivity main = main();
        manualHost = openScanner(main, () -> main.onNavigationItemSelected(navItem(main, R.id.add_qr)));
        manualHost.findViewById(R.id.btn_scan_manual).performClick();
        Intent intent = shadowOf(manualHost).getNextStartedActivity();
        assertEquals(ScannerManualActivity.class.getName(), intent.getComponent().getClassName());
        ScannerManualActivity manual = Robolectric.buildActivity(ScannerManualActivity.class, intent).setup().get();
        // Marks the manual screen as started for a result by the scanner, so its result has
        // somewhere to go.
        shadowOf(manual).setCallingActivity(manualHost.getComponentName());
        return manual;
    }

    /** Hands the manual screen's result back to the scanner that started it. */
    private void returnToScanner(ScannerManualActivity manual) {
        assertTrue(manual.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manual).getResultCode());
        Intent started = new Intent(manualHost, ScannerManualActivity.class);
        shadowOf(manualHost).receiveResult(started, Activity.RESULT_OK, shadowOf(manual).getResultIntent());
    }

    private static ReceiptsActivity receiptsActivity() {
        MainActivity main = main();
        main.onNavigationItemSelected(navItem(main, R.id.nav_receipts));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiptsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReceiptsActivity.class, intent).setup().get();
    }

    private static int rows(ReceiptsActivity receipts) {
        ListView lv = receipts.findViewById(R.id.custom_list);
        // -1 while no adapter is set, so conditions such as rows == 0 cannot pass before the list
        // has loaded.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static String shopOfRow(ReceiptsActivity receipts, int row) {
        ListView lv = receipts.findViewById(R.id.custom_list);
        // Reads the shop name from the adapter's ReceiptsWithData item, not from the row's views.
        return ((ReceiptsWithData) lv.getAdapter().getItem(row)).shopObj.name;
    }

    /** A context menu item of the receipts list, as the list's context menu gives it for a row. */
    private static MenuItem contextItem(int id, int position) {
        // Only the position matters here; the target view is null and the row id 0.
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, 0);
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
    }

    private static int listRows(MainExpensesFragment expenses) {
        RecyclerView list = expenses.getView().findViewById(R.id.ListView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // After the scroll, a measure and a layout at 480 by 800 pixels create the view holders;
        // without that pass, findViewHolderForAdapterPosition finds none.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Long-press on a receipt's header: the adapter notes the row, then the context menu item is chosen. */
    private static void longClickHeader(MainExpensesFragment expenses, int position) {
        RecyclerView list = expenses.getView().findViewById(R.id.ListView);
        holder(list, position).itemView.findViewById(R.id.receipts_group).performLongClick();
    }

    /** A finger drag up to the end of the list, then release: the list asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        holder(list, 0);
        long t = SystemClock.uptimeMillis();
        // Down at y 700, then moves from 650 in 50-pixel steps to -20000 (414 moves, 10 ms apart),
        // then an up event 2000 ms after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 700, 0));
        for (int y = 650; y >= -20000; y -= 50)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 200, -20000, 0));
    }

    /** Slices of the pie on the chart's first page (purchases by product). */
    private static int chartEntries(Activity chart) {
        PieChart pie = chart.findViewById(R.id.pieChart1);
        // -1 while the chart or its data is missing, so waiting for 2 entries cannot pass early.
        return pie == null || pie.getData() == null ? -1 : pie.getData().getDataSetByIndex(0).getEntryCount();
    }

    private static void pick(Spinner spinner, int id) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            int itemId;
            try {
                // Items are matched on a public int field named id, read by reflection so any
                // entity type works; an item without that field fails the test.
                itemId = item.getClass().getField("id").getInt(item);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            if (itemId == id) {
                spinner.setSelection(i);
                // The short settle lets the spinner's selection listener run before the caller
                // checks the database.
                TestSupport.settle(50);
                return;
            }
        }
        throw new AssertionError("no item " + id + " in the spinner");
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private static void press(Dialog dialog, int which) {
        // Dialogs are either AndroidX or framework AlertDialogs; DatePickerDialog and
        // TimePickerDialog extend the framework one.
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(which).performClick();
        else ((android.app.AlertDialog) dialog).getButton(which).performClick();
        TestSupport.settle(50);
    }

    private static EditText findEdit(View view) {
        // Depth-first search that returns the first EditText found, or null if the tree has none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Collects every TextView's text depth first, one per line; buttons and edit fields are
        // included because they extend TextView.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
    }

    /** A PNG of the QR code (zxing's encoder) in the cache, as a file Uri. */
    private static Uri qrPicture(String content) throws Exception {
        // A 300 by 300 matrix; each cell is copied as a black or white pixel into a bitmap of the
        // same size.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return png(b, "qr");
    }

    private static Uri png(Bitmap b, String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri into the app's cache directory; the same name is overwritten on each call.
        return Uri.fromFile(f);
    }

    /** Signs in as the Google sign-in screen does (the sign-in stand-in keeps the user), then signs out after the test. */
    private static void signIn(String account) {
        // Signs in with a Google credential built from the account string; only a short settle
        // follows, with no wait on the sign-in task.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account, null));
        TestSupport.settle(50);
    }

    private static SharedPreferences prefs() {
        // The "Main" preferences file, where r4 sets the repeated_sync switch that
        // DataPicker.repeatedSync is expected to read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Main", Context.MODE_PRIVATE);
    }

    /** A receipt stored from its QR code but not loaded yet, as the app stores it (shop "not in FNS"). */
    private static int unloadedReceipt(String qr) {
        // The QR is parsed into its parameters, and the receipt is built from them under shop 50,
        // which is inserted just below.
        Map<String, String> params = RequestFNS.getParamsFromQr(qr);
        exec("INSERT INTO Shops (id, name, inn, category) VALUES (50, 'Неизвестно', '0', 1)");
        try {
            // ReceiptAdd runs on a one-off single-thread executor; get() waits for it, returns the
            // new receipt id and turns any failure into an AssertionError.
            return Executors.newSingleThreadExecutor()
                    .submit(() -> DataPicker.ReceiptAdd(new Receipts(params, 50), TestSupport.db())).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static long time(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, so seconds and milliseconds are 0; months are 1-based for
        // callers, so 3 becomes Calendar.MARCH, which is 2.
        c.clear();
        c.set(year, month - 1, day, 14, 32);
        return c.getTimeInMillis();
    }

    /** Shop (id), product per name, loaded receipt (id) and its purchases; shop 1 has the INN 7701000011. */
    private static void seed(int id, String shop, long date, double total, int hidden, String... products) {
        // The shop id equals the receipt id; shop 1 gets INN 7701000011 and the others 7700000000
        // + id, for example 7700000002 for shop 2.
        exec("INSERT INTO Shops (id, name, inn, category) VALUES (?, ?, ?, 1)", id, shop, id == 1 ? "7701000011" : String.valueOf(7700000000L + id));
        // Each receipt gets a unique hash "h" + id and person 1, loaded = 1 and the given hidden
        // flag, and shares one fiscal drive number with the other seeded receipts.
        exec("INSERT INTO Receipts (id, date, fiscalDriveNumber, fiscalDocumentNumber, fiscalSign, hash, totalSum, shop_id, loaded,"
                + " person_id, operationType, taxationType, requestNumber, shiftNumber, receiptCode, hidden)"
                + " VALUES (?, ?, '9999000000000000', ?, 1, ?, ?, ?, 1, 1, 1, 1, 0, 0, 0, ?)", id, date, id, "h" + id, total, id, hidden);
        for (String name : products) {
            exec("INSERT INTO Products (name, score, category) VALUES (?, 0, 1)", name);
            // The total is split evenly: 245.5 over two products gives 122.75 per line, recorded
            // as count 1 at that price.
            double sum = total / products.length;
            // max(id) picks the product row inserted just before, so each purchase points at its
            // own product.
            exec("INSERT INTO Purchases (receipt_id, product_id, purse_id, budgetCenter, count, price, sum)"
                    + " VALUES (?, (SELECT max(id) FROM Products), 1, 1, 1, ?, ?)", id, sum, sum);
        }
    }

    private static void exec(String sql, Object... args) {
        // Runs raw SQL with bound arguments straight on the writable database, without going
        // through the app's DAO methods.
        TestSupport.db().getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private static long count(String sql, Object... args) {
        try (Cursor c = TestSupport.db().query(sql, args)) {
            // An empty result reads as 0, which lets count also read a single column such as
            // loaded or person_id.
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    private static double number(String sql, Object... args) {
        try (Cursor c = TestSupport.db().query(sql, args)) {
            return c.moveToFirst() ? c.getDouble(0) : 0;
        }
    }
}
