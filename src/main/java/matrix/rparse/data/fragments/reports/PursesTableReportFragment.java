/*
 * Supplies the purse-specific parts of a table report over a date range. A factory packs the
 * section number and the period into the arguments. A report task loads the rows and a balance
 * task loads the total, and both run on the shared AsyncTask thread pool. An adapter shows the
 * rows, and an intent opens a purse's details.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Comparator;
import java.util.List;

import matrix.rparse.data.activities.details.PurseDetailsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.PursesReportAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetBalanceTask;
import matrix.rparse.data.database.asynctask.reports.PursesTableReportTask;
import matrix.rparse.data.entities.Purses;

public class PursesTableReportFragment extends TableReportFragment<Purses> {

    /**
     * Фабричный метод
     */
    public static PursesTableReportFragment newInstance(int sectionNumber, Long dateFrom, Long dateTo) {
        PursesTableReportFragment fragment = new PursesTableReportFragment();

        // The keys section_number, dateFrom and dateTo must match the keys used to read the
        // arguments back. dateFrom and dateTo are unboxed from Long here, so a null date throws
        // NullPointerException.
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putLong("dateFrom", dateFrom);
        args.putLong("dateTo", dateTo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void execGetReportTask(IQueryState listener, Long dateFrom, Long dateTo) {
        new PursesTableReportTask(listener, dateFrom, dateTo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // Unlike the report task, GetBalanceTask takes the listener last, after the two dates.
        new GetBalanceTask(dateFrom, dateTo, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected FilterableAdapter<Purses> getAdapter(Activity act, List<Purses> listData) {
        return new PursesReportAdapter(act, listData);
    }

    @Override
    protected Comparator<Purses> getComparator() {
        return null;
    }

    @Override
    protected Intent getDetailsIntent(Activity act, Purses item) {
        Intent intent = new Intent(act, PurseDetailsActivity.class);
        // The details screen receives the purse's id under the key id.
        intent.putExtra("id", item.id);
        return intent;
    }

    @Override
    protected int setVisibilityViewCount() {
        return 4;
    }
}
