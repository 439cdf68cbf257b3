/*
 * Shows budget centres as cards in a RecyclerView, each with a name, an optional comment and a
 * logo. onCreateViewHolder inflates the card and the ViewHolder attaches the adapter's
 * onItemClickListener to it. onBindViewHolder fills the views from listFiltered, and the
 * BudgetCenter draws its own logo. reinit replaces the contents through clearList and addData.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.BudgetCenter;

public class BudgetCenterRecyclerAdapter extends FilterableRecyclerAdapter<BudgetCenter> {

    public BudgetCenterRecyclerAdapter(Context aContext, List<BudgetCenter> listData) {
        super(aContext, listData);
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    boolean isListItemMatchFilter(BudgetCenter item, CharSequence cs) {
        // Null items and items without a name never match. A null name would otherwise throw on
        // toLowerCase.
        if (item == null) return false;

        if (item.name != null)
            return item.name.toLowerCase().contains(cs.toString());

        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BudgetCenter current = listFiltered.get(position);

        ((ViewHolder)holder).txtName.setText(current.name);

        // An empty or null comment hides the comment view. The text is still set, so a recycled
        // card never shows an older comment.
        if ((current.comment == null) || (current.comment.equals("")))
            ((ViewHolder)holder).txtComment.setVisibility(View.GONE);
        else
            ((ViewHolder)holder).txtComment.setVisibility(View.VISIBLE);
        ((ViewHolder)holder).txtComment.setText(current.comment);

        // The entity sets the image on the given ImageView itself.
        current.setImageLogo(((ViewHolder)holder).imgLogo);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = layoutInflater.inflate(R.layout.cardrow_budget_center, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtComment;
        ImageView imgLogo;

        public ViewHolder(View itemView) {
            super(itemView);

            // The item view is tagged with the holder, not with the BudgetCenter.
            itemView.setTag(this);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);

            // The listener reference is read when the holder is created, so a listener assigned
            // later does not reach holders that already exist.
            itemView.setOnClickListener(onItemClickListener);
        }

    }

    @Override
    public void removeAt(int position) {
        listFiltered.remove(position);
        notifyItemRemoved(position);
        // Binds the rows after the removed one again so their positions update.
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Empties the adapter before adding the new data, so items are replaced, not appended.
     */
    public void reinit(List<BudgetCenter> listData) {
        clearList();
        addData(listData);
    }

    @Override
    public List<BudgetCenter> getList() {
        return listFiltered;
    }
}
