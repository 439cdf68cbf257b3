/*
 * Drives the app's account, sync, token and scheduled-job screens under Robolectric by clicking
 * real views, then checks the effect in the DAOs, the "Main" shared preferences and android-job's
 * JobManager. Every test starts from a MainActivity built in setUp after TestSupport.servers() and
 * ServicesTest.device(), and TestSupport.reset() runs after each one. Screens are chained: a click
 * makes an activity record a started intent, and open() builds the next activity from it, so the
 * click must come before open. Asynchronous work is awaited with TestSupport.waitFor or settle,
 * and database reads are wrapped in off().
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.job.JobManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import matrix.rparse.data.activities.AccountForgetActivity;
import matrix.rparse.data.activities.AccountRegisterActivity;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.SyncActivity;
import matrix.rparse.data.activities.SyncAutoActivity;
import matrix.rparse.data.activities.TokenPchekaActivity;
import matrix.rparse.data.activities.details.AccountDetailsActivity;
import matrix.rparse.data.activities.lists.AccountsActivity;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Account;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Syncs;
import matrix.rparse.data.fragments.SyncFnsFragment;
import matrix.rparse.network.pcheka.PchekaEngine;
import matrix.rparse.scanner.ScannerFragmentActivity;
import matrix.rparse.scheduler.DailySyncJob;
import matrix.rparse.scheduler.ScheduleJobCreator;
import matrix.rparse.security.CryptoEngine;

/**
 * FNS accounts, the FNS sync, the proverkacheka.com token and the nightly job, started
 * from the app's controls against the local FNS stand-in (account +79990000001 / 123456).
 */
@RunWith(RobolectricTestRunner.class)
public class FnsSyncJobsTest {
    /**
     * Rebuilt in setUp for every test, so intents started in one test never show up in the next;
     * every navigation begins at this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.servers();
        ServicesTest.device();
        // setup() takes the activity through create, start and resume, so its drawer handler can
        // be called directly.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** Drawer -> sync screen -> accounts (empty: forced to the account form) -> phone, SMS password, switches -> login. */
    @Test
    public void addAccount() {
        // With no stored account the list starts the account form by itself, so the test waits for
        // that start before building the form.
        AccountsActivity list = open(syncMenu(openSync(), "Аккаунты ФНС"), AccountsActivity.class);
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        AccountDetailsActivity form = open(list, AccountDetailsActivity.class);
        // the forced form opens the signup first; the user goes back to enter an existing account
        AccountRegisterActivity reg = open(form, AccountRegisterActivity.class);
        // Robolectric does not hand a finished activity's result back to its caller, so
        // receiveResult gives the form a RESULT_CANCELED as if it came back from signup.
        reg.onBackPressed();
        shadowOf(form).receiveResult(new Intent(form, AccountRegisterActivity.class), Activity.RESULT_CANCELED, new Intent());

        // Passing false stores the account with sync off, which the syncEnable assertion below
        // checks.
        login(form, "+79990000001", "123456", false);
        // A successful login is seen as the form starting AccountsActivity, which happens
        // asynchronously, hence the wait.
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(AccountsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(main.getString(R.string.text_account_login_success), ShadowToast.getTextOfLatestToast());

        Account stored = accounts().get(0);
        assertEquals("+79990000001", stored.login);
        // The stored password is ciphertext; loadCredentials must decrypt it and return it under
        // the "passwd" key.
        assertNotEquals("123456", stored.password);
        assertEquals("123456", DataPicker.loadCredentials(stored).get("passwd"));
        assertEquals(1, stored.isActive);
        assertEquals(0, stored.syncEnable);

        // back from the account's form saves it and tells the list so
        AccountDetailsActivity edit = Robolectric.buildActivity(AccountDetailsActivity.class,
                new Intent(list, AccountDetailsActivity.class).putExtra("login", stored.login)).setup().get();
        // The form loads the account named by the "login" extra asynchronously; toggling before
        // txtLogin is filled could be undone by that load.
        TestSupport.waitFor(() -> "+79990000001".equals(((EditText) edit.findViewById(R.id.txtLogin)).getText().toString()));
        ((Switch) edit.findViewById(R.id.swSyncEnabled)).setChecked(true);
        // Pressing back is what saves the form, and its RESULT_OK tells the list to reload.
        edit.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The save finishes after onBackPressed returns, so the row is polled until syncEnable
        // becomes 1.
        TestSupport.waitFor(() -> accounts().get(0).syncEnable == 1);
    }

    /** Account form rules: a phone without "+", an empty password, a wrong password, and the unpaid limit of 2 accounts. */
    @Test
    public void accountRules() {
        // Built with no extras, the form is the empty new-account form.
        AccountDetailsActivity form = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        // The phone has no leading "+" and the password is empty, so both fields get errors;
        // settle(300) gives any stray save time to land before the table is checked.
        login(form, "79990000001", "", true);
        assertEquals(form.getString(R.string.tip_field_must_plus), ((EditText) form.findViewById(R.id.txtLogin)).getError());
        assertEquals(form.getString(R.string.tip_field_must_fill), ((EditText) form.findViewById(R.id.txtPass)).getError());
        TestSupport.settle(300);
        assertTrue(accounts().isEmpty());

        // Right phone, wrong password: the server refuses and the form shows the account-not-found
        // dialog.
        login(form, "+79990000001", "000000", true);
        TestSupport.waitFor(() -> form.getString(R.string.text_account_not_found).equals(dialogText()));

        // Counting shown dialogs first lets the wait below spot the new dialog whatever its text.
        int shown = ShadowDialog.getShownDialogs().size();
        login(Robolectric.buildActivity(AccountDetailsActivity.class).setup().get(), "+79990000002", "1", true);
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 1);
        // Two logins refused by the server still leave two rows, so an account is kept even when
        // its login fails.
        assertEquals(2, accounts().size());
        AccountDetailsActivity third = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        login(third, "+79990000003", "1", true);
        // A third account meets the unpaid limit of 2; the limit dialog appears and the row count
        // stays at 2.
        TestSupport.waitFor(() -> third.getString(R.string.text_account_limit).equals(dialogText()));
        assertEquals(2, accounts().size());
    }

    /** The form's signup and restore buttons, through the FNS stand-in; a second signup of the phone is refused. */
    @Test
    public void registerAndRestore() {
        AccountDetailsActivity form = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        // The signup button starts AccountRegisterActivity, which open() then builds from that
        // intent.
        form.findViewById(R.id.btnRegister).performClick();
        AccountRegisterActivity reg = open(form, AccountRegisterActivity.class);
        register(reg, "+79995550202");
        TestSupport.waitFor(reg::isFinishing);
        // The register screen's result code and intent are passed to the form by hand, since
        // Robolectric does not deliver them.
        shadowOf(form).receiveResult(new Intent(form, AccountRegisterActivity.class), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // The result carries the new phone; the form writes it into txtLogin and shows the
        // SMS-sent dialog.
        assertEquals("+79995550202", ((EditText) form.findViewById(R.id.txtLogin)).getText().toString());
        assertEquals(form.getString(R.string.text_account_send_sms), dialogText());

        // the SMS password of the new account logs in
        login(form, "+79995550202", "654321", true);
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(AccountsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // The restore screen receives the form's phone prefilled, which the next assertion checks.
        form.findViewById(R.id.btnForget).performClick();
        AccountForgetActivity forget = open(form, AccountForgetActivity.class);
        assertEquals("+79995550202", ((EditText) forget.findViewById(R.id.editForgetPhone)).getText().toString());
        forget.findViewById(R.id.btnForgetSubmit).performClick();
        TestSupport.waitFor(forget::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());

        // A separate register screen submits the same phone; feeding its result to the form makes
        // the form show the user-exists dialog.
        AccountRegisterActivity again = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        register(again, "+79995550202");
        TestSupport.waitFor(again::isFinishing);
        shadowOf(form).receiveResult(new Intent(form, AccountRegisterActivity.class), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals(form.getString(R.string.text_user_exists), dialogText());
    }

    /** Dragging the second account above the first swaps their priorities; swiping one away deletes it. */
    @Test
    public void reorderAndDelete() throws Exception {
        // store gives priority 100 plus the current row count, so these two get 100 and 101.
        store("+79990000001", "123456", 1);
        store("+79990000002", "222222", 1);
        AccountsActivity list = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.custom_recycler);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The callback is read from ItemTouchHelper by reflection, so onMove and onSwiped can be
        // called without touch events.
        ItemTouchHelper.Callback gestures = gestures(rv);

        // Moving position 1 onto position 0 puts the second phone first; the priorities 100 and
        // 101 then show the two values were exchanged, not renumbered.
        gestures.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        TestSupport.waitFor(() -> accounts().get(0).login.equals("+79990000002"));
        assertEquals(List.of(100, 101), List.of(accounts().get(0).priority, accounts().get(1).priority));

        // The left swipe on position 1 (now the first phone) asks for confirmation; only the
        // positive button deletes the row.
        gestures.onSwiped(rv.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> accounts().size() == 1);
        assertEquals("+79990000002", accounts().get(0).login);
    }

    /** The sync screen's FNS tab, all time: receipts, shops, products and purchases stored, a Syncs row, the last sync shown. */
    @Test
    public void syncPeriod() {
        store("+79990000002", "222222", 0);
        SyncActivity sync = openSync();
        View tab = fnsTab(sync);
        // only a sync-off account: Sync starts nothing and the button stays usable
        tab.findViewById(R.id.btnSync).performClick();
        TestSupport.settle(1000);
        assertTrue(tab.findViewById(R.id.btnSync).isClickable());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.progressBar).getVisibility());

        // The account is added while the screen is open, and the next click syncs it, so the
        // accounts are read at click time.
        store("+79990000001", "123456", 1);
        ((RadioButton) tab.findViewById(R.id.radioAllTime)).setChecked(true);
        tab.findViewById(R.id.btnSync).performClick();
        // textViewInfo showing text_complete marks the end of the sync.
        TestSupport.waitFor(() -> sync.getString(R.string.text_complete).equals(text(tab, R.id.textViewInfo)));

        List<ReceiptsWithShops> receipts = off(() -> TestSupport.db().getReceiptsDao().getReceiptsWithShops());
        assertEquals(3, receipts.size());
        // All three receipts must be flagged loaded and carry the shop INN the server returns for
        // this account.
        for (ReceiptsWithShops r : receipts) {
            assertEquals(1, r.loaded);
            assertEquals("7704000044", r.shopInn);
        }
        List<String> products = new ArrayList<>();
        for (ReceiptsWithShops r : receipts)
            off(() -> TestSupport.db().getPurchasesDao().getPurchasesByReceipt(r.id)).forEach(p -> products.add(p.prodName));
        // Names from every receipt are sorted, so the check does not depend on the order receipts
        // are stored.
        products.sort(null);
        assertEquals(List.of("Газета", "Кефир 1 л", "Сок яблочный 1 л"), products);
        // One completed Syncs row per finished sync.
        List<Syncs> syncs = off(() -> TestSupport.db().getSyncsDao().getSyncsCompleted());
        assertEquals(1, syncs.size());
        // The last-sync label is text_sync, a space and then the time.
        assertTrue(text(tab, R.id.textViewLastSync).startsWith(sync.getString(R.string.text_sync) + " "));
    }

    /** FNS sync rules: unpaid, only the first 2 accounts are synced (the third, the only one the FNS knows, is not); a refused login shows the FNS auth error. */
    @Test
    public void syncLimitAndAuthError() {
        // Priorities come out 100, 101 and 102, so the account the server accepts is third in
        // priority order.
        store("+79990000008", "1", 1);
        store("+79990000009", "1", 1);
        store("+79990000001", "123456", 1);
        SyncActivity sync = openSync();
        View tab = fnsTab(sync);
        ((RadioButton) tab.findViewById(R.id.radioAllTime)).setChecked(true);
        tab.findViewById(R.id.btnSync).performClick();
        // Only the first two accounts are tried and both are refused, so the info line shows the
        // FNS auth error once the progress bar hides.
        TestSupport.waitFor(() -> sync.getString(R.string.text_error_fts_auth).equals(text(tab, R.id.textViewInfo))
                && tab.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        TestSupport.settle(1000);
        // No receipts after a further second shows the third account was never synced.
        assertTrue(off(() -> TestSupport.db().getReceiptsDao().getReceiptsWithShops()).isEmpty());
    }

    /** The sync screen's auto-sync item: the switch cancels and schedules the nightly job and shows its window. */
    @Test
    public void autoSyncSwitch() {
        SyncAutoActivity auto = open(syncMenu(openSync(), main.getString(R.string.action_sync_auto_title)), SyncAutoActivity.class);
        // When the screen opens, exactly one request for DailySyncJob.TAG exists and the switch
        // starts checked.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(DailySyncJob.TAG).size());
        Switch sw = auto.findViewById(R.id.swSyncAuto);
        assertTrue(sw.isChecked());

        // Turning the switch off cancels every request for the tag, writes 0 to "syncjob_enabled"
        // and hides the start-time row; the default of 1 makes a missing key fail the check.
        sw.performClick();
        assertTrue(JobManager.instance().getAllJobRequestsForTag(DailySyncJob.TAG).isEmpty());
        assertEquals(0, prefs().getInt("syncjob_enabled", 1));
        assertEquals(View.GONE, auto.findViewById(R.id.rowStartData).getVisibility());

        // Turning it on schedules one request again, writes 1 (default 0 here), shows the row and
        // fills txtStart with a window joined by " - ".
        sw.performClick();
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(DailySyncJob.TAG).size());
        assertEquals(1, prefs().getInt("syncjob_enabled", 0));
        assertEquals(View.VISIBLE, auto.findViewById(R.id.rowStartData).getVisibility());
        assertTrue(text(auto, R.id.txtStart).contains(" - "));
    }

    /** Drawer "account" -> token screen: the token is stored encrypted, shown masked, and the scanner gate lets the user through. */
    @Test
    public void saveToken() {
        // A RoboMenuItem carrying only nav_account is enough for the drawer handler to start the
        // token screen.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_account));
        TokenPchekaActivity screen = open(main, TokenPchekaActivity.class);
        // With no token saved the field shows text_no.
        assertEquals(screen.getString(R.string.text_no), text(screen, R.id.txtToken));
        screen.findViewById(R.id.imgEdit).performClick();
        ((EditText) screen.findViewById(R.id.editToken)).setText("local-test-token");
        screen.findViewById(R.id.imgSave).performClick();

        // The 16-character token is shown as 12 asterisks and its last 4 characters: 16 - 4 = 12,
        // followed by "oken".
        assertEquals("************oken", text(screen, R.id.txtToken));
        String kept = prefs().getString(PchekaEngine.TOKEN_TAG, "");
        // The stored value must be non-empty and must not contain the plain token.
        assertFalse(kept.isEmpty() || kept.contains("local-test-token"));
        // A fresh CryptoEngine decrypts it, so decryption does not rest on the instance that
        // encrypted it.
        assertEquals("local-test-token", new CryptoEngine().decrypt(kept));

        // The camera permission is granted first, so the scanner gate reaches its token check.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.launchScannerActivity(ScannerFragmentActivity.class);
        // With a token saved the gate shows no dialog and starts ScannerFragmentActivity, which
        // open() confirms.
        assertNull("no registration offer once a token is saved", ShadowDialog.getLatestDialog());
        open(main, ScannerFragmentActivity.class);
    }

    /** The nightly job as android-job creates it syncs the sync-enabled account for the last month and records the counts. */
    @Test
    public void nightlyJob() throws Exception {
        store("+79990000002", "222222", 0);
        // only a sync-off account: nothing to sync, the job still finishes
        assertEquals("SUCCESS", runNightlyJob());

        store("+79990000001", "123456", 1);
        assertEquals("SUCCESS", runNightlyJob());
        List<ReceiptsWithShops> receipts = off(() -> TestSupport.db().getReceiptsDao().getReceiptsWithShops());
        // The job syncs the last month, giving one receipt, against three for all time in
        // syncPeriod.
        assertEquals(1, receipts.size());
        assertEquals(12, receipts.get(0).fiscalDocumentNumber);
        // The counters are written after the receipts, so "syncjob_added" is polled; the -1
        // default fails the check if a key is missing.
        TestSupport.waitFor(() -> prefs().getInt("syncjob_added", -1) == 1);
        assertEquals(0, prefs().getInt("syncjob_skipped", -1));
    }

    // --- helpers ---

    /** Runs the nightly job as android-job creates it, on a worker thread, and returns its result. */
    private static String runNightlyJob() throws Exception {
        // ScheduleJobCreator builds the job for the tag just as android-job would when the job
        // fires.
        Object job = new ScheduleJobCreator().create(DailySyncJob.TAG);
        Method run = DailySyncJob.class.getDeclaredMethod("onRunDailyJob", com.evernote.android.job.Job.Params.class);
        // setAccessible lets the call through whatever access onRunDailyJob has.
        run.setAccessible(true);
        // The job runs on its own thread while waitFor polls; the null params go inside an
        // Object[] so invoke sees one null argument rather than an empty argument list.
        Future<Object> result = Executors.newSingleThreadExecutor().submit(() -> run.invoke(job, new Object[]{null}));
        TestSupport.waitFor(result::isDone);
        // String.valueOf turns the returned result into its name, so callers compare against
        // "SUCCESS".
        return String.valueOf(result.get());
    }

    private SyncActivity openSync() {
        // The drawer item starts SyncActivity, and open() builds it from that intent.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_dosync));
        return open(main, SyncActivity.class);
    }

    /** Picks the item with this title from the screen's options menu; returns the screen. */
    private static <A extends Activity> A syncMenu(A screen, String title) {
        // The menu is filled by the screen's own onCreateOptionsMenu, so its items and titles are
        // the ones the app builds.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // contentEquals compares with the item's CharSequence title; the first match is
            // selected and the screen returned for chaining into open().
            if (title.contentEquals(item.getTitle())) {
                screen.onOptionsItemSelected(item);
                return screen;
            }
        }
        // No match throws, failing the test with the missing title.
        throw new AssertionError("no menu item " + title);
    }

    /** Builds the activity the given one started last, from its intent. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, unlike the peek calls in the tests, so a
        // second open for the same start fails with "nothing was started".
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * swActive is always turned on; only the phone, password and sync switch vary.
     */
    private static void login(AccountDetailsActivity form, String phone, String password, boolean sync) {
        ((EditText) form.findViewById(R.id.txtLogin)).setText(phone);
        ((EditText) form.findViewById(R.id.txtPass)).setText(password);
        ((Switch) form.findViewById(R.id.swActive)).setChecked(true);
        ((Switch) form.findViewById(R.id.swSyncEnabled)).setChecked(sync);
        // The login button is found by its label "Войти"; if no button has it, button returns null
        // and performClick throws.
        button(form.getWindow().getDecorView(), "Войти").performClick();
    }

    /**
     * Fills the signup form's name, email and phone, then submits it.
     */
    private static void register(AccountRegisterActivity reg, String phone) {
        ((EditText) reg.findViewById(R.id.editAccountName)).setText("Пётр Пробный");
        ((EditText) reg.findViewById(R.id.editAccountEmail)).setText("petr@example.com");
        ((EditText) reg.findViewById(R.id.editAccountPhone)).setText(phone);
        reg.findViewById(R.id.btnRegistrationSubmit).performClick();
    }

    /**
     * Depth-first search through the view tree, returning the first button in child order whose
     * text matches, or null.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    /**
     * Returns the view of the first SyncFnsFragment attached to the activity.
     */
    private static View fnsTab(FragmentActivity sync) {
        for (Fragment f : sync.getSupportFragmentManager().getFragments())
            if (f instanceof SyncFnsFragment) return f.getView();
        throw new AssertionError("no FNS tab");
    }

    /**
     * The root may be an Activity or a View; anything else throws ClassCastException.
     */
    private static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * Returns null when there is no dialog, when the latest one is dismissed, or when it has no
     * standard message view, so callers compare with resource.equals(dialogText()) and never
     * throw.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The ItemTouchHelper's callback that RecyclerListActivity.setGestures attached to the list. */
    private static ItemTouchHelper.Callback gestures(RecyclerView rv) throws Exception {
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        for (int i = 0; i < rv.getItemDecorationCount(); i++)
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) return (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(i));
        throw new AssertionError("no gestures on the list");
    }

    /**
     * Seeds a row without the form, encrypting the password with CryptoEngine as the app stores
     * it; priority is 100 plus the rows already present.
     */
    private static void store(String phone, String password, int sync) {
        off(() -> TestSupport.db().getAccountsDao().insertAccounts(
                new Account(phone, new CryptoEngine().encrypt(password), 1, 100 + accounts().size(), sync)));
    }

    /**
     * Tests read get(0) as the top account, and the reorder test expects it to follow priority, so
     * this list's order matters.
     */
    private static List<Account> accounts() {
        return off(() -> TestSupport.db().getAccountsDao().loadAllAccounts());
    }

    /**
     * The "Main" private preferences, where the job counters, the auto-sync flag and the token
     * live.
     */
    private static android.content.SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
    }
}
