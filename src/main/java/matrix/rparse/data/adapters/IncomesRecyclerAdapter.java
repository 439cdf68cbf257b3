/*
 * Shows income records as cards in a RecyclerView, with filtering and selection flags coming from
 * the base class. onCreateViewHolder inflates a card, and CardViewHolder looks up its views and
 * attaches the click listener and a context menu to the card body. onBindViewHolder fills the card
 * from listFiltered at the given position and installs a long-click listener that records the
 * row's position. The context menu that opens afterwards offers deletion, and
 * getContextMenuPosition returns the recorded row. reinit replaces the whole content with a new
 * list.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.IncomesWithSource;

public class IncomesRecyclerAdapter extends FilterableRecyclerAdapter<IncomesWithSource> {
    private long banner_freq;
    /**
     * The row of the most recent long click, or -1 until there has been one.
     */
    private int contextMenuPosition = -1;

    public IncomesRecyclerAdapter(Context context, List<IncomesWithSource> incomes, long banner_freq) {
        super(context, incomes);
        this.banner_freq = banner_freq;
    }

    private void setContextMenuPosition(int contextMenuPosition) {
        this.contextMenuPosition = contextMenuPosition;
    }

    public int getContextMenuPosition() {
        return contextMenuPosition;
    }

    @Override
    public int getItemCount() {
        // Counts only the shown rows, so a filter shrinks the list without changing the full data.
        return listFiltered.size();
    }

    @Override
    boolean isListItemMatchFilter(IncomesWithSource obj, CharSequence check) {
        boolean result = false;
        if (obj == null) {
            return false;
        }

        if ((obj.source_name != null && obj.source_name.toLowerCase().contains(check.toString())) ||
                (obj.comment != null && obj.comment.toLowerCase().contains(check.toString()))) {
            result = true;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        CardViewHolder viewHolder;
        // Despite its name, this holds a single record: the shown row at position i.
        IncomesWithSource listData = listFiltered.get(i);

        DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // инициализация переменных
        viewHolder = (CardViewHolder) holder;

        // обработчики событий
        viewHolder.linearReceiptInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getLayoutPosition is read at click time rather than using i from binding, so the
                // position stays correct after moves or removals that did not rebind the card.
                setContextMenuPosition(holder.getLayoutPosition());
                // Returning false leaves the long click unconsumed, so the view still opens its
                // context menu and onCreateContextMenu runs after the position is stored.
                return false;
            }
        });

        // ---[ Показать данные ]------------------------------------------------------------------------------------------------------------------
        if (listData.date == null) {
            // Every field is set on each bind because holders are reused for other records.
            viewHolder.txtDate.setText("");
        } else {
            viewHolder.txtDate.setText(format.format(listData.date));
        }
        viewHolder.txtDate.setSingleLine(false);
        viewHolder.txtSum.setText(decimalFormat.format(listData.totalSum));
        if (listData.source_name != null) {
            viewHolder.txtSource.setText(listData.source_name);
            Misc.setViewDrawableColor(viewHolder.txtSource, listData.source_color);                // задать цвет фона для кружочков рядом с категориями/источниками/людьми/покупками
        } else {
            viewHolder.txtSource.setText("");
            // A missing source gets a fixed colour so a reused card does not keep the previous
            // source's colour.
            Misc.setViewDrawableColor(viewHolder.txtSource, 117440512);
        }
        viewHolder.txtComment.setVisibility(View.GONE);
        if (listData.comment != null && listData.comment.length() > 0) {
            viewHolder.txtComment.setText(listData.comment);
            viewHolder.txtComment.setVisibility(View.VISIBLE);
        }
        viewHolder.layoutImg.setVisibility(View.VISIBLE);
        viewHolder.imgPurse.setImageResource(listData.purse_type.getImg());        // отобразить картинку кошелька
        // UNKNOWN hides the budget-centre icon; every other type shows its own image.
        if (listData.budgetCenter_type == BudgetCenter.Type.UNKNOWN) {
            viewHolder.imgBudgetCenter.setImageResource(android.R.color.transparent); // отобразить картинку центра расходов
            viewHolder.imgBudgetCenter.setVisibility(View.GONE);
        } else {
            viewHolder.imgBudgetCenter.setImageResource(listData.budgetCenter_type.getImg());  // отобразить картинку центра расходов
            viewHolder.imgBudgetCenter.setVisibility(View.VISIBLE);
        }

        viewHolder.txtRemainder.setVisibility(View.GONE);

        Misc.setViewDrawableColor(viewHolder.imgPerson, listData.person_color);                      // показать цвет пользователя
        // Cards show only the first person mark; the second is always hidden.
        viewHolder.imgPerson2.setVisibility(View.GONE);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        CardViewHolder viewHolder = null;

        // The card is inflated against the parent to get its layout parameters but not attached,
        // because RecyclerView adds the view itself.
        view = layoutInflater.inflate(R.layout.cardrow_incomes, viewGroup, false);    // разметка элемента
        viewHolder = new CardViewHolder(view);

        return viewHolder;
    }

    /**
     * clearList empties the current list object; addData then finds it empty and adopts incomes as
     * both the full and the shown list, with flags for its size.
     */
    public void reinit(List<IncomesWithSource> incomes) {
        clearList();
        addData(incomes);
    }

    /**
     * Holds one card's views and builds that card's context menu.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        private Context context;
        private TextView txtSource;
        private TextView txtSum;
        private TextView txtComment;
        private TextView txtDate;
        private TextView txtRemainder;
        private LinearLayout linearReceiptInfo;
        private LinearLayout layoutImg;
        private ImageView imgPurse;
        private ImageView imgBudgetCenter;
        private ImageView imgPerson;
        private ImageView imgPerson2;

        CardViewHolder(View view) {
            super(view);
            // The card and its body both carry the holder in their tag, so a listener given either
            // view can get back to it.
            view.setTag(this);
            context = view.getContext();
            txtDate = view.findViewById(R.id.date);
            txtSource = view.findViewById(R.id.txtCategory);
            txtSum = view.findViewById(R.id.txtSum);
            txtComment = view.findViewById(R.id.txtComment);
            txtRemainder = view.findViewById(R.id.txtRemainder);
            linearReceiptInfo = view.findViewById(R.id.layoutParent);
            layoutImg = view.findViewById(R.id.layoutImg);
            imgPurse = view.findViewById(R.id.imgPurse);
            imgBudgetCenter = view.findViewById(R.id.imgBudgetCenter);
            imgPerson = view.findViewById(R.id.imgPerson);
            imgPerson2 = view.findViewById(R.id.imgPerson2);

            linearReceiptInfo.setTag(this);
            linearReceiptInfo.setOnCreateContextMenuListener(this);
            // The click listener from the base class is set once per holder, not on every bind.
            linearReceiptInfo.setOnClickListener(onItemClickListener);      // назначить обработчик нажатий
        } // CardViewHolder

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo contextMenuInfo) {
            if (v == null) {
                return;
            }

            Log.d("####", "IncomesRecyclerAdapter onCreateContextMenu view=" + v);
            // Adds a single delete item with id 11 in group 0. The item does not carry the row;
            // the row is kept in contextMenuPosition.
            contextMenu.add(0, 11, 0, R.string.text_delete_item);
        }
    } // CardViewHolder
}
