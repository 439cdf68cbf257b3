/*
 * ArrayAdapter for Sources that serves spinners and source-choice dialogs. Both getView and
 * getDropDownView go through rowview, which inflates either the colored dropdown_item_category
 * layout with a drawable tinted in the source color or the plain platform one-line layout.
 * forFilter switches only the closed view to the plain layout. Unlike the category adapter, it
 * keeps no list copy and does not override getPosition.
 */
package matrix.rparse.data.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.Sources;

/**
 * Кастомизированный адаптер источников для Spinner и диалоговых окон с выбором источников
 */

public class SpinSourceAdapter extends ArrayAdapter<Sources> {

    /**
     * When true, the closed view uses the plain platform layout and skips the color tint.
     */
    private boolean forFilter;
    private LayoutInflater inflater;

    public SpinSourceAdapter(Activity context, int resourceId, int textviewId, List<Sources> list) {
        super(context, resourceId, textviewId, list);
        inflater = LayoutInflater.from(context);
        forFilter = false;
    }

    public SpinSourceAdapter(Activity context, int resourceId, int textviewId, List<Sources> list, boolean forFilter) {
        super(context, resourceId, textviewId, list);
        inflater = LayoutInflater.from(context);
        this.forFilter = forFilter;
    }

    /**
     * Создание шаблона представления в зависимости colored.
     * @param convertView шаблон
     * @param position позиция
     * @param colored true - для списка диалогового окна, false - для обычного пункта (не дропдаун)
     * @return представление строки
     */
    private View rowview(View convertView, int position, boolean colored) {

        Sources item = getItem(position);
        viewHolder holder;
        View view;

        // The layout is chosen only for a new view; a recycled one keeps whichever layout it
        // already has.
        if (convertView == null) {
            holder = new viewHolder();

            if (colored)
                view = inflater.inflate(R.layout.dropdown_item_category, null, false);
            else view = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null, false);

            // Both layouts must provide android.R.id.text1, because that view receives the source
            // name.
            holder.txtSource = view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
            view = convertView;
        }

        // A null item leaves the recycled row's earlier text in place.
        if (item != null) {
            holder.txtSource.setText(item.name);
            if(colored) {
                Misc.setViewDrawableColor(holder.txtSource, item.color);
            }
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return rowview(convertView, position, true);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The dropdown always uses the colored layout; only the closed view depends on forFilter.
        if (forFilter) return rowview(convertView, position, false);
        else return rowview(convertView, position, true);
    }

    private class viewHolder {
        TextView txtSource;
    }
}
