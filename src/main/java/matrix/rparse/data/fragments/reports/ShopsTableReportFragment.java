/*
 * Supplies the shop-specific parts of a table report over a date range with a list filter. A
 * factory packs the section number, the period and the filter into the arguments. Filtered tasks
 * load the per-shop rows and the purchase total. An adapter shows the rows, and an intent opens a
 * shop's details.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Comparator;
import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.adapters.FilterableAdapter;
import matrix.rparse.data.adapters.ShopsReportAdapter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetSumPurchasesFilterTask;
import matrix.rparse.data.database.asynctask.reports.ShopsTableReportFilterTask;
import matrix.rparse.data.entities.ShopsWithSum;

public class ShopsTableReportFragment extends TableReportFragment<ShopsWithSum> {

    /**
     * Фабричный метод
     */
    public static ShopsTableReportFragment newInstance(int sectionNumber, Long dateFrom, Long dateTo, ListFilter filter) {
        ShopsTableReportFragment fragment = new ShopsTableReportFragment();

        // The filter is stored as a Parcelable under the key filter, alongside section_number,
        // dateFrom and dateTo. The Long dates are unboxed, so passing a null date throws
        // NullPointerException.
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putLong("dateFrom", dateFrom);
        args.putLong("dateTo", dateTo);
        args.putParcelable("filter", filter);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Получить отчет по магазинам за период с учетом текущего фильтра
     */
    @Override
    protected void execGetReportTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // Both tasks take the listener first, then the period, then currentFilter.
        new ShopsTableReportFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // The sum task gets the same period and currentFilter as the report task, so both queries
        // run under one filter.
        new GetSumPurchasesFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected FilterableAdapter<ShopsWithSum> getAdapter(Activity act, List<ShopsWithSum> listData) {
        return new ShopsReportAdapter(act, listData);
    }

    @Override
    protected Comparator<ShopsWithSum> getComparator() {
        return null;
    }

    @Override
    protected Intent getDetailsIntent(Activity act, ShopsWithSum item) {
        Intent intent = new Intent(act, ShopDetailsActivity.class);
        // The details screen receives the shop's id under the key id.
        intent.putExtra("id", item.id);
        return intent;
    }

    @Override
    protected int setVisibilityViewCount() {
        return 4;
    }
}
