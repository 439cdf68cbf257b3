package matrix.rparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestPurchases;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.activities.AboutActivity;
import matrix.rparse.data.activities.BaseActivity;
import matrix.rparse.data.activities.BillingActivity;
import matrix.rparse.data.activities.MainActivity;

/**
 * Premium, donate, about and diagnostic logs, from the drawer and the About screen. The billing stand-in
 * answers unpaid; only these tests own a product (TestPurchases), and @After returns to unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutBillingJobsTest {

    @org.junit.Before
    @After
    public void clearFileProviderCache() throws Exception {
        TestSupport.clearFileProviderCache();
    }

    @After
    public void tearDown() {
        TestPurchases.clear();
        new BillingEngine(App.getAppContext());   // a new engine asks again: every premium product unpaid
        TestSupport.waitFor(() -> !BillingEngine.isPro());
        TestSupport.reset();
    }

    /** Drawer "Premium" lists the premium products, unpaid; after a purchase, refresh shows it bought and pro hides the item. */
    @Test
    public void a1_premiumProductsAndRefresh() {
        MainActivity main = main();
        assertTrue(navItem(main, R.id.nav_billing).isVisible());
        BillingActivity billing = open(main, R.id.nav_billing, BillingActivity.class);
        RecyclerView list = billing.findViewById(R.id.recycler);
        String[] premium = App.getAppContext().getResources().getStringArray(R.array.skus_premium);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == premium.length);
        assertEquals(premium[1], text(row(list, 1), R.id.sku_title));
        assertEquals("Не куплено", text(row(list, 1), R.id.sku_state));
        assertFalse(BillingEngine.isPro());

        TestPurchases.own(premium[1]);
        shadowOf(billing).clickMenuItem(R.id.action_refresh);
        TestSupport.waitFor(() -> "Куплено".equals(text(row(list, 1), R.id.sku_state)));
        assertEquals("Не куплено", text(row(list, 0), R.id.sku_state));
        assertTrue(BillingEngine.getPurchaseState(premium[1]));
        assertTrue(BillingEngine.isPro());
        assertFalse(navItem(main(), R.id.nav_billing).isVisible());
    }

    /** Tapping an unpaid product finds the purchase flow unavailable and stays unpaid; a donation is not pro. */
    @Test
    public void a1_unpaidTapAndDonationDoNotOpenPro() {
        BillingActivity billing = open(main(), R.id.nav_billing, BillingActivity.class);
        RecyclerView list = billing.findViewById(R.id.recycler);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        assertEquals("Покупка недоступна", ShadowToast.getTextOfLatestToast());
        assertEquals("Не куплено", text(row(list, 0), R.id.sku_state));

        String donate = App.getAppContext().getResources().getStringArray(R.array.skus_donate)[0];
        TestPurchases.own(donate);
        new BillingEngine(App.getAppContext(), Arrays.asList(donate));
        TestSupport.waitFor(() -> BillingEngine.getPurchaseState(donate));
        assertFalse(BillingEngine.isPro());
        assertTrue(navItem(main(), R.id.nav_billing).isVisible());
    }

    /** The About screen's donate button opens the billing screen titled for support with the donate products. */
    @Test
    public void a2_donateOpensDonateProducts() {
        AboutActivity about = open(main(), R.id.nav_about, AboutActivity.class);
        about.findViewById(R.id.btnDonate).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), intent.getComponent().getClassName());
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        assertEquals("Поддержать разработку", billing.getTitle().toString());
        String[] donate = App.getAppContext().getResources().getStringArray(R.array.skus_donate);
        RecyclerView list = billing.findViewById(R.id.recycler);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == donate.length);
        assertEquals(donate[2], text(row(list, 2), R.id.sku_title));
    }

    /** Drawer "About" shows the version name and code, the build date and the support e-mail from the Remote Config defaults. */
    @Test
    public void a3_aboutShowsVersionAndSupport() {
        AboutActivity about = open(main(), R.id.nav_about, AboutActivity.class);
        assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.txtAbout_versionname));
        assertEquals("1", text(about.getWindow().getDecorView(), R.id.txtAbout_versioncode));
        assertEquals("12.10.2024", text(about.getWindow().getDecorView(), R.id.txtAbout_versiondate));
        assertEquals("Поддержка: support@example.com", text(about.getWindow().getDecorView(), R.id.txtAboutSupport));
    }

    /** The "collect logs" button writes the request log to a CSV in the cache folder and uploads it to the storage's logs/ folder. */
    @Test
    public void a4_logsWrittenAndUploaded() throws Exception {
        TestSupport.db().getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO Syncs (date, json_file, complete, responseCode, responseMessage) VALUES (?, ?, 1, 406, ?)",
                new Object[]{System.currentTimeMillis(), "чек 1;2", "Not Acceptable"});
        AboutActivity about = open(main(), R.id.nav_about, AboutActivity.class);
        about.findViewById(R.id.btnCollectLogs).performClick();
        File logs = new File(App.getAppContext().getFilesDir(), "storage-stand-in/logs");
        TestSupport.waitFor(() -> logs.list() != null && logs.list().length == 1);
        TestSupport.waitFor(() -> "Журнал отправлен".equals(ShadowToast.getTextOfLatestToast()));
        File uploaded = logs.listFiles()[0];
        assertTrue(uploaded.getName().endsWith(".csv"));
        assertTrue(new File(App.getAppContext().getCacheDir(), uploaded.getName()).isFile());
        String[] lines = new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8).split("\n");
        assertEquals("\ufeffDate;json_file;complete;fromDate;toDate;responseCode;responseMessage", lines[0]);
        // blanks and semicolons are taken out of the free-text fields so the columns stay in place
        assertTrue(lines[1], lines[1].endsWith(";чек12;1;;;406;NotAcceptable"));
    }

    // ---- helpers ----

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static android.view.MenuItem navItem(Activity activity, int id) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(id);
    }

    /** Picks the drawer item and builds the activity it starts. */
    private static <T extends Activity> T open(BaseActivity from, int navId, Class<T> cls) {
        from.onNavigationItemSelected(navItem(from, navId));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
