/*
 * Shows Sources items as single-text rows of the listrow_sources layout. Each row displays the
 * source name with its drawable tinted in the source color, and selected positions get a green
 * background from isSelected. Rows are reused through the ViewHolder tag, and filtering matches on
 * the name only.
 */
package matrix.rparse.data.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.Sources;

/**
 * Адаптер списка источников списания
 */

public class SourcesListAdapter extends FilterableAdapter<Sources> {

    public SourcesListAdapter(Context aContext, List<Sources> listData) {
        super(aContext, listData);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;


        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_sources, null);
            holder = new ViewHolder();

            holder.txtSources = (TextView) convertView
                    .findViewById(R.id.txtSources);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position indexes the filtered list, and isSelected is indexed by the same position.
        final Sources sources = listFiltered.get(position);

        // Заливка выделенной настройки
        convertView.setBackgroundColor(Color.TRANSPARENT);
        if(isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Misc.setViewDrawableColor tints the text view's drawable with the source's color value.
        holder.txtSources.setText(sources.name);
        Misc.setViewDrawableColor(holder.txtSources, sources.color);

        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(Sources item, CharSequence cs) {
        // Case is ignored only on the item side, because the name is lowercased and cs is not; a
        // null name never matches.
        return item.name != null && item.name.toLowerCase().contains(cs.toString());
    }

    static class ViewHolder {
        TextView txtSources;
    }
}
