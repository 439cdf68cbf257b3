/*
 * Binds Integer items into single-text rows, highlights the selected positions, and filters the
 * items by a substring of their text. Display and search both pass through getText, so a subclass
 * that overrides it changes the two together.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.R;

/**
 * Selectable list of numbers (days of the month or of the week). getItem returns the Integer;
 * getText gives the shown and searched text, the number itself unless a subclass names it.
 */
public class IntegerListAdapter extends FilterableAdapter<Integer> {

    public IntegerListAdapter(Context aContext, List<Integer> listData) {
        super(aContext, listData);
    }

    /**
     * Override point. The default gives plain digits, so 15 shows as "15".
     */
    protected String getText(Integer item) {
        return String.valueOf(item);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Reuses the export-fields row layout, whose single txtField holds the text.
            convertView = layoutInflater.inflate(R.layout.listrow_export_fields, null);
            holder = new ViewHolder();
            holder.txtField = (TextView) convertView.findViewById(R.id.txtField);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both backgrounds are set because a recycled row keeps the colour of its last item.
        if (isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.txtField.setText(getText(listFiltered.get(position)));

        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(Integer item, CharSequence cs) {
        // Matching on the text means that typing "1" keeps 1, 10 to 19, 21 and 31 among the days
        // of a month with the default getText.
        return getText(item).toLowerCase().contains(cs.toString());
    }

    static class ViewHolder {
        TextView txtField;
    }
}
