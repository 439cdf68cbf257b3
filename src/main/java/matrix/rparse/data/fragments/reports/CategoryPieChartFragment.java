/*
 * Builds a pie chart of purchase totals per category for a date range, narrowed by the list filter
 * and the withSub flag. It fills in the hooks of the generic PieChartFragment: one task loads the
 * total purchase sum, and another loads the per-category rows into getPieDataListener. Each row
 * becomes one slice with one color. The color list and the entry list are built in the same order
 * as the data, so slice i takes color i.
 */
package matrix.rparse.data.fragments.reports;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.ListFilter;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.CategoryTableReportFilterTask;
import matrix.rparse.data.database.asynctask.reports.GetSumPurchasesFilterTask;
import matrix.rparse.data.entities.CategoryWithSum;

public class CategoryPieChartFragment extends PieChartFragment<CategoryWithSum> {

    /**
     * Packs the section number, date bounds, withSub flag and filter into the arguments Bundle.
     * Both dates are unboxed by putLong, so a null date throws here.
     */
    public static CategoryPieChartFragment newInstance(int section_number,
                                                       Long dateFrom,
                                                       Long dateTo,
                                                       boolean withSub,
                                                       ListFilter filter) {
        CategoryPieChartFragment fragment = new CategoryPieChartFragment();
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
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // Runs the purchase sum query on the shared thread pool, so it can overlap with the pie
        // data task.
        new GetSumPurchasesFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected ArrayList<Integer> getPieColors(List<CategoryWithSum> data) {
        // A null result gives a null color list and no empty one.
        if (data == null) return null;

        ArrayList<Integer> pieColors = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // The category with id 1 takes the fixed color19 resource and ignores its stored
            // color; every other category uses its own color value.
            if (data.get(i).id == 1) {
                pieColors.add(App.getAppContext().getResources().getColor(R.color.color19));
            } else {
                pieColors.add(data.get(i).color);
            }
        }
        return pieColors;
    }

    @Override
    protected void getPieData(Long dateFrom, Long dateTo) {
        // The rows are delivered to getPieDataListener, which is inherited, using the inherited
        // withSub and currentFilter values.
        new CategoryTableReportFilterTask(getPieDataListener, dateFrom, dateTo, withSub, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected ArrayList<PieEntry> getPieEntries(List<CategoryWithSum> data) {
        // A null result gives null entries, matching getPieColors.
        if (data == null) return null;

        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Log.d("ReportEntry", "Category: " + data.get(i).name);
            Log.d("ReportEntry", "sum: " + data.get(i).getTotalSum());
            // The sum is narrowed to float for the chart, and the category name labels the slice.
            entries.add(new PieEntry(data.get(i).getTotalSum().floatValue(), data.get(i).name));
        }
        return entries;
    }

}
