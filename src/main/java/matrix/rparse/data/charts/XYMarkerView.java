/*
 * Popup marker for XY charts. It shows the highlighted y value as a whole number and the x
 * position in parentheses. The x position is rendered by the same ValueFormatter given to the
 * axis, so marker and axis labels agree.
 */
package matrix.rparse.data.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

import matrix.rparse.R;

public class XYMarkerView extends MarkerView {

    private TextView tvContentX, tvContentY;
    private ValueFormatter xAxisValueFormatter;
    private DecimalFormat format;

    public XYMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.chart_marker_view);

        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContentX = (TextView) findViewById(R.id.tvContent_X);
        tvContentY = (TextView) findViewById(R.id.tvContent_Y);

        // Rounds to an integer with grouping, e.g. 2500.4 becomes "2,500", with separators taken
        // from the default locale.
        format = new DecimalFormat("###,###,##0");
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally on the point and lifts it by its full height.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the content
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContentY.setText(format.format(e.getY()));
        // The axis argument is passed as null. The day, week, month and year formatters here never
        // read it, but a formatter that does would fail.
        tvContentX.setText("(" + xAxisValueFormatter.getAxisLabel(e.getX(), null) + ")");

        super.refreshContent(e, highlight);
    }
}
