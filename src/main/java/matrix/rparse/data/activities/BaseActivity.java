/*
 * Base for the app's drawer screens. onCreate inflates a shared layout with a toolbar, a
 * navigation drawer, an empty-view placeholder and a content frame that subclasses fill, then
 * reads the Firebase user and the app's Firestore engine. Drawer and bottom-bar items each map to
 * an Intent that starts another screen. The toolbar home button opens the drawer, and Back closes
 * it before leaving. Scanner launches first check for a stored token or pro status, then request
 * the camera permission, and the permission callback starts the scanner.
 */
package matrix.rparse.data.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Arrays;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.activities.lists.BudgetCentersActivity;
import matrix.rparse.data.activities.lists.BudgetTransactionsActivity;
import matrix.rparse.data.activities.lists.CategorySuperActivity;
import matrix.rparse.data.activities.lists.IncomesActivity;
import matrix.rparse.data.activities.lists.PersonsActivity;
import matrix.rparse.data.activities.lists.ProductGroupsActivity;
import matrix.rparse.data.activities.lists.ProductsActivity;
import matrix.rparse.data.activities.lists.PursesActivity;
import matrix.rparse.data.activities.lists.ReceiptsActivity;
import matrix.rparse.data.activities.lists.ShopsActivity;
import matrix.rparse.data.activities.lists.SourcesActivity;
import matrix.rparse.data.activities.reports.ReportsActivity;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.databinding.ActivityBaseBinding;
import matrix.rparse.network.pcheka.PchekaEngine;
import matrix.rparse.scanner.ScannerFragmentActivity;

public abstract class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Container that subclasses inflate their own layout into. It, drawerLayout, navigationView
     * and emptyViewBase stay null until super.onCreate has run.
     */
    protected FrameLayout frameLayout;
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    /**
     * Shared placeholder that subclasses show or hide depending on whether they have rows to
     * display.
     */
    protected View emptyViewBase;
    protected ActivityBaseBinding bindingBase;

    protected Auth auth;
    protected FirebaseUser user;
    protected FirestoreEngine firestore;

    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult matches on it to
     * recognise the camera request.
     */
    private static final int ZXING_CAMERA_PERMISSION = 1;

    /**
     * Not attached here; subclasses that show a bottom bar install it. Returning false tells the
     * bar not to mark the tapped item as selected, and unknown ids start nothing.
     */
    protected BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = item -> {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_home:
                intent = new Intent(BaseActivity.this, MainActivity.class);
                BaseActivity.this.startActivity(intent);
                break;
            case R.id.action_sync:
                intent = new Intent(BaseActivity.this, SyncActivity.class);
                BaseActivity.this.startActivity(intent);
                break;
            case R.id.action_products:
                intent = new Intent(BaseActivity.this, ProductsActivity.class);
                BaseActivity.this.startActivity(intent);
                break;
            case R.id.action_shops:
                intent = new Intent(BaseActivity.this, ShopsActivity.class);
                BaseActivity.this.startActivity(intent);
                break;
        }
        return false;
    };

    /**
     * Turns the premium SKU string-array resource into an ArrayList, the type
     * putStringArrayListExtra requires. It reads through the application context so it can stay
     * static.
     */
    @NonNull
    protected static ArrayList<String> getInAppSkus() {
        String[] array = App.getAppContext().getResources().getStringArray(R.array.skus_premium);
        ArrayList<String> skus = new ArrayList<>(Arrays.asList(array));
        return skus;
    }

    /**
     * Has three outcomes. With no token and no pro status it shows a dialog and returns. Without
     * the camera permission it requests it. Otherwise it starts cls. For example, a pro user with
     * an empty token skips the dialog and goes straight to the permission check.
     */
    public void launchScannerActivity(Class<?> cls) {
        // Either a non-empty token or pro status is enough to pass this gate.
        if (PchekaEngine.getToken().isEmpty() && !BillingEngine.isPro()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String alertActionReg = App.getAppContext().getResources().getString(R.string.action_accountregistration);
            builder.setCancelable(true);
            builder
                    .setMessage(App.getAppContext().getResources().getString(R.string.text_reg_requared_pcheka))
                    .setPositiveButton(alertActionReg, (dialog, which) ->
                    {
                        // Starts the token-entry screen and then a browser page, in that order, so
                        // the browser ends on top with the token screen under it. The dialog has
                        // no negative button and is closed by cancelling.
                        startActivity(new Intent(this, TokenPchekaActivity.class));
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://proverkacheka.com/auth/reg")));
                    });

            final AlertDialog alert = builder.create();
            alert.show();
            return;
        }
        // cls is not stored while the request is pending; the grant callback below starts
        // ScannerFragmentActivity directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, ZXING_CAMERA_PERMISSION);
        } else {
            startActivity(new Intent(this, cls));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindingBase = ActivityBaseBinding.inflate(getLayoutInflater());
        View viewRoot = bindingBase.getRoot();
        // The base layout becomes the whole content view, so subclasses must inflate into
        // frameLayout rather than call setContentView again.
        setContentView(viewRoot);

        frameLayout = bindingBase.contentFrame;
        drawerLayout = bindingBase.drawerLayout;
        navigationView = bindingBase.navView;
        emptyViewBase = bindingBase.emptyviewBase.getRoot();
        Toolbar toolbar = bindingBase.toolbarNav;
        // Must come before getSupportActionBar, which returns null until a toolbar is installed.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //icon in top left
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        }
        // syncState after addDrawerListener sets the toggle's indicator to the drawer's current
        // open or closed state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Drawer taps are routed to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        if (menu != null) {
            //remove items if premium
            MenuItem itemBilling = menu.findItem(R.id.nav_billing);
            // The purchase entry is hidden only for pro users; everyone else keeps it.
            if (itemBilling != null)
                if (BillingEngine.isPro())
                    itemBilling.setVisible(false);

            // The budget group is made visible unconditionally, whatever its initial visibility in
            // the menu resource.
            MenuItem itemBudgetGroup = menu.findItem(R.id.nav_budget_group);
            if (itemBudgetGroup != null)
                itemBudgetGroup.setVisible(true);
        }
        auth = new Auth(this);
        user = auth.checkIsAuthFireBase();
        // The cast requires the application context to be an App instance, whose firestore field
        // is shared by every screen.
        firestore = ((App) App.getAppContext()).firestore;
    }

    /**
     * Each known id starts one screen, except add_qr, which goes through the scanner gate.
     * Whatever the id, even an unknown one, the drawer is closed and true is returned, so the
     * tapped item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        Intent intent = null;
        switch (menuItem.getItemId()) {
            case R.id.nav_categories:
                intent = new Intent(this, CategorySuperActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_prodgroups:
                intent = new Intent(this, ProductGroupsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_products:
                intent = new Intent(this, ProductsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_shops:
                intent = new Intent(this, ShopsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_incomes:
                intent = new Intent(this, IncomesActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_persons:
                intent = new Intent(this, PersonsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_sources:
                intent = new Intent(this, SourcesActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_receipts:
                intent = new Intent(this, ReceiptsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_reports:
                intent = new Intent(this, ReportsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_export:
                intent = new Intent(this, ExportActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_erasedb:
                intent = new Intent(this, ClearDBActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_snapshot:
                intent = new Intent(this, ExchangeDBActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_dosync:
                intent = new Intent(this, SyncActivity.class);
                startActivity(intent);
                break;

            //Budget
            case R.id.nav_budget_centers:
                intent = new Intent(this, BudgetCentersActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_budget_purses:
                intent = new Intent(this, PursesActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_budget_transactions:
                intent = new Intent(this, BudgetTransactionsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_budget_planning:
                intent = new Intent(this, BudgetPlanActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_home:
                intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the back stack, the activities
                // above it are finished and it is brought forward instead of being stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            //new receipt by scan code
            case R.id.add_qr:
                launchScannerActivity(ScannerFragmentActivity.class);
                break;
            //new deposite receipt
            case R.id.add_noreceipt:
                intent = new Intent(this, AddNoReceiptActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_account:
                intent = new Intent(this, TokenPchekaActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_billing:
                intent = new Intent(this, BillingActivity.class);
                ArrayList<String> mSkuList = getInAppSkus();
                // BillingActivity reads this list back under the same "skus" key.
                intent.putStringArrayListExtra("skus", mSkuList);
                startActivity(intent);
                break;
            case R.id.nav_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        // Runs after every branch, so the drawer closes even when the new screen is starting over
        // it.
        drawerLayout.closeDrawer(Gravity.START);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int menuItemId = item.getItemId();
        switch (menuItemId) {
            case android.R.id.home:
                // The home button opens the drawer rather than navigating up. All other ids fall
                // through to the superclass.
                drawerLayout.openDrawer(Gravity.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case ZXING_CAMERA_PERMISSION:
                // Only a grant of the first requested permission starts the scanner. A denial or
                // an empty result array, which can occur if the request was interrupted, does
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, ScannerFragmentActivity.class));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
