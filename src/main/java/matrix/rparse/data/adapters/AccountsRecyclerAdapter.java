/*
 * Shows accounts in a RecyclerView, using the same main or spare label and status suffix as the
 * list adapter. onCreateViewHolder inflates a card and the ViewHolder finds its text views once.
 * onBindViewHolder fills them from listFiltered and tags the item view with the bound Account. A
 * tap is passed to clickListener with the adapter position. removeAt deletes from listFiltered,
 * and getList hands back that same list.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.Account;

public class AccountsRecyclerAdapter extends FilterableRecyclerAdapter<Account> {

    public AccountsRecyclerAdapter(Context aContext, List<Account> listData) {
        super(aContext, listData);
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    boolean isListItemMatchFilter(Account input, CharSequence cs) {
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Текущий аккаунт
        final Account current = listFiltered.get(position);
        // The Account is stored on the item view so a click handler can get the bound item from
        // the view alone.
        holder.itemView.setTag(current);
        
        ((ViewHolder)holder).txtAccount.setText(current.login);

        // Дополним состояние аккаунта
        String statusCode = "";
        if (current.isActive == 0)
            statusCode = " ("+ context.getResources().getString(R.string.text_disabled)+")";

        if ((current.isActive == 1) && (current.syncEnable == 0))
            statusCode = " ("+context.getResources().getString(R.string.text_sync_disabled)+")";

        // Priority comes from position, so after a move or removal the rows must be bound again
        // for the main label to follow index 0.
        if (position == 0) {
            ((ViewHolder)holder).txtPriority.setText(context.getResources().getString(R.string.text_main)+statusCode);
        }
        else {
            ((ViewHolder)holder).txtPriority.setText(context.getResources().getString(R.string.text_spare)+statusCode);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = layoutInflater.inflate(R.layout.cardrow_accounts, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView txtAccount;
        TextView txtPriority;

        public ViewHolder(View itemView)
        {
            super(itemView);
            txtAccount = (TextView) itemView.findViewById(R.id.txtAccount);
            txtPriority = (TextView) itemView.findViewById(R.id.txtPriority);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, so it still points at the right
            // row after earlier items have been removed.
            clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick (View v) {
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }

    /**
     * Removes the row from the shown list only.
     */
    @Override
    public void removeAt(int position) {
        listFiltered.remove(position);
        notifyItemRemoved(position);
        // Binds the rows from the removed index onward again so they update their positions. For
        // example, removing row 0 makes the former row 1 show the main label.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public List<Account> getList() {
        // Returns the adapter's own list, not a copy, so changes made by the caller reach the
        // adapter directly.
        return listFiltered;
    }

}
