/*
 * Renders budget centers in a selectable, filterable list built on FilterableAdapter. getView
 * fills a recycled row from the filtered item at that position and highlights it when selected.
 * isListItemMatchFilter decides which centers remain after a search on their name.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.BudgetCenter;

/**
 * Selectable list of budget centers: logo, name and comment.
 */
public class BudgetCenterListAdapter extends FilterableAdapter<BudgetCenter> {

    public BudgetCenterListAdapter(Context aContext, List<BudgetCenter> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is recycled. Its views are cached in a ViewHolder tag,
        // so later binds skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_budget_center, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
            holder.imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes the filtered list, the same index that isSelected uses.
        final BudgetCenter current = listFiltered.get(position);

        // Recycled rows keep their old background, so both states are set explicitly.
        if (isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.txtName.setText(current.name);
        // Visibility is set in both branches because a recycled row may still hide the comment of
        // an earlier center.
        if ((current.comment == null) || (current.comment.equals("")))
            holder.txtComment.setVisibility(View.GONE);
        else
            holder.txtComment.setVisibility(View.VISIBLE);
        holder.txtComment.setText(current.comment);
        current.setImageLogo(holder.imgLogo);

        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(BudgetCenter item, CharSequence cs) {
        // A center with no name never matches. The name is lower-cased before the check, so "Home"
        // matches the query "ho".
        return item.name != null && item.name.toLowerCase().contains(cs.toString());
    }

    static class ViewHolder {
        TextView txtName;
        TextView txtComment;
        ImageView imgLogo;
    }
}
