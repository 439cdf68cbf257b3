/*
 * Turns off paging by touch by reporting every touch as unhandled.
 */
package matrix.rparse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages change only through tabs or setCurrentItem: swipe gestures are ignored.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes a gesture away from the views on its page,
        // so they still get taps.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager itself are not consumed, so dragging never scrolls it.
        return false;
    }
}
