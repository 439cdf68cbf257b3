/*
 * Lists per-source totals from SourcesWithSum in the listrow_products_in_receipt layout. The name
 * goes into the product-name view, the price and count views are blanked, and totalSum is printed
 * with two decimals. Rows are reused through the ViewHolder tag, the list has no selection
 * highlight, and the filter matches on the source name.
 */
package matrix.rparse.data.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.SourcesWithSum;

/**
 * Адаптер отчета по источникам
 */

public class SourcesReportAdapter extends FilterableAdapter<SourcesWithSum> {

    public SourcesReportAdapter(Context aContext, List<SourcesWithSum> listData){
        super(aContext, listData);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Pattern "0.00" always prints two decimals, e.g. 250 becomes "250.00"; the separator
        // follows the default locale.
        DecimalFormat sumForm = new DecimalFormat("0.00");
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, null);
            holder = new ViewHolder();

            // txtSource is bound to the layout's product-name view txtProductInR, which is reused
            // for the source name.
            holder.txtSource = (TextView) convertView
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

        final SourcesWithSum sourcesWithSum = listFiltered
                .get(position);

        holder.txtSource.setText(sourcesWithSum.name);
        // Price and count are cleared on every bind so that these columns stay empty for source
        // totals.
        holder.txtPrice.setText("");
        holder.txtCount.setText("");
        holder.txtSum.setText(sumForm.format(sourcesWithSum.totalSum));

        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(SourcesWithSum item, CharSequence cs) {
        // The name is lowercased and cs is used as passed; a null name gives no match.
        return (item.name !=null && item.name.toLowerCase().contains(cs.toString()));
    }

    static class ViewHolder {
        TextView txtSource;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
    }
}
