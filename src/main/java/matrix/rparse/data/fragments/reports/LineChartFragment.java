/*
 * Provides a reusable line chart of sums over consecutive periods, which subclasses adapt by
 * supplying the data loading, the x-axis formatter, the dataset style and a positive-only rule.
 * onCreateView configures the chart and then calls getData with a private listener. When the list
 * arrives, the listener sets up the x axis for the list size, turns the sums into points and
 * scrolls to show the last few periods. Point x values start at 1, so list index k is drawn at x =
 * k + 1.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.charts.XYMarkerView;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.ReportEntitySum;

public abstract class LineChartFragment extends Fragment implements OnChartValueSelectedListener {
    /**
     * Set from getActivity in onCreateView; initXAxis passes it to the marker view.
     */
    public Activity activity;

    /**
     * Assigned in onCreateView, and the data listener reads it later, so data must not arrive
     * before the view is created.
     */
    protected LineChart mChart;
    /**
     * The most x positions visible at once. It also sets the axis granularity and the scroll
     * target.
     */
    protected int max_on_screen = 5;

    /**
     * Receives the period list from getData, which a subclass supplies, and feeds it to initXAxis
     * and setData in that order.
     */
    private IQueryState dataListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object data, String log) {
            // A null result leaves the chart as it is and shows no "no data" message.
            if (data == null) return;

            List<ReportEntitySum> list = (List<ReportEntitySum>) data;

            // The list size is passed as the month count to the subclass formatter.
            int monthCount = list.size();
            initXAxis(monthCount);
            boolean success = setData(list);

            if (success) {
                // Scrolls so the newest periods show. With 12 periods and max_on_screen 5, the
                // view moves to x = 12 - 5 + 1 = 8, which shows 8 to 12.
                mChart.setVisibleXRangeMaximum(max_on_screen);
                mChart.moveViewToX(monthCount - max_on_screen + 1);
            } else {
                // Reached for an empty list, or when every sum is filtered out by
                // onlyPositiveValues.
                mChart.setNoDataText(mChart.getResources().getString(R.string.chart_nodata));
            }
        }
    };

    protected static final String ARG_SECTION_NUMBER = "section_number";

    protected abstract ValueFormatter getxAxisFormatter(int month);
    protected abstract void getData(IQueryState dataListener);
    protected abstract LineDataSet getNewDataSet(ArrayList<Entry> arrayList);
    protected abstract boolean onlyPositiveValues();

    /**
     * Returns a plain Fragment carrying only the section number argument under ARG_SECTION_NUMBER.
     */
    public static Fragment newInstance(int section_number) {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, section_number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_linechart, container, false);

        mChart = rootView.findViewById(R.id.lineChart1);
        // This fragment receives selection callbacks, but onValueSelected and onNothingSelected do
        // nothing.
        mChart.setOnChartValueSelectedListener(this);

        mChart.setNoDataText(getResources().getString(R.string.chart_nodata));

        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        // Called last, after mChart is configured, because the listener draws on mChart.
        getData(dataListener);

        return rootView;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {}

    @Override
    public void onNothingSelected() {
    }

    private boolean setData(List<ReportEntitySum> list) {

        if (list.isEmpty()) {
            Log.d("LineChartSetData", "List with data is empty!");
            return false;
        } else {
            Log.d("LineChartSetData", "data size: " + list.size());
        }

        ArrayList<Entry> values = new ArrayList<>();

        // Loops i from 1 to size and reads index i - 1, so the first period is plotted at x = 1
        // and not x = 0.
        for (int i = 1; i < list.size() + 1; i++) {

            Log.d("ReportEntry", "month: " + list.get(i - 1).month);
            Log.d("ReportEntry", "sum: " + list.get(i - 1).sum);

            // In positive-only mode, sums that are zero or negative are skipped, but the other
            // points keep their original x. For sums [5, 0, 3] the points are (1, 5) and (3, 3).
            if (onlyPositiveValues()) {
                if (list.get(i - 1).sum.compareTo(new BigDecimal(0)) > 0) {
                    values.add(new Entry(i, list.get(i - 1).sum.floatValue()));
                }
            } else {
                values.add(new Entry(i, list.get(i - 1).sum.floatValue()));
            }
        }

        // Every sum was dropped, so the caller shows the "no data" text instead of an empty line.
        if (values.isEmpty()) {
            Log.d("LineChartSetData", "All points are 0!");
            return false;
        }

        LineDataSet set1;

        // On a reload, the values of the existing first dataset are replaced, so the style set by
        // getNewDataSet is kept.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = getNewDataSet(values);

            set1.setDrawIcons(false);

            // line thickness
            set1.setLineWidth(2f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            data.setValueTextSize(10f);
            mChart.setData(data);
            mChart.invalidate();
        }

        return true;
    }

    private void initXAxis(Integer monthCount) {
        ValueFormatter xAxisFormatter = getxAxisFormatter(monthCount);

        // Shows a label every max_on_screen / 5 units. With the default 5 that is one label per
        // period.
        float granularity = (float)max_on_screen/5.f;
        Log.d("####LineChart", "max_on_screen = " + max_on_screen);
        Log.d("####LineChart", "granularity = " + granularity);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(granularity);
        xAxis.setValueFormatter(xAxisFormatter);

        // The marker uses the same formatter as the axis, so the popup shows the same period
        // labels.
        IMarker marker = new XYMarkerView(activity, xAxisFormatter);
        ((XYMarkerView)marker).setChartView(mChart);
        mChart.setMarker(marker);
    }
}
