/*
 * Supplies the budget-center parts of the generic table report. These include a factory putting
 * the section number and date range into the arguments, the row adapter, the details screen opened
 * for a row, and the two background tasks that load rows and the balance total, each run on the
 * thread-pool executor.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.util.Comparator;
import java.util.List;

import matrix.rparse.data.activities.details.BudgetCenterDetailsActivity;
import matrix.rparse.data.adapters.BudgetCenterReportAdapter;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.budget.GetBalanceTask;
import matrix.rparse.data.database.asynctask.reports.BudgetCenterTableReportTask;
import matrix.rparse.data.entities.BudgetCenterWithSum;

public class BudgetCenterTableReportFragment extends TableReportFragment<BudgetCenterWithSum> {

    /**
     * dateFrom and dateTo are unboxed by putLong, so they must not be null.
     */
    public static BudgetCenterTableReportFragment newInstance(int sectionNumber, Long dateFrom, Long dateTo) {
        BudgetCenterTableReportFragment fragment = new BudgetCenterTableReportFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putLong("dateFrom", dateFrom);
        args.putLong("dateTo", dateTo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Comparator<BudgetCenterWithSum> getComparator() {
        // Returns no comparator, so this fragment imposes no ordering of its own on the rows.
        return null;
    }

    @Override
    protected FilterableAdapter<BudgetCenterWithSum> getAdapter(Activity activity, List<BudgetCenterWithSum> listData) {
        return new BudgetCenterReportAdapter(activity, listData);
    }

    @Override
    protected Intent getDetailsIntent(Activity activity, BudgetCenterWithSum selItem) {
        // The details activity receives the budget center's id under the "id" extra.
        Intent intent = new Intent(activity, BudgetCenterDetailsActivity.class);
        intent.putExtra("id", selItem.id);
        return intent;
    }

    @Override
    protected void execGetReportTask(IQueryState dataListener, Long dateFrom, Long dateTo) {
        BudgetCenterTableReportTask reportTask = new BudgetCenterTableReportTask(dataListener, dateFrom, dateTo);
        reportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void execGetSumTask(IQueryState sumListener, Long dateFrom, Long dateTo) {
        // The total comes from GetBalanceTask over the same date range as the rows.
        GetBalanceTask sumTask = new GetBalanceTask(dateFrom, dateTo, sumListener);
        sumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected int setVisibilityViewCount() {
        // Returns a visibility constant rather than a count; here the count view is hidden.
        return View.INVISIBLE;
    }
}
