/*
 * Shows budget categories as cards in a RecyclerView, each with its direction, a
 * plan-versus-actual text, a progress bar and pin and set-budget buttons. onBindViewHolder fills
 * each card from listFiltered. setProgressColor picks the bar colour from the percentage and the
 * direction. Taps on the category name and on the set-budget button go to BtnClickListener, and a
 * tap elsewhere on the card goes to clickListener. When pinning is allowed, the pin button adds or
 * removes the category name in a string set in the "BudgetPin" SharedPreferences, flips isPinned
 * and then calls ChangeListener.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.CategoryWithBudget;

/**
 * Бюджет: категории расходов и поступлений с возможностью план-факт
 */
public class BudgetRecyclerAdapter extends FilterableRecyclerAdapter<CategoryWithBudget> {

    /**
     * Callbacks from the card buttons. Both receive the bound item, not its position.
     */
    public interface BtnClickListener {
        /**
         * Нажатие на кнопку установки бюджета
         * @param item выбранная категория
         */
        void onBtnClick(CategoryWithBudget item);

        void onCategoryClick(CategoryWithBudget item);
    }

    /**
     * Called after a pin toggle has been saved, so the owner can reload or reorder the list.
     */
    public interface ChangeListener {
        void onChange();
    }

    private BtnClickListener btnListener;
    private ChangeListener changeListener;
    /**
     * Fixed for the adapter's lifetime. When false, pin buttons get no click handler.
     */
    private boolean isPinAllowed;

    public BudgetRecyclerAdapter(Context aContext, List<CategoryWithBudget> listData, boolean isPinAllowed,
                                 BtnClickListener listener, ChangeListener changeListener) {
        super(aContext, listData);

        btnListener = listener;
        this.changeListener = changeListener;
        this.isPinAllowed = isPinAllowed;
    }

    /**
     * Incomes (isIncome 1) are stored under "pinnedSources" and every other value under
     * "pinnedCategory". Names are the keys, so two categories with the same name share one pin
     * entry.
     */
    private void addItemToPinConfig(String name, int isIncome, Context context) {
        SharedPreferences currentPinSetting = context.getSharedPreferences("BudgetPin", Context.MODE_PRIVATE);
        // The stored set is copied into a new HashSet before it is changed, because the set that
        // getStringSet returns must not be modified in place.
        Set<String> pinChanged = new HashSet<String>(isIncome == 1
                ? currentPinSetting.getStringSet("pinnedSources", new HashSet<String>())
                : currentPinSetting.getStringSet("pinnedCategory", new HashSet<String>()));

        if (pinChanged != null) {
            // A name that is already pinned leaves the preferences untouched.
            if (pinChanged.contains(name))
                // Already in config
                return;
        }

        if (pinChanged == null)
            pinChanged = new HashSet<String>();

        pinChanged.add(name);

        SharedPreferences.Editor editorPin = currentPinSetting.edit();
        if (isIncome == 1)
            editorPin.putStringSet("pinnedSources", pinChanged);
        else
            editorPin.putStringSet("pinnedCategory", pinChanged);
        // apply writes asynchronously, so the caller continues without waiting for the disk write.
        editorPin.apply();
    }

    /**
     * Mirror of addItemToPinConfig. It removes the name from the set chosen by isIncome and saves
     * the set again.
     */
    private void deleteItemFromPinConfig(String name, int isIncome, Context context) {
        SharedPreferences currentPinSetting = context.getSharedPreferences("BudgetPin", Context.MODE_PRIVATE);
        Set<String> pinChanged = new HashSet<String>(isIncome == 1
                ? currentPinSetting.getStringSet("pinnedSources", new HashSet<String>())
                : currentPinSetting.getStringSet("pinnedCategory", new HashSet<String>()));

        // Nothing is written when the set is empty. Removing a name that is not present still
        // rewrites the unchanged set.
        if ((pinChanged == null) || (pinChanged.size() == 0)) return;

        // Remove
        pinChanged.remove(name);

        // Save
        SharedPreferences.Editor editorPin = currentPinSetting.edit();
        if (isIncome == 1)
            editorPin.putStringSet("pinnedSources", pinChanged);
        else
            editorPin.putStringSet("pinnedCategory", pinChanged);
        editorPin.apply();
    }

    /**
     * Below 33 percent the bar is red for incomes and green for expenses. Above 66 percent it is
     * green for incomes and red for expenses. From 33 to 66 inclusive it is yellow. For example,
     * an expense at 80 percent is red and an income at 20 percent is red. The colours are read
     * from the application context, not from the adapter.
     */
    public static void setProgressColor(ProgressBar progress, CategoryWithBudget item) {
        int colorError = App.getAppContext().getResources().getColor(R.color.material_red300);
        int colorWarning = App.getAppContext().getResources().getColor(R.color.material_green300);
        int colorOk = App.getAppContext().getResources().getColor(R.color.material_yellow300);

        if (item.getPercentProgress() < 33) {
            if (item.isIncome == 1)
                progress.setProgressTintList(ColorStateList.valueOf(colorError));
            else
                progress.setProgressTintList(ColorStateList.valueOf(colorWarning));
        }
        else
            if (item.getPercentProgress() > 66) {
                if (item.isIncome == 1)
                    progress.setProgressTintList(ColorStateList.valueOf(colorWarning));
                else
                    progress.setProgressTintList(ColorStateList.valueOf(colorError));
            }
            else
                progress.setProgressTintList(ColorStateList.valueOf(colorOk));
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    boolean isListItemMatchFilter(CategoryWithBudget input, CharSequence cs) {
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The item is captured as final so the click handlers created below act on this item even
        // after the holder is reused.
        final CategoryWithBudget item = listFiltered.get(position);

        holder.itemView.setTag(item);
        String bd = "";

        int colorInc = App.getAppContext().getResources().getColor(android.R.color.holo_green_dark);
        int colorExp = App.getAppContext().getResources().getColor(android.R.color.holo_red_dark);

        // Числовое форматирование
        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");

        // Категория
        ((ViewHolder)holder).txtCategory.setText(item.name);
        // Цвет категории
        Misc.setViewDrawableColor(((ViewHolder)holder).txtCategory, item.color);
        ((ViewHolder)holder).txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. A null one makes the tap do nothing.
                if (btnListener != null)
                    btnListener.onCategoryClick(item);
            }
        });
        // Тип дохода/расхода
        if (item.isIncome == 1) {
            ((ViewHolder)holder).txtDirection.setText(R.string.text_incomes);
            ((ViewHolder)holder).txtDirection.setTextColor(colorInc);

            // bd holds a format string from resources that is filled in further down with the
            // actual and planned sums.
            bd = App.getAppContext().getResources().getString(R.string.text_income_plan_fact);
        }
        else {
            ((ViewHolder)holder).txtDirection.setText(R.string.text_expenses);
            ((ViewHolder)holder).txtDirection.setTextColor(colorExp);

            bd = App.getAppContext().getResources().getString(R.string.text_expense_plan_fact);
        }

        // Закреплена или нет
        if (item.isPinned == 1)
            ((ViewHolder)holder).imgPin.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_unpin));
        else
            ((ViewHolder)holder).imgPin.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_pin));

        // Закрепление доступно, только если оно разрешено
        if (isPinAllowed) {
            ((ViewHolder) holder).imgPin.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is saved to preferences and the item's flag is changed in
                    // memory. The icon is not redrawn here; it changes on the next bind.
                    if (item.isPinned == 1) {
                        deleteItemFromPinConfig(item.name, item.isIncome, context);
                        item.isPinned = 0;
                    } else {
                        addItemToPinConfig(item.name, item.isIncome, context);
                        item.isPinned = 1;
                    }

                    if (changeListener != null)
                        changeListener.onChange();
                }
            });
        }

        final BigDecimal bdZero = new BigDecimal(0);
        // The resource needs two string placeholders, actual first and plan second. For example,
        // sum 1500 and sumPlan 2000 give "1500.00" and "2000.00". A null amount is passed as the
        // text "null" by String.valueOf.
        bd = String.format(bd,
            item.sum == null? String.valueOf(item.sum): decimalFormat2.format(item.sum),
            item.sumPlan == null? String.valueOf(item.sumPlan): decimalFormat2.format(item.sumPlan));

        ((ViewHolder)holder).txtProgress.setText(bd);
        ((ViewHolder)holder).progressBudget.setProgress(item.getPercentProgress());
        // The percentage must be set before the colour is chosen, and both use getPercentProgress
        // so the bar and its tint agree.
        setProgressColor(((ViewHolder)holder).progressBudget, item);

        // Задан ли план
        if ((item.sumPlan == null) || (item.sumPlan.compareTo(bdZero) == 0)) {
            // нет плана
            ((ViewHolder) holder).layoutNoBudget.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).layoutRemain.setVisibility(View.GONE);
        }
        else {
            // есть план
            ((ViewHolder) holder).layoutNoBudget.setVisibility(View.GONE);
            ((ViewHolder)holder).layoutRemain.setVisibility(View.VISIBLE);
        }

        ((ViewHolder)holder).btnSetBudget.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnListener != null)
                    btnListener.onBtnClick(item);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false takes the layout params from the RecyclerView without
        // attaching the card twice.
        final View view = layoutInflater.inflate(R.layout.cardrow_budget, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  android.view.View.OnClickListener{

        TextView txtCategory;
        TextView txtDirection;
        TextView txtProgress;
        ProgressBar progressBudget;
        ImageButton imgPin;
        Button btnSetBudget;
        LinearLayout layoutNoBudget;
        LinearLayout layoutRemain;

        public ViewHolder(View itemView) {
            super(itemView);

            txtCategory = (TextView) itemView.findViewById(R.id.editCategory);
            txtDirection = (TextView) itemView.findViewById(R.id.txtDirection);
            txtProgress  = (TextView) itemView.findViewById(R.id.txtProgress);
            progressBudget = (ProgressBar) itemView.findViewById(R.id.progressBudget);
            imgPin = (ImageButton) itemView.findViewById(R.id.imgPin);
            btnSetBudget = (Button) itemView.findViewById(R.id.btnSetBudget);
            layoutNoBudget = (LinearLayout) itemView.findViewById(R.id.layoutNoBudget);
            layoutRemain = (LinearLayout) itemView.findViewById(R.id.layoutRemain);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so it reflects removals made since the
            // bind.
            if (clickListener != null)
                clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    @Override
    public void removeAt(int position) {
        listFiltered.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed index to the end so their positions update.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public List<CategoryWithBudget> getList() {
        return listFiltered;
    }

}
