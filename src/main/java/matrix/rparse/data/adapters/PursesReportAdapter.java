/*
 * Shows purses as report rows that reuse the receipt-product row layout. The purse name goes in
 * the product column, the price and count columns are blanked, and the balance is shown as the
 * sum. Filtering matches lower-cased purse names against the query.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.Purses;

public class PursesReportAdapter extends FilterableAdapter<Purses> {
    public PursesReportAdapter(Context aContext, List<Purses> listData) {
        super(aContext, listData);
    }

    @Override
    boolean isListItemMatchFilter(Purses item, CharSequence cs) {

        // item is dereferenced directly, so the list must hold no null entries; a null name simply
        // fails the match.
        return (item.name != null) && item.name.toLowerCase().contains(cs.toString());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The pattern "0.00" prints exactly two decimals and at least one integer digit, so 1234.5
        // becomes "1234.50" and 0.456 becomes "0.46".
        DecimalFormat numberFormat = new DecimalFormat("0.00");
        ViewHolder holder;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, null);
            holder = new ViewHolder();
            holder.txtPurse = (TextView) convertView.findViewById(R.id.txtProductInR);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.txtSum = (TextView) convertView.findViewById(R.id.txtSum);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        Purses purses = listFiltered.get(position);

        holder.txtPurse.setText(purses.name);
        // Price and count are cleared on every bind so a recycled row shows no leftover values.
        holder.txtPrice.setText("");
        holder.txtCount.setText("");
        holder.txtSum.setText(numberFormat.format(purses.balance));

        return convertView;
    }

    static class ViewHolder {
        TextView txtPurse;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
    }
}
