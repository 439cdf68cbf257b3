// Stand-in for MPAndroidChart (not served here): type of the data sets of a line chart.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
