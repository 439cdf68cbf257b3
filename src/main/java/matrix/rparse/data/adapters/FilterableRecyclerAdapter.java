/*
 * Holds the items for a RecyclerView and narrows them to the ones that match typed text;
 * subclasses supply the match rule and the row views. The constructor keeps the full list in
 * listData and points listFiltered at the same object. getFilter builds a new list by testing each
 * listData item with isListItemMatchFilter, and publishResults then points listFiltered at that
 * list. Counts, lookups, drag moves and removal all use listFiltered, so every position means a
 * shown row. Whenever the row count changes, the base class's selection flags are rebuilt or
 * shifted to match.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FilterableRecyclerAdapter<T> extends SelectableRecyclerAdapter implements Filterable, ItemTouchHelperInterface {
    protected Context context;
    protected LayoutInflater layoutInflater;
    /**
     * These are the rows being shown. This starts as the same list object as listData and becomes
     * a separate list only once a filter result is published.
     */
    List<T> listFiltered;
    private List<T> listData;

    /**
     * With a null list no flags are set up; otherwise initArray is given the item count.
     */
    FilterableRecyclerAdapter(Context aContext, List<T> list) {
        super();
        this.context = aContext;
        this.listData = list;
        this.listFiltered = list;
        this.layoutInflater = LayoutInflater.from(context);

        if (listData != null) {
            int items = listData.size();
            initArray(items);
        }
    }

    /**
     * The caller's selection flags are kept; setSelected falls back to flags sized to the list
     * when they are null.
     */
    FilterableRecyclerAdapter(Context aContext, List<T> list, boolean[] isSelected) {
        super();
        this.context = aContext;
        this.listData = list;
        this.listFiltered = list;
        this.layoutInflater = LayoutInflater.from(context);
        setSelected(isSelected);
    }

    private List<Object> addFilteredItems(CharSequence constraint) {
        List<Object> filterList = new ArrayList<>();
        String check;

        // Lower-casing the text here is what makes matching case-insensitive, because subclasses
        // lower-case only the item's field: "Sal" becomes "sal", which "salary" contains.
        check = constraint.toString().toLowerCase();

        //loop through the original array and compare each element
        // to what the user typed. If they match, add them to the new filtered List.
        for (int i = 0; i < listData.size(); i++) {
            T obj = listData.get(i);
            if (isListItemMatchFilter(obj, check)) {
                filterList.add(obj);
            }
        }
        return filterList;
    }

    /**
     * If the current list is empty, the new list object becomes both listData and listFiltered.
     * Otherwise its items are appended to listData and listFiltered points back at the full list,
     * which drops any filter. Either way the flags are rebuilt for the new total: 3 items plus 2
     * gives 5.
     */
    public void addData(List<T> listData) {
        if (this.listData.isEmpty()) {
            this.listData = listData;
            this.listFiltered = listData;
        } else {
            this.listData.addAll(listData);
            this.listFiltered = this.listData;
        }
        if (this.listData != null) {
            int items = this.listData.size();
            initArray(items);
        }
    }

    /**
     * The list objects are cleared in place, so a list a caller passed in is emptied too.
     */
    public void clearList() {
        listData.clear();
        listFiltered.clear();
    }

    public int getCount() {
        return listFiltered != null ? listFiltered.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so listFiltered is swapped and the view is refreshed
                // where the list is drawn; initArray gets the new row count.
                listFiltered = (List<T>) results.values;
                if (listFiltered != null) {
                    int items = listFiltered.size();
                    initArray(items);
                }
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Log.d("####", "filter = " + constraint.toString());
                FilterResults results = new FilterResults();
                //a temporary list to store the filtered result
                List<Object> mFilterList = addFilteredItems(constraint);

                results.count = mFilterList.size();
                results.values = mFilterList;
                return results;
            }
        };
    }

    public Object getItem(int position) {

        // A position past the last shown row returns null rather than throwing.
        if (getCount() > position) {
            return listFiltered.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the shown position, so ids change whenever the filter or the order changes.
        return position;
    }

    public List<T> getList() {
        return listFiltered;
    }

    abstract boolean isListItemMatchFilter(T obj, CharSequence check);

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(listFiltered, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(listFiltered, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void removeAt(int position) {
        // The index is a shown row: the item leaves listFiltered, and listData too once they are
        // separate lists. The flags after it move up by one.
        T item = listFiltered.remove(position);
        if (listData != listFiltered) listData.remove(item);
        // For flags a,b,c,d and position 1 the result is a,c,d: the first copy takes the flags
        // before the row, the second the flags after it.
        boolean[] flags = new boolean[listFiltered.size()];
        System.arraycopy(isSelected, 0, flags, 0, position);
        System.arraycopy(isSelected, position + 1, flags, position, flags.length - position);
        isSelected = flags;
        notifyItemRemoved(position);
        // The rows from position onward are rebound so each one shows its new position.
        notifyItemRangeChanged(position, listFiltered.size());
    }

    /**
     * While listData is null nothing is stored, so flags passed in along with a null list are
     * dropped.
     */
    protected void setSelected(boolean[] isSelected) {
        if (listData != null) {
            if (isSelected != null) {
                setArray(isSelected);
            } else {
                initArray(listData.size());
            }
        }
    }
}
