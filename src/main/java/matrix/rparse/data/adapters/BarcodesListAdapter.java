/*
 * Lists barcode values in a ListView, one text row per Barcode. It reuses the export-fields row
 * layout and keeps the TextView in a ViewHolder stored in the row's tag. Search matches on the
 * string form of the value.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.Barcode;

/**
 * Список штрихкодов
 */
public class BarcodesListAdapter extends FilterableAdapter<Barcode> {

    /**
     * Конструктор для создания адаптера для списка штрихкодов
     * @param aContext текущий контекст
     */
    public BarcodesListAdapter(Context aContext, List<Barcode> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Паттерн ViewHolder для быстрого отображения списка
        final ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Otherwise the holder comes
        // back from the tag set here.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_export_fields, null);
            holder = new ViewHolder();

            holder.txtField = (TextView) convertView.findViewById(R.id.txtField);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Barcode barcode = listFiltered.get(position);

        holder.txtField.setText(barcode.value);

        return convertView;
    }

    static class ViewHolder {
        TextView txtField;
    }

    @Override
    boolean isListItemMatchFilter(Barcode item, CharSequence cs) {
        // String.valueOf turns a null value into the text "null" instead of throwing. Only the
        // value side is lower-cased, so cs must already be lower case for a case-insensitive
        // match.
        return String.valueOf(item.value).toLowerCase().contains(cs.toString());
    }
}
