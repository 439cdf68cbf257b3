/*
 * Builds a pie chart of income sources for a date range and a filter, both passed in through the
 * fragment arguments. getPieData starts SourcesTableReportFilterTask, which reports to
 * getPieDataListener. execGetSumTask starts GetSumIncomesFilterTask for the total. getPieEntries
 * and getPieColors each walk the same SourcesWithSum list by index, so the entry at position i and
 * the color at position i describe the same source.
 */
package matrix.rparse.data.fragments.reports;

import android.os.AsyncTask;
import android.os.Bundle;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.ListFilter;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetSumIncomesFilterTask;
import matrix.rparse.data.database.asynctask.reports.SourcesTableReportFilterTask;
import matrix.rparse.data.entities.SourcesWithSum;

public class SourcesPieChartFragment extends PieChartFragment <SourcesWithSum>{


    /**
     * The keys are literal strings equal to the ARG_* values in TableReportFragment. putLong
     * unboxes DateFrom and DateTo, so a null date throws NullPointerException here.
     */
    public static SourcesPieChartFragment newInstance(int sectionNumber, Long DateFrom, Long DateTo, ListFilter currentFilter) {
        SourcesPieChartFragment fragment = new SourcesPieChartFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putLong("dateFrom", DateFrom);
        args.putLong("dateTo", DateTo);
        args.putParcelable("filter", currentFilter);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void execGetSumTask(IQueryState listener, Long DateFrom, Long DateTo) {
        // THREAD_POOL_EXECUTOR lets this sum query run alongside the data query instead of waiting
        // behind it on AsyncTask's default serial executor.
        new GetSumIncomesFilterTask(listener, DateFrom, DateTo,currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    //Цвета фрагментов PieChart
    protected ArrayList<Integer> getPieColors(List<SourcesWithSum> pieData) {
        // A null list gives null colors, not an empty list.
        if (pieData==null) return null;
        ArrayList<Integer> colors = new ArrayList<>();
        // Adds exactly one color per row, keeping the colors list aligned with the entries from
        // getPieEntries. For example, rows with ids 3, 1 and 7 get their own color, then color19,
        // then their own color.
        for (int i=0;i<pieData.size();i++){
            //Запись с id=1 получает стандартный цвет color19
            if(pieData.get(i).id==1){
                colors.add(App.getAppContext().getResources().getColor(R.color.color19));
            }else {
                colors.add(pieData.get(i).color);
            }
        }
        return colors;
    }

    @Override
    protected void getPieData(Long DateFrom, Long DateTo) {
        new SourcesTableReportFilterTask(getPieDataListener, DateFrom, DateTo,currentFilter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    //Формируем фрагменты PieChart из суммы и названия каждой записи
    protected ArrayList<PieEntry> getPieEntries(List<SourcesWithSum> pieData) {
        // A null list gives null entries, not an empty list.
        if (pieData==null) return null;

        ArrayList<PieEntry> entries = new ArrayList<>();
        // totalSum is narrowed to float for the chart value, and a row whose totalSum is null
        // throws NullPointerException. The row name becomes the slice label.
        for (int i=0;i<pieData.size();i++){
            //totalSum: значение, name -название Entry
            entries.add(new PieEntry(pieData.get(i).totalSum.floatValue(),
                pieData.get(i).name));
        }
        return entries;
    }


}
