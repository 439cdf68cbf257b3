/*
 * Supplies the income-sources report to the list logic in TableReportFragment. It passes in the
 * same report and sum tasks, under the current filter, plus an adapter, a details screen keyed by
 * source id, and a hidden count line.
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
import matrix.rparse.data.activities.details.SourceDetailsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.SourcesReportAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetSumIncomesFilterTask;
import matrix.rparse.data.database.asynctask.reports.SourcesTableReportFilterTask;
import matrix.rparse.data.entities.SourcesWithSum;

//Отчет по источникам дохода
public class SourcesTableReportFragment extends TableReportFragment<SourcesWithSum> {


    /**
     * The keys are the base-class constants, so onCreateView reads these values back. putLong
     * unboxes the dates, so a null date throws NullPointerException.
     */
    public static matrix.rparse.data.fragments.reports.SourcesTableReportFragment newInstance(int sectionNumber, Long DateFrom, Long DateTo, ListFilter currentFilter) {
        SourcesTableReportFragment fragment = new SourcesTableReportFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putLong(ARG_DATE_FROM, DateFrom);
        args.putLong(ARG_DATE_TO, DateTo);
        args.putParcelable(ARG_FILTER, currentFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void execGetReportTask(IQueryState listener, Long DateFrom, Long DateTo){
        // The result list reaches the listener, which casts it to List<SourcesWithSum> and shows
        // it.
        new SourcesTableReportFilterTask(listener, DateFrom, DateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected  void execGetSumTask(IQueryState listener, Long DateFrom, Long DateTo){
        new GetSumIncomesFilterTask(listener, DateFrom, DateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Comparator<SourcesWithSum> getComparator(){
        // Returning null makes dataListener skip sorting, so rows stay in the order the task
        // returned them.
        return null;
    }

    @Override
    protected FilterableAdapter<SourcesWithSum> getAdapter(Activity act, List<SourcesWithSum> listData){
        return new SourcesReportAdapter(act, listData);
    }

    @Override
    protected Intent getDetailsIntent(Activity act, SourcesWithSum item) {
        Intent intent = new Intent(act, SourceDetailsActivity.class);
        // The details activity receives the source id under the "id" extra. The base class starts
        // it with request code 1, so returning from it reloads the report.
        intent.putExtra("id", item.id);
        return intent;
    }

    @Override
    protected int setVisibilityViewCount() {
            // INVISIBLE hides textViewCount but keeps its space in the layout, unlike GONE.
            return View.INVISIBLE;
    }
}
