// Stand-in for MPAndroidChart (not served here): a point in view pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The real library pools points; this stand-in does not. */
    public static void recycleInstance(MPPointF instance) {
    }

    @Override
    public String toString() { return "MPPointF(" + x + ", " + y + ")"; }
}
