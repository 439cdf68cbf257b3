/*
 * Builds a pie chart of purchase sums grouped by comment text for a date range and filter. It
 * fills in the PieChartFragment hooks: the total comes from the purchase sum task, and the slices
 * come from GetSumCommentFilterTask through getPieDataListener. Slice colors come from a fixed
 * library palette, whatever the data is.
 */
package matrix.rparse.data.fragments.reports;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetSumCommentFilterTask;
import matrix.rparse.data.database.asynctask.reports.GetSumPurchasesFilterTask;
import matrix.rparse.data.entities.reports.StringWithSum;

public class CommentPieChartFragment extends PieChartFragment<StringWithSum> {

    /**
     * Takes no withSub flag, unlike the category chart, because the comment grouping does not use
     * it.
     */
    public static CommentPieChartFragment newInstance(int section_number,
                                                       Long dateFrom,
                                                       Long dateTo,
                                                       ListFilter filter) {
        CommentPieChartFragment fragment = new CommentPieChartFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", section_number);
        args.putLong("dateFrom", dateFrom);
        args.putLong("dateTo", dateTo);
        args.putParcelable("filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // The total is the plain purchase sum under the same filter as the comment grouping.
        new GetSumPurchasesFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected ArrayList<Integer> getPieColors(List<StringWithSum> data) {
        // Ignores the data and copies the fixed MATERIAL_COLORS palette, so the color list length
        // does not depend on the slice count.
        ArrayList<Integer> pieColors = new ArrayList<>();
        for (int c : ColorTemplate.MATERIAL_COLORS) {
            pieColors.add(c);
        }
        return pieColors;
    }

    @Override
    protected void getPieData(Long dateFrom, Long dateTo) {
        // The comment totals are delivered to the inherited getPieDataListener.
        new GetSumCommentFilterTask(getPieDataListener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected ArrayList<PieEntry> getPieEntries(List<StringWithSum> data) {
        // A null result gives null entries.
        if (data == null) return null;

        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Log.d("ReportEntry", "Comment: " + data.get(i).name);
            Log.d("ReportEntry", "sum: " + data.get(i).totalSum);
            // Each comment string labels its slice, and its total is narrowed to float.
            entries.add(new PieEntry(data.get(i).totalSum.floatValue(), data.get(i).name));
        }
        return entries;
    }

}
