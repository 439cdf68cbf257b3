/*
 * Lists per-shop totals from ShopsWithSum. It reuses the listrow_products_in_receipt layout: the
 * shop name goes into the product-name view, the price and count views are blanked, and totalSum
 * goes into the sum view. Recycled rows come back through the ViewHolder tag, and this list has no
 * selection highlight. The filter matches name or common_name.
 */
package matrix.rparse.data.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.ShopsWithSum;

/**
 * Адаптер отчета по магазинам
 */

public class ShopsReportAdapter extends FilterableAdapter<ShopsWithSum> {

    public ShopsReportAdapter(Context aContext, List<ShopsWithSum> listData){
        super(aContext, listData);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A DecimalFormat with pattern "0.00" is built on each call and prints exactly two
        // decimals without grouping, e.g. 1234.5 becomes "1234.50". The decimal separator follows
        // the default locale.
        DecimalFormat sumForm = new DecimalFormat("0.00");
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, null);
            holder = new ViewHolder();

            holder.txtProduct = (TextView) convertView
                    .findViewById(R.id.txtProductInR);
            holder.txtPrice = (TextView) convertView
                    .findViewById(R.id.txtPrice);
            holder.txtCount = (TextView) convertView
                    .findViewById(R.id.txtCount);
            holder.txtSum = (TextView) convertView
                    .findViewById(R.id.txtSum);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ShopsWithSum ShopsWithSum = listFiltered
                .get(position);

        // The color is reset to primary because a recycled row may still be gray from a nameless
        // shop.
        holder.txtProduct.setTextColor(context.getResources().getColor(R.color.primary_text));
        // common_name wins when non-empty, then name, and a gray placeholder is used when both are
        // null or empty.
        if(ShopsWithSum.common_name == null || ShopsWithSum.common_name.equals("")) {
            if(ShopsWithSum.name == null || ShopsWithSum.name.equals("")) {
                holder.txtProduct.setText("Магазин не указал название (можно заполнить бренд)");
                holder.txtProduct.setTextColor(Color.GRAY);
            } else {
                holder.txtProduct.setText(ShopsWithSum.name);
            }
        } else {
            holder.txtProduct.setText(ShopsWithSum.common_name);
        }
        // Price and count are blanked on every bind so that the receipt layout's extra columns
        // stay empty here.
        holder.txtPrice.setText("");
        holder.txtCount.setText("");
        holder.txtSum.setText(sumForm.format(ShopsWithSum.totalSum));

        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(ShopsWithSum item, CharSequence cs) {
        // Lowercased fields are compared with cs as passed; null names never match.
        return (item.name !=null && item.name.toLowerCase().contains(cs.toString()))
                || (item.common_name !=null && item.common_name.toLowerCase().contains(cs.toString()));
    }

    static class ViewHolder {
        TextView txtProduct;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
    }
}
