/*
 * Builds the per-product purchase table report. newInstance puts the section number, range and
 * filter into the arguments. The inherited table fragment calls these overrides to run the product
 * report task and the purchase sum task concurrently on AsyncTask's thread pool, wrap the rows in
 * ProductsReportAdapter and open a product's details. Both tasks share the inherited
 * currentFilter, so the table and its total reflect the same selection.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Comparator;
import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.activities.details.ProductDetailsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.ProductsReportAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetSumPurchasesFilterTask;
import matrix.rparse.data.database.asynctask.reports.ProductsTableReportFilterTask;
import matrix.rparse.data.entities.ProductsWithSum;

public class ProductsTableReportFragment extends TableReportFragment<ProductsWithSum> {
    /**
     * Null dates fail when putLong unboxes them, and the literal keys match those of the sibling
     * report fragments.
     */
    public static ProductsTableReportFragment newInstance(int sectionNumber, Long dateFrom, Long dateTo, ListFilter current){

        ProductsTableReportFragment fragment = new ProductsTableReportFragment();

        Bundle args = new Bundle();

        args.putInt("section_number", sectionNumber);
        args.putLong("dateFrom", dateFrom);
        args.putLong("dateTo", dateTo);
        args.putParcelable("filter", current);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void execGetReportTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // The rows are purchases per product within the range and the filter.
        new ProductsTableReportFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // This is the same purchase sum task the person purchase table and pie chart use, so their
        // totals agree for the same range and filter.
        new GetSumPurchasesFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected FilterableAdapter<ProductsWithSum> getAdapter(Activity activity, List<ProductsWithSum> listData) {
        return new ProductsReportAdapter(activity, listData);
    }

    @Override
    protected Comparator<ProductsWithSum> getComparator() {
        // null reaches the base class instead of a comparator.
        return null;
    }

    @Override
    protected Intent getDetailsIntent(Activity activity, ProductsWithSum item) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        // Products are opened by their id, whereas the group table passes common_name under the
        // same key.
        intent.putExtra("id", item.id);
        return intent;

    }

    @Override
    protected int setVisibilityViewCount() {
        // The product tables return 0, unlike the person tables' 4.
        return 0;
    }

}
