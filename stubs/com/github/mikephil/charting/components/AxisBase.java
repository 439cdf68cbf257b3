// Stand-in for MPAndroidChart (not served here): settings shared by the chart axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Label count and grid-line settings are stored but never read here, unlike MPAndroidChart.
 */
public abstract class AxisBase {
    protected ValueFormatter mAxisValueFormatter;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mDrawGridLines = true;

    public void setValueFormatter(ValueFormatter formatter) { mAxisValueFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return mAxisValueFormatter; }
    public void setGranularity(float granularity) { mGranularity = granularity; }
    public float getGranularity() { return mGranularity; }
    public void setLabelCount(int count) { mLabelCount = count; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
}
