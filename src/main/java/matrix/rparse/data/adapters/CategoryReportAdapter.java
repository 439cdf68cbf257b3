/*
 * Lists categories with their total sums, reusing the products-in-receipt row layout. The name
 * goes in the product column and the sum column holds the total to two decimals, while the price
 * and count columns are left empty. Rows come from the filtered list held by FilterableAdapter.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.CategoryWithSum;

/**
 * adapter for listing categories with their total sums
 */
public class CategoryReportAdapter extends FilterableAdapter<CategoryWithSum> {

    public CategoryReportAdapter(Context aContext, List<CategoryWithSum> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The pattern "0.00" writes two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00";
        // the decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        ViewHolder holder;

        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, null);
            holder = new ViewHolder();

            holder.txtProduct = (TextView) convertView.findViewById(R.id.txtProductInR);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.txtSum = (TextView) convertView.findViewById(R.id.txtSum);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategoryWithSum categoryWithSum = listFiltered.get(position);
        holder.txtProduct.setText(categoryWithSum.name);
        // Price and count are blanked on every bind so a recycled row never keeps text from its
        // earlier content.
        holder.txtPrice.setText("");
        holder.txtCount.setText("");
        holder.txtSum.setText(df.format(categoryWithSum.getTotalSum()));
        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(CategoryWithSum cs, CharSequence cc) {
        // Lowercases the name to compare with the already lowercased filter, so matching ignores
        // case; null names never match.
        return(cs.name != null && cs.name.toLowerCase().contains(cc.toString()));
    }

    static class ViewHolder {
        TextView txtProduct;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
    }
}
