/*
 * Shows one group of products that share a common name: a statistics panel above a four-page
 * tabbed pager holding a purchase list, a bar chart, a price-change line chart and a product list.
 * The group key prodCn comes from the "id" intent extra, and null means a new group whose name is
 * typed into editCn. The radio filter drives two things: QueryTask_GroupStat, which recomputes
 * price and sum figures over a date window, and the adapter's filter, which is pushed into the
 * fragments. Leaving the screen writes the edited name through QueryTask_UpdateCNs and hands the
 * "query" extra back to the caller. On the products page the button opens a product chooser, and
 * the products picked there are given the current name.
 */
package matrix.rparse.data.activities.details;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseUser;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateProductsTask;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.dialogs.ProductChooseDialog;
import matrix.rparse.data.entities.ProductGroupWithStat;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithStatEnhanced;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.data.fragments.DetailsListFragment;
import matrix.rparse.data.fragments.UpdateableFragment;
import matrix.rparse.data.fragments.reports.BarChartFragment;
import matrix.rparse.data.fragments.reports.ProductsLineChartFragment;

public class ProductGroupDetailsActivity extends AppCompatActivity implements ItemChooseDialog.ItemChooseDialogListener {

    /**
     * getCount, getItem and getPageTitle all assume four pages. Index 0 is the purchase list, 1
     * the bar chart, 2 the line chart and 3 the product list.
     */
    private final static int PAGES_COUNT = 4;

    /**
     * Set once in onCreate. Null marks a new group, and several branches below test for that.
     */
    String prodCn;
    /**
     * Not used on this screen. It is returned unchanged as the "query" result extra in
     * onBackPressed.
     */
    String searchString;
    ViewPager mViewPager;
    TextView txtMinPrice, txtMaxPrice, txtAvgPrice, txtSum, txtCount;
    AutoCompleteTextView editCn;
    RadioGroup radioGrFilter;
    LinearLayout layStat;
    FloatingActionButton fab;

    FirebaseUser user;
    Auth auth;
    FirestoreEngine firestore;

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the id of the checked radio button, starting at "all". update replaces it and
         * handleson the change to the fragments.
         */
        private Integer filter = R.id.radioFilterAll;

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGES_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // For a new group the name is read from the text field at the moment the fragment is
            // built. A fragment rebuilt later picks up any edits made since.
            String cn;
            if (prodCn != null) {
                cn = prodCn;
            }
            else { // New item
                cn = editCn.getText().toString();
            }

            Log.d("####", "cn = " + cn);

            // Positions 0 and 3 both get a DetailsListFragment and differ only by the position + 1
            // argument, for example 1 versus 4.
            if (position == 1) {
                return BarChartFragment.newInstance(position + 1, cn,
                        ProductGroupDetailsActivity.this);
            }
            else if (position == 2) {
                return ProductsLineChartFragment.newInstance(position + 1, cn,
                        ProductGroupDetailsActivity.this, filter);
            }
            else {
                return DetailsListFragment.newInstance_cn(position + 1,
                        cn, filter, ProductGroupDetailsActivity.this);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager drop and rebuild every page on each
            // notifyDataSetChanged. The list and line-chart fragments are handed the current
            // filter first; the bar chart receives no filter.
            if (object instanceof DetailsListFragment || object instanceof ProductsLineChartFragment) {
                ((UpdateableFragment) object).update_filter(filter);
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.list_purchases);
                case 1:
                    return getResources().getString(R.string.action_chart);
                case 2:
                    return getResources().getString(R.string.action_chart_changeofprice);
                case 3:
                    return getResources().getString(R.string.action_products);
            }
            return null;
        }

        public void update(Integer filter) {
            // The filter must be stored before notifying, because getItemPosition and getItem read
            // it during the refresh.
            this.filter = filter;
            this.notifyDataSetChanged();
        }
    }

    private void runInitialTasks() {
        // Runs on the thread pool, so it can overlap the name-update task. The filter is read in
        // the task's onPreExecute on the UI thread.
        new QueryTask_GroupStat()
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, prodCn);
    }

    private void addNewItem() {
        FragmentManager fm = getSupportFragmentManager();
        int page = mViewPager.getCurrentItem();
        Log.d("####", "page = " + page);

        // Only the product page adds items. The chooser's selection comes back through
        // onDialogResult.
        if (page == 3) {
            ProductChooseDialog dialog = ProductChooseDialog.newInstance();
            dialog.show(fm, "dialog_choose_item");
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("ProductGrDetails", "onBackPressed");
        // The Up button and a finished dialog update also go through here, so the name is saved on
        // every way out.
        onClick_btnSaveCn();

        Intent result = new Intent();
        result.putExtra("query", searchString);
        setResult(RESULT_OK, result);

        super.onBackPressed();
    }

    public void onClick_btnSaveCn() {
        String newCn = editCn.getText().toString();
        // The database update runs even when the name is unchanged. For a new group the old name
        // passed is null.
        new QueryTask_UpdateCNs()
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, prodCn, newCn);

        // Auth and enabled FirestoreEngine
        if (user != null && firestore.isUploadNewEnabled()) {
            // Edit CN or Add CN for new products (where prodCn was null)
            if (prodCn == null || !prodCn.equals(newCn)) {
                // Firestore is touched only for a signed-in user with uploads enabled, and only
                // when the name is new or changed.
                firestore.updateCnInProductsAuth(user, prodCn, newCn);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_productgroupdetails);
        setContentView(R.layout.activity_productgr_details);
        Intent intent = getIntent();
        prodCn = intent.getStringExtra("id");
        searchString = intent.getStringExtra("query");

        txtMinPrice = findViewById(R.id.txtMinPrice);
        txtMaxPrice = findViewById(R.id.txtMaxPrice);
        txtAvgPrice = findViewById(R.id.txtAvgPrice);
        txtCount = findViewById(R.id.txtCount);
        txtSum = findViewById(R.id.txtSum);
        editCn = findViewById(R.id.editCN);
        radioGrFilter = findViewById(R.id.radioGrFilter);
        layStat = findViewById(R.id.layStat);
        fab = findViewById(R.id.fabAdd);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newCn = editCn.getText().toString();
                // A new group needs a typed name before products can be added. An existing group
                // may add even with the field cleared.
                if (prodCn == null && newCn.equals("")) {
                    String hint = getResources().getString(R.string.text_enter_prodCn);
                    Toast.makeText(ProductGroupDetailsActivity.this, hint, Toast.LENGTH_SHORT).show();
                }
                else {
                    addNewItem();
                }
            }
        });
        editCn.setText(prodCn);

        editCn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key hides the keyboard and clears focus. Returning true stops the
                // default editor action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Misc.hideKeyboard(ProductGroupDetailsActivity.this);
                    editCn.clearFocus();
                    return true; // consume.
                }
                return false; // pass on to other listeners.
            }
        });

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // The add button is shown only on the product page.
                switch (position) {
                    case 0: fab.setVisibility(View.INVISIBLE); break;
                    case 1: fab.setVisibility(View.INVISIBLE); break;
                    case 2: fab.setVisibility(View.INVISIBLE); break;
                    case 3: fab.setVisibility(View.VISIBLE); break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        if (prodCn == null) { // New
            // A new group opens on the product page with the statistics hidden. Only a non-null
            // statistics result makes the panel visible again.
            mViewPager.setCurrentItem(3);
            layStat.setVisibility(View.INVISIBLE);
        }

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        runInitialTasks();

        radioGrFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // A filter change recomputes the statistics and rebuilds all pages with the new filter
            // id.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                Log.d("Filter", String.valueOf(id));
                runInitialTasks();

                mSectionsPagerAdapter.update(id);
            }
        });

        auth = new Auth(this);
        // A null user turns off every Firestore call in this activity.
        user = auth.checkIsAuthFireBase();

        firestore = new FirestoreEngine();
    }

    @Override
    public void onDialogResult(Object[]selectedList, String tag) {
        Log.d("####", "onDialogResult");
        // A cancelled chooser only refreshes the pages. Calling onResume directly just triggers
        // notifyDataSetChanged.
        if (selectedList == null) {
            Log.d("####", "onDialogResult = null");
            onResume();
            return;
        }

        String comName = editCn.getText().toString();

        if (mViewPager.getCurrentItem() == 3) {
            Log.d("####", "onDialogResult = Products");

            Products[] updatedItems = new Products[selectedList.length];
            // Each chosen product gets the name currently typed, not prodCn. Each one is uploaded
            // to Firestore individually before the whole array is saved locally in one task.
            for (int i = 0; i < selectedList.length; ++i) {
                ((Products)selectedList[i]).common_name = comName;
                updatedItems[i] = (Products)selectedList[i];

                // Auth and enabled FirestoreEngine
                if (user != null && firestore.isUploadNewEnabled()) {
                    firestore.updateProductsAuth(user, updatedItems[i]);
                }
            }

            new UpdateProductsTask(new IQueryState() {
                @Override
                public void onTaskCompleted(Object obj, String strResult) {
                    // A new group closes the screen after saving, which also writes the name
                    // through onBackPressed. An existing group just rebuilds its pages.
                    if (prodCn == null) { // New
                        onBackPressed(); // Exit from the activity.
                    }
                    else {
                        onResume();
                    }
                }
            })
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, updatedItems);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ProdGrDetailsActivity", "OnResume");

        SectionsPagerAdapter adapter = (SectionsPagerAdapter)mViewPager.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Expects exactly two parameters, the old name then the new one. Any other count returns 0
     * without touching the database.
     */
    class QueryTask_UpdateCNs extends AsyncTask<String, Void, Integer> {
        String newCn;

        @Override
        protected Integer doInBackground(String... params) {
            if (params.length != 2) return 0;

            // Database execution
            AppDB db = AppDB.getInstance(getApplicationContext());
            // Returns the number of rows the DAO reports as renamed. onPostExecute does not use
            // this count.
            int count = db.getProductsDao().setCommonNames(params[0], params[1]);
            newCn = params[1];
            return count;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread after the rename, dismissing the editing state.
            editCn.clearFocus();
            Misc.hideKeyboard(ProductGroupDetailsActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Computes the group's statistics off the UI thread for the date window chosen by the filter
     * id captured in onPreExecute.
     */
    class QueryTask_GroupStat extends AsyncTask<String, Void, ProductGroupWithStat> {
        Integer filter;
        /**
         * The resource integer array is passed straight to the statistics query together with the
         * name and window.
         */
        private final int[] payments = App.getAppContext().getResources().getIntArray(R.array.payments);

        @Override
        protected ProductGroupWithStat doInBackground(String... params) {
            if (params.length != 1) return null;
            String cn = params[0];

            Calendar dateStart = Calendar.getInstance();
            Calendar dateEnd = Calendar.getInstance();
            // "All" keeps the current day and time but sets the years to 1970 and 2970. "Month"
            // spans now minus 30 days to now, and "year" now minus 365 days to now. Any other id
            // leaves both ends at now, which gives a zero-length window.
            switch (filter) {
                case R.id.radioFilterAll:
                    dateStart.set(Calendar.YEAR, 1970);
                    dateEnd.set(Calendar.YEAR, 2970);
                    break;
                case R.id.radioFilterMon:
                    dateStart.add(Calendar.DATE, -30);
                    break;
                case R.id.radioFilterYear:
                    dateStart.add(Calendar.DATE, -365);
                    break;
            }

            Date start = dateStart.getTime();
            Date end = dateEnd.getTime();

            // Database execution
            AppDB db = AppDB.getInstance(getApplicationContext());
            List<ProductsWithStatEnhanced> products =
                    db.getProductsDao().getProductsStatByCN(start.getTime(), end.getTime(), cn, payments);
            // No matching products is reported as null, which shows zeros.
            if (products.size() == 0) return null;

            ProductGroupWithStat result;
            try {
                result = new ProductGroupWithStat(products);
            }
            catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(ProductGroupWithStat result) {

            // Two fixed decimals, for example 12.5 is shown as 12.50, using the default locale's
            // separator.
            DecimalFormat f = new DecimalFormat("0.00");
            if (result != null) {
                // Replaces whatever the user has typed with the stored group name.
                editCn.setText(result.common_name);
                txtMinPrice.setText(f.format(result.minPrice) + " (" + result.minPriceShopName + ")");
                txtMaxPrice.setText(f.format(result.maxPrice) + " (" + result.maxPriceShopName + ")");
                txtAvgPrice.setText(f.format(result.avgPrice));
                txtCount.setText(f.format(result.sumCount));
                txtSum.setText(f.format(result.totalSum));
                layStat.setVisibility(View.VISIBLE);
            }
            else {
                // The panel's visibility is left alone here, so a new group's hidden panel stays
                // hidden.
                txtMinPrice.setText("0");
                txtMaxPrice.setText("0");
                txtAvgPrice.setText("0");
                txtCount.setText("0");
                txtSum.setText("0");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Read on the UI thread, because doInBackground must not touch views.
            filter = radioGrFilter.getCheckedRadioButtonId();
        }
    }
}
