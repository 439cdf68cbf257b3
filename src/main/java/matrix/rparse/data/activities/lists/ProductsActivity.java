/*
 * Shows products with their statistics as a list loaded in pages of 20. refreshView starts a
 * GetProductsEnhancedLimitTask from offset 0, and afterQueryComplete puts the result into a fresh
 * adapter and attaches a scroll listener. When the user stops scrolling at the end of the list,
 * that listener fetches the next page and hands it to afterQueryCompleteAdd, which appends it to
 * the same adapter. The chosen sort is kept in shared preferences under "products_sort", read in
 * onCreate and written by the sort dialog, which then reloads the list.
 */
package matrix.rparse.data.activities.lists;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.ListFilter;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.SyncActivity;
import matrix.rparse.data.activities.details.ProductDetailsActivity;
import matrix.rparse.data.activities.filter.FilterProductsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.ProductListAdapter;
import matrix.rparse.data.database.asynctask.GetProductsEnhancedLimitTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.dialogs.ItemChooseDialog;
import matrix.rparse.data.dialogs.ProductsSortDialog;
import matrix.rparse.data.entities.ProductsWithStat;
import matrix.rparse.data.entities.ProductsWithStatEnhanced;

public class ProductsActivity extends ListActivity {

    /**
     * Builds a new adapter, with a new scroll listener and its own loading flags, on every full
     * reload. A null result shows the empty view and binds an empty list, so the list view never
     * keeps stale rows.
     */
    private void afterQueryComplete(List<ProductsWithStatEnhanced> result, ListFilter listFilter) {

        List<ProductsWithStatEnhanced> list = new ArrayList<>();
        if (result == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            list.addAll(result);
        }

        ProductListAdapter adapter = new ProductListAdapter(ProductsActivity.this,
                list);

        lv1.setAdapter(adapter);
        // Passes this adapter to startDetails so the click is resolved against the rows that were
        // shown.
        lv1.setOnItemClickListener((parent, itemClicked, position, id) -> startDetails(position, adapter));

        lv1.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Each reload creates a new listener, so these flags start fresh and are never shared
            // with an older adapter.
            private int currentVisibleItemCount;
            private int currentScrollState;
            // Page size for scroll fetches. It matches the 20 that refreshView multiplies by, so
            // the offsets of the two line up.
            private int visibleThreshold = 20;
            private boolean loading = false;
            private boolean fetching = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Remembered because onScrollStateChanged gets no visible count, and its check
                // skips a list that shows no rows.
                this.currentVisibleItemCount = visibleItemCount;

                // Marks that the last row is on screen. Nothing is fetched until scrolling stops.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    loading = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;

                // Fetches only once scrolling is idle, and only if no earlier page request is
                // still in flight.
                if (this.currentVisibleItemCount > 0 && this.currentScrollState == SCROLL_STATE_IDLE) {
                    if (loading && !fetching) {
                        // currentPage is shared with refreshView. Example: at currentPage 1 this
                        // makes it 2 and asks for 20 rows at offset 40. A later reload then asks
                        // for (2+1)*20 = 60 rows from 0, which covers every page already scrolled
                        // in.
                        currentPage++;
                        loading = false;
                        fetching = true;
                        // Do pagination.. i.e. fetch new data
                        IQueryState queryCompleteTasklistener = (result, msg) -> {
                            fetching = false;
                            // A page that arrives after a reload replaced this adapter is dropped.
                            if (lv1.getAdapter() == adapter) {
                                afterQueryCompleteAdd((List<ProductsWithStatEnhanced>) result);
                            }
                        };
                        new GetProductsEnhancedLimitTask(queryCompleteTasklistener, searchString, listFilter, currentSort, visibleThreshold, currentPage * visibleThreshold).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        });

        // Restores the first visible row that startDetails saved, so returning from details keeps
        // the scroll position.
        lv1.setSelection(curPosition);
        setProgress(false);

    }

    /**
     * Appends a scrolled page to the adapter that is currently bound. It does nothing if no
     * adapter is set, and it stops after hiding the empty view when the page is null.
     */
    private void afterQueryCompleteAdd(List<ProductsWithStatEnhanced> result) {
        ProductListAdapter adapter = (ProductListAdapter) lv1.getAdapter();
        if (adapter != null) {
            Log.d("afterQueryCompleteAdd", "adapterCur exists, notifyDataset");
            emptyView.setVisibility(View.GONE);
            if (result == null) return;
            adapter.addData(result);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns no delete dialog. onCreateOptionsMenu hides the delete item to match.
     */
    @Override
    protected ItemChooseDialog getDeleteDialog() {
        return null;
    }

    @Override
    protected Intent getFilterIntent() {
        return new Intent(this, FilterProductsActivity.class);
    }

    @Override
    protected FilterableAdapter getListAdapter(Object result) {
        return new ProductListAdapter(this, (List<ProductsWithStatEnhanced>)result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the stored sort before super.onCreate, so currentSort is already set while the
        // base setup runs. R.id.radioCount is the default when nothing is stored.
        sharedPref = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
        currentSort = sharedPref.getInt("products_sort", R.id.radioCount);
        super.onCreate(savedInstanceState);

        setTitle(R.string.action_products);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.findItem(R.id.delete).setVisible(false);
        menu.findItem(R.id.sort).setVisible(true);
        menu.findItem(R.id.search_barcode).setVisible(true);
        return true;
    }

    @Override
    protected void onDeleteResult(Object[] result, String tag) {
    }

    @Override
    protected void refreshView(ListFilter listFilter) {

        IQueryState queryCompleteTasklistener = (result, msg) -> afterQueryComplete((List<ProductsWithStatEnhanced>)result, listFilter);
        // The limit covers every page loaded so far, in one query from offset 0. Example: with
        // currentPage 0 it requests 20 rows.
        new GetProductsEnhancedLimitTask(queryCompleteTasklistener, searchString, listFilter, currentSort, (currentPage + 1) * 20, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    protected void setBottomNavigation() {
        bottomNavigationView.setSelectedItemId(R.id.action_products);
        // The listener returns false for every item, so the bar does not mark the tapped item. The
        // products entry marks itself with setChecked instead.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                item -> {
                    switch (item.getItemId()) {
                        case R.id.action_home:
                            Intent intent = new Intent(this, MainActivity.class);
                            // CLEAR_TOP brings an existing MainActivity forward and removes the
                            // activities above it instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            break;
                        case R.id.action_shops:
                            Intent intentShops = new Intent(this, ShopsActivity.class);
                            startActivity(intentShops);
                            break;
                        case R.id.action_products:
                            item.setChecked(true);
                            break;
                        case R.id.action_sync:
                            Intent intentSync = new Intent(this, SyncActivity.class);
                            startActivity(intentSync);
                            break;
                    }
                    return false;
                });
    }

    @Override
    protected void setEmptyView() {
        emptyView = findViewById(R.id.emptyview);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtInfo = findViewById(R.id.txtInfo);
        TextView txtInfo2 = findViewById(R.id.txtInfo2);
        txtTitle.setText(R.string.empty_products_title);
        txtInfo.setText(R.string.empty_products_info);
        txtInfo2.setText(R.string.empty_products_info2);
        lv1.setEmptyView(emptyView);
    }

    @Override
    protected void showHelp() {
        Misc.ShowInfo(getResources().getString(R.string.action_products), getResources().getString(R.string.empty_products_info), this);
    }

    @Override
    protected void showSortDialog(int position) {
        FragmentManager fm = getSupportFragmentManager();
        ProductsSortDialog dialog = ProductsSortDialog.newInstance(position);
        dialog.setListener(new ProductsSortDialog.DialogListener() {
            @Override
            public void onDialogResult(int result) {
                // -1 leaves both the sort and the stored preference unchanged.
                if (result == -1) {
                    return;
                }
                currentSort = result;
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("products_sort", result);
                // apply() saves in the background, and the in-memory currentSort is already
                // updated for the reload below.
                editor.apply();
                refreshView(currentFilter);
            }
        });
        dialog.show(fm, "products_sort");
    }

    @Override
    protected void startDetails(int selectedIndex, FilterableAdapter listAdapter) {
        // Saves the scroll position before leaving, so afterQueryComplete can restore it when the
        // list reloads.
        curPosition = lv1.getFirstVisiblePosition();
        ProductsWithStat productSelected = (ProductsWithStat) listAdapter.getItem(selectedIndex);
        Log.d("Product selected", productSelected.id + " " + productSelected.name);

        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("id", productSelected.id);
        // The current search text goes to the details screen only when a search is active.
        if (searchString != null) {
            intent.putExtra("query", searchString);
        }
        startActivityForResult(intent, 1);

    }

}
