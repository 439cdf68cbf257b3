/*
 * Draws a pie chart of purchase totals per person. newInstance stores the date range and filter
 * under the base class's argument keys. PieChartFragment reads them back in onCreateView and calls
 * getPieData and execGetSumTask. The fetched list then comes back through getPieEntries and
 * getPieColors to build the slices. The slices come from the per-person purchase report task and
 * the centre total from the purchase sum task, and both are narrowed by currentFilter.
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
import matrix.rparse.data.database.asynctask.reports.GetSumPurchasesFilterTask;
import matrix.rparse.data.database.asynctask.reports.PersonTableReportFilterTask;
import matrix.rparse.data.entities.PersonWithSum;

public class PersonPieChartFragment extends PieChartFragment<PersonWithSum> {


    public static PersonPieChartFragment newInstance(int sectionNumber, Long dateFrom, Long dateTo, ListFilter current){

        PersonPieChartFragment fragment = new PersonPieChartFragment();

        Bundle args = new Bundle();

        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putLong(ARG_DATE_FROM, dateFrom);
        args.putLong(ARG_DATE_TO, dateTo);
        args.putParcelable(ARG_FILTER, current);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo) {
        // The result reaches sumListener, which writes it into the chart centre.
        new GetSumPurchasesFilterTask(listener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected ArrayList<Integer> getPieColors(List<PersonWithSum> data) {
        ArrayList<Integer> colors = new ArrayList<>();

        // The colours are the same fixed material palette whatever the data. The chart library
        // reuses them in order when there are more slices than colours.
        for( int c: ColorTemplate.MATERIAL_COLORS) {
            colors.add(c);
        }

        return colors;
    }

    @Override
    protected void getPieData(Long dateFrom, Long dateTo) {
        // getPieDataListener must be the listener, because it is the path into setData and on to
        // getPieEntries.
        new PersonTableReportFilterTask(getPieDataListener, dateFrom, dateTo, currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected ArrayList<PieEntry> getPieEntries(List<PersonWithSum> data) {
        // A null list gives null entries. setData in the base class only calls this with a
        // non-empty list.
        if(data == null) return null;
        ArrayList<PieEntry> entries = new ArrayList<>();
        for(int i=0; i<data.size(); i++){
            Log.d("ReportEntry", "Item: " + data.get(i).name);
            Log.d("ReportEntry", "sum: " + data.get(i).getSum());
            // Each person becomes one slice whose value is the sum as a float and whose legend
            // label is the name, so a sum of 12.5 becomes a 12.5f slice. A null getSum() would
            // throw here.
            entries.add(new PieEntry(data.get(i).getSum().floatValue(), data.get(i).name));
        }
        return entries;
    }
}
