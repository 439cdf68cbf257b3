/*
 * Shows one locally stored shop, found by the "id" intent extra, and lets the user edit its common
 * name and category, delete it, or pull name and OKVED details from Firestore (falling back to
 * Dadata). onCreate loads the shop through QueryTask_ShopDetails, whose onPostExecute fills the
 * views, the category spinner and the day and month sums. The fields shop, oldShop and category
 * are shared between those callbacks, the spinner listener and onClick_btnSaveCn. Leaving by back
 * or home saves through onClick_btnSaveCn and hands the "query" extra back to the caller. A
 * signed-in user with upload enabled also gets deletes and changed saves mirrored to Firestore.
 */
package matrix.rparse.data.activities.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.adapters.SpinCategoryAdapter;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.asynctask.AddCategoryTask;
import matrix.rparse.data.database.asynctask.DeleteShopsTask;
import matrix.rparse.data.database.asynctask.GetCategoriesTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateShopsTask;
import matrix.rparse.data.database.asynctask.reports.GetSumTask;
import matrix.rparse.data.dialogs.ShopInfoCloudDialog;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.data.fragments.DetailsListFragment;
import matrix.rparse.data.fragments.reports.BarChartFragment;
import matrix.rparse.network.dadata.DadataEngine;

public class ShopDetailsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * These strings are resolved once, when the class is initialised, from the application
     * context, so App.getAppContext() must already return a context by then.
     */
    private static final String sPercentMonTemplate = App.getAppContext().getResources().getString(R.string.text_percent_from_expenses);
    private static final String sRemoval = App.getAppContext().getResources().getString(R.string.text_removal);
    private static final String sNoData = App.getAppContext().getResources().getString(R.string.text_nodata);
    private static final String sHintShop = App.getAppContext().getResources().getString(R.string.hint_shop);
    private static final String sDataError = App.getAppContext().getResources().getString(R.string.text_data_error);
    private static final String sYes = App.getAppContext().getResources().getString(R.string.text_yes);
    private static final String sNo = App.getAppContext().getResources().getString(R.string.text_no);
    private static final String sShopDeleteConfirm = App.getAppContext().getResources().getString(R.string.text_shop_delete_confirm);
    private static final String sShopDeleteSuccess = App.getAppContext().getResources().getString(R.string.text_shop_delete_success);
    /**
     * The working copy that saves and cloud-accepted edits write into, while oldShop is a separate
     * snapshot taken at load and used only to detect changes when saving.
     */
    Shops shop;
    Shops oldShop;
    /**
     * Filled from the "id" extra, defaulting to 0, and reused for every reload, for the save and
     * for the list pages.
     */
    Integer shopId;
    String searchString;

    TextView txtShopName;
    AutoCompleteTextView editShopCn;
    TextView txtShopInn;
    Spinner spinShopCategory;
    /**
     * Set on a worker thread by QueryTask_ShopDetails and later by spinner selection; when null,
     * the save keeps the shop's existing category id.
     */
    Category category;
    TextView txtShopOkved;

    /**
     * Kept from onCreateOptionsMenu so stopProgressInfo can restore the load-info item; it stays
     * null until the menu is created.
     */
    Menu toolbarMenu;
    ViewPager mViewPager;
    /**
     * Must match the four titles returned by getPageTitle.
     */
    private static final int PAGES_COUNT = 4;

    TextView txtSumDay;
    TextView txtSumMon;
    TextView txtPercentMonTotal;
    FirebaseUser user;
    Auth auth;
    FirestoreEngine firestore;

    public ShopDetailsActivity() {
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside it; only "yes"
     * deletes.
     */
    private void deleteShop(final Shops currentShop) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(sShopDeleteConfirm);
        builder.setPositiveButton(sYes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        new DeleteShopsTask(new IQueryState() {
                            @Override
                            public void onTaskCompleted(Object data, String info) {
                                // A count below 1 means nothing was removed, so the task's info
                                // text is shown and the screen stays open; otherwise a toast is
                                // shown and the activity closes.
                                Integer result = (Integer) data;
                                if (result < 1)
                                    Misc.ShowInfo(sRemoval, info, ShopDetailsActivity.this);
                                else {
                                    Toast.makeText(ShopDetailsActivity.this, sShopDeleteSuccess, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentShop);

                        // The Firestore delete is issued right after the local task is started,
                        // without waiting for its result.
                        if (user != null && firestore.isUploadNewEnabled())
                            firestore.deleteShopsAuth(user, currentShop);
                    }
                });
        builder.setNegativeButton(sNo,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On a Dadata match with an OKVED code, the category for that code is looked up in Firestore
     * before the confirmation dialog opens; a missing code or failed lookup still opens the
     * dialog, just without a category. When nothing is found, only the progress indicator is
     * cleared.
     */
    private void getInfoFromDadata(final Shops currentShop) {
        DadataEngine.loadShopDetails(currentShop, false, new DadataEngine.UpdateListener() {
            @Override
            public void onUpdateShop(final Shops loadedShop) {
                if (loadedShop.okved == null) {
                    onInfoReceived(loadedShop, null);
                    return;
                }
                firestore.getCategoryByOkved(loadedShop.okved,
                        new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (!task.isSuccessful()) {
                                    onInfoReceived(loadedShop, null);
                                    return;
                                }
                                QuerySnapshot doc = task.getResult();
                                onInfoReceived(loadedShop, doc);
                            }
                        });
            }

            @Override
            public void onNothingFound() {
                stopProgressInfo();
            }
        });
    }

    /**
     * Looks the shop up in Firestore by INN first. A failed task, a null snapshot or a document
     * without data falls back to Dadata; the progress indicator is cleared at once in those cases,
     * before Dadata answers. A found document is turned into a Shops object and goes through the
     * same OKVED category lookup as the Dadata path.
     */
    private void getInfoFromFirestore(final Shops currentShop) {
        firestore.getShopByInn(currentShop.inn,
                new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (!task.isSuccessful()) {
                            getInfoFromDadata(currentShop);
                            stopProgressInfo();
                            return;
                        }
                        DocumentSnapshot doc = task.getResult();
                        if (doc == null) {
                            getInfoFromDadata(currentShop);
                            stopProgressInfo();
                            return;
                        }
                        Map<String, Object> map = doc.getData();
                        if (map == null) {
                            getInfoFromDadata(currentShop);
                            stopProgressInfo();
                            return;
                        }

                        // The false flag is passed to the map constructor here, just as
                        // DadataEngine.loadShopDetails is called with false.
                        final Shops loadedShop = new Shops(map, false);

                        if (loadedShop.okved == null) {
                            onInfoReceived(loadedShop, null);
                            return;
                        }

                        firestore.getCategoryByOkved(loadedShop.okved,
                                new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                        if (!task.isSuccessful()) {
                                            onInfoReceived(loadedShop, null);
                                            return;
                                        }
                                        QuerySnapshot doc = task.getResult();
                                        onInfoReceived(loadedShop, doc);
                                    }
                                });
                    }
                });
    }

    /**
     * Sums this shop's spending from the start to the end of today in epoch milliseconds and shows
     * the formatted string; the task's second callback value is ignored here.
     */
    private void getSumDay() {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        Calendar calendarDateStart = Misc.calSetBeginOfDay(calendar1);
        Calendar calendarDateEnd = Misc.calSetEndOfDay(calendar2);
        Long mBegTime = calendarDateStart.getTime().getTime();
        Long mEndTime = calendarDateEnd.getTime().getTime();

        new GetSumTask(shop, new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String val) {
                txtSumDay.setText((String) result);
            }
        }, mBegTime, mEndTime).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same as getSumDay but for the whole current month; here the second callback value is the
     * percentage, substituted into the text_percent_from_expenses template.
     */
    private void getSumMonth() {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        Calendar calendarDateStart = Misc.calSetFirstDayOfMon(calendar1);
        Calendar calendarDateEnd = Misc.calSetLastDayOfMon(calendar2);
        Long mBegTime = calendarDateStart.getTime().getTime();
        Long mEndTime = calendarDateEnd.getTime().getTime();

        new GetSumTask(shop, new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String percent) {
                txtSumMon.setText((String) result);
                String percentText = String.format(sPercentMonTemplate, percent);
                txtPercentMonTotal.setText(percentText);
            }
        }, mBegTime, mEndTime).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only the first document of the category query is used; with no documents, the dialog gets an
     * empty category name and no category is offered.
     */
    private void onInfoReceived(final Shops loadedShop, QuerySnapshot loadedCategorySnapshot) {
        String categoryName = "";
        Category category = null;
        if (loadedCategorySnapshot != null && loadedCategorySnapshot.size() != 0) {
            DocumentSnapshot doc = loadedCategorySnapshot.getDocuments().get(0);
            Map<String, Object> map = doc.getData();
            category = new Category(map, Category.FirestoreImportType.MAIN);
            if (category.name != null)
                categoryName = category.name;
        }

        stopProgressInfo();

        FragmentManager fm = getSupportFragmentManager();
        ShopInfoCloudDialog shopInfoDialog = ShopInfoCloudDialog.newInstance(loadedShop.name, loadedShop.okved, categoryName);
        // Captured in a final local so the dialog and task callbacks can reach the category after
        // this method returns.
        final Category tmpCategory = category;

        ShopInfoCloudDialog.DialogListener listener = new ShopInfoCloudDialog.DialogListener() {
            @Override
            public void onDialogResult(boolean result) {
                // Accepting copies name and OKVED into shop and the views only; nothing is stored
                // until onClick_btnSaveCn runs on leaving the screen.
                if (result) {
                    shop.name = loadedShop.name;
                    txtShopName.setText(shop.name);
                    txtShopName.setVisibility(View.VISIBLE);
                    shop.okved = loadedShop.okved;
                    txtShopOkved.setText(shop.okved);

                    if (tmpCategory != null) {
                        new AddCategoryTask(new IQueryState() {
                            @Override
                            public void onTaskCompleted(Object data, String info) {
                                // A positive result is taken as the category id as is; any other
                                // value is negated, e.g. -7 gives id 7.
                                Integer result = (Integer) data;
                                if (result > 0)
                                    shop.category = result;
                                else
                                    shop.category = 0 - result;

                                // The category gets its stored id before the spinner list is
                                // rebuilt, so getPosition below can locate it in the fresh list.
                                tmpCategory.id = shop.category;

                                new GetCategoriesTask(new IQueryState() {
                                    @Override
                                    public void onTaskCompleted(Object data, String info) {
                                        if (data != null) {
                                            SpinCategoryAdapter adapterCategory = new SpinCategoryAdapter(ShopDetailsActivity.this, R.layout.dropdown_item_category, android.R.id.text1, (List<Category>) data);

                                            spinShopCategory.setAdapter(adapterCategory);
                                            int spinnerPosition = adapterCategory.getPosition(tmpCategory);
                                            spinShopCategory.setSelection(spinnerPosition);
                                            // The listener is attached after setSelection, and
                                            // onItemSelected is what copies the spinner choice
                                            // into the category field used by the save.
                                            spinShopCategory.setOnItemSelectedListener(ShopDetailsActivity.this);
                                        }
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tmpCategory);
                    }
                }
            }
        };

        shopInfoDialog.setListener(listener);
        shopInfoDialog.show(fm, "shop_info_cloud");
    }

    /**
     * Undoes what the load-info menu action set up: the progress view is removed and the item
     * re-enabled; it does nothing if the menu does not exist yet.
     */
    private void stopProgressInfo() {
        if (toolbarMenu != null) {
            MenuItem mi = toolbarMenu.findItem(R.id.action_load_info);
            mi.setActionView(null);
            mi.setEnabled(true);
        }
    }

    /**
     * Saves before leaving and returns RESULT_OK with the original search string, so the caller
     * gets back the query it opened this screen with.
     */
    @Override
    public void onBackPressed() {
        Log.d("ShopDetails", "onBackPressed");
        onClick_btnSaveCn();
        Intent data = new Intent();
        data.putExtra("query", searchString);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Does nothing until a shop is loaded. It rebuilds shop from the stored id, the current name
     * and OKVED on shop (including any cloud-accepted values), and the common name and INN from
     * the views. The category id comes from the selected category, or else the shop's previous
     * one.
     */
    public void onClick_btnSaveCn() {
        if (shop == null)
            return;
        String shopName = shop.name;
        String shopCn = editShopCn.getText().toString();
        String shopInn = txtShopInn.getText().toString();
        String shopOkved = shop.okved;

        Log.d("#### save Shop", "okved: " + shopOkved);

        shop = new Shops(shopId,
                shopName,
                shopCn,
                shopInn,
                category != null ? category.id : shop.category,
                shopOkved);
        new UpdateShopsTask(new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String error) {
                editShopCn.clearFocus();
                Misc.hideKeyboard(ShopDetailsActivity.this);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shop);
        // The Firestore update needs a signed-in user, upload enabled, a selected category and a
        // shop that differs from the load-time snapshot according to Shops.equals; oldShop is
        // never refreshed after a save.
        if (user != null && firestore.isUploadNewEnabled() && category != null && !oldShop.equals(shop)) {
            ShopsWithData temp = new ShopsWithData(shop, category);
            firestore.updateShopsAuth(user, temp);
        }
        Log.d("#### Details", String.valueOf(oldShop.equals(shop)));
        Log.d("#### Details", oldShop.name + " --- " + shop.name);
        Log.d("#### Details", oldShop.common_name + " --- " + shop.common_name);
        Log.d("#### Details", oldShop.category + " --- " + shop.category);
        Log.d("#### Details", oldShop.inn + " --- " + shop.inn);
        Log.d("#### Details", oldShop.getClass() + " --- " + shop.getClass());
    }

    /**
     * The shop is loaded with get(), which blocks the main thread until the database query
     * returns, so the pager can be built with shop already set. onPostExecute still runs later on
     * the main thread to fill the views. If get() throws, the stack trace is printed and shop
     * stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.action_shopdetails);
        setContentView(R.layout.activity_shop_details);

        Intent intent = getIntent();
        shopId = intent.getIntExtra("id", 0);
        searchString = intent.getStringExtra("query");
        txtShopName = findViewById(R.id.txtShopName);
        editShopCn = findViewById(R.id.editShopCn);
        txtShopInn = findViewById(R.id.txtShopInn);
        spinShopCategory = findViewById(R.id.spinShopCategory);
        txtShopOkved = findViewById(R.id.txtShopOkved);
        txtPercentMonTotal = findViewById(R.id.txtPercentMonTotal);
        txtSumDay = findViewById(R.id.txtSumDay);
        txtSumMon = findViewById(R.id.txtSumMon);

        new QueryTask_GetCNs().
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        QueryTask_ShopDetails loadShop = new QueryTask_ShopDetails();
        try {
            shop = loadShop.
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shopId).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);


        // Auth and Firestore are set up last; every use of user and firestore is in callbacks that
        // run after onCreate has returned.
        auth = new Auth(this);
        user = auth.checkIsAuthFireBase();
        firestore = new FirestoreEngine();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopdetails, menu);
        toolbarMenu = menu;
        return true;
    }

    /**
     * Records the chosen category for the next save; no other effect.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        category = (Category) parent.getItemAtPosition(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.action_delete: {
                deleteShop(shop);
                return true;
            }
            // The item is disabled and shows a progress bar while the lookup runs, and
            // stopProgressInfo re-enables it. With no shop loaded, the tap is consumed and nothing
            // happens.
            case R.id.action_load_info: {
                if (shop != null) {
                    item.setEnabled(false);
                    item.setActionView(new ProgressBar(this));
                    getInfoFromFirestore(shop);
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Reloads the suggestions and sums on every resume. The shop itself is reloaded only while
     * none is loaded, so unsaved edits stay. The pager is refreshed so its pages rebuild with
     * current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("#### ShopDetails", "onResume");
        new QueryTask_GetCNs().
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // A null shop means the first load produced nothing, so it is tried again; otherwise only
        // the sums are refreshed and the loaded shop and any unsaved edits stay.
        if (shop == null)
            new QueryTask_ShopDetails().
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shopId);
        else {
            getSumDay();
            getSumMonth();
        }
        // The adapter can read as null here, so the refresh is skipped in that case.
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) mViewPager.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Backs the four tabs; page numbers passed to fragments are 1-based, so position 2 creates
     * DetailsListFragment number 3.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGES_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // Only the chart page gets the Shops object; the list pages get just the id.
            if (position == 1)
                return BarChartFragment.newInstance(position + 1, shop, ShopDetailsActivity.this);
            return DetailsListFragment.newInstance(position + 1, shopId, ShopDetailsActivity.this);
        }

        /**
         * Returning POSITION_NONE makes the ViewPager treat every page as changed whenever
         * notifyDataSetChanged is called, as onResume does.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 to 3 has no title and returns null.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.list_receipts);
                case 1:
                    return getResources().getString(R.string.action_chart);
                case 2:
                    return getResources().getString(R.string.list_purchases);
                case 3:
                    return getResources().getString(R.string.action_products);
            }
            return null;
        }
    }

    /**
     * Loads all stored shop common names as autocomplete suggestions, offered after one typed
     * character.
     */
    class QueryTask_GetCNs extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... voids) {
            return AppDB.getInstance(getApplicationContext()).getShopsDao().getCommonNames();
        }

        @Override
        protected void onPostExecute(String[] mCommonNames) {
            ArrayAdapter<String> mNewAdapter = new ArrayAdapter<>(ShopDetailsActivity.this, R.layout.dropdown, mCommonNames);
            editShopCn.setThreshold(1);
            editShopCn.setAdapter(mNewAdapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Loads one shop by id and its category on a worker thread, then fills the screen on the main
     * thread.
     */
    class QueryTask_ShopDetails extends AsyncTask<Integer, Void, Shops> {

        @Override
        protected Shops doInBackground(Integer... id) {
            // With no id argument there is nothing to query, so the result is null and
            // onPostExecute shows the no-data state.
            if (id.length < 1)
                return null;
            Integer taskId = id[0];
            Shops result;
            AppDB db = AppDB.getInstance(getApplicationContext());
            result = db.getShopsDao().getShopById(taskId);
            // The category field is written here on the worker thread, before onPostExecute uses
            // it to choose the spinner position.
            if (result != null)
                category = db.getCategoryDao().getCategoryByShopId(result.id);
            return result;
        }

        @Override
        protected void onPostExecute(Shops result) {
            if (result != null) {
                shop = result;
                // A separate copy made by the copy constructor, so later edits to shop can be
                // compared against the loaded values in onClick_btnSaveCn.
                oldShop = new Shops(result);
                txtShopName.setText(result.name);
                // An empty or missing name hides the name view entirely instead of showing a blank
                // line.
                if (result.name == null || result.name.equals("")) {
                    txtShopName.setVisibility(View.GONE);
                } else txtShopName.setVisibility(View.VISIBLE);
                editShopCn.setText(result.common_name);
                txtShopInn.setText(result.inn);
                if (result.okved != null)
                    txtShopOkved.setText(result.okved);
                // A shop with INN "0" gets no common name field; the field is cleared as well, so
                // the next save stores an empty common name.
                if (result.inn.equals("0")) {
                    editShopCn.setVisibility(View.GONE);
                    editShopCn.setText("");
                } else {
                    editShopCn.setVisibility(View.VISIBLE);
                }
                new GetCategoriesTask(new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object data, String info) {
                        if (data != null) {
                            SpinCategoryAdapter adapterCategory = new SpinCategoryAdapter(ShopDetailsActivity.this, R.layout.dropdown_item_category, android.R.id.text1, (List<Category>) data);
                            spinShopCategory.setAdapter(adapterCategory);
                            // The position comes from the adapter's getPosition for the loaded
                            // category, which may be null when the shop has no category.
                            int spinnerPosition = adapterCategory.getPosition(category);
                            Log.d("ShopCategory", category != null ? String.valueOf(category.name) : "none");
                            Log.d("spinnerPosition", String.valueOf(spinnerPosition));
                            spinShopCategory.setSelection(spinnerPosition);
                            spinShopCategory.setOnItemSelectedListener(ShopDetailsActivity.this);
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // Sums are requested only once a shop is present, because GetSumTask is given the
                // shop.
                getSumDay();
                getSumMonth();
            } else {
                // With no shop found, placeholder texts are shown and an info dialog reports the
                // data error; shop stays null, so saving does nothing and onResume retries the
                // load.
                txtShopName.setText(sNoData);
                editShopCn.setText(sNoData);
                txtShopInn.setText(getResources().getString(R.string.text_unknown));
                txtShopOkved.setText(getResources().getString(R.string.text_unknown));
                Misc.ShowInfo(sHintShop, sDataError, ShopDetailsActivity.this);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
