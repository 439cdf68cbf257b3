// Stand-in for MPAndroidChart (not served here): type of the data sets of a bar chart.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
