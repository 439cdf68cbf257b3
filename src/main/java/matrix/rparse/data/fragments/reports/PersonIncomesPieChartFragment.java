/*
 * Builds a pie chart of income totals per person for a date range and filter. It fills in the
 * PieChartFragment hooks: the total comes from GetSumIncomesFilterTask, and the slices come from
 * the person incomes report through getPieDataListener. Unlike the purchase charts, both queries
 * here read incomes. Colors come from a fixed library palette whatever the data is.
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
import matrix.rparse.data.database.asynctask.reports.GetSumIncomesFilterTask;
import matrix.rparse.data.database.asynctask.reports.PersonIncomesTableReportFilterTask;
import matrix.rparse.data.entities.PersonWithSum;

public class PersonIncomesPieChartFragment extends PieChartFragment<PersonWithSum> {

    /**
     * Stores the section number, dates and filter. No withSub flag is used for this report.
     */
    public static PersonIncomesPieChartFragment newInstance(int section_number,
                                                       Long dateFrom,
                                                       Long dateTo,
                                                       ListFilter filter) {
        PersonIncomesPieChartFragment fragment = new PersonIncomesPieChartFragment();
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
        // The total is the income sum, matching the income slices and not purchases.
        new GetSumIncomesFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected ArrayList<Integer> getPieColors(List<PersonWithSum> data) {
        // Copies the fixed MATERIAL_COLORS palette and ignores the person data.
        ArrayList<Integer> pieColors = new ArrayList<>();
        for (int c : ColorTemplate.MATERIAL_COLORS) {
            pieColors.add(c);
        }
        return pieColors;
    }

    @Override
    protected void getPieData(Long dateFrom, Long dateTo) {
        // Reuses the person incomes table query as the slice source, with results sent to
        // getPieDataListener.
        new PersonIncomesTableReportFilterTask(getPieDataListener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected ArrayList<PieEntry> getPieEntries(List<PersonWithSum> data) {
        // A null result gives null entries.
        if (data == null) return null;

        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Log.d("ReportEntry", "Item: " + data.get(i).name);
            Log.d("ReportEntry", "sum: " + data.get(i).getSum());
            // Each slice uses the person's name as its label and getSum narrowed to float as its
            // value.
            entries.add(new PieEntry(data.get(i).getSum().floatValue(), data.get(i).name));
        }
        return entries;
    }

}
