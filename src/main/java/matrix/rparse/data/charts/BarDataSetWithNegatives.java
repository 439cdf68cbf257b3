package matrix.rparse.data.charts;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Bar data set coloured by sign: after setColors(positive, negative) a bar below zero takes the
 * second colour and any other bar the first.
 */
public class BarDataSetWithNegatives extends BarDataSet {

    public BarDataSetWithNegatives(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public int getColor(int index) {
        List<Integer> colors = getColors();
        if (colors.size() > 1 && getEntryForIndex(index).getY() < 0)
            return colors.get(1);
        return colors.get(0);
    }
}
