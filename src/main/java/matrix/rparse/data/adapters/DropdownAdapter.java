/*
 * Base for autocomplete dropdowns whose suggestions come from a query for each typed text rather
 * than from filtering a list in memory. The filter turns the typed text into a lowercase pattern
 * wrapped in percent signs and hands it to the subclass's getList. publishResults swaps the shown
 * list. getView inflates the item layout and lets the subclass fill a primary and a secondary
 * text. Subclasses reach the app database through the db field for their queries.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;

public abstract class DropdownAdapter<T> extends ArrayAdapter {

    /**
     * Backs getCount, getItem and getView instead of the ArrayAdapter's own storage, and is
     * replaced by each filter result.
     */
    protected List<T> dataList;
    private Context mContext;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();
    protected AppDB db;

    /**
     * The database handle is obtained with the application context, so it does not depend on the
     * context passed in for the views.
     */
    public DropdownAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.dataList = objects;
        this.mContext = context;
        this.itemLayout = resource;
        this.db = AppDB.getInstance(App.getAppContext());
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(itemLayout, parent, false);
        }
        TextView txtPrimary = (TextView) convertView.findViewById(R.id.txtPrimary);
        TextView txtSecondary = (TextView) convertView.findViewById(R.id.txtSecondary);
        setText(txtPrimary, txtSecondary, position);

        return convertView;
    }

    protected abstract void setText(TextView txtPrimary, TextView txtSecondary, int position);

    @Override
    public Filter getFilter() {
        return listFilter;
    }

    protected abstract List<T> getList(String filter);

    /**
     * Under Android's Filter, performFiltering runs on a worker thread, so getList runs off the
     * main thread; publishResults runs on the main thread.
     */
    public class ListFilter extends Filter{

        private final Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Empty or null text yields no suggestions instead of a query that would match every
            // entry.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    filterResults.values = new ArrayList<T>();
                    filterResults.count = 0;
                }
            }
            else {
                String prefixString = constraint.toString().toLowerCase();
                // Percent signs are SQL LIKE wildcards for any run of characters, so typing "Mil"
                // gives "%mil%", which matches text that contains "mil" anywhere.
                String sql_query = "%"+prefixString+"%";

                List<T> filterList = getList(sql_query);
                filterResults.values = filterList;
                filterResults.count = filterList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if(results.values != null){
                dataList = (ArrayList<T>) results.values;

            } else {
                dataList = null;
            }
            // A non-empty result redraws the dropdown; an empty one tells it through
            // notifyDataSetInvalidated that the data is no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
