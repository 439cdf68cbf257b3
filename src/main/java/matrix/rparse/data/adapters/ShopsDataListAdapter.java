/*
 * Shows ShopsWithData items as rows of the listrow_shops layout in a list that can be filtered and
 * selected. getView reuses a recycled row through its ViewHolder tag and resets colors and
 * visibility. It then paints the selection background from the inherited isSelected array and
 * fills the INN, the category label and either the common name or the legal name.
 * isListItemMatchFilter supplies the per-item test declared by FilterableAdapter and matches on
 * name, category name or common name. Rows are read from listFiltered, so position indexes the
 * filtered list, and isSelected is indexed by that same position.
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
import matrix.rparse.data.entities.ShopsWithData;

/**
 * Адаптер для списка наименований магазинов
 */

public class ShopsDataListAdapter extends FilterableAdapter<ShopsWithData> {

    public ShopsDataListAdapter(Context aContext, List<ShopsWithData> listData) {
        super(aContext, listData);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // The four TextViews are looked up only when no recycled row is given; a recycled row
        // carries its holder in its tag, so findViewById runs once per row.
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

        // Color and visibility are reset first because a recycled row may still show the gray
        // placeholder or a hidden view from the item it showed before.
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

        final ShopsWithData data = listFiltered.get(position);

        holder.txtShopCn.setText(data.common_name);

        holder.txtShopInn.setText(data.inn);

        // categoryObj itself is dereferenced without a check, so every item needs a non-null
        // categoryObj; only its name may be null, and then the label is blanked and its drawable
        // gets a fixed color value.
        if (data.categoryObj.name != null) {
            holder.txtShopCategory.setText(data.categoryObj.name);
            Misc.setViewDrawableColor(holder.txtShopCategory, data.categoryObj.color);
        } else {
            holder.txtShopCategory.setText("");
            Misc.setViewDrawableColor(holder.txtShopCategory, 0x07000000);
        }

        // A non-empty common_name hides the legal-name view. Otherwise the common-name view is
        // hidden and name is shown, or a gray placeholder saying the shop gave no name when name
        // is also null or empty. For example, common_name "" with name "Shop A" shows only "Shop
        // A".
        if (data.common_name == null || data.common_name.equals("")) {

            holder.txtShopCn.setVisibility(View.GONE);

            if (data.name == null || data.name.equals("")) {
                holder.txtShopName.setText("Магазин не указал название");
                holder.txtShopName.setTextColor(Color.GRAY);
                holder.txtShopName.setVisibility(View.VISIBLE);
            } else {
                holder.txtShopName.setTextColor(context.getResources().getColor(R.color.primary_text));
                holder.txtShopName.setText(data.name);
            }
        } else {
            holder.txtShopCn.setVisibility(View.VISIBLE);
            holder.txtShopName.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(ShopsWithData item, CharSequence cs) {
        // Each field is lowercased but cs is used as passed, so the match ignores case only when
        // the query is already lowercase. A null field never matches.
        return (item.name != null && item.name.toLowerCase().contains(cs.toString()))
                || (item.categoryObj.name != null && item.categoryObj.name.toLowerCase().contains(cs.toString()))
                || (item.common_name != null && item.common_name.toLowerCase().contains(cs.toString()));
    }

    /**
     * Holds the row's TextViews in the row tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView txtShopName;
        TextView txtShopCn;
        TextView txtShopInn;
        TextView txtShopCategory;
    }
}
