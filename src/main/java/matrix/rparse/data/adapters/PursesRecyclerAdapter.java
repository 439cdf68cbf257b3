/*
 * Binds purse entities to card rows in a RecyclerView, reading items from the filtered list held
 * by the filterable base adapter. onCreateViewHolder inflates a card, and its ViewHolder caches
 * the child views, tags the card with itself and attaches the adapter's click listener.
 * onBindViewHolder then fills that holder for a position. The adapter also offers list edits
 * (reinit, removeAt) that keep the filtered list and the RecyclerView notifications in step.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.Purses;

public class PursesRecyclerAdapter extends FilterableRecyclerAdapter<Purses> {

    public PursesRecyclerAdapter(Context aContext, List<Purses> listData) {
        super(aContext, listData);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and false gives the card the parent's layout params without
        // adding it, because RecyclerView attaches the view itself.
        View view = layoutInflater.inflate(R.layout.cardrow_purses, parent, false);
        return new ViewHolder(view);
    }

    /** A row click; the row view's tag is its holder. */
    public interface ClickListener extends View.OnClickListener {
        void onItemClick(View view);

        @Override
        default void onClick(View view) {
            onItemClick(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtComment;
        TextView txtTotal;
        ImageView imgLogo;

        public ViewHolder(View itemView) {
            super(itemView);

            // The tag lets a click listener get this holder back from the clicked view.
            itemView.setTag(this);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtTotal = (TextView) itemView.findViewById(R.id.txtTotal);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);

            // The listener field is read at construction, so a listener assigned after this holder
            // exists does not reach it.
            itemView.setOnClickListener(onItemClickListener);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {

        ViewHolder holder = (ViewHolder) _holder;
        Purses purses = listFiltered.get(position);

        holder.txtName.setText(purses.name);
        // Holders are rebound with other purses, so isEnabled 0 adds the strike flag and any other
        // value clears it.
        if (purses.isEnabled == 0) {
            holder.txtName.setPaintFlags(holder.txtName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.txtName.setPaintFlags(holder.txtName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (purses.comment != null && !purses.comment.equals("")) {
            holder.txtComment.setVisibility(View.VISIBLE);
        } else {
            holder.txtComment.setVisibility(View.GONE);
        }
        holder.txtComment.setText(purses.comment);
        Purses.setBalanceWithFormat(holder.txtTotal, purses.balance);
        purses.setImageLogo(holder.imgLogo);
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    boolean isListItemMatchFilter(Purses input, CharSequence cs) {
        if (input == null)
            return false;

        return (input.name != null) && input.name.toLowerCase().contains(cs.toString());
    }

    /**
     * Clears first and then appends through the base adapter, so none of the old items remain
     * alongside the new ones.
     */
    public void reinit(List<Purses> listData) {
        clearList();
        addData(listData);
    }


    /**
     * Removes the item from the filtered list and notifies the removal. It then marks the rows
     * from position onward as changed, so the rows below rebind with their shifted positions;
     * removing index 2 of 5 leaves 4 items and rebinds from index 2.
     */
    public void removeAt(int position) {
        listFiltered.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, listFiltered.size());
    }

    /**
     * Returns the filtered list object itself, so edits made through it change what the adapter
     * shows without sending any notification.
     */
    public List<Purses> getList() {
        return listFiltered;
    }

}
