/*
 * Draws a bar chart of per-interval sums for the single entity shown on a details screen, such as
 * a category, product, shop, source, budget center, person or product group name. refreshView
 * starts a background task chosen by the host activity's type for the selected period. Its result
 * passes through a per-request listener to sumTaskListener, which builds the X-axis formatter,
 * fills or replaces the bar data and scrolls to the newest bars. A double tap switches the period
 * and calls refreshView again. entity must be set through newInstance before the view is created,
 * and its runtime type must match the activity type, because both refreshView and setData cast it
 * on that basis.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.details.BudgetCenterDetailsActivity;
import matrix.rparse.data.activities.details.CategorySuperDetailsActivity;
import matrix.rparse.data.activities.details.PersonDetailsActivity;
import matrix.rparse.data.activities.details.ProductDetailsActivity;
import matrix.rparse.data.activities.details.ProductGroupDetailsActivity;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.activities.details.SourceDetailsActivity;
import matrix.rparse.data.activities.details.SubcategoryDetailsActivity;
import matrix.rparse.data.charts.BarDataSetWithNegatives;
import matrix.rparse.data.charts.MonthAxisValueFormatter;
import matrix.rparse.data.charts.WeekAxisValueFormatter;
import matrix.rparse.data.charts.XYMarkerView;
import matrix.rparse.data.charts.YearAxisValueFormatter;
import matrix.rparse.data.database.asynctask.GetPeriodChangeByBudgetCenterTask;
import matrix.rparse.data.database.asynctask.GetPeriodChangeByPersonTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetIntervalSumTask;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ReportEntitySum;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.Sources;

public class BarChartFragment extends Fragment implements OnChartValueSelectedListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Width of the visible window in bars; the chart scrolls horizontally through any bars beyond
     * it.
     */
    private final int MAX_ON_SCREEN = 5;
    public Activity activity;
    /**
     * Cast in setData and refreshView to Category, Products, String, Shops, Sources, BudgetCenter
     * or Person, depending on which details activity hosts the fragment.
     */
    public Object entity;
    protected OnChartGestureListener gestureListener;
    protected RectF mOnValueSelectedRectF;
    private Period currentPeriod = Period.PERIOD_MONTH;
    private BarChart mChart;
    /**
     * Receives a period's list of sums and redraws the chart from it; it is only reached through
     * the listener built in refreshView, so it sees results for the current period only.
     */
    private IQueryState sumTaskListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String dataType) {
            // A null result leaves whatever the chart already shows.
            if(result == null){return;}
            List<ReportEntitySum> dataSum = (List<ReportEntitySum>) result;
            int size = dataSum.size();
            // The formatter is rebuilt before setData so labels match the new period and the
            // number of intervals.
            initXAxis(size);
            setData(dataSum);
            mChart.setVisibleXRangeMaximum(MAX_ON_SCREEN);
            // Bars sit at x = 1..size, so this scrolls to the newest bars: with 12 sums the view
            // moves to x = 8 and, five wide, ends at the last bar.
            mChart.moveViewToX(size - MAX_ON_SCREEN + 1);
            mChart.setDoubleTapToZoomEnabled(false);
            // With fewer than five bars the target x is below 1, so fitScreen resets zoom and
            // scroll to show all of them; an empty list also lands here.
            if(size < MAX_ON_SCREEN) {
                mChart.fitScreen();
            }

        }
    };
    /**
     * Holds the formatter for the current period; initXAxis shares it between the X axis and the
     * marker view so both label an x value the same way.
     */
    private ValueFormatter xAxisFormatter;

    {
        // Instance initializer, so the listener exists before onCreateView registers it on the
        // chart.
        gestureListener = new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Log.d("####Gstop", lastPerformedGesture.name());
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
                // double tap cycles month -> year -> week -> month
                switch (currentPeriod) {
                    case PERIOD_MONTH:
                        currentPeriod = Period.PERIOD_YEAR;
                        break;
                    case PERIOD_YEAR:
                        currentPeriod = Period.PERIOD_WEEK;
                        break;
                    case PERIOD_WEEK:
                        currentPeriod = Period.PERIOD_MONTH;
                        break;
                }
                // Reloads data for the newly chosen period; until the result arrives the chart
                // keeps showing the old bars.
                refreshView();
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        };
    }

    {
        mOnValueSelectedRectF = new RectF();
    }

    /**
     * intervalCount is the number of sums returned, handed to the period's formatter so it can map
     * x positions 1..intervalCount to labels.
     */
    private void initXAxis(Integer intervalCount) {
        switch (currentPeriod) {
            case PERIOD_MONTH:
                xAxisFormatter = new MonthAxisValueFormatter(mChart, intervalCount);
                break;
            case PERIOD_YEAR:
                xAxisFormatter = new YearAxisValueFormatter(intervalCount);
                break;
            case PERIOD_WEEK:
                xAxisFormatter = new WeekAxisValueFormatter(intervalCount);
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x values, one for each bar, since bars are placed at
        // integer positions.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(xAxisFormatter);

        // The marker shown on a selected bar uses the same formatter, so its x text matches the
        // axis label.
        XYMarkerView mv = new XYMarkerView(activity, xAxisFormatter);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    public BarChartFragment() {

    }


    /**
     * Only the section number goes into the arguments. The entity is held in a field, so the
     * fragment is retained across a configuration change; the activity is read again in
     * onCreateView.
     */
    public static BarChartFragment newInstance(int sectionNumber, Object entity, Activity activity) {
        BarChartFragment fragment = new BarChartFragment();
        fragment.activity = activity;
        fragment.entity = entity;
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Turns the sums into bars at x = 1..n. On the first load it creates a data set whose label
     * and colours depend on the host activity. Later loads reuse that set and only swap its
     * values. An empty list changes nothing.
     */
    private void setData(List<ReportEntitySum> dataSum) {
        if (dataSum.isEmpty()) {
            Log.d("BarChartSetData", "List with data is empty!");
        } else {
            ArrayList<BarEntry> values = new ArrayList<BarEntry>();
            BarDataSet set1;
            // Offset of 1 places the first sum at x = 1: for sums [10, 20, 5] the entries are
            // (1,10), (2,20), (3,5).
            float j = 1f;
            for (int i = (int) j; i < dataSum.size() + j; i++) {
                values.add(new BarEntry(i, dataSum.get(i - (int) j).sum.floatValue()));
            }

            // When a data set already exists, only its values are replaced, so its label and
            // colour stay those set on the first load.
            if (mChart.getData() != null &&
                    mChart.getData().getDataSetCount() > 0) {
                set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                // Each branch casts entity to the type that its activity implies; a mismatch
                // between activity and entity throws ClassCastException here.
                if (activity instanceof SubcategoryDetailsActivity || activity instanceof CategorySuperDetailsActivity) {
                    set1 = new BarDataSet(values, ((Category) entity).name);
                    set1.setColor(Misc.getRgbColor(((Category) entity).color));
                } else if (activity instanceof ProductDetailsActivity) {
                    set1 = new BarDataSet(values, ((Products) entity).name);
                    set1.setColor(Misc.getRgbColorFromResource(R.color.material_green));
                } else if (activity instanceof ProductGroupDetailsActivity) {
                    set1 = new BarDataSet(values, (String) entity);
                    set1.setColor(Misc.getRgbColorFromResource(R.color.material_green));
                } else if (activity instanceof ShopDetailsActivity) {
                    set1 = new BarDataSet(values, ((Shops) entity).getName());
                    set1.setColor(Misc.getRgbColorFromResource(R.color.material_green));
                } else if (activity instanceof SourceDetailsActivity) {
                    set1 = new BarDataSet(values, ((Sources) entity).name);
                    set1.setColor(Misc.getRgbColorFromResource(R.color.material_green));
                } else if (activity instanceof BudgetCenterDetailsActivity) {
                    // Budget centers and persons use BarDataSetWithNegatives and are given two
                    // colours, green then red, instead of one.
                    set1 = new BarDataSetWithNegatives(values, ((BudgetCenter) entity).name);
                    set1.setColors(
                            Misc.getRgbColorFromResource(R.color.material_green),
                            Misc.getRgbColorFromResource(R.color.material_red300)
                    );
                }else if (activity instanceof PersonDetailsActivity) {
                    set1 = new BarDataSetWithNegatives(values, ((Person) entity).name);
                    set1.setColors(
                            Misc.getRgbColorFromResource(R.color.material_green),
                            Misc.getRgbColorFromResource(R.color.material_red300)
                    );
                }
                else {
                    set1 = new BarDataSet(values, "Расходы по месяцам");
                    set1.setColor(Misc.getRgbColorFromResource(R.color.material_green));
                }


                set1.setDrawIcons(false);

                ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                dataSets.add(set1);

                BarData data = new BarData(dataSets);
                data.setValueTextSize(10f);
                // With bars one unit apart, a width of 0.9 leaves a 0.1 gap between neighbours.
                data.setBarWidth(0.9f);

                mChart.setData(data);
                mChart.invalidate();


            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the host again here because the fragment is retained, so the activity it was
        // created with may have been replaced.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_barchart, container, false);
        mChart = (BarChart) rootView.findViewById(R.id.chart1);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setNoDataText(getResources().getString(R.string.chart_nodata));
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setOnChartGestureListener(gestureListener);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Axes start at zero except on the budget-center and person screens, whose charts use the
        // negatives-capable data set and need room below zero.
        if(!(activity instanceof BudgetCenterDetailsActivity) && !(activity instanceof PersonDetailsActivity)) {
            leftAxis.setAxisMinimum(0f);
        }

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);
        if(!(activity instanceof BudgetCenterDetailsActivity) && !(activity instanceof PersonDetailsActivity)) {
            rightAxis.setAxisMinimum(0f);
        }


        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);


        // Runs after the chart is configured, because the task result writes straight into mChart.
        refreshView();
        return rootView;
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The listener can be called without an entry; nothing is logged then.
        if (e == null) {
            return;
        }
        RectF bounds = this.mOnValueSelectedRectF;
        // Fills the shared RectF with the bar's screen bounds instead of allocating a new one on
        // each selection.
        mChart.getBarBounds((BarEntry) e, bounds);
        MPPointF position = mChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index", "low: " + mChart.getLowestVisibleX() + ", high: " + mChart.getHighestVisibleX());

        // getPosition returns a pooled MPPointF, so it goes back to the pool once it has been
        // logged.
        MPPointF.recycleInstance(position);
    }


    public void refreshView() {
        // Captures the period at request time so the listener below can compare it when the result
        // comes back, for example after two quick double taps.
        final Period requestedPeriod = currentPeriod;
        IQueryState listener = new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String dataType) {
                // Results for a period that is no longer selected are dropped.
                if (requestedPeriod == currentPeriod) {
                    sumTaskListener.onTaskCompleted(result, dataType);
                }
            }
        };
        // The budget-center and person screens load per-period changes; every other screen loads
        // interval sums for the entity.
        if (activity instanceof BudgetCenterDetailsActivity) {
            new GetPeriodChangeByBudgetCenterTask(listener, (BudgetCenter) entity, currentPeriod).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (activity instanceof PersonDetailsActivity) {
            new GetPeriodChangeByPersonTask(listener, (Person) entity, currentPeriod).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            GetIntervalSumTask sumTask = new GetIntervalSumTask(entity, listener, currentPeriod);
            sumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


}
