/*
 * Drives the app's real screens under Robolectric to check the cloud jobs end to end: interactive
 * and restored sign-in, sign-out, dictionary upload, download of changes since the last import,
 * live listeners and database snapshots. Each test opens MainActivity, moves through the drawer
 * with open, clicks buttons in the fragment views, then polls with TestSupport.waitFor until the
 * expected Firestore document (read through cloud) or local row (read through count) shows up.
 * Firestore documents are built with put, otherDevice and receipt, and addressed by slash paths
 * that ref turns into alternating collection and document calls.
 */
package matrix.rparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import matrix.rparse.data.activities.BaseActivity;
import matrix.rparse.data.activities.ExchangeDBActivity;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.SyncActivity;
import matrix.rparse.data.activities.lists.SourcesActivity;
import matrix.rparse.data.fragments.CloudDBFragment;
import matrix.rparse.data.fragments.MainExpensesFragment;
import matrix.rparse.data.fragments.SyncCloudFragment;

/**
 * Cloud sign-in, bulk upload, download, live sync and cloud snapshots, each from its screen, checked
 * in the cloud store stand-in (static for the JVM: each test uses its own user or its own names) and the local DB.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    /**
     * Carries both Before and After, so TestSupport's file provider cache is cleared on entry and
     * on exit of every test; a test never sees entries left by the one before it.
     */
    @org.junit.Before
    @After
    public void clearFileProviderCache() throws Exception {
        TestSupport.clearFileProviderCache();
    }

    /**
     * JUnit 4 fixes no order between the two After methods of a class, so this reset may run
     * before or after the cache clear.
     */
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** On the cloud tab, btnLogin signs in, adds the user to the cloud and turns the listeners on; btnLogout turns them off. */
    @Test
    public void s7_signInAndOut() {
        // The user document is removed first, so the wait further down can only pass if this
        // sign-in creates it again; s11_backupAndRestore signs in as the same user.
        FirebaseFirestore.getInstance().collection("users").document("uid-local").delete();
        SyncActivity sync = open(main(), R.id.nav_dosync, SyncActivity.class);
        View cloud = TestSupport.fragment(sync, SyncCloudFragment.class).getView();
        // Before any sign-in, only the login row is shown.
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.rowLogin).getVisibility());

        // The interactive flow answers as the user uid-local, whose email is checked below.
        signInByButton(sync, cloud);
        // Sign-in finishes asynchronously, so the row swap is polled for rather than checked at
        // once.
        TestSupport.waitFor(() -> cloud.findViewById(R.id.rowLogout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cloud.findViewById(R.id.rowLogin).getVisibility());
        assertEquals("local@localhost", ((TextView) cloud.findViewById(R.id.txtUser)).getText().toString());
        // The cloud read inside the condition blocks on its own get task, so each poll sees the
        // store as it is at that moment.
        TestSupport.waitFor(() -> cloud("users/uid-local") != null);
        assertEquals("local@localhost", cloud("users/uid-local").get("email"));

        // listeners on: a source written by another device reaches the local DB
        otherDevice("users/uid-local/sources/S7-входящий", "name", "S7-входящий", "color", 5L);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Sources WHERE name = ?", "S7-входящий") == 1);

        // Logout updates the rows and the auth state at once, so the next three checks need no
        // waiting.
        cloud.findViewById(R.id.btnLogout).performClick();
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.rowLogin).getVisibility());
        assertEquals(View.GONE, cloud.findViewById(R.id.rowUpload).getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        otherDevice("users/uid-local/sources/S7-после-выхода", "name", "S7-после-выхода", "color", 5L);
        // Nothing can be waited for when a row must stay absent, so a fixed second is given to the
        // listeners before the count is checked.
        TestSupport.settle(1000);
        assertEquals(0, count("SELECT count(*) FROM Sources WHERE name = ?", "S7-после-выхода"));
        // Both documents are removed so the shared uid-local user starts clean the next time it is
        // used.
        ref("users/uid-local/sources/S7-входящий").delete();
        ref("users/uid-local/sources/S7-после-выхода").delete();
    }

    /** With Expenses and Incomes checked, btnUpload writes the shops, categories and sources to the user's cloud. */
    @Test
    public void s8_uploadDictionaries() {
        // Signing in before main() is built makes the session already present when the home screen
        // starts.
        signIn("cj-s8");
        MainActivity main = main();
        // Shops below point at category 1, which exists only once the first-start categories are
        // in.
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Category WHERE id = 1") == 1);   // the first start's categories
        exec("INSERT INTO Sources (name, color) VALUES ('S8-источник', 7)");
        exec("INSERT INTO Shops (name, inn, category) VALUES ('S8-магазин', '7700000888', 1)");
        // This shop's INN has nine digits and is used to check the upload's filter.
        exec("INSERT INTO Shops (name, inn, category) VALUES ('S8-короткий ИНН', '123456789', 1)");
        SyncActivity sync = open(main, R.id.nav_dosync, SyncActivity.class);
        View cloud = TestSupport.fragment(sync, SyncCloudFragment.class).getView();

        // No checkbox is touched, so the upload runs with the screen's default selection.
        cloud.findViewById(R.id.btnUpload).performClick();
        // Sources and categories are keyed by name and shops by INN, so the paths can be built
        // from what was inserted.
        TestSupport.waitFor(() -> cloud("users/uid-cj-s8/sources/S8-источник") != null
                && cloud("users/uid-cj-s8/shops/7700000888") != null && cloud("users/uid-cj-s8/category/Прочее") != null);
        assertEquals("S8-магазин", cloud("users/uid-cj-s8/shops/7700000888").get("name"));
        // Firestore hands integers back as Long, so the color is compared as 7L.
        assertEquals(7L, cloud("users/uid-cj-s8/sources/S8-источник").get("color"));
        // a shop whose INN has nine digits or fewer is not uploaded
        assertNull(cloud("users/uid-cj-s8/shops/123456789"));
    }

    /** Tapping btnDownload stores the categories, shops, products, receipts with purchases, sources and incomes changed since the last import. */
    @Test
    public void s9_downloadChangedSinceLastImport() {
        signIn("cj-s9");
        SyncActivity sync = open(main(), R.id.nav_dosync, SyncActivity.class);
        View cloud = TestSupport.fragment(sync, SyncCloudFragment.class).getView();
        ((CompoundButton) cloud.findViewById(R.id.swUploadNew)).performClick();   // live upload off: the download alone imports
        assertFalse(((CompoundButton) cloud.findViewById(R.id.swUploadNew)).isChecked());
        // The last import is set one hour (3,600,000 ms) back for each of the seven collection
        // tags.
        long lastImport = System.currentTimeMillis() - 3600_000L;
        for (String c : new String[]{"category", "shops", "products", "receipts", "purchases", "sources", "incomes"})
            ((App) App.getAppContext()).firestore.setMetaImportDateByTag(c, lastImport);
        // One minute after the last import, so every document stamped with it counts as changed.
        long changed = lastImport + 60_000L;
        String u = "users/uid-cj-s9/";
        // The documents refer to each other by value: the shop and the product name the category,
        // the receipt names the shop by INN, the purchase names the receipt by hash, the product
        // by name and the shop by INN, and the income names its source.
        put(u + "category/S9-категория", "name", "S9-категория", "color", 3L, "superName", "S9-группа", "superColor", 4L, "metaModificationDate", changed);
        put(u + "shops/7700000999", "name", "S9-магазин", "inn", "7700000999", "category", "S9-категория", "category_color", 3L, "metaModificationDate", changed);
        put(u + "products/S9-товар", "name", "S9-товар", "score", 0L, "category", "S9-категория", "category_color", 3L, "metaModificationDate", changed);
        put(u + "receipts/s9-hash", receipt("s9-hash", "7700000999", changed));
        put(u + "purchases/s9-p1", "receipt", "s9-hash", "product", "S9-товар", "shop", "7700000999", "count", 2.0, "price", 50.0, "sum", 100.0, "metaModificationDate", changed);
        put(u + "sources/S9-источник", "name", "S9-источник", "color", 5L, "metaModificationDate", changed);
        // The income is keyed by its own date in milliseconds.
        put(u + "incomes/" + changed, "date", changed, "totalSum", 700.0, "comment", "S9-доход", "source_name", "S9-источник", "source_color", 5L,
                "person_name", "Я", "person_color", 117440512L, "metaModificationDate", changed);
        // Stamped one second before the last import, so the download must skip it.
        put(u + "sources/S9-старый", "name", "S9-старый", "color", 5L, "metaModificationDate", lastImport - 1000L);

        cloud.findViewById(R.id.btnDownload).performClick();
        // The income and the purchase joined to its receipt are waited for together, since each
        // depends on rows imported before it.
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Incomes WHERE comment = 'S9-доход'") == 1
                && count("SELECT count(*) FROM Purchases p JOIN Receipts r ON r.id = p.receipt_id WHERE r.hash = 's9-hash'") == 1);
        assertEquals(1, count("SELECT count(*) FROM Category WHERE name = 'S9-категория'"));
        assertEquals(1, count("SELECT count(*) FROM Shops WHERE inn = '7700000999' AND name = 'S9-магазин'"));
        assertEquals(1, count("SELECT count(*) FROM Products WHERE name = 'S9-товар'"));
        assertEquals(1, count("SELECT count(*) FROM Sources WHERE name = 'S9-источник'"));
        assertEquals(0, count("SELECT count(*) FROM Sources WHERE name = 'S9-старый'"));
        // The button is unclickable while the download runs; waiting here means the job has
        // finished when the test ends.
        TestSupport.waitFor(() -> cloud.findViewById(R.id.btnDownload).isClickable());
    }

    /**
     * Signed in with upload on, a new source is written through to the cloud, and a receipt from another device
     * reaches the Expenses tab: the home screen alone runs the live listeners, as after a restart.
     */
    @Test
    public void s10_liveSync() {
        signIn("cj-s10");
        // Only the home screen is built, so the live listeners checked below are the ones it
        // starts.
        MainActivity main = main();
        SourcesActivity sources = open(main, R.id.nav_sources, SourcesActivity.class);
        // The list's add button opens an AlertDialog with a name field, which editText finds.
        sources.findViewById(R.id.fabList).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog).setText("S10-источник");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The source is written through to the cloud under its name with no upload button pressed.
        TestSupport.waitFor(() -> cloud("users/uid-cj-s10/sources/S10-источник") != null);
        assertEquals(false, cloud("users/uid-cj-s10/sources/S10-источник").get("metaIsDeleted"));

        // the Expenses tab refreshes on an incoming receipt
        MainExpensesFragment expenses = TestSupport.fragment(main, MainExpensesFragment.class);
        // After half a second the list is still empty or has no adapter yet; listRows returns -1
        // for the latter, so <= 0 covers both.
        TestSupport.settle(500);
        assertTrue(listRows(expenses) <= 0);
        long now = System.currentTimeMillis();
        // Stamped one second ahead of now so it is newer than anything the device holds.
        Map<String, Object> receipt = receipt("s10-hash", "7700001010", now + 1000);
        receipt.put("metaLastDevice", "другое-устройство");
        put("users/uid-cj-s10/receipts/s10-hash", receipt);
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Receipts WHERE hash = 's10-hash'") == 1);
        // The row reaching the DB is awaited first, then the Expenses list refreshing from it.
        TestSupport.waitFor(() -> listRows(expenses) > 0);
        // this device's own writes coming back are skipped
        otherDevice("users/uid-cj-s10/sources/S10-чужое", "name", "S10-чужое", "color", 5L);
        // A copy of this device's own document keeps its metaLastDevice; renamed and stamped
        // newer, it looks like a change that only echoes back this device's id.
        Map<String, Object> own = new HashMap<>(cloud("users/uid-cj-s10/sources/S10-источник"));
        own.put("name", "S10-эхо");
        own.put("metaModificationDate", System.currentTimeMillis() + 2000);
        put("users/uid-cj-s10/sources/S10-эхо", own);
        // The foreign source arriving shows the listener has handled the batch; the extra half
        // second then lets a wrongly imported echo show up before its absence is checked.
        TestSupport.waitFor(() -> count("SELECT count(*) FROM Sources WHERE name = 'S10-чужое'") == 1);
        TestSupport.settle(500);
        assertEquals(0, count("SELECT count(*) FROM Sources WHERE name = 'S10-эхо'"));
    }

    /** Live sync with "upload new data at once" switched off on an earlier start: nothing another device writes arrives. */
    @Test
    public void s10_liveSyncWaitsForTheUploadSwitch() {
        signIn("cj-s10-off");
        // commit writes the preference synchronously, so the value is 0 before main() reads it at
        // start.
        App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE).edit().putInt("cloud_upload_new", 0).commit();
        main();
        otherDevice("users/uid-cj-s10-off/sources/S10-выключено", "name", "S10-выключено", "color", 5L);
        // Absence cannot be polled for, so one second is allowed for any import before the count.
        TestSupport.settle(1000);
        assertEquals(0, count("SELECT count(*) FROM Sources WHERE name = 'S10-выключено'"));
    }

    /** On the snapshot screen's cloud tab, sign in, back the DB up (date and size shown) and restore it after a change. */
    @Test
    public void s11_backupAndRestore() {
        // This row exists when the backup is taken and is deleted afterwards, so only a restore
        // can bring it back.
        exec("INSERT INTO Sources (name, color) VALUES ('S11-до-копии', 7)");
        ExchangeDBActivity exchange = open(main(), R.id.nav_snapshot, ExchangeDBActivity.class);
        View cloud = cloudTab(exchange);
        signInByButton(exchange, cloud);
        // The upload row appears only once sign-in has gone through.
        TestSupport.waitFor(() -> cloud.findViewById(R.id.rowUpload).getVisibility() == View.VISIBLE);

        cloud.findViewById(R.id.btnUpload).performClick();
        // The upload lands as a file under the app's files directory that mirrors the storage path
        // users/uid-local/snapshots/rparse.
        File stored = new File(App.getAppContext().getFilesDir(), "storage-stand-in/users/uid-local/snapshots/rparse");
        TestSupport.waitFor(stored::isFile);
        // The state line starts with today's date in dd.MM.yyyy and ends with the size in
        // kilobytes.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        TextView state = cloud.findViewById(R.id.txtCloudState);
        TestSupport.waitFor(() -> state.getText().toString().startsWith("Копия в облаке от " + today));
        assertTrue(state.getText().toString().endsWith(" КБ"));

        exec("DELETE FROM Sources WHERE name = 'S11-до-копии'");
        // Restoring first asks for confirmation in an AlertDialog; its positive button starts the
        // download.
        cloud.findViewById(R.id.btnDownload).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "База данных загружена".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted row is back, so the file the download restored is the earlier backup.
        assertEquals(1, count("SELECT count(*) FROM Sources WHERE name = 'S11-до-копии'"));
    }

    /** Snapshot errors: a cloud file that is not a database is refused and the DB stays; its size shows in bytes. */
    @Test
    public void s11_invalidSnapshotRefused() throws Exception {
        // The 14 ASCII characters make a 14-byte file, which the screen later shows in bytes.
        File text = new File(App.getAppContext().getCacheDir(), "rparse");
        Files.write(text.toPath(), "not a database".getBytes(StandardCharsets.UTF_8));
        // The file is put straight into storage for uid-cj-s11 before that user signs in, so the
        // screen finds it on opening.
        Task<?> upload = FirebaseStorage.getInstance().getReference().child("users/uid-cj-s11/snapshots/rparse").putFile(Uri.fromFile(text));
        TestSupport.waitFor(upload::isComplete);
        signIn("cj-s11");
        exec("INSERT INTO Sources (name, color) VALUES ('S11-на-месте', 7)");

        ExchangeDBActivity exchange = open(main(), R.id.nav_snapshot, ExchangeDBActivity.class);
        View cloud = cloudTab(exchange);
        TextView state = cloud.findViewById(R.id.txtCloudState);
        // The size shows once the screen has read the cloud copy's metadata; the download is
        // clicked only after that.
        TestSupport.waitFor(() -> state.getText().toString().endsWith("размер 14 Б"));
        cloud.findViewById(R.id.btnDownload).performClick();
        // A refused file is reported in a dialog, not a toast, and its text is read from the
        // platform's message view.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Файл не является базой данных", ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        // The row added before the download is still there, so the refused file did not replace
        // the DB.
        assertEquals(1, count("SELECT count(*) FROM Sources WHERE name = 'S11-на-месте'"));

        // with no copy in the cloud the download says so and the screen is usable again
        assertTrue(new File(App.getAppContext().getFilesDir(), "storage-stand-in/users/uid-cj-s11/snapshots/rparse").delete());
        cloud.findViewById(R.id.btnDownload).performClick();
        TestSupport.waitFor(() -> "В облаке нет копии".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed download the button takes clicks again and the progress indicator is
        // hidden.
        assertTrue(cloud.findViewById(R.id.btnDownload).isClickable());
        assertEquals(View.GONE, cloud.findViewById(R.id.progressTask).getVisibility());
    }

    // ---- helpers ----


    private static MainActivity main() {
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the drawer item and builds the activity it starts. */
    private static <T extends Activity> T open(BaseActivity from, int navId, Class<T> cls) {
        // Calling the drawer handler with the real menu item runs the same code as a tap on it.
        from.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                from.findViewById(R.id.nav_view)).getMenu().findItem(navId));
        // Robolectric records the started intent without launching it; the check makes sure the
        // item leads to the expected screen before it is built from that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }


    private static View cloudTab(ExchangeDBActivity exchange) {
        ((ViewPager) exchange.findViewById(R.id.container)).setCurrentItem(2);
        return TestSupport.fragment(exchange, CloudDBFragment.class).getView();
    }

    /** Clicks btnLogin, lets the sign-in screen answer and hands its result back to the host. */
    private static void signInByButton(FragmentActivity host, View tab) {
        tab.findViewById(R.id.btnLogin).performClick();
        // The click starts the sign-in screen for a result; the shadow hands back the recorded
        // request so it can be answered by hand.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        // The same request intent is passed back so the host's onActivityResult matches it to its
        // request code.
        shadowOf(host).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
    }

    /** Signs a user in through the Firebase Auth stand-in, as a session from an earlier start would be. */
    private static void signIn(String account) {
        // The account string is used as the Google ID token, and the user id becomes "uid-" plus
        // it, e.g. cj-s8 gives uid-cj-s8. The returned task is not waited on here.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account, null));
    }

    private static DocumentReference ref(String path) {
        // Segments alternate collection and document, so a path needs an even count:
        // "users/uid-cj-s8/shops/7700000888" gives users, uid-cj-s8, then shops, 7700000888.
        String[] p = path.split("/");
        DocumentReference ref = FirebaseFirestore.getInstance().collection(p[0]).document(p[1]);
        for (int i = 2; i < p.length; i += 2) ref = ref.collection(p[i]).document(p[i + 1]);
        return ref;
    }

    private static Map<String, Object> cloud(String path) {
        // Blocks until the read completes; getData() is null for a missing document, which the
        // waits and assertNull calls rely on.
        Task<DocumentSnapshot> get = ref(path).get();
        TestSupport.waitFor(get::isComplete);
        return get.getResult().getData();
    }

    private static void put(String path, Map<String, Object> doc) {
        // set replaces the whole document and is not awaited; callers poll for its effects.
        ref(path).set(doc);
    }

    private static void put(String path, Object... fields) {
        // Takes alternating keys and values, as map does.
        put(path, map(fields));
    }

    /** A document as another device writes it: newer than now, with that device's id. */
    private static void otherDevice(String path, Object... fields) {
        Map<String, Object> doc = map(fields);
        // These three fields are put after the caller's fields, so they replace any the caller
        // passed under the same keys.
        doc.put("metaModificationDate", System.currentTimeMillis() + 1000);
        doc.put("metaLastDevice", "другое-устройство");
        doc.put("metaIsDeleted", false);
        put(path, doc);
    }

    private static Map<String, Object> map(Object... fields) {
        Map<String, Object> doc = new HashMap<>();
        // Even positions must be String keys and each key needs a following value; a repeated key
        // keeps its last value.
        for (int i = 0; i < fields.length; i += 2) doc.put((String) fields[i], fields[i + 1]);
        return doc;
    }

    /** A loaded receipt document in the form FirestoreEngine writes it. */
    private static Map<String, Object> receipt(String hash, String inn, long modified) {
        // The date is now while metaModificationDate is the modified argument, so the tests
        // control only when the receipt counts as changed.
        return map("date", System.currentTimeMillis(), "kktRegId", "0000000001", "fiscalDriveNumber", "9999078900001234",
                "fiscalDocumentNumber", 101L, "fiscalSign", 2002L, "hash", hash, "totalSum", 100.0, "loaded", 1L,
                "ecashTotalSum", 100.0, "cashTotalSum", 0.0, "nds18", 0.0, "nds10", 0.0, "retailPlaceAddress", "", "retailPlace", "",
                "addressToCheckFiscalSign", "", "operator", "", "operationType", 1L, "taxationType", 1L, "requestNumber", 1L,
                "shiftNumber", 1L, "receiptCode", 3L, "hidden", 0L, "shopInn", inn, "category_name", "Прочее",
                "category_color", 117440512L, "person_name", "Я", "person_color", 117440512L, "metaModificationDate", modified);
    }

    private static EditText editText(AlertDialog dialog) {
        // Searching the whole decor view finds the dialog's text field without knowing its id.
        return find(dialog.getWindow().getDecorView());
    }

    private static EditText find(View v) {
        // Depth-first, children in order: the first EditText found is returned, or null if there
        // is none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    private static int listRows(MainExpensesFragment expenses) {
        RecyclerView list = expenses.getView().findViewById(R.id.ListView);
        // -1 marks a list with no adapter yet, so it can be told apart from an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void exec(String sql, Object... args) {
        // Runs the SQL on Room's own writable connection with args bound to the ? marks, so the
        // app sees the change.
        TestSupport.db().getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private static long count(String sql, Object... args) {
        try (Cursor c = TestSupport.db().query(sql, args)) {
            // Reads the first column of the first row, giving 0 when the query returns no rows.
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }
}
