/*
 * Lists export fields by their code and highlights the ones already chosen. The constructor marks
 * each field in listData that appears in the given selection. getView shades rows by that state,
 * and filtering comes from FilterableAdapter.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.dialogs.ExportFieldChooseDialog;

public class ExportFieldsListAdapter extends FilterableAdapter<ExportFieldChooseDialog.Fields> {
    private List<ExportFieldChooseDialog.Fields> selectedFields;

    public ExportFieldsListAdapter(Context aContext, List<ExportFieldChooseDialog.Fields> listData, List<ExportFieldChooseDialog.Fields> selFields) {
        super(aContext, listData);
        this.selectedFields = selFields;
        // Runs after the superclass constructor has sized the selection state from listData; a
        // null selection leaves every row unmarked.
        if(selectedFields != null) {
            markItemsSelected();
        }
    }

    private void markItemsSelected() {
        int pos = 0;
        for(ExportFieldChooseDialog.Fields f : listData) {
            // Membership uses the list's contains, so a field is marked when an equal field is in
            // the selection; its position in listData is the array index.
            isSelected[pos] = selectedFields.contains(f);
            pos++;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_export_fields, null);
            holder = new ViewHolder();
            holder.txtField = (TextView) convertView.findViewById(R.id.txtField);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExportFieldChooseDialog.Fields field = listFiltered.get(position);
        // Both branches set the background, so a recycled row loses an old highlight.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        if(isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        }
        else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.txtField.setText(field.getCode());
        return convertView;
    }

    static class ViewHolder {
        TextView txtField;
    }

    @Override
    boolean isListItemMatchFilter(ExportFieldChooseDialog.Fields f, CharSequence filter) {
        // Matches the lowercased field code against the lowercased filter; null codes never match.
        return(f.getCode() != null && f.getCode().toLowerCase().contains(filter.toString()));
    }
}
