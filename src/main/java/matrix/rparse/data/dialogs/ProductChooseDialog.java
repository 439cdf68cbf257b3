/*
 * Lets the user pick products from a paged query that uses a sort code saved in preferences. The
 * first load and each full reload go through callback, which builds a new adapter and rebinds the
 * scroll and search listeners to it. Scrolling to the end and stopping appends the next page of 20
 * to the current adapter. Submitting a search, or closing the search box, reloads from offset 0 as
 * many rows as have already been paged in.
 */
package matrix.rparse.data.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.SearchView;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.adapters.ProductListAdapter;
import matrix.rparse.data.database.asynctask.GetProductsEnhancedLimitTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.ProductsWithStatEnhanced;

public class ProductChooseDialog extends ItemChooseDialog {
  private SharedPreferences sharedPref;
  /**
   * searchString is the submitted search text, with null meaning no search. currentPage counts the
   * pages appended and is never reset, so reloads keep the grown size.
   */
  private String searchString;
  private int curPosition = 0;
  private int currentPage = 0;
  private int currentSort = 0;
  /**
   * Handles full loads only. Each call installs a fresh adapter, so the listeners created here
   * always refer to that adapter.
   */
  private IQueryState callback = new IQueryState() {
    @Override
    public void onTaskCompleted(Object list, String err) {
      final ProductListAdapter adapter = new ProductListAdapter(getActivity(), (List<ProductsWithStatEnhanced>) list);
      afterQueryCompleted(adapter);

      // loads the next page once the list has been scrolled to its end
      lv1.setOnScrollListener(new AbsListView.OnScrollListener() {
        private int currentVisibleItemCount;
        private int currentScrollState;
        private boolean loading = false;
        private boolean fetching = false;
        // Page size, used both as the limit and as the step of the offset.
        private int visibleThreshold = 20;


        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
          currentVisibleItemCount = visibleItemCount;
          // Marks that the last row is visible, e.g. first 30 plus visible 10 equals total 40.
          if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            loading = true;
          }

        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
          currentScrollState = i;
          // Fetches only once scrolling has stopped. fetching blocks a second request until the
          // current page has arrived.
          if (currentVisibleItemCount > 0 && i == SCROLL_STATE_IDLE) {
            if (loading && !fetching) {
              currentPage++;
              loading = false;
              fetching = true;
              IQueryState addCallback = new IQueryState() {
                @Override
                public void onTaskCompleted(Object data, String error) {
                  fetching = false;
                  // A page that arrives after a reload replaced this adapter is dropped.
                  if (lv1.getAdapter() == adapter) {
                    afterQueryCompleteAdd((List<ProductsWithStatEnhanced>)data);
                  }
                }
              };
              // Requests 20 rows at offset 20 times currentPage, e.g. page 2 asks for rows 40 to
              // 59.
              new GetProductsEnhancedLimitTask(addCallback,
                  searchString,
                  null,
                  currentSort,
                  visibleThreshold,
                  visibleThreshold * currentPage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
          }
        }
      });

      sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
          searchString = s;
          // Reloads (currentPage+1)*20 rows from offset 0, e.g. 60 rows after two appended pages,
          // so the list keeps its length and later pages continue from there.
          new GetProductsEnhancedLimitTask(callback,
              searchString,
              null,
              currentSort,
              (currentPage + 1) * 20,
              0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
          return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
          // Typing only clears the marks. The list changes only on submit.
          listClearSelection(adapter);
          return false;
        }
      });

    }
  };
  @Override
  protected void refreshAfterSearchCancel() {
    // Drops the search and reloads the same number of rows without a filter.
    searchString = null;
    new GetProductsEnhancedLimitTask(callback,
        null,
        null,
        currentSort,
        (currentPage + 1) * 20,
        0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Appends to whatever adapter the list holds now. A null page is ignored.
   */
  private void afterQueryCompleteAdd(List<ProductsWithStatEnhanced> list) {
    ProductListAdapter adapter = (ProductListAdapter) lv1.getAdapter();
    if (adapter != null) {

      if (list == null)
        return;
      adapter.addData(list);
      adapter.notifyDataSetChanged();
    }
  }

  public static ProductChooseDialog newInstance() {
    ProductChooseDialog dialog = new ProductChooseDialog();
    Bundle args = new Bundle();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    sharedPref = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
    // The stored int, defaulting to R.id.radioCount, is passed unchanged as the sort argument of
    // every query.
    currentSort = sharedPref.getInt("products_sort", R.id.radioCount);

    // Initial load with currentPage 0, which gives 20 rows from offset 0.
    new GetProductsEnhancedLimitTask(callback,
        null,
        null,
        currentSort,
        (currentPage + 1) * 20,
        0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
