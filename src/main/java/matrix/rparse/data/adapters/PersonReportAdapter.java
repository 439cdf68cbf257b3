/*
 * Lists people with a summed amount in a classic list view, reusing the product row layout.
 * getView inflates or recycles a row, takes the person at that position of listFiltered, fills in
 * the name and sum, and blanks the price and count columns. Filtering keeps people whose
 * lower-cased name contains the check text as given.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.PersonWithSum;

public class PersonReportAdapter extends FilterableAdapter<PersonWithSum> {

    public PersonReportAdapter(Context aContext, List<PersonWithSum> list) {
        super(aContext, list);
    }

    @Override
    boolean isListItemMatchFilter(PersonWithSum obj, CharSequence check) {
        return obj.name != null && obj.name.toLowerCase().contains(check.toString());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder pattern to make best use of listView and smooth scrolling
        ViewHolder viewHolder;
        DecimalFormat format = new DecimalFormat("0.00");

        if (convertView == null) {
            // This is a product row borrowed for people, so price and count are cleared on every
            // call and a recycled row shows only name and sum.
            convertView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, null);
            viewHolder = new ViewHolder();

            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtProductInR);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            viewHolder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            viewHolder.txtSum  = (TextView) convertView.findViewById(R.id.txtSum);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PersonWithSum person = listFiltered.get(position);

        viewHolder.txtName.setText(person.name);
        viewHolder.txtPrice.setText("");
        viewHolder.txtCount.setText("");
        // getSum is shown with two decimals: 12.5 becomes 12.50.
        viewHolder.txtSum.setText(format.format(person.getSum()));

        return convertView;
    }

    static class ViewHolder {
        TextView txtName;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
    }
}
