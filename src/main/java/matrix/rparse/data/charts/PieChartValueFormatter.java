/*
 * Percent formatter for pie slices that returns an empty string for values under 5, so small
 * slices carry no text. Labels read "label: value %".
 */
package matrix.rparse.data.charts;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieChartValueFormatter extends PercentFormatter
{
    @Override
    public String getFormattedValue(float value) {
        if (value < 5) return "";
        return mFormat.format(value) + " %";
    }
    @Override
    public String getPieLabel(float value, PieEntry pieEntry){
        if (value < 5) return "";

        return String.format("%s: %s", pieEntry.getLabel(), mFormat.format(value) + " %");
    }
}
