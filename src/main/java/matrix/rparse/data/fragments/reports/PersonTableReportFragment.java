/*
 * Builds the per-person purchase table report. newInstance packs the section number, date range
 * and filter into the arguments. The inherited table fragment calls these overrides to launch the
 * row and total queries, create the adapter and build the details intent. Both queries run
 * concurrently on AsyncTask's thread pool and use the same inherited currentFilter, so the rows
 * and the total cover the same purchases.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Comparator;
import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.activities.details.PersonDetailsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.PersonReportAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetSumPurchasesFilterTask;
import matrix.rparse.data.database.asynctask.reports.PersonTableReportFilterTask;
import matrix.rparse.data.entities.PersonWithSum;

public class PersonTableReportFragment extends TableReportFragment<PersonWithSum> {
    /**
     * A null dateFrom or dateTo fails when putLong unboxes it. The literal keys match the argument
     * keys used across these report fragments.
     */
    public static PersonTableReportFragment newInstance(int sectionNumber, Long dateFrom, Long dateTo, ListFilter current){

        PersonTableReportFragment fragment = new PersonTableReportFragment();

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
        // The rows are purchases per person within the range and the filter.
        new PersonTableReportFilterTask(listener,dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // The purchase sum is used here, and the income table swaps in the income sum.
        new GetSumPurchasesFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected FilterableAdapter<PersonWithSum> getAdapter(Activity activity, List<PersonWithSum> listData) {
        return new PersonReportAdapter(activity, listData);
    }

    @Override
    protected Comparator<PersonWithSum> getComparator() {
        // The base class gets null instead of a comparator.
        return null;
    }

    @Override
    protected Intent getDetailsIntent(Activity activity, PersonWithSum item) {
        Intent intent = new Intent(activity, PersonDetailsActivity.class);
        // The details screen receives just the person id, stored as "id".
        intent.putExtra("id", item.id);
        return intent;

    }

    @Override
    protected int setVisibilityViewCount() {
        // This matches the income table's 4, and the product tables pass 0.
        return 4;
    }
}
