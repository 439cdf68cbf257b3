/*
 * Robolectric tests that walk the dictionary screens as a user would and then check the rows those
 * screens wrote. Each job starts either from MainActivity, through the drawer or the bottom bar,
 * or directly on a details screen built from an intent that carries an "id" extra. next() turns
 * the intent a screen has just started into a built activity, so a chain of screens is followed
 * step by step. Fixture rows go in through the DAOs before any screen opens, and results are read
 * back through the same DAOs, mostly inside TestSupport.waitFor polls. tearDown signs out and
 * resets after every test, so no login or fixture state carries over.
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.google.android.material.navigation.NavigationView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.details.CategorySuperDetailsActivity;
import matrix.rparse.data.activities.details.PersonDetailsActivity;
import matrix.rparse.data.activities.details.ProductDetailsActivity;
import matrix.rparse.data.activities.details.ProductGroupDetailsActivity;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.activities.details.SourceDetailsActivity;
import matrix.rparse.data.activities.details.SubcategoryDetailsActivity;
import matrix.rparse.data.activities.lists.CategorySuperActivity;
import matrix.rparse.data.activities.lists.PersonsActivity;
import matrix.rparse.data.activities.lists.ProductGroupsActivity;
import matrix.rparse.data.activities.lists.ProductsActivity;
import matrix.rparse.data.activities.lists.ShopsActivity;
import matrix.rparse.data.activities.lists.SourcesActivity;
import matrix.rparse.data.adapters.ProductListAdapter;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.fragments.BarcodeListFragment;
import matrix.rparse.data.fragments.DetailsListFragment;
import matrix.rparse.data.fragments.reports.BarChartFragment;
import matrix.rparse.data.fragments.reports.ProductsLineChartFragment;
import matrix.rparse.data.entities.Barcode;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.scanner.ScannerFragment;
import matrix.rparse.scanner.ScannerFragmentActivity;

/** The dictionaries area (categories, shops, products, product groups, sources, persons). */
@RunWith(RobolectricTestRunner.class)
public class DictionariesJobsTest {

    @After
    public void tearDown() {
        // Ends any sign-in a test made, such as the credential sign-in in d11, so the next test
        // starts with no user.
        FirebaseAuth.getInstance().signOut();
        TestSupport.reset();
    }

    // ---- helpers ----

    private static AppDB db() {
        // Every fixture helper and main() come through here, so the database and its first-run
        // rows are in place before anything reads or writes.
        AppDB db = TestSupport.db();
        // the first-run rows are written on a thread of their own
        TestSupport.seeded();
        return db;
    }

    private static MainActivity main() {
        // Seeding first means the default categories and the one seeded person exist before
        // MainActivity and the list screens query them; setup() then runs the activity through
        // create, start and resume.
        db();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the start screen and picks a drawer item; returns the screen it starts. */
    private static Activity drawer(int itemId) {
        MainActivity main = main();
        // The drawer handler is called directly with the menu item instead of opening the drawer,
        // which is enough for MainActivity to start the target screen.
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        // Follows the intent that the selection made MainActivity start and returns that screen,
        // already built.
        return next(main);
    }

    /** Taps a bottom bar item of the start screen; returns the screen it starts. */
    private static Activity bottomBar(int itemId) {
        MainActivity main = main();
        // A plain click on the bottom bar item's view; the screen it starts is picked up by next.
        main.findViewById(itemId).performClick();
        return next(main);
    }

    /** Builds the activity that a screen started last. */
    private static Activity next(Activity from) {
        // Polling with peek leaves the intent queued; the getNextStartedActivity that follows
        // consumes it, so a later next() on the same screen sees only intents started after this
        // one.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A start(Intent intent) {
        try {
            // The target class is loaded from the intent's component name, so any explicit intent
            // the app started can be built, and that same intent, extras included, is passed on so
            // the screen reads them as if started normally.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            // Pausing with TestSupport.settle before returning lets callers read the new screen's
            // views right away.
            TestSupport.settle(300);
            return (A) a;
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so the helpers need no throws clauses.
            throw new RuntimeException(e);
        }
    }

    private static <A extends Activity> A details(Class<A> cls, int id) {
        // Opens a details screen directly with the row id under the "id" extra, skipping its list;
        // for example, details(ShopDetailsActivity.class, shop) opens that shop.
        return start(new Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("id", id));
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    private static void typeInDialog(String text) {
        // The newest dialog Robolectric recorded must be the name prompt that the caller's click
        // has just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        ((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText(text);
        // Pressing the positive button is what makes the screen act on the typed text.
        button(d, DialogInterface.BUTTON_POSITIVE);
    }

    private static void button(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        // The cast above expects an androidx AlertDialog, so a framework dialog would fail here;
        // the pause gives the button's handler time to take effect.
        TestSupport.settle(200);
    }

    private static View find(View v, Class<?> cls) {
        // A depth-first walk with children in index order that returns the first view of type cls,
        // the root included, or null when there is none; a dialog with two EditTexts would yield
        // only the first.
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View e = find(((ViewGroup) v).getChildAt(i), cls);
                if (e != null) return e;
            }
        return null;
    }

    private static View withText(View v, String text) {
        // The same walk as find, but it matches a TextView whose whole text equals the string
        // exactly, so a row reading "Дом и быт" does not match "Дом".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View e = withText(((ViewGroup) v).getChildAt(i), text);
                if (e != null) return e;
            }
        return null;
    }

    private static String text(Activity a, int id) {
        // Works for EditText ids as well, since EditText extends TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the colour swatch at index in the colour dialog opened by btnColor; returns its colour. */
    private static int pickColour(Activity a, int index) {
        // Opens the colour dialog, clicks swatch index in its GridLayout, then reads the expected
        // colour from the same R.array.pickerColors resource, relying on swatch i showing entry i
        // of that array.
        a.findViewById(R.id.btnColor).performClick();
        GridLayout grid = (GridLayout) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridLayout.class);
        grid.getChildAt(index).performClick();
        TypedArray colours = a.getResources().obtainTypedArray(R.array.pickerColors);
        // The default 0 applies only when index lies past the end of the array.
        int c = colours.getColor(index, 0);
        colours.recycle();
        return c;
    }

    /** Checks the rows named in a choose dialog (shown under tag) and presses its OK. */
    private static void choose(FragmentActivity a, String tag, String... names) {
        // The dialog fragment is found by its tag, so callers must pass the tag the screen uses;
        // the wait covers a fragment that appears only after the click has returned.
        TestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View root = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        ListView lv = root.findViewById(R.id.custom_list);
        // Rows must be laid out because performItemClick below is given getChildAt(i), which is
        // null until they are.
        TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
        // Each adapter item whose name field is among names gets one click, toggling its check;
        // adapter position i doubles as the child index, which holds while the list sits at its
        // top.
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (Arrays.asList(names).contains(name(lv.getAdapter().getItem(i))))
                lv.performItemClick(lv.getChildAt(i), i, i);
        // OK submits whatever is checked at this point; the pause lets the screen act on it.
        root.findViewById(R.id.btnOk).performClick();
        TestSupport.settle(200);
    }

    private static String name(Object o) {
        // Looks for a field named exactly "name" by reflection, starting at the runtime class and
        // climbing through its superclasses, so entity subclasses work too.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField("name");
                f.setAccessible(true);
                return (String) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // An inaccessible field is rethrown unchecked, ending the test.
                throw new RuntimeException(e);
            }
        // Reached only when no class in the chain declares "name", for example a plain String
        // item, whose toString is the text itself.
        return o.toString();
    }

    /** Taps the row of a ListView screen that shows the text. */
    private static void tapRow(Activity a, String rowText) {
        ListView lv = a.findViewById(R.id.custom_list);
        // Waits until a row with exactly this text exists in the list, then searches only the
        // laid-out children.
        TestSupport.waitFor(() -> lv.getAdapter() != null && withText(lv, rowText) != null);
        for (int i = 0; i < lv.getChildCount(); i++)
            if (withText(lv.getChildAt(i), rowText) != null) {
                // Turns the child index into an adapter position; child 2 with first visible
                // position 5 is position 7, and that position's item id is what the click listener
                // receives.
                int pos = lv.getFirstVisiblePosition() + i;
                lv.performItemClick(lv.getChildAt(i), pos, lv.getAdapter().getItemId(pos));
                return;
            }
    }

    private static void selectSpinner(Spinner spinner, String itemName) {
        // Waiting for the listener as well means the screen has finished wiring the spinner, so
        // setSelection below reaches the screen's own handler.
        TestSupport.waitFor(() -> spinner.getAdapter() != null && spinner.getOnItemSelectedListener() != null);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (itemName.equals(name(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                TestSupport.settle(100);
                return;
            }
        // A missing name fails the test immediately instead of leaving the old selection in place.
        throw new AssertionError("no " + itemName + " in the spinner");
    }

    private static void tab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(index).select();
        // Tab indexes are positions in the TabLayout; the pause lets the page's fragment load
        // before the test uses it.
        TestSupport.settle(200);
    }

    private static int addCategory(String name, int color, Integer parent) {
        db();
        // Returns the new id, taken from the first element of the ids array the DAO returns and
        // narrowed to int; a null parent makes a top-level category, while a parent id nests it,
        // as with Ремонт under Дом in d2.
        return off(() -> (int) TestSupport.db().getCategoryDao().insertCategory(new Category(0, name, color, parent))[0]);
    }

    private static int addShop(String name, String inn) {
        db();
        // Only the name and inn vary; the other constructor arguments are the same for every
        // fixture shop.
        return off(() -> (int) TestSupport.db().getShopsDao().insertShops(new Shops(name, null, inn, 1, null))[0]);
    }

    private static int addProduct(String name, String group) {
        db();
        // The group string is what later tests read back as common_name, so products built with
        // the same group string form one product group (d10).
        return off(() -> (int) TestSupport.db().getProductsDao().insertProducts(new Products(name, group, 1, null, 1))[0]);
    }

    /** A receipt dated now at the shop with one purchase of the product; returns the receipt id. */
    private static int addPurchase(int shopId, int productId, String sum) {
        db();
        // Builds a receipt dated now, so the purchase falls in the current day and month, as d4's
        // day and month sums require.
        return off(() -> {
            AppDB db = TestSupport.db();
            BigDecimal s = new BigDecimal(sum);
            // Two System.nanoTime() values make each fixture receipt's fields differ from the
            // previous one's, so several calls in one test do not repeat them.
            int r = (int) db.getReceiptsDao().insertReceipts(new Receipts(new Date(), "k", "fn", System.nanoTime(),
                    "h" + System.nanoTime(), s, shopId, 1))[0];
            // The purchase carries s in both amount arguments, so a "150.00" call gives a 150.00
            // receipt explained entirely by this one purchase.
            db.getPurchasesDao().insertPurchases(new Purchases(r, productId, 1, s, s));
            return r;
        });
    }

    // ---- jobs ----

    @Test
    public void d1_newCategoryFromTheTreeOpensItsDetails() {
        Activity list = drawer(R.id.nav_categories);
        assertTrue(list instanceof CategorySuperActivity);
        // The list's FAB opens a name prompt; confirming it creates the category and starts its
        // details screen.
        list.findViewById(R.id.fabList).performClick();
        typeInDialog("Хобби");
        Activity details = next(list);
        assertTrue(details instanceof CategorySuperDetailsActivity);
        Category c = off(() -> TestSupport.db().getCategoryDao().getCategoryByName("Хобби"));
        // A category created from the FAB is top-level, so categorySuper stays null.
        assertNull(c.categorySuper);
        assertEquals("Хобби", text(details, R.id.editCategory));

        // a subcategory from the row button of "Авто"
        RecyclerView rv = list.findViewById(R.id.custom_recycler);
        // In the RecyclerView tree the matching text can sit in a nested TextView, so the loop
        // below climbs parents until it reaches the row that is a direct child of rv, where the
        // per-row button lives.
        TestSupport.waitFor(() -> withText(rv, "Авто") != null);
        View row = withText(rv, "Авто");
        while (row.getParent() != rv) row = (View) row.getParent();
        // The row's own button creates a subcategory of that row's category rather than a
        // top-level one.
        row.findViewById(R.id.btnNewSubcategory).performClick();
        typeInDialog("Запчасти");
        assertTrue(next(list) instanceof SubcategoryDetailsActivity);
        // The new subcategory must point at id 11, the id that the seeded "Авто" row carries here.
        assertEquals(Integer.valueOf(11), off(() -> TestSupport.db().getCategoryDao().getCategoryByName("Запчасти")).categorySuper);
    }

    @Test
    public void d2_editCategoryNameColourAndMoveItUnderAnother() {
        // Дом gets a child so the colour change can be seen to reach the child as well.
        int home = addCategory("Дом", 0xFF000001, null);
        int repair = addCategory("Ремонт", 0xFF000001, home);
        int garden = addCategory("Сад", 0xFF000002, null);
        Activity tree = drawer(R.id.nav_categories);
        RecyclerView rv = tree.findViewById(R.id.custom_recycler);
        TestSupport.waitFor(() -> withText(rv, "Дом") != null);
        withText(rv, "Дом").performClick();
        Activity details = next(tree);
        ((EditText) details.findViewById(R.id.editCategory)).setText("Дом и быт 2");
        // Swatch 3; colour holds the value the picker resource gives for it.
        int colour = pickColour(details, 3);
        // The name and colour are checked only after leaving the screen, the step at which the
        // details screen writes them.
        details.onBackPressed();
        // Waiting on the child's colour first shows the new colour was copied down to Ремонт; the
        // parent's values are then read directly.
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getCategoryDao().getCategoryById(repair)).color == colour);
        assertEquals("Дом и быт 2", off(() -> TestSupport.db().getCategoryDao().getCategoryById(home)).name);
        assertEquals(colour, off(() -> TestSupport.db().getCategoryDao().getCategoryById(home)).color);

        // move "Сад" under "Дом и быт 2"
        FragmentActivity gardenDetails = details(CategorySuperDetailsActivity.class, garden);
        // The card opens a dialog tagged "cat_to_sub" that moves this top-level category under
        // another one.
        gardenDetails.findViewById(R.id.cardCategoryToSub).performClick();
        TestSupport.waitFor(() -> gardenDetails.getSupportFragmentManager().findFragmentByTag("cat_to_sub") != null);
        View dlg = ((DialogFragment) gardenDetails.getSupportFragmentManager().findFragmentByTag("cat_to_sub")).getDialog().getWindow().getDecorView();
        // The new parent is picked by its new name, so the rename above has to be stored first.
        selectSpinner(dlg.findViewById(R.id.spinCategory), "Дом и быт 2");
        dlg.findViewById(R.id.btnOk).performClick();
        // categorySuper is an Integer, so equals is used, with home boxed to match.
        TestSupport.waitFor(() -> Integer.valueOf(home).equals(off(() -> TestSupport.db().getCategoryDao().getCategoryById(garden)).categorySuper));
    }

    @Test
    public void d3_assignShopToCategoryFromItsShopsTab() {
        int cat = addCategory("Стройка", 0xFF000003, null);
        int shop = addShop("ООО Леруа", "7800000001");
        FragmentActivity details = details(CategorySuperDetailsActivity.class, cat);
        // Tab 4 of category details is the shops page, whose FAB offers shops to assign.
        tab(details, 4);
        details.findViewById(R.id.fabAdd).performClick();
        choose(details, "dialog_choose_item", "ООО Леруа");
        // The assignment sets the shop's category field to this category's id.
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getShopsDao().getShopById(shop)).category == cat);
    }

    @Test
    public void d4_shopsListThenEditCommonNameAndCategory() {
        int shop = addShop("ООО Ромашка", "7701000011");
        int prod = addProduct("Хлеб", null);
        // A single purchase dated now, so both the day and month sums on the shop screen should
        // show 150.
        addPurchase(shop, prod, "150.00");
        Activity list = bottomBar(R.id.action_shops);
        assertTrue(list instanceof ShopsActivity);
        tapRow(list, "ООО Ромашка");
        Activity details = next(list);
        assertTrue(details instanceof ShopDetailsActivity);
        TestSupport.waitFor(() -> text(details, R.id.txtSumDay).contains("150"));
        assertTrue(text(details, R.id.txtSumMon).contains("150"));
        tab(details, 3);   // products, with the last price paid
        // The products page is found among the fragments by its ListView and ProductListAdapter;
        // row 0 is rendered through getView to read its last-price text, so the check does not
        // depend on the list having laid out rows.
        TestSupport.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) details).getSupportFragmentManager().getFragments())
                if (f.getView() instanceof ListView && ((ListView) f.getView()).getAdapter() instanceof ProductListAdapter) {
                    ListView lv = (ListView) f.getView();
                    View row = lv.getAdapter().getView(0, null, lv);
                    return "150.00".equals(((TextView) row.findViewById(R.id.txtLastPrice)).getText().toString());
                }
            return false;
        });
        ((EditText) details.findViewById(R.id.editShopCn)).setText("Ромашка у дома");
        // The shop category is picked by name; the assertion below expects it to be stored as id
        // 2, the id that seeded category has.
        selectSpinner(details.findViewById(R.id.spinShopCategory), "Продукты");
        details.onBackPressed();
        TestSupport.waitFor(() -> "Ромашка у дома".equals(off(() -> TestSupport.db().getShopsDao().getShopById(shop)).common_name));
        assertEquals(2, off(() -> TestSupport.db().getShopsDao().getShopById(shop)).category);
    }

    @Test
    public void d5_loadShopInfoByInnFromDadata() {
        TestSupport.servers();
        // A Firestore category document lists the code in its "okveds" array; the shop lookup is
        // expected to match the shop to this category by that code, and the document is deleted at
        // the end.
        Map<String, Object> okvedCategory = new HashMap<>();
        okvedCategory.put("name", "Супермаркеты");
        okvedCategory.put("color", 0xFF123456L);
        okvedCategory.put("okveds", Arrays.asList("47.52"));
        FirebaseFirestore.getInstance().collection("category").document("dj-47.52").set(okvedCategory);
        // The shop starts with an empty name and only its inn; the name the lookup returns is
        // checked below.
        int shop = addShop("", "7802000022");
        FragmentActivity details = details(ShopDetailsActivity.class, shop);
        // The menu action fetches information for the inn and shows the result in a dialog
        // fragment tagged "shop_info_cloud".
        shadowOf(details).clickMenuItem(R.id.action_load_info);
        TestSupport.waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("shop_info_cloud") != null);
        TestSupport.settle(200);
        // This dialog's content is read through getView, the fragment's own view, rather than
        // through getDialog's window as in choose.
        View dlg = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("shop_info_cloud")).getView();
        assertEquals("47.52", ((TextView) dlg.findViewById(R.id.txtShopOkved)).getText().toString());
        assertEquals("Супермаркеты", ((TextView) dlg.findViewById(R.id.txtShopCategory)).getText().toString());
        // Accepting copies the found category into the spinner; the shop row changes only when the
        // screen is left.
        dlg.findViewById(R.id.btnOk).performClick();
        TestSupport.waitFor(() -> name(((Spinner) details.findViewById(R.id.spinShopCategory)).getSelectedItem()).equals("Супермаркеты"));
        details.onBackPressed();
        TestSupport.waitFor(() -> "47.52".equals(off(() -> TestSupport.db().getShopsDao().getShopById(shop)).okved));
        Shops stored = off(() -> TestSupport.db().getShopsDao().getShopById(shop));
        // Upper-casing and a contains check keep the assertion independent of the exact full name
        // returned; the name is passed as the failure message.
        assertTrue(stored.name, stored.name.toUpperCase().contains("СВЕТЛЫЙ ДОМ"));
        // The stored category id must resolve to a local category with the Firestore category's
        // name.
        assertEquals("Супермаркеты", off(() -> TestSupport.db().getCategoryDao().getCategoryById(stored.category)).name);
        // Removes the document so that later tests reading the same collection do not find it.
        FirebaseFirestore.getInstance().collection("category").document("dj-47.52").delete();
    }

    @Test
    public void d6_deleteShopWithItsReceiptsOnlyAfterConfirmation() {
        int shop = addShop("ООО Удаляемый", "7700000002");
        int prod = addProduct("Газета", null);
        int receipt = addPurchase(shop, prod, "78.00");
        Activity details = details(ShopDetailsActivity.class, shop);

        // The first delete attempt is cancelled, and the negative button must leave the shop in
        // place.
        shadowOf(details).clickMenuItem(R.id.action_delete);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        TestSupport.settle(300);
        assertNotNull(off(() -> TestSupport.db().getShopsDao().getShopById(shop)));

        shadowOf(details).clickMenuItem(R.id.action_delete);
        // Confirming deletes the shop together with its receipt and that receipt's purchases, then
        // closes the screen.
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getShopsDao().getShopById(shop)) == null);
        assertNull(off(() -> TestSupport.db().getReceiptsDao().getReceiptById(receipt)));
        assertEquals(0, (int) off(() -> TestSupport.db().getPurchasesDao().getPurchasesByReceipt(receipt).size()));
        assertTrue(details.isFinishing());
    }

    @Test
    public void d7_productsSearchAndSortKeptInPrefs() {
        // Two products, each bought in its own shop; the list is expected to hold exactly these
        // two rows.
        addPurchase(addShop("ООО Ромашка", "7701000011"), addProduct("Молоко 1 л", null), "89.90");
        addPurchase(addShop("ООО Лавка", "7701000012"), addProduct("Хлеб белый", null), "45.90");
        Activity list = bottomBar(R.id.action_products);
        assertTrue(list instanceof ProductsActivity);
        ListView lv = list.findViewById(R.id.custom_list);
        TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        // The search item lives on the toolbar with id toolbarNav, so it is taken from that
        // toolbar's menu and expanded before its SearchView accepts a query.
        android.view.MenuItem search = ((androidx.appcompat.widget.Toolbar) list.findViewById(R.id.toolbarNav)).getMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Молоко", false);
        TestSupport.waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("Молоко 1 л", name(lv.getAdapter().getItem(0)));

        // The sort dialog is a fragment tagged "products_sort", read through its own view.
        shadowOf(list).clickMenuItem(R.id.sort);
        FragmentActivity fa = (FragmentActivity) list;
        TestSupport.waitFor(() -> fa.getSupportFragmentManager().findFragmentByTag("products_sort") != null);
        View dlg = fa.getSupportFragmentManager().findFragmentByTag("products_sort").getView();
        dlg.findViewById(R.id.radioAlph).performClick();
        dlg.findViewById(R.id.btnOk).performClick();
        // The choice is stored as the radio button's view id under "products_sort" in the "Main"
        // preferences; 0 is what would be read if nothing had been stored.
        assertEquals(R.id.radioAlph, list.getSharedPreferences("Main", Context.MODE_PRIVATE).getInt("products_sort", 0));
    }

    @Test
    public void d8_editProductGroupLinkScoreAndRename() {
        int prod = addProduct("Молоко", null);
        addPurchase(addShop("ООО Ромашка", "7701000011"), prod, "89.90");
        Activity list = drawer(R.id.nav_products);
        tapRow(list, "Молоко");
        Activity details = next(list);
        assertTrue(details instanceof ProductDetailsActivity);
        TestSupport.waitFor(() -> text(details, R.id.txtSum).contains("89"));

        // imgEdit opens the name editor, and imgSave stores the new name at once, without waiting
        // for the screen to be left.
        details.findViewById(R.id.imgEdit).performClick();
        ((EditText) details.findViewById(R.id.editName)).setText("Молоко 3,2%");
        details.findViewById(R.id.imgSave).performClick();
        TestSupport.waitFor(() -> "Молоко 3,2%".equals(off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{prod}).get(0)).name));

        ((EditText) details.findViewById(R.id.editCN)).setText("Молочное");
        // a link without a scheme opens as http
        ((EditText) details.findViewById(R.id.editURL)).setText("example.com/milk");
        // Browse starts a view intent whose data is the completed link, so the missing scheme must
        // have been added.
        details.findViewById(R.id.imgBrowse).performClick();
        assertEquals("http://example.com/milk", shadowOf(details).getNextStartedActivity().getDataString());
        ((EditText) details.findViewById(R.id.editURL)).setText("https://example.com/milk");
        // The test expects a single tap on imgLike to leave score at 2.
        details.findViewById(R.id.imgLike).performClick();
        selectSpinner(details.findViewById(R.id.spinProdCategory), "Продукты");
        details.onBackPressed();
        // The common name, link, score and category are written on leaving, so all of them are
        // read back after this wait.
        TestSupport.waitFor(() -> "Молочное".equals(off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{prod}).get(0)).common_name));
        Products p = off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{prod}).get(0));
        assertEquals("https://example.com/milk", p.url);
        assertEquals(2, p.score);
        assertEquals(2, p.category);
    }

    /** Turned, the product screen's purchases and both charts still show the product. */
    @Test
    public void d8_productPagesKeepTheirProductWhenTurned() {
        int prod = addProduct("Кефир", null);
        addPurchase(addShop("ООО Ромашка", "7701000011"), prod, "59.90");
        // The ActivityController is kept so that recreate() can destroy and rebuild the activity,
        // as a rotation does.
        ActivityController<ProductDetailsActivity> turned = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProductDetailsActivity.class).putExtra("id", prod)).setup();
        // Visiting tabs 1 and 2 first creates their chart fragments, so after recreate they are
        // restored by the fragment manager and must still find their product.
        tab(turned.get(), 1);
        tab(turned.get(), 2);
        turned.recreate();
        // Tab 2 holds the line chart and tab 1 the bar chart; in each, the first data set's label
        // must still be the product name.
        assertEquals("Кефир", chartLabel(turned.get(), ProductsLineChartFragment.class, R.id.lineChart1));
        tab(turned.get(), 1);
        assertEquals("Кефир", chartLabel(turned.get(), BarChartFragment.class, R.id.chart1));
        tab(turned.get(), 0);
        // Tab 0 is the purchases list, and one purchase was added, so the count must reach 1.
        ListView purchases = (ListView) TestSupport.fragment(turned.get(), DetailsListFragment.class).getView();
        TestSupport.waitFor(() -> purchases.getCount() == 1);
    }

    /** The label of the chart on the shown page of this type, once its data has come. */
    private static String chartLabel(FragmentActivity a, Class<? extends Fragment> type, int chartId) {
        // Finds the fragment of the given type through TestSupport.fragment and the chart inside
        // its view.
        Chart<?> chart = TestSupport.fragment(a, type).getView().findViewById(chartId);
        // Reading getData before it is set would give null, so the label is read only once data
        // has arrived.
        TestSupport.waitFor(() -> chart.getData() != null);
        return ((DataSet<?>) chart.getData().getDataSetByIndex(0)).getLabel();
    }

    @Test
    public void d9_attachScannedBarcodeToProduct() {
        int prod = addProduct("Сок яблочный", null);
        addPurchase(addShop("ООО Ромашка", "7701000011"), prod, "99.00");
        Activity details = details(ProductDetailsActivity.class, prod);
        // Tab 3 is the barcodes page, whose FAB starts the scanner.
        tab(details, 3);
        // CAMERA is granted beforehand so the FAB can start the scanner.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        details.findViewById(R.id.fabAdd).performClick();
        Intent scanIntent = shadowOf(details).getNextStartedActivity();
        // The default true in getBooleanExtra makes this fail when the extra is absent, so the
        // details screen must set qrDecode to false explicitly.
        assertEquals(false, scanIntent.getBooleanExtra("qrDecode", true));
        // The scanner is built from the same intent the details screen started.
        ScannerFragmentActivity scanner = Robolectric.buildActivity(ScannerFragmentActivity.class, scanIntent).setup().get();
        TestSupport.settle(200);
        ScannerFragment fragment = null;
        for (Fragment f : scanner.getSupportFragmentManager().getFragments())
            if (f instanceof ScannerFragment) fragment = (ScannerFragment) f;
        // handleResult is given an EAN-13 result directly, and the scanner must then finish with a
        // result intent.
        fragment.handleResult(new Result("4601234567893", null, null, BarcodeFormat.EAN_13));
        assertTrue(scanner.isFinishing());
        // Robolectric does not pass results between separately built activities, so the scanner's
        // result intent is handed to the details screen here.
        shadowOf(details).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getBarcodeDao().getBarcodesListByProductId(prod).size()) == 1);
        // the barcodes tab lists it; a tap on it looks the code up in the products list
        ListView[] lv = new ListView[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) details).getSupportFragmentManager().getFragments())
                if (f instanceof BarcodeListFragment && f.getView() != null && ((ListView) f.getView()).getCount() == 1)
                    lv[0] = (ListView) f.getView();
            return lv[0] != null;
        });
        assertEquals("4601234567893", ((Barcode) lv[0].getItemAtPosition(0)).value);
        // The click passes a null view; the handler works from position 0 alone.
        lv[0].performItemClick(null, 0, 0);
        Intent lookup = shadowOf(details).getNextStartedActivity();
        // A tap on a barcode opens the products list with the code under the "query" extra, and
        // that list must narrow to the one product holding the code.
        assertEquals(ProductsActivity.class.getName(), lookup.getComponent().getClassName());
        assertEquals("4601234567893", lookup.getStringExtra("query"));
        ListView found = start(lookup).findViewById(R.id.custom_list);
        TestSupport.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("Сок яблочный", name(found.getAdapter().getItem(0)));
    }

    @Test
    public void d10_addProductsToGroupThenRenameMovesThemAll() {
        // Йогурт starts with no group and has a purchase, Молоко and Кефир share Молочное, and
        // Хлеб is in another group, to show that renaming touches only this group's members.
        int yogurt = addProduct("Йогурт", null);
        addPurchase(addShop("ООО Ромашка", "7701000011"), yogurt, "55.00");
        int milk = addProduct("Молоко", "Молочное");
        int kefir = addProduct("Кефир", "Молочное");
        int bread = addProduct("Хлеб", "Выпечка");
        Activity list = drawer(R.id.nav_prodgroups);
        assertTrue(list instanceof ProductGroupsActivity);
        tapRow(list, "Молочное");
        Activity details = next(list);
        assertTrue(details instanceof ProductGroupDetailsActivity);
        // Tab 3 of the group screen is its products page, whose FAB offers products to add.
        tab(details, 3);
        details.findViewById(R.id.fabAdd).performClick();
        choose((FragmentActivity) details, "dialog_choose_item", "Йогурт");
        // Adding Йогурт sets its common_name to this group's name; the pause lets the page refresh
        // before the rename.
        TestSupport.waitFor(() -> "Молочное".equals(off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{yogurt}).get(0)).common_name));
        TestSupport.settle(300);
        ((EditText) details.findViewById(R.id.editCN)).setText("Молочные продукты");
        // Leaving after the rename rewrites common_name for every product in the group, the one
        // just added included, while Хлеб keeps its own group.
        details.onBackPressed();
        TestSupport.waitFor(() -> "Молочные продукты".equals(off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{kefir}).get(0)).common_name));
        assertEquals("Молочные продукты", off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{milk}).get(0)).common_name);
        assertEquals("Молочные продукты", off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{yogurt}).get(0)).common_name);
        assertEquals("Выпечка", off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{bread}).get(0)).common_name);
    }

    @Test
    public void d11_createIncomeSourceThenEditNameAndColour() {
        // The cloud checks below read the documents under users/uid-d11, the path this sign-in is
        // expected to give.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("d11", null));
        db();
        int rent = off(() -> (int) TestSupport.db().getSourcesDao().insertSources(new Sources("Аренда гаража"))[0]);
        // This income names Аренда гаража, so the removal below must keep that source.
        off(() -> DataPicker.IncomeAdd(new Incomes(new Date(), new BigDecimal("3000"), rent, "", 1, 1, 1), TestSupport.db()));
        Activity list = drawer(R.id.nav_sources);
        assertTrue(list instanceof SourcesActivity);
        list.findViewById(R.id.fabList).performClick();
        typeInDialog("Фриланс");
        Activity details = next(list);
        assertTrue(details instanceof SourceDetailsActivity);
        TestSupport.waitFor(() -> "Фриланс".equals(text(details, R.id.editSource)));
        ((EditText) details.findViewById(R.id.editSource)).setText("Фриланс-заказы");
        // Swatch 2; colour holds the value the picker resource gives for it.
        int colour = pickColour(details, 2);
        details.onBackPressed();
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getSourcesDao().getSourceByName("Фриланс-заказы")) != null);
        assertEquals(colour, off(() -> TestSupport.db().getSourcesDao().getSourceByName("Фриланс-заказы")).color);
        // The rename replaced the name in place, so no row keeps the old one.
        assertNull(off(() -> TestSupport.db().getSourcesDao().getSourceByName("Фриланс")));

        // delete it from the list, after confirmation; a source that an income names stays, here and in the cloud
        shadowOf(list).clickMenuItem(R.id.delete);
        // Both sources are chosen in a single removal.
        choose((FragmentActivity) list, "dialog_choose_source", "Фриланс-заказы", "Аренда гаража");
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The free source is deleted, while the one an income names stays and the screen shows the
        // removal-error dialog.
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getSourcesDao().getSourceByName("Фриланс-заказы")) == null);
        TestSupport.waitFor(() -> list.getString(R.string.text_error_removal_dialog).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertNotNull(off(() -> TestSupport.db().getSourcesDao().getSourceById(rent)));
        // In the cloud, the deleted source remains as a document flagged metaIsDeleted true, and
        // the kept one either has no document or is not flagged.
        assertEquals(true, cloudSource("Фриланс-заказы").get("metaIsDeleted"));
        Map<String, Object> kept = cloudSource("Аренда гаража");
        assertTrue(kept == null || !Boolean.TRUE.equals(kept.get("metaIsDeleted")));
    }

    private static Map<String, Object> cloudSource(String name) {
        // The document id under users/uid-d11/sources is the source name itself.
        Task<DocumentSnapshot> get = FirebaseFirestore.getInstance().collection("users").document("uid-d11")
                .collection("sources").document(name).get();
        // Polls until the task completes, since getResult throws on a task that has not finished.
        TestSupport.waitFor(get::isComplete);
        // getData is null for a document that does not exist, which the caller checking the kept
        // source allows.
        return get.getResult().getData();
    }

    @Test
    public void d12_createPersonThenEditNameAndColour() {
        Activity list = drawer(R.id.nav_persons);
        assertTrue(list instanceof PersonsActivity);
        list.findViewById(R.id.fabList).performClick();
        typeInDialog("Мария");
        Activity details = next(list);
        assertTrue(details instanceof PersonDetailsActivity);
        TestSupport.waitFor(() -> "Мария".equals(text(details, R.id.editName)));
        ((EditText) details.findViewById(R.id.editName)).setText("Мария Ивановна");
        // Swatch 1; the unsaved name and colour must survive the round trip to the plan screen
        // below.
        int colour = pickColour(details, 1);
        // coming back from adding a plan resumes the screen; the unsaved edits stay
        tab(details, 1);
        // The FAB on tab 1 starts the plan screen; instead of building it, an OK result with an
        // empty intent is handed straight back, which resumes the details screen.
        details.findViewById(R.id.fabAdd).performClick();
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        TestSupport.settle(300);
        // Leaving now must still store the name and colour entered before the round trip.
        details.onBackPressed();
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getPersonDao().getPersonByName("Мария Ивановна")) != null);
        assertEquals(colour, off(() -> TestSupport.db().getPersonDao().getPersonByName("Мария Ивановна")).color);
    }

    // ---- rules and error paths ----

    @Test
    public void categoryMultiDeleteKeepsTheDefaultCategory() {
        addCategory("Хобби", 0xFF000004, null);
        // Авто is a seeded category, and Шины is placed under it so that Авто has a child.
        int auto = off(() -> TestSupport.db().getCategoryDao().getCategoryIdByName("Авто"));
        int tyres = addCategory("Шины", 0xFF000006, auto);
        FragmentActivity tree = (FragmentActivity) drawer(R.id.nav_categories);
        shadowOf(tree).clickMenuItem(R.id.delete);
        // Хобби has no children and is deleted.
        choose(tree, "dialog_choose_category", "Хобби");
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getCategoryDao().getCategoryByName("Хобби")) == null);

        shadowOf(tree).clickMenuItem(R.id.delete);
        // Авто and Прочее are chosen together.
        choose(tree, "dialog_choose_category", "Авто", "Прочее");
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // A fixed pause rather than waitFor, because nothing is expected to change, so there is
        // nothing to poll for.
        TestSupport.settle(500);
        // Row 1 must still exist after the removal attempt.
        assertNotNull(off(() -> TestSupport.db().getCategoryDao().getCategoryById(1)));
        // Шины still names Авто as its parent, so Авто was kept as well; the removal dialog shows
        // text_error_removal_default.
        assertEquals(Integer.valueOf(auto), off(() -> TestSupport.db().getCategoryDao().getCategoryById(tyres)).categorySuper);
        assertEquals(tree.getString(R.string.text_error_removal_default),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void productRenameIgnoresAnEmptyNameAndMergesIntoAnExistingProductOnConsent() {
        int shop = addShop("ООО Ромашка", "7701000011");
        int old = addProduct("Молоко", null);
        int existing = addProduct("Молоко 1 л", null);
        int receipt = addPurchase(shop, old, "89.90");
        Activity details = details(ProductDetailsActivity.class, old);
        details.findViewById(R.id.imgEdit).performClick();
        ((EditText) details.findViewById(R.id.editName)).setText("");
        // Saving an empty name changes nothing in the database; the test waits for layoutName to
        // be visible again.
        details.findViewById(R.id.imgSave).performClick();
        TestSupport.waitFor(() -> details.findViewById(R.id.layoutName).getVisibility() == View.VISIBLE);
        assertEquals("Молоко", off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{old}).get(0)).name);

        details.findViewById(R.id.imgEdit).performClick();
        ((EditText) details.findViewById(R.id.editName)).setText("Молоко 1 л");
        // Saving the name of another existing product opens a dialog asking to merge.
        details.findViewById(R.id.imgSave).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // On consent the old product is removed, its purchase moves to the existing product, and
        // the screen closes.
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(details::isFinishing);
        assertEquals(0, (int) off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{old}).size()));
        assertEquals(existing, off(() -> TestSupport.db().getPurchasesDao().getPurchasesByReceipt(receipt).get(0)).product_id);

        // a product without purchases is deleted from its menu after confirmation
        int unused = addProduct("Кефир", null);
        Activity other = details(ProductDetailsActivity.class, unused);
        // A product with no purchases is deleted once the confirmation is accepted, and its screen
        // finishes.
        shadowOf(other).clickMenuItem(R.id.delete);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{unused}).size()) == 0);
        assertTrue(other.isFinishing());

        // one that purchases still name stays, with the removal error
        Activity used = details(ProductDetailsActivity.class, existing);
        shadowOf(used).clickMenuItem(R.id.delete);
        // Молоко 1 л now holds the merged purchase, so deletion is refused, with a toast rather
        // than a dialog.
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> used.getString(R.string.text_error_removal_dialog).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) off(() -> TestSupport.db().getProductsDao().getProductsById(new int[]{existing}).size()));
    }

    @Test
    public void personsRefuseAnEmptyNameAndDeletingTheLastPerson() {
        FragmentActivity list = (FragmentActivity) drawer(R.id.nav_persons);
        list.findViewById(R.id.fabList).performClick();
        // An empty name starts no details screen and adds no row, so the seeded person stays the
        // only one.
        typeInDialog("");
        TestSupport.settle(300);
        assertNull(shadowOf(list).peekNextStartedActivity());
        assertEquals(1, (int) off(() -> TestSupport.db().getPersonDao().getPersonsCount()));

        // The only person's name is read from the table rather than hard-coded.
        String onlyPerson = off(() -> TestSupport.db().getPersonDao().loadAll().get(0)).name;
        shadowOf(list).clickMenuItem(R.id.delete);
        choose(list, "dialog_choose_persons", onlyPerson);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // A fixed pause, because the count is expected to stay at 1.
        TestSupport.settle(500);
        assertEquals(1, (int) off(() -> TestSupport.db().getPersonDao().getPersonsCount()));
        assertEquals(list.getString(R.string.text_error_removal_default_person),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // choosing every person of two keeps them both, with the same error
        off(() -> TestSupport.db().getPersonDao().insert(new Person("Мария")));
        shadowOf(list).clickMenuItem(R.id.delete);
        choose(list, "dialog_choose_persons", onlyPerson, "Мария");
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.settle(500);
        assertEquals(2, (int) off(() -> TestSupport.db().getPersonDao().getPersonsCount()));
        assertEquals(list.getString(R.string.text_error_removal_default_person),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aSourceNameAlreadyTakenOpensTheExistingSource() {
        int id = off(() -> (int) TestSupport.db().getSourcesDao().insertSources(new Sources("Премия"))[0]);
        Activity list = drawer(R.id.nav_sources);
        list.findViewById(R.id.fabList).performClick();
        // Typing a name that already exists opens the existing source's details, with its id in
        // the intent, and shows message_source_exists.
        typeInDialog("Премия");
        Activity details = next(list);
        assertEquals(id, details.getIntent().getIntExtra("id", 0));
        assertEquals(list.getString(R.string.message_source_exists), ShadowToast.getTextOfLatestToast());
        // No duplicate row is added: exactly one source carries the name.
        assertEquals(1L, (long) off(() -> TestSupport.db().getSourcesDao().loadAllSources().stream().filter(s -> s.name.equals("Премия")).count()));
    }
}
