// Stand-in for MPAndroidChart (not served here): a line chart, one line per data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Each data set is drawn as plain straight segments in its first colour, without the point circles
 * and value labels that MPAndroidChart draws by default.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void drawData(Canvas canvas) {
        int saved = canvas.save();
        canvas.clipRect(pixelX(getLowestVisibleX()), 0, pixelX(getHighestVisibleX()), getHeight());
        paint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(s);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1), b = set.getEntryForIndex(i);
                canvas.drawLine(pixelX(a.getX()), pixelY(a.getY()), pixelX(b.getX()), pixelY(b.getY()), paint);
            }
        }
        canvas.restoreToCount(saved);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0f);
        super.drawData(canvas);
    }
}
