/*
 * Turns a chart x value into a "dd.MM" label for a day counted back from today. An x equal to
 * dayCount is today, and each unit lower is one day earlier.
 */
package matrix.rparse.data.charts;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import matrix.rparse.Misc;

public class DayAxisValueFormatter extends ValueFormatter
{

    private BarLineChartBase<?> chart;
    private int dayCount;

    public DayAxisValueFormatter(BarLineChartBase<?> chart, int dayCount) {
        this.chart = chart;
        this.dayCount = dayCount;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM", Locale.getDefault());

        Calendar cal1 = Calendar.getInstance();//current
        // Example: dayCount 30 and value 27 give period 3, so the label is three days before
        // today. Values at or above dayCount give period zero or less and label today.
        int period=dayCount-(int)value;
        if(period>0)cal1.add(Calendar.DAY_OF_MONTH, -period);
        Calendar calFirstDay=Misc.calSetBeginOfDay(cal1);

        return sdf.format(new Date(calFirstDay.getTime().getTime()));
    }
}
