/*
 * Renders purse entities as ListView rows on top of the filterable base adapter, which supplies
 * the inflater, context, filtered list and selection flags used here. getView binds the item at a
 * position in the filtered list into a recycled or newly inflated row, and isListItemMatchFilter
 * decides which purses pass a text filter. Disabled purses get struck-through names, and selected
 * rows get a green background.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.Purses;

/**
 * The adapter for showing list of purses in ListView. Change the color of item and
 * add strikethrough if item disabled.
 */
public class
PursesListAdapter extends FilterableAdapter<Purses> {

    public PursesListAdapter(Context aContext, List<Purses> listData) {
        super(aContext, listData);
    }

    @Override
    boolean isListItemMatchFilter(Purses input, CharSequence cs) {
        if (input == null)
            return false;

        return (input.name != null) && input.name.toLowerCase().contains(cs.toString());
    }

    /**
     * Rows are reused, so each visual property is set on both branches of its check; otherwise a
     * recycled row would keep the strike-through, comment visibility or total of the purse it
     * showed before.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its child views are cached in a ViewHolder stored as the row's
        // tag; a recycled row just reads that holder back.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.listrow_purses, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
            holder.txtTotal = (TextView) convertView.findViewById(R.id.txtTotal);
            holder.imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        Purses purses = listFiltered.get(position);

        convertView.setBackgroundColor(Color.TRANSPARENT);
        // isSelected is indexed by the row position, the same index used to read the filtered
        // list.
        if (isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.txtName.setText(purses.name);
        // isEnabled 0 marks a disabled purse. The strike flag is added with OR and removed with
        // AND NOT, so the other paint flags stay as they were.
        if (purses.isEnabled == 0) {
            holder.txtName.setPaintFlags(holder.txtName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.txtName.setPaintFlags(holder.txtName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // A null or empty comment collapses the comment line with GONE so it takes no space in the
        // row.
        if (purses.comment != null && !purses.comment.equals("")) {
            holder.txtComment.setVisibility(View.VISIBLE);
        } else {
            holder.txtComment.setVisibility(View.GONE);
        }
        holder.txtComment.setText(purses.comment);
        // With a null balance the total view is cleared.
        if (purses.balance != null) {
            Purses.setBalanceWithFormat(holder.txtTotal, purses.balance);
        } else {
            holder.txtTotal.setText("");
        }
        purses.setImageLogo(holder.imgLogo);

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        TextView txtName;
        TextView txtComment;
        TextView txtTotal;
        ImageView imgLogo;
    }
}
