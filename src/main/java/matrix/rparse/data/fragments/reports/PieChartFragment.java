/*
 * Generic base for the pie-chart reports. onCreateView reads the date range, withSub flag and
 * filter from the arguments and configures the chart. It then starts two asynchronous loads
 * through subclass hooks: getPieData for the slices and execGetSumTask for the total. Their
 * results arrive in getPieDataListener and sumListener, which both write to the shared mChart, so
 * the chart must exist before either load starts. Subclasses supply the queries and turn a list of
 * T into entries and colours, and setData wraps those in a styled PieDataSet and redraws.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.ListFilter;
import matrix.rparse.R;
import matrix.rparse.data.charts.PieChartValueFormatter;
import matrix.rparse.data.charts.PieMarkerView;
import matrix.rparse.data.database.asynctask.IQueryState;

public abstract class PieChartFragment<T> extends Fragment implements OnChartValueSelectedListener {

    /**
     * The subclass factories write these keys and onCreateView reads them back, so the two sides
     * must stay in step.
     */
    protected static final String ARG_SECTION_NUMBER = "section_number";
    protected static final String ARG_DATE_FROM = "dateFrom";
    protected static final String ARG_DATE_TO = "dateTo";
    protected static final String ARG_WITH_SUB = "withSub";
    protected static final String ARG_FILTER = "filter";

    /**
     * Assigned in onCreateView and used by both listeners, so it is null until the view exists.
     */
    private PieChart mChart;

    public Long dateFrom;
    public Long dateTo;
    /**
     * Stays false unless the arguments carry ARG_WITH_SUB as true, since getBoolean defaults to
     * false.
     */
    protected boolean withSub = false;
    protected ListFilter currentFilter;

    /**
     * Captured in onCreateView so that sumListener can build its marker view with it.
     */
    protected Activity activity;

    public PieChartFragment() {
    }


    public static Fragment newInstance(int sectionNumber, Long dateFrom, Long dateTo) {
        Fragment fragment = new Fragment();

        Bundle args = new Bundle();

        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putLong(ARG_DATE_FROM, dateFrom);
        args.putLong(ARG_DATE_TO, dateTo);

        fragment.setArguments(args);

        return fragment;
    }
    public static Fragment newInstance(int sectionNumber, Long dateFrom, Long dateTo, boolean withSub) {
        Fragment fragment = new Fragment();

        Bundle args = new Bundle();

        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putLong(ARG_DATE_FROM, dateFrom);
        args.putLong(ARG_DATE_TO, dateTo);
        args.putBoolean(ARG_WITH_SUB, withSub);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        final Bundle args = getArguments();

        activity = getActivity();

        // Without arguments no view is inflated and no query starts, and the method returns null.
        if(args != null) {
            dateFrom = args.getLong(ARG_DATE_FROM);
            dateTo = args.getLong(ARG_DATE_TO);
            withSub = args.getBoolean(ARG_WITH_SUB);
            // getParcelable gives null when no filter was stored, and the two static factories in
            // this class store none.
            currentFilter = args.getParcelable(ARG_FILTER);

            View rootView = inflater.inflate(R.layout.fragment_piechart, container, false);

            mChart = rootView.findViewById(R.id.pieChart1);

            mChart.getDescription().setEnabled(false);
            mChart.setHoleRadius(35f);
            mChart.setTransparentCircleRadius(40f);
            mChart.setNoDataText(getResources().getString(R.string.chart_nodata));

            mChart.setDrawEntryLabels(false);
            // Percent mode shows each slice as its share of the whole, formatted later by
            // PieChartValueFormatter. With entry labels off, names appear only in the legend.
            mChart.setUsePercentValues(true);

            Legend l = mChart.getLegend();

            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);

            // Both loads start only after mChart is set, because their listeners dereference it.
            // They may finish in either order.
            getPieData(dateFrom, dateTo);
            execGetSumTask(sumListener, dateFrom, dateTo);


            return rootView;
        } else {
            return null;
        }
    }

    protected IQueryState sumListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object obj, String errorDescription) {

            // A null result leaves the centre text unset and attaches no marker. errorDescription
            // is not read.
            if (obj == null) return;

            // The centre shows the localized total hint, a space, then obj's string form. For
            // example, a result of 1500 gives the hint followed by " 1500".
            String chartTitle = App.getAppContext().getResources().getString(R.string.hint_total) + " " + obj;
            mChart.setCenterText(chartTitle);

            // The marker is installed only once a total has arrived.
            PieMarkerView mv = new PieMarkerView(activity);
            mv.setChartView(mChart);
            mChart.setMarker(mv);

        }
    };

    protected IQueryState getPieDataListener = ((obj, errorDescription) -> {
        if (obj == null) return;
        // The cast is unchecked. Elements are only type-checked when subclass code such as
        // getPieEntries reads them as T.
        setData((List<T>)obj);
    });

    private void setData(List<T> data) {

        // Returning before touching the chart keeps the no-data text from onCreateView on screen.
        if(data.isEmpty()){
            Log.d("PieChartSetData", "List with data is empty!");
            return;
        }

        Log.d("PieChartSetData","data size: " + String.valueOf(data.size()));

        ArrayList<PieEntry> entries = getPieEntries(data);
        ArrayList<Integer> colors = getPieColors(data);


        // The empty label means the data set adds no name of its own to the legend.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(12f);
        // Colours are applied to slices by index.
        dataSet.setColors(colors);

        // mData is local, so each call replaces the chart's data entirely.
        PieData mData = new PieData(dataSet);
        mData.setValueFormatter(new PieChartValueFormatter());

        mChart.setData(mData);
        mChart.invalidate();
    }
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * getPieData must start a load that ends in getPieDataListener. execGetSumTask must deliver
     * the total to the listener it receives.
     */
    protected abstract void getPieData(Long dateFrom, Long dateTo);
    protected abstract void execGetSumTask(IQueryState listener, Long dateFrom, Long dateTo);
    protected abstract ArrayList<PieEntry> getPieEntries(List<T> data);
    protected abstract ArrayList<Integer> getPieColors(List<T> data);

}
