/*
 * Supplies the price-history line chart for a single product or product group on top of
 * LineChartFragment. getData picks a month- or day-grained price query from the current radio
 * filter. getNewDataSet labels the series according to which details activity hosts the chart.
 * getxAxisFormatter picks the matching axis formatter and how many points fit on screen. The
 * filter is shared state: update_filter only records it, and it takes effect on the base class's
 * next calls to getData and getxAxisFormatter.
 */
package matrix.rparse.data.fragments.reports;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.details.ProductDetailsActivity;
import matrix.rparse.data.activities.details.ProductGroupDetailsActivity;
import matrix.rparse.data.charts.DayAxisValueFormatter;
import matrix.rparse.data.charts.MonthAxisValueFormatter;
import matrix.rparse.data.database.asynctask.GetDayPriceTask;
import matrix.rparse.data.database.asynctask.GetMonthPriceTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.fragments.UpdateableFragment;

public class ProductsLineChartFragment extends LineChartFragment implements UpdateableFragment{

    /**
     * Expected to be a Products under ProductDetailsActivity and a group-name String under
     * ProductGroupDetailsActivity. It is passed unchanged to the price tasks.
     */
    public Object entity;

    /**
     * Holds a radio-button id, not a period length, and starts at the all-time choice.
     */
    private Integer filter = R.id.radioFilterAll;

    @Override
    protected boolean onlyPositiveValues() {
        return true;
    }


    public static ProductsLineChartFragment newInstance(int sectionNumber, Object entity, Activity activity, Integer filter){

        ProductsLineChartFragment fragment = new ProductsLineChartFragment();
        // Only section_number goes into the arguments. entity and filter are plain fields, so the
        // fragment is retained across a configuration change; the activity is read again in
        // onCreateView.
        fragment.activity = activity;
        // entity and filter bypass the Bundle, so they exist only on this instance.
        fragment.entity = entity;
        fragment.filter = filter;
        fragment.setRetainInstance(true);

        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);

        fragment.setArguments(args);

        return fragment;
    }
    @Override
    protected void getData(IQueryState dataListener) {
        // A switch on this Integer unboxes it, so a null filter throws. An id matching no case
        // starts no task, and dataListener is never called.
        switch (filter){
            case R.id.radioFilterAll:
                Log.d("####LineChart", "all time");
                // All time asks for month-grained prices with -1 as the count. The year choice
                // passes 12, and the month choice passes 30 to the day-grained task.
                new GetMonthPriceTask(entity, -1, dataListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.radioFilterYear:
                Log.d("####LineChart", "last 365 days");
                new GetMonthPriceTask(entity, 12, dataListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

            case R.id.radioFilterMon:
                Log.d("####LineChart", "last 30 days");
                new GetDayPriceTask(entity, 30, dataListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            }
    }

    @Override
    protected LineDataSet getNewDataSet(ArrayList<Entry> yVals1) {

        LineDataSet set1;
        // The label follows the host: the product's name, the group name, or "Value". The colour
        // is the same green in all three cases.
        if(activity instanceof ProductDetailsActivity) {
            // The cast throws if entity is not a Products.
            set1 = new LineDataSet(yVals1, ((Products)entity).name);
            set1.setColor(Misc.getRgbColorFromResource(R.color.material_green));
        }
        else if(activity instanceof ProductGroupDetailsActivity) {
            set1 = new LineDataSet(yVals1, (String) entity);
            set1.setColor(Misc.getRgbColorFromResource(R.color.material_green));
        }
        else {
            set1 = new LineDataSet(yVals1, "Value");
            set1.setColor(Misc.getRgbColorFromResource(R.color.material_green));
        }

        return set1;
    }

    @Override
    protected ValueFormatter getxAxisFormatter(int monthCount) {


        ValueFormatter formatter;
        // Any filter other than the month choice, including all time, gets month labels and sets
        // the inherited max_on_screen to 10. The month choice gets day labels and 20.
        if (filter != R.id.radioFilterMon) {
            formatter = new MonthAxisValueFormatter(mChart, monthCount);
            max_on_screen = 10;
        } else {
            formatter = new DayAxisValueFormatter(mChart, monthCount);
            max_on_screen = 20;
        }

        return formatter;
    }

    @Override
    public void update_filter(Integer filter) {
        // Nothing is reloaded here. The stored id is used the next time the base class calls
        // getData and getxAxisFormatter.
        this.filter = filter;
    }
}
