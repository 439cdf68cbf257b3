/*
 * Plots one purse's balance month by month as a line chart. It fills the hooks of
 * LineChartFragment: getData starts the monthly balance query for the purse, getNewDataSet names
 * and colours the series, and the x-axis gets month labels with five points on screen. Negative
 * values are allowed. The fragment needs newInstance, which sets the purse and activity.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.os.AsyncTask;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.charts.MonthAxisValueFormatter;
import matrix.rparse.data.database.asynctask.GetMonthBalanceByPurseTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.Purses;

public class BalanceLineChartFragment extends LineChartFragment {
    private Purses purse;

    public static BalanceLineChartFragment newInstance(Purses purse, Activity activity) {
        BalanceLineChartFragment fragment = new BalanceLineChartFragment();
        fragment.activity = activity;
        fragment.purse = purse;
        // The purse is a plain field, so the fragment is retained across a configuration change.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected void getData(IQueryState dataListener) {
        // Results go to the listener supplied by LineChartFragment, which builds the chart from
        // them.
        new GetMonthBalanceByPurseTask(dataListener, purse, Period.PERIOD_MONTH).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected LineDataSet getNewDataSet(ArrayList<Entry> values) {
        // purse.name becomes the legend label, so purse must already be set by newInstance.
        LineDataSet d = new LineDataSet(values, purse.name);
        d.setColor(Misc.getRgbColorFromResource(R.color.material_green));
        return d;
    }

    @Override
    protected ValueFormatter getxAxisFormatter(int size) {
        // Besides building the formatter, this sets the inherited max_on_screen field to 5 visible
        // points.
        max_on_screen = 5;
        return new MonthAxisValueFormatter(mChart, size);
    }

    @Override
    protected boolean onlyPositiveValues() {
        // Returns false because a purse balance can drop below zero.
        return false;
    }
}
