/*
 * Shows ShopsWithCategory items as rows of the listrow_shops layout, with the same display rules
 * as the data-based shop list, but reads the category from the flat category_name and
 * category_color fields. getView reuses recycled rows through the ViewHolder tag, resets colors
 * and visibility, and highlights selected positions from isSelected. isListItemMatchFilter matches
 * only on name and common_name, not on the category.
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
import matrix.rparse.data.entities.ShopsWithCategory;

/**
 * Адаптер списка магазинов
 */

@Deprecated
public class ShopsListAdapter extends FilterableAdapter<ShopsWithCategory> {

    public ShopsListAdapter(Context aContext, List<ShopsWithCategory> listData) {
        super(aContext, listData);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // The views are looked up only for a newly inflated row; a recycled row brings its holder
        // back from its tag.
        ViewHolder holder;


        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_shops, null);
            holder = new ViewHolder();

            holder.txtShopName = (TextView) convertView
                    .findViewById(R.id.txtShopName);
            holder.txtShopCn = (TextView) convertView
                    .findViewById(R.id.txtShopCn);
            holder.txtShopInn = (TextView) convertView
                    .findViewById(R.id.txtShopInn);
            holder.txtShopCategory = (TextView) convertView
                    .findViewById(R.id.txtShopCategory);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These resets undo the gray placeholder color and any hidden view left over from the item
        // this recycled row showed before.
        holder.txtShopName.setTextColor(context.getResources().getColor(R.color.primary_text));
        holder.txtShopCn.setTextColor(context.getResources().getColor(R.color.primary_text));
        holder.txtShopName.setVisibility(View.VISIBLE);
        holder.txtShopCn.setVisibility(View.VISIBLE);
        convertView.setBackgroundColor(Color.TRANSPARENT);
        // Заливка выделенной настройки
        if(isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Despite its name, this variable holds the shop row; position indexes the filtered list.
        final ShopsWithCategory category = listFiltered.get(position);

        holder.txtShopCn.setText(category.common_name);

        holder.txtShopInn.setText(category.inn);

        // When category_name is null the label is blanked and its drawable gets a fixed color
        // value instead of category_color.
        if (category.category_name != null) {
            holder.txtShopCategory.setText(category.category_name);
            Misc.setViewDrawableColor(holder.txtShopCategory, category.category_color);
        } else {
            holder.txtShopCategory.setText("");
            Misc.setViewDrawableColor(holder.txtShopCategory, 0x07000000);
        }

        // A non-empty common_name is shown alone. Otherwise name is shown, or a gray placeholder
        // saying the shop gave no name when both names are null or empty.
        if (category.common_name == null || category.common_name.equals("")) {

            holder.txtShopCn.setVisibility(View.GONE);

            if (category.name == null || category.name.equals("")) {
                holder.txtShopName.setText("Магазин не указал название");
                holder.txtShopName.setTextColor(Color.GRAY);
                holder.txtShopName.setVisibility(View.VISIBLE);
            } else {
                holder.txtShopName.setTextColor(context.getResources().getColor(R.color.primary_text));
                holder.txtShopName.setText(category.name);
            }
        } else {
            holder.txtShopCn.setVisibility(View.VISIBLE);
            holder.txtShopName.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(ShopsWithCategory item, CharSequence cs) {
        // Item fields are lowercased but cs is compared as passed; a null name or common_name
        // simply fails that branch.
        return (item.name != null && item.name.toLowerCase().contains(cs.toString()))
                || (item.common_name != null && item.common_name.toLowerCase().contains(cs.toString()));
    }

    /**
     * Row view cache stored in the row's tag.
     */
    static class ViewHolder {
        TextView txtShopName;
        TextView txtShopCn;
        TextView txtShopInn;
        TextView txtShopCategory;
    }
}
