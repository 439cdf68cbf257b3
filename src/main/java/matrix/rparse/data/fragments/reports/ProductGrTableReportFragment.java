/*
 * Builds the product-group table report. newInstance stores the range and filter as arguments. The
 * inherited table fragment calls these overrides to start the group report task and the matching
 * total task on AsyncTask's thread pool, wrap the rows in the group adapter and open a group's
 * details. Groups are identified by their common_name string rather than a numeric id, and the
 * details intent carries that name.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Comparator;
import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.activities.details.ProductGroupDetailsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.ProductsGrReportAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetSumProductsCnFilterTask;
import matrix.rparse.data.database.asynctask.reports.ProductGrTableReportFilterTask;
import matrix.rparse.data.entities.ProductsWithSum;

public class ProductGrTableReportFragment extends TableReportFragment<ProductsWithSum> {
    /**
     * putLong unboxes both dates, so neither may be null. The keys are the same literals the other
     * report fragments write.
     */
    public static ProductGrTableReportFragment newInstance(int sectionNumber, Long dateFrom, Long dateTo, ListFilter current){

        ProductGrTableReportFragment fragment = new ProductGrTableReportFragment();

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
        // Rows are grouped by product and limited by the inherited currentFilter.
        new ProductGrTableReportFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // The total comes from its own sum task, so it need not equal the purchase total shown by
        // the product table.
        new GetSumProductsCnFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected FilterableAdapter<ProductsWithSum> getAdapter(Activity activity, List<ProductsWithSum> listData) {
        return new ProductsGrReportAdapter(activity, listData);
    }

    @Override
    protected Comparator<ProductsWithSum> getComparator() {
        // The base class is given null where a comparator is asked for.
        return null;
    }

    @Override
    protected Intent getDetailsIntent(Activity activity, ProductsWithSum item) {
        Intent intent = new Intent(activity, ProductGroupDetailsActivity.class);
        // The "id" extra holds common_name, a String, so ProductGroupDetailsActivity receives a
        // name here rather than a number. ProductsLineChartFragment likewise casts its entity to
        // String under that activity.
        intent.putExtra("id", item.common_name);
        return intent;

    }

    @Override
    protected int setVisibilityViewCount() {
        // The product tables return 0, and the person tables return 4.
        return 0;
    }

}
