/*
 * Robolectric tests for export, database snapshots, import and clearing: each test fills the
 * database through ReportsJobsTest or TestSupport, reaches a screen from MainActivity's drawer or
 * a shared file, clicks its controls, and then checks the started intents, written files, toasts
 * and DAO row counts. The helpers `drawer`, `page`, `pick`, `uri` and `yes` stand in for the
 * navigation drawer, the exchange screen's tabs, the system file picker, the content resolver and
 * a dialog's confirm button. Two pieces of static state outlive a test and are cleared around each
 * one: FileProvider's folder cache, and the billing purchase state that unlocks JSON export.
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.TestPurchases;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.activities.ClearDBActivity;
import matrix.rparse.data.activities.ExchangeDBActivity;
import matrix.rparse.data.activities.ExportActivity;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.dialogs.ExportFieldChooseDialog;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.fragments.ExportDBFragment;
import matrix.rparse.data.fragments.ImportDBFragment;
import matrix.rparse.data.fragments.MainExpensesFragment;

/**
 * Export, snapshots, import and clearing, each from its drawer item or share target, checked in the
 * written files and the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {
    /**
     * Product id whose owned purchase unlocks JSON export; the paid-export test buys it and
     * `tearDown` takes the purchase back.
     */
    private static final String JSON_SKU = "rparse_export_json";

    /**
     * Runs both before and after each test, so a folder resolved for an earlier test's temporary
     * directories is never reused by the next one.
     */
    @org.junit.Before
    @After
    public void clearFileProviderCache() throws Exception {
        // FileProvider keeps the folders it resolved in a static map: drop the last test's temporary folders
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is opened by reflection and read with a null
        // instance.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // BillingEngine keeps the purchase state statically, so once a test has bought the SKU the
        // state would carry into the next test.
        if (BillingEngine.getPurchaseState(JSON_SKU)) {
            // Emptying the test purchases and building a new engine makes the engine load the
            // empty list; waiting until the state reads false keeps the next test from seeing JSON
            // export as paid.
            TestPurchases.clear();
            new BillingEngine(App.getAppContext(), Collections.singletonList(JSON_SKU));
            TestSupport.waitFor(() -> !BillingEngine.getPurchaseState(JSON_SKU));
        }
        // Cleared again for tests that registered purchases without ending up owning the SKU.
        TestPurchases.clear();
        TestSupport.reset();
    }

    @Test
    public void exportCurrentMonthToCsvWithChosenFields() throws Exception {
        ReportsJobsTest.seed();
        ExportActivity export = (ExportActivity) drawer(R.id.nav_export);
        ((RadioGroup) export.findViewById(R.id.radiogrSyncPeriod)).check(R.id.radioCurMon);
        ((Spinner) export.findViewById(R.id.spinFormat)).setSelection(0);
        ((RadioGroup) export.findViewById(R.id.radioGrActionExport)).check(R.id.radioSend);
        // what ExportFieldChooseDialog hands back on OK
        export.onDialogResult(new Object[]{ExportFieldChooseDialog.Fields.SHOP, ExportFieldChooseDialog.Fields.PRODUCT,
                ExportFieldChooseDialog.Fields.TOTAL}, "dialog_choose_exportfield");
        // Lets the main looper finish handling the field choice before the export starts.
        TestSupport.settle(50);
        export.findViewById(R.id.btnExport).performClick();
        // The export finishes in the background, so the test waits until an activity has been
        // started instead of reading it at once.
        TestSupport.waitFor(() -> shadowOf(export).peekNextStartedActivity() != null);

        // The started activity is a chooser; the actual SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(export).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared uri's last path segment is the file's name, and the file is expected to sit
        // directly in the app's cache folder.
        File file = new File(App.getAppContext().getCacheDir(), uri.getLastPathSegment());
        assertTrue(file.getName().endsWith(".csv"));
        String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // `trim` drops the trailing newline, so the split yields one entry per written row.
        String[] lines = csv.trim().split("\n");
        assertEquals(4, lines.length);  // header and this month's three purchases
        // Fields come out in the chosen order (shop;product;total), separated by ';', with a
        // decimal comma, as in 50,5.
        assertTrue(csv.contains("ООО Ромашка;Молоко;50,5"));
        assertTrue(csv.contains("ООО Лютик;Сыр;30"));
        assertFalse(csv.contains("999"));
        // The info text shows the completion message once the file has been written.
        assertEquals(export.getString(R.string.text_complete), ((TextView) export.findViewById(R.id.textViewInfo)).getText().toString());
        // the chosen fields are kept for the next time
        assertTrue(App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE).getString("jsonFieldsSelected", "").contains("PRODUCT"));
    }

    @Test
    public void jsonExportIsHiddenAndRefusedUnpaid() {
        ReportsJobsTest.seed();
        ExportActivity export = (ExportActivity) drawer(R.id.nav_export);
        // Without the purchase the JSON option is hidden; the test checks it anyway, to prove the
        // export button itself refuses.
        assertEquals(View.GONE, export.findViewById(R.id.radioJson).getVisibility());
        ((RadioGroup) export.findViewById(R.id.radiogrSyncPeriod)).check(R.id.radioAllTime);
        ((RadioGroup) export.findViewById(R.id.radioGrFormat)).check(R.id.radioJson);
        export.findViewById(R.id.btnExport).performClick();
        // The refusal arrives as a toast, possibly after a delay, so the test polls for it.
        TestSupport.waitFor(() -> export.getString(R.string.text_json_export_not_allowed).equals(ShadowToast.getTextOfLatestToast()));
        // The extra wait makes sure no share intent turns up late.
        TestSupport.settle(200);
        assertEquals(null, shadowOf(export).getNextStartedActivity());

        TestPurchases.own(JSON_SKU);
        // A new engine reads the purchase just registered, and the test waits until its static
        // state reports it as owned.
        new BillingEngine(App.getAppContext(), Collections.singletonList(JSON_SKU));
        TestSupport.waitFor(() -> BillingEngine.getPurchaseState(JSON_SKU));
        // A newly built screen reads the purchase state during setup, and now shows the JSON
        // option.
        ExportActivity paid = Robolectric.buildActivity(ExportActivity.class).setup().get();
        assertEquals(View.VISIBLE, paid.findViewById(R.id.radioJson).getVisibility());
    }

    @Test
    public void snapshotIsMadeSharedAndRestored() {
        ReportsJobsTest.seed();
        ExchangeDBActivity exchange = (ExchangeDBActivity) drawer(R.id.nav_snapshot);
        // Tab 0 of the exchange screen holds the save/export page.
        View save = page(exchange, ExportDBFragment.class, 0);
        save.findViewById(R.id.btnSave).performClick();
        // The snapshot is written as a file named "rparse" in the app's external files folder.
        File snapshot = new File(App.getAppContext().getExternalFilesDir(null), "rparse");
        assertTrue(Misc.isValidSQLite(snapshot));
        // The status line no longer shows the "no snapshot" message once a snapshot exists.
        assertFalse(((TextView) save.findViewById(R.id.txtBackupState)).getText().toString()
                .equals(exchange.getString(R.string.text_no_snapshot)));
        save.findViewById(R.id.btnExport).performClick();
        // Sharing the snapshot also goes through a chooser whose wrapped SEND intent carries the
        // file as a stream.
        Intent send = shadowOf(exchange).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // a later income is gone once the snapshot is restored
        off(() -> DataPicker.IncomeAdd(new Incomes(new Date(), new BigDecimal("5"), 1, "", 1, 1, 1), TestSupport.db()));
        // The seed holds two incomes; the one just added makes three, and restoring the snapshot
        // brings the count back to two.
        assertEquals(3, incomesCount());
        // Tab 1 holds the restore page.
        View restore = page(exchange, ImportDBFragment.class, 1);
        restore.findViewById(R.id.btnRestore).performClick();
        // Restoring happens only after the confirmation dialog's positive button is pressed.
        yes();
        assertEquals(2, incomesCount());
    }

    @Test
    public void databaseReplaceTakesSqliteOnlyAfterConfirmation() throws Exception {
        ReportsJobsTest.seed();
        ExchangeDBActivity exchange = (ExchangeDBActivity) drawer(R.id.nav_snapshot);
        page(exchange, ExportDBFragment.class, 0).findViewById(R.id.btnSave).performClick();
        // The snapshot is copied to a temp file so the picker can hand back a genuine SQLite file
        // from outside the app's folder.
        File copy = File.createTempFile("dbcopy", ".sqlite");
        Files.copy(new File(App.getAppContext().getExternalFilesDir(null), "rparse").toPath(), copy.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // An income added after the snapshot, so a replace is visible as 3 incomes dropping to 2.
        off(() -> DataPicker.IncomeAdd(new Incomes(new Date(), new BigDecimal("5"), 1, "", 1, 1, 1), TestSupport.db()));
        View restore = page(exchange, ImportDBFragment.class, 1);

        File text = File.createTempFile("notes", ".txt");
        Files.write(text.toPath(), "just some text".getBytes(StandardCharsets.UTF_8));
        // A plain text file is refused with a dialog, and the income count stays at 3.
        pick(exchange, restore, R.id.btnImport, text);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(exchange.getString(R.string.text_file_not_db), message.getText().toString());
        assertEquals(3, incomesCount());

        pick(exchange, restore, R.id.btnImport, copy);
        assertEquals(3, incomesCount());  // nothing is replaced before "yes"
        yes();
        assertEquals(2, incomesCount());
    }

    @Test
    public void sharedFnsJsonFileIsImportedAndCounted() throws Exception {
        // Only the first-run defaults are present here: no receipts, shops or purchases.
        TestSupport.seeded();
        Date d = new Date();
        File file = File.createTempFile("fns", ".json");
        // Prices and sums are given in hundredths, so 9180 is 91.80 and the later 3000 is 30.00.
        String bread = ReportsJobsTest.receipt("ООО Ромашка", "7701000011", d, 11,
                "{\"name\":\"Хлеб\",\"price\":4590,\"quantity\":2,\"sum\":9180}", 9180);
        // the same receipt twice: the second one is skipped
        Files.write(file.toPath(), ("[" + bread + "," + ReportsJobsTest.receipt("ООО Лютик", "7701000022", d, 12,
                "{\"name\":\"Сыр\",\"price\":3000,\"quantity\":1,\"sum\":3000}", 3000) + "," + bread + "]")
                .getBytes(StandardCharsets.UTF_8));
        // Sharing into MainActivity with a SEND intent and a stream extra starts the import on its
        // own.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri(file));
        Robolectric.buildActivity(MainActivity.class, share).setup();
        // Expected result toast: two receipts stored and one skipped, the repeated receipt.
        String counts = App.getAppContext().getString(R.string.text_fill_result, 2, 1);
        TestSupport.waitFor(() -> counts.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, (int) off(() -> TestSupport.db().getShopsDao().loadAllShopsWithData().size()));
        assertEquals(2, (int) off(() -> TestSupport.db().getReceiptsDao().loadAllReceiptsWithHidden().size()));
        // Over all time, for every payment type in R.array.payments, the stored purchases add up
        // to 91.80 + 30.00 = 121.80; the comparison uses compareTo, so the number of decimal
        // places does not matter.
        assertEquals(0, new BigDecimal("121.80").compareTo(off(() -> TestSupport.db().getPurchasesDao()
                .getSumByDate(0L, Long.MAX_VALUE, App.getAppContext().getResources().getIntArray(R.array.payments)))));

        // the restore tab's JSON import: a file that is no JSON receipt is reported and stores nothing
        ExchangeDBActivity exchange = (ExchangeDBActivity) drawer(R.id.nav_snapshot);
        File bad = File.createTempFile("bad", ".json");
        Files.write(bad.toPath(), "not a receipt".getBytes(StandardCharsets.UTF_8));
        pick(exchange, page(exchange, ImportDBFragment.class, 1), R.id.btnImportJson, bad);
        // A file that does not parse as a receipt only raises this toast.
        TestSupport.waitFor(() -> "Ошибка при разборе json (разбор файла данных)".equals(ShadowToast.getTextOfLatestToast()));
        // The two receipts from the shared file are still the only ones.
        assertEquals(2, (int) off(() -> TestSupport.db().getReceiptsDao().loadAllReceiptsWithHidden().size()));
    }

    @Test
    public void sharedFnsReceiptWithoutItemsOrAsOneWrappedObjectIsImported() throws Exception {
        TestSupport.seeded();
        // The receipt helper writes an empty "items" array; removing that key leaves a receipt
        // with no item lines at all.
        String noItems = ReportsJobsTest.receipt("ООО Ромашка", "7701000011", new Date(), 11, "", 5000)
                .replace(",\"items\":[]", "");
        share("[" + noItems + "]");
        // One receipt stored and none skipped.
        String one = App.getAppContext().getString(R.string.text_fill_result, 1, 0);
        TestSupport.waitFor(() -> one.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) off(() -> TestSupport.db().getReceiptsDao().loadAllReceiptsWithHidden().size()));

        // one receipt as the FNS wraps it, not in an array
        ShadowToast.reset();
        // The same receipt format nested under ticket → document → receipt, as a single object
        // instead of an array.
        share("{\"ticket\":{\"document\":{\"receipt\":" + ReportsJobsTest.receipt("ООО Лютик", "7701000022", new Date(), 12,
                "{\"name\":\"Сыр\",\"price\":3000,\"quantity\":1,\"sum\":3000}", 3000) + "}}}");
        TestSupport.waitFor(() -> one.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, (int) off(() -> TestSupport.db().getReceiptsDao().loadAllReceiptsWithHidden().size()));

        // a date without seconds and no local date skips its receipt; an item with a null name
        // comes in without a name
        ShadowToast.reset();
        String noSeconds = ReportsJobsTest.receipt("ООО Лютик", "7701000022", new Date(), 13, "", 1000)
                .replaceFirst("(\"dateTime\":\"[^\"]*):\\d\\d\"", "$1\"");
        share("[" + noSeconds + "," + ReportsJobsTest.receipt("ООО Лютик", "7701000022", new Date(), 14,
                "{\"name\":null,\"price\":2000,\"quantity\":1,\"sum\":2000}", 2000) + "]");
        // One of the two is stored (the item with a null name) and one is skipped (the date
        // without seconds), giving 1 + 1 + 1 = 3 receipts in all.
        String oneOfTwo = App.getAppContext().getString(R.string.text_fill_result, 1, 1);
        TestSupport.waitFor(() -> oneOfTwo.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, (int) off(() -> TestSupport.db().getReceiptsDao().loadAllReceiptsWithHidden().size()));
    }

    @Test
    public void eraseBringsBackTheFirstRunDefaults() {
        ReportsJobsTest.seed();
        // An extra source that does not belong to the defaults, so the check below proves sources
        // are reset rather than left alone.
        off(() -> TestSupport.db().getSourcesDao().insertSources(new Sources("Подарки")));
        ClearDBActivity clear = (ClearDBActivity) drawer(R.id.nav_erasedb);
        clear.findViewById(R.id.btnClear).performClick();
        // Clearing runs in the background and ends by starting MainActivity.
        TestSupport.waitFor(() -> shadowOf(clear).peekNextStartedActivity() != null);
        Intent home = shadowOf(clear).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, incomesCount());
        assertEquals(0, (int) off(() -> TestSupport.db().getReceiptsDao().loadAllReceiptsWithHidden().size()));
        assertEquals(0, (int) off(() -> TestSupport.db().getShopsDao().loadAllShopsWithData().size()));
        // After clearing, the first-run defaults come back: the default source list, three purses
        // and one person.
        assertEquals(Sources.populateAtFirstRun().length, (int) off(() -> TestSupport.db().getSourcesDao().loadAllSources().size()));
        assertEquals(3, (int) off(() -> TestSupport.db().getPursesDao().loadAll().size()));
        assertEquals(1, (int) off(() -> TestSupport.db().getPersonDao().loadAll().size()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The rebuilt Main screen shows the expenses tab's empty view once its fragment has a
        // view.
        TestSupport.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof MainExpensesFragment && f.getView() != null)
                    return f.getView().findViewById(R.id.emptyview).getVisibility() == View.VISIBLE;
            return false;
        });
    }

    // ##### helpers #####

    /** MainActivity's drawer item; returns the screen it starts. */
    static Activity drawer(int item) {
        // Each call builds a fresh MainActivity and calls its navigation listener directly instead
        // of tapping the drawer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        // The started screen is rebuilt from the same intent, so its extras reach it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // Cannot happen for a class the app started itself; wrapped so callers need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    /** Shows a tab of the exchange screen and returns its fragment's view. */
    private static View page(FragmentActivity a, Class<? extends Fragment> cls, int tab) {
        ((ViewPager) a.findViewById(R.id.container)).setCurrentItem(tab);
        // Gives the pager time to create and attach the tab's fragment view before it is searched.
        TestSupport.settle(50);
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        // Reached only when no fragment of that class exists after the tab switch.
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    /** Clicks a picker button and hands the file back as the picker's result. */
    private static void pick(Activity a, View page, int button, File file) {
        // The button must start an ACTION_GET_CONTENT picker for a result; the test then answers
        // RESULT_OK with the file's uri as the data.
        page.findViewById(button).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri(file)));
        // Lets the screen handle the result before the caller checks dialogs or counts.
        TestSupport.settle(50);
    }

    /** Shares a JSON file with the app, as a file manager's "send to" does. */
    private static void share(String json) throws IOException {
        // Writes the JSON to a temp file and shares it with a fresh MainActivity; callers wait for
        // the result toast themselves.
        File file = File.createTempFile("fns", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, uri(file))).setup();
    }

    /** A file:// uri whose content the resolver hands out as a plain stream. */
    private static Uri uri(File file) {
        // A file uri is registered with Robolectric's content resolver so the app can open it as a
        // stream.
        Uri uri = Uri.fromFile(file);
        // The supplier opens a new stream on each request, so the app may read the file more than
        // once.
        shadowOf(App.getAppContext().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                // Unchecked, because the supplier cannot throw the checked IOException.
                throw new RuntimeException(e);
            }
        });
        return uri;
    }

    /**
     * Presses the positive button of the latest dialog, which must be an appcompat AlertDialog,
     * then lets the confirmed job run.
     */
    private static void yes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle(50);
    }

    private static int incomesCount() {
        // Runs the DAO query through TestSupport.off, like every other database read in these
        // tests.
        return off(() -> TestSupport.db().getIncomesDao().loadAllIncomes().size());
    }
}
