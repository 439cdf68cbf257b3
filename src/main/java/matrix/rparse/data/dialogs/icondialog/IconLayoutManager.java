package matrix.rparse.data.dialogs.icondialog;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Icon grid whose column count is as many icons of iconSize pixels as fit the list width.
 */
public class IconLayoutManager extends GridLayoutManager {
    private final int iconSize;

    public IconLayoutManager(Context context, int iconSize) {
        super(context, 1);
        this.iconSize = iconSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The size comes from the dialog style and is -1 when the style lacks it: one column then.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (iconSize > 0 && width > 0)
            setSpanCount(Math.max(1, width / iconSize));
        super.onLayoutChildren(recycler, state);
    }
}
