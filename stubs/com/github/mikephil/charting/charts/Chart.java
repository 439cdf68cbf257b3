// Stand-in for MPAndroidChart 3.1 (not served here): a chart view that keeps what the app gives it,
// draws it plainly, and reports taps (selection, marker) and gestures to the app's listeners.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Taps select the nearest entry and drags move the view, but double taps and flings only notify
 * the gesture listener, with none of MPAndroidChart's zooming or fling deceleration.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private Entry selected;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private final GestureDetector detector;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartGesture.SINGLE_TAP;
                // Every tap selects the nearest entry, even the one already selected, whereas
                // MPAndroidChart clears the selection on a second tap of the same value; the
                // Highlight passed on always names data set 0.
                selected = mData == null ? null : entryAt(e.getX(), e.getY());
                if (selectionListener != null) {
                    if (selected == null) selectionListener.onNothingSelected();
                    else selectionListener.onValueSelected(selected, new Highlight(selected.getX(), selected.getY(), 0));
                }
                if (gestureListener != null) gestureListener.onChartSingleTapped(e);
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) gestureListener.onChartDoubleTapped(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartGesture.LONG_PRESS;
                if (gestureListener != null) gestureListener.onChartLongPressed(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
                lastGesture = ChartGesture.DRAG;
                scrollByPixels(dX);
                if (gestureListener != null) gestureListener.onChartTranslate(e2, -dX, -dY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
                lastGesture = ChartGesture.FLING;
                if (gestureListener != null) gestureListener.onChartFling(e1, e2, vX, vY);
                return true;
            }
        });
    }

    /** The nearest entry to a touch in view pixels, or null. */
    protected abstract Entry entryAt(float x, float y);

    /** Where the marker of an entry is drawn, in view pixels. */
    protected abstract MPPointF positionOf(Entry e);

    protected abstract void drawData(Canvas canvas);

    protected void scrollByPixels(float dx) {
    }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        selected = null;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() { invalidate(); }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public void setMarker(IMarker marker) { this.marker = marker; }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { gestureListener = listener; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartGesture.NONE;
            if (gestureListener != null) gestureListener.onChartGestureStart(event, lastGesture);
        }
        boolean handled = detector.onTouchEvent(event);
        if (gestureListener != null && (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL))
            gestureListener.onChartGestureEnd(event, lastGesture);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getDataSetCount() == 0) {
            paint.setColor(0xFF808080);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Only the data and the marker are drawn; the description and legend settings never reach
        // the canvas, unlike MPAndroidChart.
        drawData(canvas);
        if (marker != null && selected != null) {
            marker.refreshContent(selected, new Highlight(selected.getX(), selected.getY(), 0));
            MPPointF p = positionOf(selected);
            marker.draw(canvas, p.x, p.y);
        }
    }
}
