/*
 * Keeps one boolean flag per row position in isSelected, together with the row click listener, for
 * RecyclerView adapters built on this class. initArray or setArray installs the array;
 * getSelection, toggleSelection, selectAll and clearSelection read or change one flag or all of
 * them, and the index methods turn the flags into lists of positions. The deprecated clickListener
 * is static, so it is shared by every instance of every subclass.
 */
package matrix.rparse.data.adapters;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Базовый адаптер RecyclerView с запоминанием выбранных строк
 */
public abstract class SelectableRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * No constructor creates this array; the methods that loop over or index it need initArray or
     * setArray to have run first.
     */
    boolean[] isSelected;

    /** Слушатель нажатий на строки списка */
    View.OnClickListener onItemClickListener;

    protected static ClickListener clickListener;

    /**
     * To set onClickListener to an RecyclerView
     *
     * @param onClickListener - the listener to set
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    @Deprecated
    public void setOnItemClickListener(ClickListener clickListener) {
        // Writes the static field, so the last call on any adapter replaces the listener for all
        // of them.
        SelectableRecyclerAdapter.clickListener = clickListener;
    }

    /** Number of selected cells */
    private int getSelectedCount() {
        int selectedCount = 0;
        for (Boolean sel : isSelected) if (sel) selectedCount++;
        return selectedCount;
    }

    private int getUnSelectedCount() {
        int selectedCount = 0;
        for (Boolean sel : isSelected) if (!sel) selectedCount++;
        return selectedCount;
    }

    /**
     * Returns the live array, not a copy, so later toggles also show up in the returned array.
     */
    public boolean[] getSelectedArray() {
        return isSelected;
    }

    void setArray(boolean[] inArray){
        // A null argument is ignored and the previous array kept; otherwise the given array is
        // used directly and stays shared with the caller.
        if (inArray != null) isSelected = inArray;
    }

    public void clearSelection() {
        for (int i = 0; i<isSelected.length; i++){
            isSelected[i] = false;
        }
        Log.d("####", "clearSelection complete");
    }

    /**
     * Two passes: count the true flags to size the result, then collect their positions in
     * ascending order, so [true, false, true] gives [0, 2].
     */
    public int[] getSelectedIndexes() {
        int selectedIdx = 0;
        int[] positions = new int[getSelectedCount()];
        for (int i = 0; i<isSelected.length;i++){
            if (isSelected[i]) positions[selectedIdx++] = i;
        }
        return positions;
    }

    public boolean getSelection(int position) {
        return isSelected[position];
    }

    public int[] getUnSelectedIndexes() {
        int unselectedIdx = 0;
        int[] positions = new int[getUnSelectedCount()];
        for (int i = 0; i<isSelected.length; i++){
            if (!isSelected[i]) positions[unselectedIdx++] = i;
        }
        return positions;
    }

    /**
     * Set available cell quantity in RecyclerView
     * @param count - размер массива
     */
    void initArray(int count){
        // Allocates a new array with every flag false, dropping any earlier selection.
        isSelected = new boolean[count];
        Arrays.fill(isSelected,false);
    }

    /**
     * select all cells in RecyclerView
     */
    public void selectAll() {
        for (int i = 0; i<isSelected.length; i++){
            isSelected[i] = true;
        }
        Log.d("####", "selectAll complete");
    }

    /**
     * position must lie inside the array, or the access throws.
     */
    public void toggleSelection(int position) {
        isSelected[position] = !isSelected[position];
    }

    @Deprecated
    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }

}
