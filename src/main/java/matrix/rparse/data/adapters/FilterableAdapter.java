/*
 * Base for list adapters that filter by text over an in-memory list. listData holds every entry
 * and listFiltered holds the entries currently shown. getCount, getItem and the subclasses'
 * getView read listFiltered, while filtering always starts again from listData, so a new filter
 * text can widen the results as well as narrow them. Subclasses decide matches in
 * isListItemMatchFilter and receive the filter already lowercased. After data or filter changes,
 * initArray is given the new size, keeping it in step with the positions used for isSelected.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableAdapter<T> extends SelectableAdapter implements Filterable {
    protected LayoutInflater layoutInflater;
    protected List<T> listData;
    protected Context context;
    List<T> listFiltered;

    FilterableAdapter(Context aContext, List<T> listData) {
        context = aContext;
        this.listData = listData;
        // Both fields start as the same list, so with no filter every entry is shown.
        listFiltered = listData;
        layoutInflater = LayoutInflater.from(aContext);
        if(listData != null) {
            initArray(this.listData.size());
        }
    }

    private List<Object> addFilteredItems(CharSequence cs) {
        List<Object> tempList = new ArrayList<>();
        // The filter is lowercased once here, so each subclass only needs to lowercase its own
        // field to match without regard to case.
        final String filterText = cs.toString().toLowerCase();
        for (int i = 0; i < listData.size(); i++) {
            final T item = listData.get(i);
            if (isListItemMatchFilter(item, filterText)) {
                tempList.add(item);
             }
        }
        return tempList;
    }

    public void addData(List<T> lEntries) {
        // An empty current list is replaced by the given list itself. Otherwise the entries are
        // appended and listFiltered is reset to the full list, which drops any active filter.
        if(listData.isEmpty()) {
            listData = lEntries;
            listFiltered = lEntries;
        }
        else {
            listData.addAll(lEntries);
            listFiltered = listData;
        }
        if(listData != null) {
            initArray(this.listData.size());
        }

    }

    @Override
    public int getCount() {
        if (listFiltered != null)
            return listFiltered.size();
        else
            return(0);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence cs) {
                // Logs each filter text under a fixed tag.
                Log.d("####","filter = "+cs.toString());
                FilterResults filterResults = new FilterResults();
                List<Object> tempList = addFilteredItems(cs);

                filterResults.count = tempList.size();
                filterResults.values = tempList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The filtered results replace what is shown, and initArray gets the filtered size
                // because positions now index the filtered list.
                listFiltered = (List<T>) filterResults.values;
                if(listFiltered != null) {
                    initArray(listFiltered.size());
                }
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public T getItem(int position) {
        // Positions past the end return null instead of throwing.
        if(getCount() > position) {
            T obj = listFiltered.get(position);
            return(obj);
        }
        else
            return(null);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so it changes whenever the filter changes.
        return position;
    }

    abstract boolean isListItemMatchFilter(T item, CharSequence filter);

    public List<T> getList() {
        return listFiltered;
    }

}
