// Stand-in for MPAndroidChart (not served here): a pie chart with a hole, the centre text and the
// slice labels from the data's value formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Slice space, entry labels and the transparent circle are stored but never drawn, unlike
 * MPAndroidChart, which draws entry labels and the translucent ring by default.
 */
public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private boolean drawEntryLabels = true, usePercentValues;
    private float holeRadius = 50f, transparentCircleRadius = 55f;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    private float radius() { return Math.min(getWidth(), getHeight()) / 2f * 0.9f; }

    private float total() {
        PieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getY();
        return total;
    }

    /** The angle (degrees clockwise from 3 o'clock) where slice i starts, and where it ends at i + 1. */
    private float angle(int i) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float sum = 0f;
        for (int k = 0; k < i; k++) sum += set.getEntryForIndex(k).getY();
        return total() == 0f ? 0f : sum / total() * 360f - 90f;
    }

    private MPPointF at(float degrees, float distance) {
        double a = Math.toRadians(degrees);
        return new MPPointF(getWidth() / 2f + (float) Math.cos(a) * distance, getHeight() / 2f + (float) Math.sin(a) * distance);
    }

    @Override
    protected Entry entryAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (Math.hypot(dx, dy) > radius()) return null;
        float a = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (a < -90f) a += 360f;
        PieDataSet set = mData.getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) if (a >= angle(i) && a < angle(i + 1)) return set.getEntryForIndex(i);
        return null;
    }

    @Override
    protected MPPointF positionOf(Entry e) {
        int i = mData.getDataSetByIndex(0).getValues().indexOf(e);
        return at((angle(i) + angle(i + 1)) / 2f, radius() * 0.75f);
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float r = radius(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        for (int i = 0; i < set.getEntryCount(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle(i), angle(i + 1) - angle(i), true, paint);
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF404040);
        canvas.drawText(centerText.toString(), cx, cy, paint);
        paint.setColor(set.getValueTextColor());
        // Values are drawn only when a formatter was set, and at the fixed paint size, whereas
        // MPAndroidChart falls back to a default formatter and uses the data set's value text
        // size.
        for (int i = 0; i < set.getEntryCount() && mData.getValueFormatter() != null; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float value = usePercentValues && total() != 0f ? e.getY() / total() * 100f : e.getY();
            MPPointF p = at((angle(i) + angle(i + 1)) / 2f, r * (1f + holeRadius / 100f) / 2f);
            canvas.drawText(mData.getValueFormatter().getPieLabel(value, e), p.x, p.y, paint);
        }
    }
}
