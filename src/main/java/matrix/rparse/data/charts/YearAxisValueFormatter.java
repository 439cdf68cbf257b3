/*
 * Turns a chart x value into a "yyyy" label for a year counted back from the current one. An x
 * equal to yearCount is this year, and each unit lower is one year earlier.
 */
package matrix.rparse.data.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import matrix.rparse.Misc;

public class YearAxisValueFormatter extends ValueFormatter
{
    private int yearCount;

    public YearAxisValueFormatter(int yearCount) {
        this.yearCount=yearCount;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());

        Calendar cal1 = Calendar.getInstance();//current
        // Example: yearCount 5 and value 3 give period 2, so the label is two years before now.
        // Values at or above yearCount label the current year.
        int period=yearCount-(int)value;
        if(period>0)cal1.add(Calendar.YEAR, -period);
        Calendar calFirstDay=Misc.calSetFirstDayOfMon(cal1);

        return sdf.format(new Date(calFirstDay.getTime().getTime()));
    }
}
