/*
 * Shows categories in recycled list rows with their product and shop counts, and highlights rows
 * marked in the inherited selection array. getView reuses row views through a ViewHolder stored as
 * the row's tag and fills the name and counts from the filtered list. It tints both count icons
 * with one color fixed at construction. Text filtering comes from FilterableAdapter, which calls
 * isListItemMatchFilter with a lowercased filter.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.CategoryWithCounts;

public class CategoryListAdapter extends FilterableAdapter<CategoryWithCounts> {
    /**
     * Tint applied to both count icons in every row; it is black unless the three-argument
     * constructor supplies another color.
     */
    private int colorSuper;

    public CategoryListAdapter(Context aContext, List<CategoryWithCounts> listData) {
        super(aContext, listData);
        this.colorSuper = aContext.getResources().getColor(android.R.color.black);
    }

    public CategoryListAdapter(Context aContext, List<CategoryWithCounts> listData, int color) {
        super(aContext, listData);
        this.colorSuper = color;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no row is available for reuse, so a new row is inflated and its
        // child views are looked up once and stored as the tag; recycled rows read the holder back
        // from the tag.
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_category, null);
            holder = new ViewHolder();

            holder.editCategory = (TextView) convertView.findViewById(R.id.editCategory);
            holder.txtCountProds = (TextView) convertView.findViewById(R.id.txtProdsCount);
            holder.txtCountShops = (TextView) convertView.findViewById(R.id.txtShopsCount);
            holder.imgProdsCount = (ImageView) convertView.findViewById(R.id.imgProdsCount);
            holder.imgShopsCount = (ImageView) convertView.findViewById(R.id.imgShopsCount);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position indexes listFiltered, not listData, so after filtering row 0 is the first
        // match. isSelected is indexed by the same position.
        final CategoryWithCounts category = listFiltered.get(position);
        //highlight the selected row
        convertView.setBackgroundColor(Color.TRANSPARENT);
        // Both branches set the background, so a recycled row that was highlighted before is
        // cleared when its new position is not selected.
        if(isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        }
        else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.editCategory.setText(category.name);

        Misc.setViewDrawableColor(holder.editCategory, category.color);

        holder.txtCountProds.setText(String.valueOf(category.countProds));
        holder.txtCountShops.setText(String.valueOf(category.countShops));

        holder.imgShopsCount.setColorFilter(colorSuper);
        holder.imgProdsCount.setColorFilter(colorSuper);

        return convertView;
    }

    static class ViewHolder {
        TextView editCategory;
        TextView txtCountProds;
        TextView txtCountShops;

        private ImageView imgProdsCount;
        private ImageView imgShopsCount;

    }

    @Override
    boolean isListItemMatchFilter(CategoryWithCounts c, CharSequence filter) {
        // The item name is lowercased and the caller already lowercased the filter, so matching
        // ignores case; for example "dairy" matches "Dairy products". Null names never match.
        return (c.name != null && c.name.toLowerCase().contains(filter.toString()));
    }
}
