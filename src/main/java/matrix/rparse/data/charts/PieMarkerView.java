/*
 * Popup marker for a highlighted pie slice. It shows the slice label and its value as a whole
 * number with grouping separators, anchored just above the touch point.
 */
package matrix.rparse.data.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

import matrix.rparse.R;

public class PieMarkerView extends MarkerView {

    private TextView tvContentX, tvContentY;
    private DecimalFormat format;

    public PieMarkerView(Context context) {
        super(context, R.layout.chart_marker_view);

        tvContentX = findViewById(R.id.tvContent_X);
        tvContentY = findViewById(R.id.tvContent_Y);

        // The pattern rounds to an integer and groups thousands. For example, 1234567.8 becomes
        // "1,234,568", with separators taken from the default locale.
        format = new DecimalFormat("###,###,##0");
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by a third of its width and up by its full height, so it sits
        // above and slightly right of centre on the point.
        return new MPPointF(-(getWidth() / 3), -getHeight());
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the content
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        tvContentY.setText(format.format(e.getY()));
        // The cast requires pie entries; any other Entry type would throw ClassCastException here.
        tvContentX.setText(((PieEntry) e).getLabel());

        // The base call measures and lays out the marker, so it comes after both texts are set.
        super.refreshContent(e, highlight);
    }
}
