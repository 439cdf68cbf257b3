// Stand-in for MPAndroidChart (not served here): a chart with x and y axes; it shows a window of at
// most the visible x range (bars take one unit each), which moveViewToX and dragging move along the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Unlike MPAndroidChart, nothing here zooms or pinches: only moveViewToX, fitScreen and dragging
 * change the view, and only the left axis sets the y scale.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private float visibleRangeMaximum = Float.MAX_VALUE, viewX = -Float.MAX_VALUE;
    private int maxVisibleValueCount = 100;
    private boolean doubleTapToZoom = true;

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    /**
     * The count is stored but never read, whereas MPAndroidChart draws value labels only while
     * fewer entries than this are visible.
     */
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }

    public void setVisibleXRangeMaximum(float range) {
        visibleRangeMaximum = range;
        invalidate();
    }

    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }

    public void fitScreen() {
        visibleRangeMaximum = Float.MAX_VALUE;
        viewX = -Float.MAX_VALUE;
        invalidate();
    }

    /** {min x, max x, min y, max y} of all entries, with half a unit more on each side of x and 0 taken in on y. */
    private float[] bounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, 0f, 0f};
        for (int s = 0; mData != null && s < mData.getDataSetCount(); s++) {
            DataSet<?> set = (DataSet<?>) mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                b[0] = Math.min(b[0], e.getX() - 0.5f);
                b[1] = Math.max(b[1], e.getX() + 0.5f);
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        if (b[0] > b[1]) b[0] = b[1] = 0f;
        if (axisLeft.getAxisMinimum() != null) b[2] = axisLeft.getAxisMinimum();
        b[3] += (b[3] - b[2]) * axisLeft.getSpaceTop() / 100f;
        if (b[3] <= b[2]) b[3] = b[2] + 1f;
        return b;
    }

    public float getVisibleXRange() {
        float[] b = bounds();
        return Math.max(Math.min(visibleRangeMaximum, b[1] - b[0]), 1f);
    }

    public float getLowestVisibleX() {
        float[] b = bounds();
        return Math.max(b[0], Math.min(viewX, b[1] - getVisibleXRange()));
    }

    public float getHighestVisibleX() { return getLowestVisibleX() + getVisibleXRange(); }
    private float pad() { return paint.getTextSize() * 1.5f; }
    protected float pixelX(float x) { return pad() + (x - getLowestVisibleX()) / getVisibleXRange() * (getWidth() - 2 * pad()); }

    protected float pixelY(float y) {
        float[] b = bounds();
        return getHeight() - 2 * pad() - (y - b[2]) / (b[3] - b[2]) * (getHeight() - 3 * pad());
    }

    @Override
    protected void scrollByPixels(float dx) {
        viewX = getLowestVisibleX() + dx / (getWidth() - 2 * pad()) * getVisibleXRange();
        invalidate();
    }

    /**
     * The axis argument is ignored and every entry is placed on the left axis scale, unlike
     * MPAndroidChart, which uses the given axis.
     */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) { return new MPPointF(pixelX(e.getX()), pixelY(e.getY())); }

    @Override
    protected MPPointF positionOf(Entry e) { return getPosition(e, YAxis.AxisDependency.LEFT); }

    @Override
    protected Entry entryAt(float x, float y) {
        Entry nearest = null;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            DataSet<?> set = (DataSet<?>) mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (nearest == null || Math.abs(pixelX(e.getX()) - x) < Math.abs(pixelX(nearest.getX()) - x)) nearest = e;
            }
        }
        return nearest;
    }

    /** Draws the x axis labels from the axis formatter. */
    @Override
    protected void drawData(Canvas canvas) {
        // Only x labels and one line at y = 0 are drawn here, with no y axis labels, grid lines or
        // right axis as MPAndroidChart draws by default.
        ValueFormatter formatter = getXAxis().getValueFormatter();
        paint.setColor(0xFF404040);
        paint.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(1f, getXAxis().getGranularity());
        for (float x = (float) Math.ceil(getLowestVisibleX()); x <= getHighestVisibleX(); x += step)
            canvas.drawText(formatter == null ? String.valueOf(x) : formatter.getAxisLabel(x, getXAxis()), pixelX(x), getHeight() - pad() / 2, paint);
        canvas.drawLine(pad(), pixelY(0f), getWidth() - pad(), pixelY(0f), paint);
    }
}
