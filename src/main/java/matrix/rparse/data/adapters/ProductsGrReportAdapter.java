/*
 * Shows product-group report rows by reusing the parent report adapter's row layout, ViewHolder
 * and inherited name filter. Each row is labelled with the common name instead of the product
 * name.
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

public class ProductsGrReportAdapter extends ProductsReportAdapter {

    public ProductsGrReportAdapter(Context aContext, List<ProductsWithSum> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductsReportAdapter.ViewHolder holder;
        View rowView = convertView;
        // Count and total print with two decimals, e.g. 3 prints as 3.00; the price cell is always
        // cleared.
        DecimalFormat df = new DecimalFormat("0.00");
        if (convertView == null) {
            rowView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, null);

            holder = new ProductsReportAdapter.ViewHolder();
            holder.txtProduct = rowView.findViewById(R.id.txtProductInR);
            holder.txtPrice = rowView.findViewById(R.id.txtPrice);
            holder.txtCount = rowView.findViewById(R.id.txtCount);
            holder.txtSum = rowView.findViewById(R.id.txtSum);
            rowView.setTag(holder);
        } else {
            holder = (ProductsReportAdapter.ViewHolder)rowView.getTag();
        }

        // There is no blank check here, so a null common_name gives an empty label instead of the
        // unknown-product hint.
        holder.txtProduct.setText(listFiltered.get(position).common_name);
        holder.txtPrice.setText("");
        holder.txtCount.setText(df.format(listFiltered.get(position).sumCount));
        holder.txtSum.setText(df.format(listFiltered.get(position).totalSum));

        return rowView;
    }
}
