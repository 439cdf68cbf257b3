// Stand-in for MPAndroidChart (not served here): a bar chart, bars coloured by their data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

public class BarChart extends BarLineChartBase<BarData> {
    /**
     * Both flags are only stored, and drawData reads neither. MPAndroidChart, by contrast, draws
     * grey shadows behind bars and places value labels above or inside them according to these
     * settings.
     */
    private boolean drawBarShadow, drawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void getBarBounds(BarEntry e, RectF outputRect) {
        float half = (mData == null ? 0.85f : mData.getBarWidth()) / 2f;
        outputRect.set(pixelX(e.getX() - half), pixelY(Math.max(e.getY(), 0f)), pixelX(e.getX() + half), pixelY(Math.min(e.getY(), 0f)));
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF bar = new RectF();
        int saved = canvas.save();
        canvas.clipRect(pixelX(getLowestVisibleX()), 0, pixelX(getHighestVisibleX()), getHeight());
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            DataSet<?> set = (DataSet<?>) mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = (BarEntry) set.getEntryForIndex(i);
                getBarBounds(e, bar);
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
            }
        }
        canvas.restoreToCount(saved);
        super.drawData(canvas);
    }
}
