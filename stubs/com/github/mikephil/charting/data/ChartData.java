// Stand-in for MPAndroidChart (not served here): the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class ChartData<T> {
    protected List<T> mDataSets;
    private ValueFormatter formatter;

    protected ChartData(List<T> dataSets) { mDataSets = dataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }

    /** Minimum and maximum are worked out when the chart draws, so there is nothing to update. */
    public void notifyDataChanged() {
    }

    public void setValueTextSize(float size) { for (T set : mDataSets) ((DataSet<?>) set).setValueTextSize(size); }
    public void setValueFormatter(ValueFormatter formatter) { this.formatter = formatter; }
    public ValueFormatter getValueFormatter() { return formatter; }
}
