/*
 * Binds product report rows from the filtered list. Each row shows the product name, or the
 * unknown-product hint when the name is missing, plus a cleared price cell and the count and total
 * sum to two decimals. Filtering matches on the name or the common name, and
 * ProductsGrReportAdapter inherits this filter and the ViewHolder.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.ProductsWithSum;

/**
 * Product totals with name filtering. This adapter binds from listFiltered.
 */
public class ProductsReportAdapter extends FilterableAdapter<ProductsWithSum> {

    public ProductsReportAdapter(Context aContext, List<ProductsWithSum> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView = convertView;
        DecimalFormat df = new DecimalFormat("0.00");
        // Child views are looked up only when a row is inflated and cached as its tag; recycled
        // rows read the holder back.
        if (convertView == null) {
            rowView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, null);

            holder = new ViewHolder();
            holder.txtProduct = rowView.findViewById(R.id.txtProductInR);
            holder.txtPrice = rowView.findViewById(R.id.txtPrice);
            holder.txtCount = rowView.findViewById(R.id.txtCount);
            holder.txtSum = rowView.findViewById(R.id.txtSum);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder)rowView.getTag();
        }

        // The item is read once per bind, and all of the text below comes from that same filtered
        // position.
        final ProductsWithSum productsWithSum = listFiltered.get(position);

        if ((productsWithSum.name != null) && (productsWithSum.name.trim().length() != 0)) {
            holder.txtProduct.setText(listFiltered.get(position).name);
        }else {
            holder.txtProduct.setText(R.string.hint_unknown_product);
        }
        // The price cell is cleared on every bind so a recycled row never keeps an older value;
        // counts and sums print as, e.g., 12.50.
        holder.txtPrice.setText("");
        holder.txtCount.setText(df.format(productsWithSum.sumCount));
        holder.txtSum.setText(df.format(productsWithSum.totalSum));

        return rowView;
    }

    /**
     * Also used by ProductsGrReportAdapter, which inflates the same layout and casts row tags to
     * this type.
     */
    static class ViewHolder {
        TextView txtProduct;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
    }

    /**
     * Only the item's fields are lower-cased and the constraint is used as passed. A null name or
     * common name simply fails its half of the test.
     */
    @Override
    boolean isListItemMatchFilter(ProductsWithSum item, CharSequence constraint) {
        if ((item.name != null && item.name.toLowerCase().contains(constraint.toString()))
                || (item.common_name != null && item.common_name.toLowerCase().contains(constraint.toString()))){
            return true;
        }else{
            return false;
        }
    }
}
