/*
 * ArrayAdapter for Category that serves spinners and category-choice dialogs. Both getView and
 * getDropDownView build rows through rowview, which uses either the dropdown_item_category layout
 * with a drawable tinted in the category color or the platform simple_dropdown_item_1line layout
 * without a tint. forFilter picks the plain layout for the closed view only, while dropdown rows
 * always use the colored one. getPosition searches a copy of the initial list by name instead of
 * using ArrayAdapter's own lookup.
 */
package matrix.rparse.data.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.Category;

/**
 * Кастомизированный адаптер категорий для Spinner и диалоговых окон с выбором категорий
 */

public class SpinCategoryAdapter extends ArrayAdapter<Category> {

    private LayoutInflater inflater;
    /**
     * When true, the closed view uses the plain platform layout with no color tint.
     */
    private boolean forFilter;
    /**
     * A copy taken in the constructor, so items added to or removed from the adapter later through
     * ArrayAdapter methods are not seen by getPosition.
     */
    private List<Category> tmpList;

    public SpinCategoryAdapter(Activity context, int resourceId, int textviewId, List<Category> list) {
        super(context, resourceId, textviewId, list);
        inflater = LayoutInflater.from(context);
        forFilter = false;
        tmpList = new ArrayList<>(list);
    }

    public SpinCategoryAdapter(Activity context, int resourceId, int textviewId, List<Category> list, boolean forFilter) {
        super(context, resourceId, textviewId, list);
        inflater = LayoutInflater.from(context);
        this.forFilter = forFilter;
        tmpList = new ArrayList<>(list);
    }

    /**
     * Создание шаблона представления в зависимости colored.
     * @param convertView шаблон
     * @param position позиция
     * @param colored true - для списка диалогового окна, false - для обычного пункта (не дропдаун)
     * @return представление строки
     */
    private View rowview(View convertView, int position, boolean colored) {

        Category item = getItem(position);
        viewHolder holder;
        View view;

        // A recycled view is reused as it is, so it keeps the layout it was first inflated with;
        // colored decides the layout only for new views.
        if (convertView == null) {
            holder = new viewHolder();

            if (colored)
                view = inflater.inflate(R.layout.dropdown_item_category, null, false);
            else view = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null, false);

            // Both layouts must contain a view with id android.R.id.text1, because the holder
            // looks that id up in either case.
            holder.txtCategory = view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
            view = convertView;
        }

        // A null item leaves the row's previous text and tint unchanged.
        if (item != null) {
            holder.txtCategory.setText(item.name);
            if(colored) {
                Misc.setViewDrawableColor(holder.txtCategory, item.color);
            }
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return rowview(convertView, position, true);

    }

    @Override
    public int getPosition(Category category) {
        // Returns the first index in tmpList whose non-null name equals category.name, or -1 when
        // category is null or no name matches. For example, with names Food and Fuel, a category
        // named Fuel gives 1.
        int index = -1;

        if(category == null ) return index;

        for (Category listItem : tmpList){
            if((listItem.name != null) && (listItem.name.equals(category.name))) {
                index = tmpList.indexOf(listItem);
                break;
            }
        }
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The dropdown always uses the colored layout; only the closed view depends on forFilter.
        if (forFilter) return rowview(convertView, position, false);
        else return rowview(convertView, position, true);

    }

    private class viewHolder {
        TextView txtCategory;
    }
}
