/*
 * Turns a chart x value into a label for a week counted back from the current one. The label shows
 * the date returned by Misc.calSetBeginOfWeek as "dd.MM.yy", followed by the week-of-year number
 * in parentheses.
 */
package matrix.rparse.data.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import matrix.rparse.Misc;

public class WeekAxisValueFormatter extends ValueFormatter
{
    private int weekCount;

    public WeekAxisValueFormatter(int weekCount) {
        this.weekCount =weekCount;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy(w)", Locale.getDefault());

        Calendar cal1 = Calendar.getInstance();//current
        // Example: weekCount 10 and value 8 give period 2, so the label is two weeks back. Values
        // at or above weekCount stay on the current week.
        int period=weekCount-(int)value;
        if(period>0)cal1.add(Calendar.WEEK_OF_YEAR, -period);
        Calendar calFirstDay=Misc.calSetBeginOfWeek(cal1);

        return sdf.format(new Date(calFirstDay.getTime().getTime()));
    }
}
