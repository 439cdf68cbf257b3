/*
 * Draws a bar chart of expense sums per month, year or week, and double tapping the chart switches
 * the period. Loading happens in two steps. refreshView asks for the number of intervals through
 * getIntervalCount. countListener passes that count to getData. sumTaskListener then sets up the
 * axis, fills the bars and scrolls to the latest ones. The loading and reloadPending flags keep at
 * most one load chain running: a refresh requested mid-load is remembered, and the next result
 * that arrives is thrown away and the chain restarted. getTitleRes, getIntervalCount and getData
 * are the protected points a subclass overrides to chart other data the same way.
 */
package matrix.rparse.data.activities.reports;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.charts.MonthAxisValueFormatter;
import matrix.rparse.data.charts.WeekAxisValueFormatter;
import matrix.rparse.data.charts.XYMarkerView;
import matrix.rparse.data.charts.YearAxisValueFormatter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.reports.GetIntervalCountReceiptsTask;
import matrix.rparse.data.database.asynctask.reports.GetPurchasesBarChartFilterTask;
import matrix.rparse.data.entities.ReportEntitySum;
import matrix.rparse.data.fragments.reports.Period;
import matrix.rparse.databinding.ActivityReportBarchartBinding;

/**
 * Столбчатая диаграмма расходов по месяцам, годам или неделям. Двойное нажатие на диаграмму
 * меняет период, как в BarChartFragment. IncomesBarChartActivity меняет только источник данных.
 */
public class ExpensesBarChartActivity extends AppCompatActivity {
    /**
     * At most this many bars fit across the screen; the view is scrolled to the latest ones.
     */
    private static final int MAX_ON_SCREEN = 5;
    /**
     * Assigned in onCreate before the first refreshView. Every listener below relies on it already
     * being set.
     */
    private BarChart mChart;
    /**
     * The code of this period is passed to both tasks and also chooses the x-axis formatter.
     */
    private Period currentPeriod = Period.PERIOD_MONTH;
    /**
     * Set by refreshView. It is cleared only when the sums arrive, when the count is null, or by
     * restartIfPending.
     */
    private boolean loading;
    /**
     * Set when a refresh is requested while a load is running. The next callback to arrive
     * consumes it.
     */
    private boolean reloadPending;

    /**
     * When the result is null, loading has already been cleared and the chart keeps whatever it
     * drew before.
     */
    private IQueryState sumTaskListener = (result, msg) -> {
        loading = false;
        if (restartIfPending()) return;
        if (result == null) return;
        List<ReportEntitySum> dataSum = (List<ReportEntitySum>) result;
        int size = dataSum.size();
        initXAxis(size);
        setData(dataSum);
        mChart.setVisibleXRangeMaximum(MAX_ON_SCREEN);
        // Entries start at x=1, so the last MAX_ON_SCREEN bars are shown.
        mChart.moveViewToX(size - MAX_ON_SCREEN + 1);
        // For example, 12 bars move the view to x = 8 and show bars 8 to 12. With 3 bars the move
        // target is -1, so fitScreen resets the zoom and all 3 bars show.
        if (size < MAX_ON_SCREEN) {
            mChart.fitScreen();
        }
    };

    /**
     * The number of bars depends on the first record and the period, so the sums are asked for
     * only after it is known. A null count means there is no data yet.
     */
    private IQueryState countListener = (result, msg) -> {
        // The pending check comes before the null check, so a requested period change restarts the
        // load even when this period has no data.
        if (restartIfPending()) return;
        if (result == null) {
            loading = false;
            return;
        }
        getData(sumTaskListener, (Integer) result, currentPeriod.getCode());
    };

    private OnChartGestureListener gestureListener = new OnChartGestureListener() {
        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) { }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) { }

        @Override
        public void onChartLongPressed(MotionEvent me) { }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {
            // double tap cycles month -> year -> week -> month
            switch (currentPeriod) {
                case PERIOD_MONTH:
                    // Only the period changes here. The axis formatter and the bars are rebuilt
                    // when the reload's sums arrive.
                    currentPeriod = Period.PERIOD_YEAR;
                    break;
                case PERIOD_YEAR:
                    currentPeriod = Period.PERIOD_WEEK;
                    break;
                case PERIOD_WEEK:
                    currentPeriod = Period.PERIOD_MONTH;
                    break;
            }
            // While a load is still running, this call only marks a reload as pending. The new
            // period takes effect once the current step reports.
            refreshView();
        }

        @Override
        public void onChartSingleTapped(MotionEvent me) { }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) { }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) { }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) { }
    };

    /**
     * Supplies the chart title and the data set label. A subclass returns its own string resource.
     */
    protected int getTitleRes() {
        return R.string.report_expenses;
    }

    /**
     * Starts the first step. The listener receives the interval count, or null when there is
     * nothing to chart.
     */
    protected void getIntervalCount(IQueryState listener, int period) {
        new GetIntervalCountReceiptsTask(listener, period).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void getData(IQueryState listener, int intervalCount, int period) {
        // The filter argument is null, so the sums cover all purchases for the given period and
        // interval count.
        new GetPurchasesBarChartFilterTask(listener, intervalCount, period, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts a load chain unless one is already running, in which case it only records that a
     * reload is wanted.
     */
    private void refreshView() {
        if (loading) {
            reloadPending = true;
            return;
        }
        loading = true;
        getIntervalCount(countListener, currentPeriod.getCode());
    }

    /**
     * Clears loading before calling refreshView, because otherwise refreshView would only set the
     * pending flag again and no load would start. Returning true tells the caller to drop the
     * result it holds, which belongs to the old request.
     */
    private boolean restartIfPending() {
        if (!reloadPending) return false;
        reloadPending = false;
        loading = false;
        refreshView();
        return true;
    }

    private void initXAxis(int intervalCount) {
        ValueFormatter xAxisFormatter;
        // Each formatter gets the interval count so it can turn an x position into a period label.
        // The month formatter is also given the chart.
        switch (currentPeriod) {
            case PERIOD_YEAR:
                xAxisFormatter = new YearAxisValueFormatter(intervalCount);
                break;
            case PERIOD_WEEK:
                xAxisFormatter = new WeekAxisValueFormatter(intervalCount);
                break;
            default:
                xAxisFormatter = new MonthAxisValueFormatter(mChart, intervalCount);
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps labels on whole x values, so zooming in never repeats a period
        // label.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(xAxisFormatter);

        // The marker uses the same formatter as the axis, so the popup for a bar names the same
        // period as the label beneath it.
        XYMarkerView mv = new XYMarkerView(this, xAxisFormatter);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    private void setData(List<ReportEntitySum> dataSum) {
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < dataSum.size(); i++) {
            // x starts at 1 and follows the list order, which the scroll arithmetic in
            // sumTaskListener depends on.
            values.add(new BarEntry(i + 1, dataSum.get(i).sum.floatValue()));
        }
        // A new set every time, because the period and so the bars change on double tap.
        BarDataSet set1 = new BarDataSet(values, getResources().getString(getTitleRes()));
        set1.setColor(Misc.getRgbColorFromResource(R.color.material_green));
        set1.setDrawIcons(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Bars are 0.9 of one x step wide, which leaves a gap of 0.1 between neighbouring bars.
        data.setBarWidth(0.9f);

        mChart.setData(data);
        mChart.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getTitleRes());
        ActivityReportBarchartBinding binding = ActivityReportBarchartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mChart = binding.chart1;
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setNoDataText(getResources().getString(R.string.chart_nodata));
        mChart.getDescription().setEnabled(false);
        // With more than 60 visible entries the chart stops drawing the value text above the bars.
        mChart.setMaxVisibleValueCount(60);
        // Double tap switches the period, so it must not also zoom.
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setOnChartGestureListener(gestureListener);
        mChart.getAxisLeft().setSpaceTop(15f);
        // Both y axes start at zero with 15 percent headroom, so the value text drawn above the
        // tallest bar still fits.
        mChart.getAxisLeft().setAxisMinimum(0f);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getAxisRight().setSpaceTop(15f);
        mChart.getAxisRight().setAxisMinimum(0f);

        // The first load uses the month period.
        refreshView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
