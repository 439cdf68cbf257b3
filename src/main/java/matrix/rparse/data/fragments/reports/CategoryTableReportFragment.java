/*
 * Shows purchase totals per category as a filterable table for a date range. It plugs category
 * queries and a category adapter into TableReportFragment. The report task and the total sum task
 * both run on the shared thread pool and report to the listener they are given. Tapping a row
 * opens either a subcategory details screen or a super-category details screen, chosen by the
 * row's categorySuper link.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.util.Comparator;
import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.activities.details.CategorySuperDetailsActivity;
import matrix.rparse.data.activities.details.SubcategoryDetailsActivity;
import matrix.rparse.data.adapters.CategoryReportAdapter;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.CategoryTableReportFilterTask;
import matrix.rparse.data.database.asynctask.reports.GetSumPurchasesFilterTask;
import matrix.rparse.data.entities.CategoryWithSum;

public class CategoryTableReportFragment extends TableReportFragment<CategoryWithSum> {

    /**
     * Uses the same argument keys as the category pie chart, so both views can be built from the
     * same section, dates, withSub and filter.
     */
    public static CategoryTableReportFragment newInstance(int section_number,
                                                          Long dateFrom,
                                                          Long dateTo,
                                                          boolean withSub,
                                                          ListFilter filter) {
        CategoryTableReportFragment fragment = new CategoryTableReportFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", section_number);
        args.putLong("dateFrom", dateFrom);
        args.putLong("dateTo", dateTo);
        args.putBoolean("withSub", withSub);
        args.putParcelable("filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void execGetReportTask(IQueryState listener, Long dateFrom, Long dateTo){
        // Loads the per-category rows, including subcategories when withSub is set, using the
        // inherited filter.
        new CategoryTableReportFilterTask(listener, dateFrom, dateTo, withSub, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo){
        // Loads the overall purchase sum for the same dates and filter as the table rows.
        new GetSumPurchasesFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected FilterableAdapter<CategoryWithSum> getAdapter(Activity activity, List<CategoryWithSum> listData) {
        return new CategoryReportAdapter(activity, listData);
    }

    /**
     * Returns no comparator, so the rows keep the order the task delivers.
     */
    @Override
    protected Comparator<CategoryWithSum> getComparator() {
        return null;
    }

    /**
     * Returns INVISIBLE to hide the view this hook controls for this report.
     */
    @Override
    protected int setVisibilityViewCount(){
        return View.INVISIBLE;
    }

    @Override
    protected Intent getDetailsIntent(Activity activity, CategoryWithSum selectedItem){
        Intent intent;
        // A row whose categorySuper is set and differs from its own id is a subcategory. For
        // example, id 7 with categorySuper 3 opens SubcategoryDetailsActivity. A null
        // categorySuper, or id 3 with categorySuper 3, opens CategorySuperDetailsActivity.
        if (selectedItem.categorySuper != null && selectedItem.categorySuper != selectedItem.id) {
            intent = new Intent(activity, SubcategoryDetailsActivity.class);
        } else {
            intent = new Intent(activity, CategorySuperDetailsActivity.class);
        }
        // Both detail screens receive the row id under the "id" key.
        intent.putExtra("id", selectedItem.id);
        return intent;
    }
}
