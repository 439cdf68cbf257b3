// Stand-in for MPAndroidChart (not served here): the legend settings of a chart (not drawn).
package com.github.mikephil.charting.components;

/**
 * No legend is drawn: the settings are stored but never read, and each enum holds only some of
 * MPAndroidChart's constants, lacking CENTER alignment, for one.
 */
public class Legend {
    public enum LegendForm { SQUARE }

    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private boolean enabled = true, drawInside;
    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontal = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment vertical = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private float formSize = 8f, textSize = 10f, xEntrySpace = 6f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }
    public void setForm(LegendForm form) { this.form = form; }
    public void setFormSize(float size) { formSize = size; }
    public void setTextSize(float size) { textSize = size; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { horizontal = alignment; }
    public void setVerticalAlignment(LegendVerticalAlignment alignment) { vertical = alignment; }
    public void setOrientation(LegendOrientation orientation) { this.orientation = orientation; }
}
