/*
 * Turns a chart x value into the label of a month counted back from the current month. An x equal
 * to monthCount is this month, and each unit lower is one month earlier. The label is shorter when
 * the chart shows a wide range.
 */
package matrix.rparse.data.charts;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MonthAxisValueFormatter extends ValueFormatter {

    private BarLineChartBase<?> chart;
    private int monthCount;

    public MonthAxisValueFormatter(BarLineChartBase<?> chart, int monthCount) {
        this.chart = chart;
        this.monthCount = monthCount;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        SimpleDateFormat sdf = new SimpleDateFormat("LLL yyyy", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM.yyyy", Locale.getDefault());

        Calendar cal = Calendar.getInstance();//current
        // Example: monthCount 12 and value 10 give period 2, so the label is two months back; the
        // day is pinned to the 1st.
        int period=monthCount-(int)value;
        if(period>0)cal.add(Calendar.MONTH, -period);
        cal.set(Calendar.DAY_OF_MONTH,1);
        // With more than 12 x units visible, the numeric "MM.yyyy" form is used. Otherwise the
        // abbreviated standalone month name is used, as in "LLL yyyy".
        if(chart.getVisibleXRange()>12){
            return sdf2.format(new Date(cal.getTime().getTime()));
        } else {
            return sdf.format(new Date(cal.getTime().getTime()));
        }
    }
}
