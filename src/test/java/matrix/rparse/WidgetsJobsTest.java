/*
 * Drives the app's home-screen widgets under Robolectric. place() has the shadow AppWidgetManager
 * bind an id and draw the provider's layout. tap() clicks one of its views and returns the
 * activity intent that started, and each test then builds that activity from the intent to check
 * what it shows or does. The budget tests write plan and fact rows through Room off the main
 * thread, run the configure screen, and read back the widget's views and saved preferences. Each
 * test starts once the first-run defaults exist and ends by closing the database singleton.
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

import matrix.rparse.data.activities.AddNoReceiptActivity;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.PlanExpenses;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.scanner.ScannerFragment;
import matrix.rparse.scanner.ScannerFragmentActivity;
import matrix.rparse.scanner.ScannerManualActivity;
import matrix.rparse.widgets.BudgetInfoWidget;
import matrix.rparse.widgets.BudgetInfoWidgetConfigureActivity;
import matrix.rparse.widgets.NoReceiptWidgetProviderSmall;
import matrix.rparse.widgets.PictureWidgetProviderSmall;
import matrix.rparse.widgets.ScanWidgetProvider;
import matrix.rparse.widgets.ScanWidgetProviderSmall;

/**
 * Each widget is placed through the AppWidgetManager, its views are read and tapped, and the
 * screen it opens is followed.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsJobsTest {

    /**
     * Without this wait, lookups by name such as getCategoryIdByName could run before the defaults
     * are written.
     */
    @Before
    public void setUp() {
        // the first start fills categories, purses, persons and the like in the background
        TestSupport.seeded();
    }

    @After
    public void tearDown() {
        // Closes AppDB so the next test's db() opens its own file; without it this test's rows
        // would carry over into the next.
        TestSupport.reset();
    }

    /** Both scan widgets open the scanner screen with its scanner. */
    @Test
    public void w1_scanWidgetsOpenScanner() {
        // Each pair is a provider selector and the layout the shadow manager inflates: 0 picks
        // ScanWidgetProvider, 1 ScanWidgetProviderSmall. Both layouts must contain imgScan.
        for (int[] w : new int[][]{{0, R.layout.layout_widget_scan}, {1, R.layout.layout_widget_qr_single}}) {
            Class<? extends AppWidgetProvider> provider = w[0] == 0 ? ScanWidgetProvider.class : ScanWidgetProviderSmall.class;
            Intent opened = tap(place(provider, w[1]), R.id.imgScan);
            assertEquals(ScannerFragmentActivity.class.getName(), opened.getComponent().getClassName());
            FragmentActivity scanner = Robolectric.buildActivity(ScannerFragmentActivity.class, opened).setup().get();
            assertTrue(scanner.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ScannerFragment);
        }
    }

    /** The big widget's second button and the small no-receipt widget open a new manual expense. */
    @Test
    public void w2_noReceiptWidgetsOpenManualExpense() {
        Intent big = tap(place(ScanWidgetProvider.class, R.layout.layout_widget_scan), R.id.imgNoReceipt);
        Intent small = tap(place(NoReceiptWidgetProviderSmall.class, R.layout.layout_widget_noreceipt), R.id.imgHand);
        for (Intent opened : new Intent[]{big, small}) {
            assertEquals(AddNoReceiptActivity.class.getName(), opened.getComponent().getClassName());
            Activity add = Robolectric.buildActivity(AddNoReceiptActivity.class, opened).setup().get();
            // The check button must read the add-purchase string, the caption expected for a new
            // expense.
            assertEquals(add.getString(R.string.action_add_purchase), ((TextView) add.findViewById(R.id.btnCheck)).getText().toString());
        }
    }

    /** The picture widget opens the manual screen; a picked picture with a receipt QR code runs the check. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void w3_pictureWidgetChecksReceiptFromImage() throws Exception {
        // Starts LocalServers before the check, so the receipt query built from the QR text has a
        // service to answer it.
        TestSupport.servers();
        Intent opened = tap(place(PictureWidgetProviderSmall.class, R.layout.layout_widget_picture), R.id.imgPicture);
        assertEquals(ScannerManualActivity.class.getName(), opened.getComponent().getClassName());
        ScannerManualActivity manual = Robolectric.buildActivity(ScannerManualActivity.class, opened).setup().get();

        // Tapping the image button must ask for a picture; the request goes out as a
        // started-for-result intent, read back on the next line.
        manual.findViewById(R.id.btnCheckByImage).performClick();
        Intent pick = shadowOf(manual).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The fn value in this text is the fiscal drive number the database check below looks for.
        // The PNG written by qrPicture holds real pixels because the test runs with native
        // graphics.
        Uri picture = qrPicture("t=20240315T1432&s=245.50&fn=9999078900001001&i=1201&fp=3022145011&n=1");
        // Hands the picture back as a gallery would, with RESULT_OK and the file Uri as data,
        // against the same request intent.
        shadowOf(manual).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // The manual screen finishes once it has taken the code, and it starts MainActivity on the
        // way out.
        TestSupport.waitFor(manual::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(manual).getNextStartedActivity().getComponent().getClassName());
        // Polls the database from a worker thread, since Room refuses the main one, until the
        // receipt and its purchases have been stored in the background.
        TestSupport.waitFor(() -> off(() -> {
            for (Receipts r : TestSupport.db().getReceiptsDao().loadAllReceipts()) {
                // Only the first receipt with this drive number and loaded set to 1 decides the
                // result: polling goes on while it has any count of purchases other than three.
                if ("9999078900001001".equals(r.fiscalDriveNumber) && r.loaded == 1)
                    return TestSupport.db().getPurchasesDao().getPurchasesByReceipt(r.id).size() == 3;
            }
            return false;
        }));
    }

    /** The configure screen picks this month's budget line; the widget shows name, colour, fact/plan, progress. */
    @Test
    public void w4_budgetWidget() {
        // Looks the category up by the name the first-run defaults give it; like every Room call
        // here, the lookup needs a worker thread.
        int foodId = off(() -> TestSupport.db().getCategoryDao().getCategoryIdByName("Продукты"));
        // The fact side is one receipt of 100 in a new shop of this category, holding one purchase
        // of 100, set against the plan of 400 inserted first. The insert result is returned only
        // so the Callable has a value.
        off(() -> {
            TestSupport.db().getPlanExpensesDao().insert(new PlanExpenses(new Date(), new BigDecimal("400"), foodId, 1, null, 1, 1));
            int shop = (int) TestSupport.db().getShopsDao().insertShops(new Shops("Овощи", "7700000001", foodId))[0];
            Receipts r = new Receipts(new Date(), "0", "0", 1L, new BigDecimal("100"), shop, 1L);
            r.operationType = 1;
            int rec = (int) TestSupport.db().getReceiptsDao().insertReceipts(r)[0];
            int prod = (int) TestSupport.db().getProductsDao().insertProducts(new Products("Морковь"))[0];
            return TestSupport.db().getPurchasesDao().insertPurchases(new Purchases(rec, prod, 1.0, new BigDecimal("100"), new BigDecimal("100"), 1, 1));
        });

        // The id is bound first so the configure intent can carry it, as a launcher binds an id
        // before opening a configure screen.
        int widgetId = shadowOf(AppWidgetManager.getInstance(ctx())).createWidget(BudgetInfoWidget.class, R.layout.budget_info_widget);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        BudgetInfoWidgetConfigureActivity config = Robolectric.buildActivity(BudgetInfoWidgetConfigureActivity.class, configure).setup().get();
        RecyclerView list = config.findViewById(R.id.list);
        // Rows load in the background; waitFor idles the looper until a row holding exactly this
        // text is laid out.
        TestSupport.waitFor(() -> row(list, "Продукты") != null);
        row(list, "Продукты").performClick();

        // Picking a row closes the screen at once with RESULT_OK and the same widget id, which
        // tells the launcher to keep the widget.
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(widgetId, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The widget's views update after the pick, so the test waits until the category name
        // appears before reading the rest.
        TestSupport.waitFor(() -> "Продукты".equals(widgetText(widgetId, R.id.editCategory)));
        View widget = shadowOf(AppWidgetManager.getInstance(ctx())).getViewFor(widgetId);
        DecimalFormat money = new DecimalFormat("0.00");
        // Both sums go through the 0.00 pattern, so 100 and 400 become 100.00 and 400.00, with the
        // locale's decimal sign.
        assertEquals(ctx().getString(R.string.text_expense_plan_fact, money.format(100), money.format(400)), widgetText(widgetId, R.id.txtProgress));
        // Progress is fact over plan as a percentage: 100 / 400 = 25.
        assertEquals(25, ((ProgressBar) widget.findViewById(R.id.progressBudget)).getProgress());
        assertEquals(0xFFF4511E, ((ColorDrawable) widget.findViewById(R.id.editCategory).getBackground()).getColor());
        // a quarter of an expense plan spent: green
        assertEquals(ctx().getColor(R.color.material_green300),
                ((ProgressBar) widget.findViewById(R.id.progressBudget)).getProgressTintList().getDefaultColor());

        // removing the widget clears what was saved for it
        SharedPreferences prefs = ctx().getSharedPreferences("matrix.rparse.widgets.BudgetInfoWidget", Context.MODE_PRIVATE);
        // Picking the line saved two entries for the widget in this preference file.
        assertEquals(2, prefs.getAll().size());
        // The deleted broadcast is addressed to BudgetInfoWidget and carries the widget's id, as
        // the launcher sends it when the widget is removed.
        ctx().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(new ComponentName(ctx(), BudgetInfoWidget.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // Lets the broadcast reach the provider before the file is checked.
        TestSupport.settle(100);
        assertTrue(prefs.getAll().isEmpty());
    }

    /**
     * The configure screen without a widget id closes at once, refused; leaving it without a pick
     * refuses the widget and saves nothing; an income line shows "incomes", the received sum, and a mostly
     * met income plan in green.
     */
    @Test
    public void w4_configureRulesAndIncomeLine() {
        BudgetInfoWidgetConfigureActivity noId = Robolectric.buildActivity(BudgetInfoWidgetConfigureActivity.class).setup().get();
        assertTrue(noId.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noId).getResultCode());

        int salary = off(() -> TestSupport.db().getSourcesDao().getSourceIdByName("Зарплата"));
        off(() -> {
            TestSupport.db().getPlanIncomesDao().insert(new PlanIncomes(new Date(), new BigDecimal("1000"), salary, 1, null, 1, 1));
            return TestSupport.db().getIncomesDao().insertIncomes(new Incomes(new Date(), new BigDecimal("800"), salary, null, 1, 1, 1));
        });
        int widgetId = shadowOf(AppWidgetManager.getInstance(ctx())).createWidget(BudgetInfoWidget.class, R.layout.budget_info_widget);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ActivityController<BudgetInfoWidgetConfigureActivity> left = Robolectric.buildActivity(BudgetInfoWidgetConfigureActivity.class, configure).setup();
        // Leaving before any row is picked must cancel, and the empty preference file afterwards
        // shows that nothing was stored.
        left.get().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left.get()).getResultCode());
        assertTrue(ctx().getSharedPreferences("matrix.rparse.widgets.BudgetInfoWidget", Context.MODE_PRIVATE).getAll().isEmpty());

        BudgetInfoWidgetConfigureActivity config = Robolectric.buildActivity(BudgetInfoWidgetConfigureActivity.class, configure).setup().get();
        RecyclerView list = config.findViewById(R.id.list);
        TestSupport.waitFor(() -> row(list, "Зарплата") != null);
        row(list, "Зарплата").performClick();
        TestSupport.waitFor(() -> "Зарплата".equals(widgetText(widgetId, R.id.editCategory)));
        DecimalFormat money = new DecimalFormat("0.00");
        assertEquals(ctx().getString(R.string.text_incomes), widgetText(widgetId, R.id.txtDirection));
        assertEquals(ctx().getString(R.string.text_income_plan_fact, money.format(800), money.format(1000)), widgetText(widgetId, R.id.txtProgress));
        View widget = shadowOf(AppWidgetManager.getInstance(ctx())).getViewFor(widgetId);
        // 800 received against a plan of 1000 gives 80. The green tint checked below is the colour
        // for a mostly met income plan.
        assertEquals(80, ((ProgressBar) widget.findViewById(R.id.progressBudget)).getProgress());
        assertEquals(ctx().getColor(R.color.material_green300),
                ((ProgressBar) widget.findViewById(R.id.progressBudget)).getProgressTintList().getDefaultColor());
    }

    // ---------- helpers ----------


    private static Context ctx() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Places a widget as the launcher does: the manager binds an id and the provider draws it. */
    private static View place(Class<? extends AppWidgetProvider> provider, int layout) {
        // createWidget binds an id and runs the provider's update for it; getViewFor returns the
        // views that update drew.
        int id = shadowOf(AppWidgetManager.getInstance(ctx())).createWidget(provider, layout);
        return shadowOf(AppWidgetManager.getInstance(ctx())).getViewFor(id);
    }

    private static String widgetText(int widgetId, int viewId) {
        View widget = shadowOf(AppWidgetManager.getInstance(ctx())).getViewFor(widgetId);
        // Reads the views for the id again on each call, so polling through it sees later updates.
        return ((TextView) widget.findViewById(viewId)).getText().toString();
    }

    /** The list row whose texts include the given one. */
    private static View row(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out as children are searched, so a line that is off
        // screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean contains(View v, String text) {
        // Matches only a TextView whose whole text equals the given one, not part of it; groups
        // are searched depth first.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A picture file holding the QR code of the text, as a gallery would hand it over. */
    private static Uri qrPicture(String text) throws Exception {
        // The 400 by 400 QR matrix is copied pixel by pixel into a bitmap of the same size, black
        // where a module is set. It is saved as a PNG in the cache folder, and because PNG is
        // lossless the quality of 100 has no effect.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File f = new File(ctx().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Taps a view of the widget and returns the activity intent its PendingIntent started. */
    private static Intent tap(View widget, int viewId) {
        widget.findViewById(viewId).performClick();
        // Gives the click's PendingIntent time to start its activity before the started-activity
        // queue is read.
        TestSupport.settle(100);
        // Read from the application, because a widget's PendingIntent starts the activity outside
        // any activity.
        Intent next = shadowOf((Application) ctx()).getNextStartedActivity();
        assertNotNull("the tap started nothing", next);
        return next;
    }
}
