/*
 * Shows the budget-centre totals on the report screen in a ListView. It reuses the receipt product
 * row layout: the name goes in the product column, price and count are left empty, and getSum is
 * formatted with two decimals in the sum column. Rows are reused through a ViewHolder kept in the
 * view tag. Search matches on the name.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.BudgetCenterWithSum;

/**
 * This adapter used on report screen of budget center
 */
public class BudgetCenterReportAdapter extends FilterableAdapter<BudgetCenterWithSum> {

    public BudgetCenterReportAdapter(Context aContext, List<BudgetCenterWithSum> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Паттерн ViewHolder для быстрого отображения списка
        final ViewHolder holder;
        // The pattern "0.00" always prints two decimals. For example, 1234.5 prints as "1234.50"
        // and 7 as "7.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, null);
            holder = new ViewHolder();

            holder.txtBudgetCenter = (TextView) convertView.findViewById(R.id.txtProductInR);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.txtSum = (TextView) convertView.findViewById(R.id.txtSum);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BudgetCenterWithSum budgetCenterWithSum = listFiltered.get(position);

        holder.txtBudgetCenter.setText(budgetCenterWithSum.name);
        // Price and count are cleared on every bind, so a recycled row keeps nothing from an
        // earlier item in those columns.
        holder.txtPrice.setText("");
        holder.txtCount.setText("");
        holder.txtSum.setText(decimalFormat.format(budgetCenterWithSum.getSum()));

        return convertView;
    }

    static class ViewHolder {
        TextView txtBudgetCenter;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
    }

    @Override
    boolean isListItemMatchFilter(BudgetCenterWithSum item, CharSequence cs) {
        // A null name never matches, which avoids a NullPointerException on toLowerCase.
        if (item.name != null)
        return item.name.toLowerCase().contains(cs.toString());

        return false;
    }
}
