/*
 * Feeds an autocomplete dropdown from a product list held in memory. The Filter scans allProducts
 * off the main thread for names that contain the typed text. publishResults then replaces dataList
 * on the main thread. getCount, getItem and getView read only dataList, so the dropdown shows
 * exactly the last filter result.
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

import matrix.rparse.R;
import matrix.rparse.data.entities.ProductsWithStat;

/**
 * Autocomplete list of products already loaded in memory: name with the common name below.
 * The typed text is matched anywhere in the name, ignoring case.
 */
public class SpinProductsAdapter extends ArrayAdapter<ProductsWithStat> {

    /**
     * The full source list. It is never shown directly, only scanned by the filter.
     */
    private final List<ProductsWithStat> allProducts;
    /**
     * The current matches. The list is empty until the first filter run, so nothing shows before
     * typing.
     */
    private List<ProductsWithStat> dataList = new ArrayList<>();

    public SpinProductsAdapter(Context context, List<ProductsWithStat> products) {
        // ArrayAdapter's own item list stays empty, because the overrides below read dataList
        // instead.
        super(context, R.layout.dropdown_2text);
        this.allProducts = products;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ProductsWithStat getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when one is offered. Each bind sets both texts, so no stale text
        // remains.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_2text, parent, false);
        ProductsWithStat product = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.txtPrimary)).setText(product.name);
        ((TextView) convertView.findViewById(R.id.txtSecondary)).setText(product.common_name);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ProductsWithStat> found = new ArrayList<>();
            // A null or empty constraint yields no matches, so clearing the field empties the
            // dropdown.
            if (constraint != null && constraint.length() > 0) {
                String text = constraint.toString().toLowerCase();
                for (ProductsWithStat product : allProducts)
                    if (product.name != null && product.name.toLowerCase().contains(text))
                        found.add(product);
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            dataList = (List<ProductsWithStat>) results.values;
            // With no results the adapter is invalidated rather than just notified of a change,
            // which tells the view its data is no longer valid.
            if (results.count > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When a product is picked, its name, not toString, goes into the text field. Picking
            // a product named "Milk 1l" writes exactly "Milk 1l".
            return ((ProductsWithStat) resultValue).name;
        }
    };
}
