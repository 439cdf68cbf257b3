package matrix.rparse.data.adapters;

import android.util.Log;
import android.widget.BaseAdapter;

import java.util.Arrays;

/**
 * Базовый адаптер списка с запоминанием выбранных строк
 */
public abstract class SelectableAdapter extends BaseAdapter {
    /**
     * One flag per row, indexed by row position; null until initArray runs.
     */
    boolean[] isSelected;

    /**
     * Количество выбранных строк
     */
    private int getSelectedCount() {
        int selectedCount = 0;
        for (Boolean sel : this.isSelected) if (sel) selectedCount++;
        return selectedCount;
    }

    private int getUnSelectedCount() {
        int selectedCount = 0;
        for (Boolean sel : this.isSelected) if (!sel) selectedCount++;
        return selectedCount;
    }

    /**
     * Очищает массив запоминания выбранных значений для того,
     * чтобы можно было выбрать заново
     */
    public void clearSelection() {
        for (int i = 0; i<isSelected.length; i++){
            isSelected[i] = false;
        }
        Log.d("####", "clearSelection complete");
    }

    /**
     * Возвращает выбранные строки
     */
    public int[] getSelectedIndexes() {
        int selectedIdx = 0;
        // The result is sized exactly to the selected count and lists indexes in ascending order.
        int[] positions = new int[this.getSelectedCount()];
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
        int[] positions = new int[this.getUnSelectedCount()];
        for (int i = 0; i<isSelected.length; i++){
            if (!isSelected[i]) positions[unselectedIdx++] = i;
        }
        return positions;
    }

    /**
     * Установить количество используемых ячеек таблицы, сохранив ранее выбранные
     * @param count - размер массива
     */
    void initArray(int count){
        int[] oldPos = new int[0];
        // Selected positions are carried over when the array is resized. For example, old
        // selection {1, 4} with count 3 keeps only 1.
        if (isSelected != null) oldPos = getSelectedIndexes();
        isSelected = new boolean[count];
        Arrays.fill(isSelected,false);
        if (oldPos.length >0) {
            for (int pos : oldPos) if (pos < count) isSelected[pos] = true;
        }
    }
    /**
     * Выбрать все ячейки таблицы.
     */
    public void selectAll() {
        for (int i = 0; i<isSelected.length; i++){
            isSelected[i] = true;
        }
        Log.d("####", "selectAll complete");
    }

    /**
     * Изменение состояния ячейки таблицы. Если она была выбрана, то отменяем выбор. И наоборот.
     * @param position - позиция в списке
     */
    public void toggleSelection(int position) {
        // position must lie within the current array; otherwise an ArrayIndexOutOfBoundsException
        // is thrown.
        isSelected[position] = !isSelected[position];
    }

}
