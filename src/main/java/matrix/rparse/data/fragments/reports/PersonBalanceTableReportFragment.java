/*
 * Shows a balance table per person for a date range, with no list filter. It plugs the person
 * balance report task and a person adapter into TableReportFragment. The overall sum comes from
 * the budget balance task and not from a purchase sum. Tapping a row opens that person's details
 * screen by id.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.util.Comparator;
import java.util.List;

import matrix.rparse.data.activities.details.PersonDetailsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.PersonReportAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetBalanceTask;
import matrix.rparse.data.database.asynctask.reports.PersonBalanceTableReportTask;
import matrix.rparse.data.entities.PersonWithSum;

public class PersonBalanceTableReportFragment extends TableReportFragment<PersonWithSum> {

    /**
     * Sets only the section number and dates. No filter is added to the arguments, so
     * currentFilter is not passed to the tasks here.
     */
    public static PersonBalanceTableReportFragment newInstance(int section_number, Long dateFrom, Long dateTo) {
        PersonBalanceTableReportFragment fragment = new PersonBalanceTableReportFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", section_number);
        args.putLong("dateFrom", dateFrom);
        args.putLong("dateTo", dateTo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void execGetReportTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // Loads the per-person rows for the date range and delivers them to the given listener.
        new PersonBalanceTableReportTask(listener, dateFrom, dateTo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // GetBalanceTask takes the listener as its last argument, after the dates, unlike the
        // report task.
        new GetBalanceTask(dateFrom, dateTo, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected int setVisibilityViewCount(){
        return View.INVISIBLE;
    }

    @Override
    protected FilterableAdapter<PersonWithSum> getAdapter(Activity activity, List<PersonWithSum> listData) {
        return new PersonReportAdapter(activity, listData);
    }

    @Override
    protected Comparator<PersonWithSum> getComparator() {
        return null;
    }

    @Override
    protected Intent getDetailsIntent(Activity activity, PersonWithSum item){
        Intent intent = new Intent(activity, PersonDetailsActivity.class);
        intent.putExtra("id", item.id);
        return intent;
    }
}
