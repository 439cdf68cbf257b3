/*
 * Shows each receipt as a card with date, shop, category, status, owner colour and total, plus an
 * expandable block of its grouped purchases. onCreateViewHolder inflates the card, and
 * CardViewHolder pre-creates as many purchase rows as the longest purchase list in listFiltered
 * has; onBindViewHolder then fills, shows or hides those rows for the bound receipt. The expanded
 * state of each card lives in the isSelected array, indexed by adapter position: onBindViewHolder
 * reads it, while the holder's expand and collapse actions change the views at once and flip the
 * flag. Long clicks on the header or on a purchase row record contextMenuPosition and
 * contextMenuPositionChild before the context menu is built, so the getters tell which receipt and
 * purchase the menu was opened for.
 */
package matrix.rparse.data.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.PurchasesWithData;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.ReceiptsWithData;

/**
 * Адаптер для отображения чеков в виде расширяемого списка покупок
 */

public class ReceiptsRecyclerExpAdapter extends FilterableRecyclerAdapter<ReceiptsWithData> {
    /**
     * Adapter position of the receipt whose header or purchase row was last long-clicked; -1 until
     * the first long click.
     */
    private int contextMenuPosition = -1;
    /**
     * Index of the long-clicked purchase row inside that receipt, or -1 when the long click was on
     * the receipt header.
     */
    private int contextMenuPositionChild = -1;
    /**
     * Set only by the four-argument constructor; with the two-argument one it stays -1.
     */
    private long banner_freq = -1;

    public ReceiptsRecyclerExpAdapter(Context aContext, List<ReceiptsWithData> listData) {
        super(aContext, listData);
    }

    public ReceiptsRecyclerExpAdapter(Context aContext, List<ReceiptsWithData> listData, boolean[] isSelected, long banner_freq) {
        super(aContext, listData, isSelected);
        this.banner_freq = banner_freq;
    }

    /**
     * Linear search by receipt id over listFiltered, so the result is a position in the currently
     * shown list, not in the full data; for example ids [7, 12, 3] and receiptID 12 give 1, while
     * an id that is absent or filtered out gives -1.
     */
    public int findReceiptPosition(int receiptID) {
        int pos = 0;
        for (ReceiptsWithData receipt : listFiltered) {
            if (receipt.id == receiptID) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    /**
     * Позиция чека, для которого вызвано контекстное меню
     */
    public int getContextMenuPosition() {
        return contextMenuPosition;
    }

    /**
     * Позиция покупки внутри чека, для которой вызвано контекстное меню (-1, если меню вызвано для чека)
     */
    public int getContextMenuPositionChild() {
        return contextMenuPositionChild;
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    boolean isListItemMatchFilter(ReceiptsWithData item, CharSequence filter) {
        // The shop name is checked first; if it does not match, the receipt matches when any
        // grouped purchase's product name does. Names are lowercased but the filter text is
        // compared as given, so a filter with uppercase letters finds nothing, and null names are
        // skipped rather than matched.
        if (item == null) return false;

        if (item.shopObj.name != null && item.shopObj.name.toLowerCase().contains(filter.toString()))
            return true;

        // A receipt with no grouped purchases can only match through its shop name.
        if (item.getListPurchasesGrouped() == null
                || item.getListPurchasesGrouped().isEmpty())
            return false;

        for ( PurchasesWithData purchase : item.getListPurchasesGrouped()){
            if (purchase.productObj.name != null && purchase.productObj.name.toLowerCase().contains(filter.toString()))
                return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ReceiptsWithData item = listFiltered.get(position);
        // Both formatters are created on every bind; the date shows as day.month.year with a
        // 24-hour time, and "0.00" always prints two decimals, so 12.5 becomes "12.50".
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        DecimalFormat currencyFormat = new DecimalFormat("0.00");
        CardViewHolder hholder = ((CardViewHolder) holder);
        // Returning false leaves the long click unconsumed, so the view still shows its context
        // menu through onCreateContextMenu after the positions are stored; -1 marks the menu as
        // opened for the receipt itself. getLayoutPosition is read at click time rather than
        // captured at bind, so it follows items that have moved.
        hholder.linearReceiptInfo.setOnLongClickListener(v -> {
            setContextMenuPosition(holder.getLayoutPosition());
            setContextMenuPositionChild(-1);
            return false;
        });

        if (item.date == null)
            hholder.txtDate.setText("");
        else
            hholder.txtDate.setText(formatter.format(item.date));

        // Views are recycled, so the shop colour is reset here before the unknown-shop branch or
        // the status switch may change it to gray or red.
        hholder.txtShop.setTextColor(context.getResources().getColor(R.color.primary_text));

        // Категория магазина
        if (item.shopObj.categoryObj.name != null) {
            hholder.txtShopCategory.setText(item.shopObj.categoryObj.name);
            Misc.setViewDrawableColor(hholder.txtShopCategory, item.shopObj.categoryObj.color);
        }
        else {
            // A category without a name still gets its drawable tint set, so a recycled card does
            // not keep the previous category's colour.
            hholder.txtShopCategory.setText("");
            Misc.setViewDrawableColor(hholder.txtShopCategory, 0x07000000);
        }

        // Название магазина
        if (item.shopObj.getResultedName() != null && !item.shopObj.getResultedName().equals("")) {
            hholder.txtShop.setText(item.shopObj.getResultedName());
        } else {
            // A null or empty resulted name shows the unknown-shop hint in gray; status 3 below
            // turns it back to the primary text colour.
            hholder.txtShop.setText(R.string.hint_unknown_shop);
            hholder.txtShop.setTextColor(Color.GRAY);
        }

        // Иконка возврата
        hholder.imgRefund.setVisibility(View.GONE);
        // The refund icon is hidden first and shown only for operationType 2, so a recycled card
        // never keeps it from an earlier receipt.
        if (item.operationType == 2) hholder.imgRefund.setVisibility(View.VISIBLE);

        // Иконка кошелька
        hholder.imgPurse.setImageResource(android.R.color.transparent);
        // The purse icon is cleared first and set only when the receipt has exactly one purse
        // type; with none or with two or more it stays transparent.
        List<Purses.Type> listTypes = item.getPursesTypeList();
        if (listTypes != null && listTypes.size() > 0) {
            if (listTypes.size() == 1) {
                hholder.imgPurse.setImageResource(listTypes.get(0).getImg());
            }
        }

        // Иконка бюджетного центра
        hholder.imgBudgetCenter.setImageResource(android.R.color.transparent);
        // Same rule for the budget center icon, except that a single UNKNOWN type also leaves it
        // transparent.
        List<BudgetCenter.Type> listBCTypes = item.getBudgetCenterTypeList();
        if (listBCTypes != null && listBCTypes.size() > 0) {
            if (listBCTypes.size() == 1) {
                if (listBCTypes.get(0) == BudgetCenter.Type.UNKNOWN)
                    hholder.imgBudgetCenter.setImageResource(android.R.color.transparent);
                else {
                    hholder.imgBudgetCenter.setImageResource(listBCTypes.get(0).getImg());
                }
            }
        }

        // Итог: сумма по покупкам, а если она нулевая - сумма из чека
        BigDecimal totalSum = item.getPurchasesTotal();
        // compareTo is used because BigDecimal.equals also compares scale, so 0 and 0.00 would
        // differ; with a purchases total of 0.00 and a receipt totalSum of 150.5, the card shows
        // "150.50".
        if (totalSum.compareTo(new BigDecimal(0)) == 0) {
            hholder.txtTotal.setText(currencyFormat.format(item.totalSum));
        } else {
            hholder.txtTotal.setText(currencyFormat.format(totalSum));
        }

        // Иконка статуса
        switch (item.loaded) {
            // Each loaded value sets its own icon and tint; a value outside 0 to 3 changes
            // neither, so a recycled card keeps the icon of its previous bind.
            case 0:
                hholder.imgStatus.setImageResource(android.R.drawable.ic_dialog_alert);
                hholder.imgStatus.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_orange_light));
                // The shop text turns red only when the text already displayed equals the
                // text_receipt_not_in_fts string resource.
                if (hholder.txtShop.getText().equals(context.getResources().getString(R.string.text_receipt_not_in_fts)))
                    hholder.txtShop.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
                break;
            case 1:
                hholder.imgStatus.setImageResource(R.drawable.ic_complete);
                hholder.imgStatus.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_green_light));
                break;
            case 2:
                hholder.imgStatus.setImageResource(R.drawable.ic_action_error);
                hholder.imgStatus.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_red_light));
                if (hholder.txtShop.getText().equals(context.getResources().getString(R.string.text_receipt_not_in_fts)))
                    hholder.txtShop.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
                break;
            case 3:
                hholder.imgStatus.setImageResource(R.drawable.ic_action_manual);
                hholder.imgStatus.setColorFilter(ContextCompat.getColor(context, R.color.material_blue));
                // Status 3 forces the primary text colour, overriding the gray set for an unknown
                // shop.
                hholder.txtShop.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
                break;
        }

        // Цвет владельца чека
        Misc.setViewDrawableColor(hholder.imgPerson, item.personObj.color);

        // region Список покупок в чеке

        //============ Скрываем/показываем список покупок и его заголовок ================================
        if (isSelected[position]) {
            // isSelected needs an entry for every position in listFiltered or this lookup throws;
            // a true entry means the card is shown expanded.
            hholder.linearLayout_childItems.setVisibility(View.VISIBLE);
            hholder.headerList.setVisibility(View.VISIBLE);
            hholder.btnCollapse.setVisibility(View.VISIBLE);
            hholder.btnExpand.setVisibility(View.GONE);
        } else {
            hholder.linearLayout_childItems.setVisibility(View.GONE);
            hholder.headerList.setVisibility(View.GONE);
            hholder.btnCollapse.setVisibility(View.GONE);
            hholder.btnExpand.setVisibility(View.VISIBLE);
        }

        // показываем все строки
        int maxRows = hholder.linearLayout_childItems.getChildCount();
        // Every row is made visible again first because a recycled holder may still have rows
        // hidden by an earlier bind; the loop below hides the surplus.
        for (int j = 0; j < maxRows; j++) {
            hholder.linearLayout_childItems.getChildAt(j).setVisibility(View.VISIBLE);
        }

        // getListPurchasesGrouped is used here without the null check the filter applies, so it
        // has to return a list for every bound receipt.
        int countPurchasesGrouped = item.getListPurchasesGrouped().size();
        // если строк данных меньше, чем есть возможных в View
        if (countPurchasesGrouped < maxRows) {
            // прячем лишние (пустые) строки
            for (int k = countPurchasesGrouped; k < maxRows; k++) {
                // With 5 prepared rows and 2 purchases, rows 2 to 4 are hidden; with 5 or more
                // purchases nothing is hidden.
                hholder.linearLayout_childItems.getChildAt(k).setVisibility(View.GONE);
            }
        }
        // извлекаем данные и заполняем строки, которые видим
        int j = 0;
        for (j = 0; j < countPurchasesGrouped; j++) {
            View listElements_item = hholder.linearLayout_childItems.getChildAt(j);
            // getChildAt returns null past the last prepared row, so when a receipt has more
            // purchases than this holder has rows, the extra purchases are skipped rather than
            // shown.
            if (listElements_item != null) {
                // k is a final copy of the loop index for the lambda, so each row reports its own
                // index as the child position.
                final int k = j;
                listElements_item.setOnLongClickListener(v -> {
                    setContextMenuPosition(holder.getLayoutPosition());
                    setContextMenuPositionChild(k);
                    return false;
                });
                TextView txtProductInR = listElements_item.findViewById(R.id.txtProductInR);
                TextView txtPrice = listElements_item.findViewById(R.id.txtPrice);
                TextView txtCount = listElements_item.findViewById(R.id.txtCount);
                TextView txtSum = listElements_item.findViewById(R.id.txtSum);

                // A null or blank product name shows the unknown-product hint instead.
                if (item.getListPurchasesGrouped().get(j).productObj.name == null || item.getListPurchasesGrouped().get(j).productObj.name.trim().length() == 0)
                    txtProductInR.setText(R.string.hint_unknown_product);
                else
                    txtProductInR.setText(item.getListPurchasesGrouped().get(j).productObj.name);

                // Цена
                txtPrice.setText(currencyFormat.format(item.getListPurchasesGrouped().get(j).price));
                // Количество
                DecimalFormat currencyCountFormat = new DecimalFormat("0.00");
                // Count has its own two-decimal format, so a count of 1.5 shows as "1.50".
                txtCount.setText(currencyCountFormat.format(item.getListPurchasesGrouped().get(j).count));
                txtSum.setText(currencyFormat.format(item.getListPurchasesGrouped().get(j).sum));

            }
        }
        // endregion
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card to the parent itself.
        View view = layoutInflater.inflate(R.layout.cardrow_receipts_group, parent, false);
        return new CardViewHolder(view);
    }

    /**
     * Replaces the data, then installs new expansion flags; onBindViewHolder indexes those flags
     * by position, so the array should cover every item of the new list.
     */
    public void reinit(List<ReceiptsWithData> listReceipts, boolean[] isSelected) {
        clearList();
        addData(listReceipts);
        setSelected(isSelected);
    }

    // <editor-fold desc="Context menu">
    public void setContextMenuPosition(int position) {
        this.contextMenuPosition = position;
    }

    public void setContextMenuPositionChild(int position) {
        this.contextMenuPositionChild = position;
    }
    // </editor-fold>

    // region View holder
    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        private TextView txtShop, txtTotal, txtDate, txtShopCategory;
        private ImageView imgStatus, imgPerson, imgRefund, imgPurse, imgBudgetCenter;
        private Button btnCollapse, btnExpand;
        /**
         * Context of the inflated card; onCreateContextMenu casts it to Activity to get a
         * MenuInflater, so the card must come from an Activity context.
         */
        private Context context;
        private LinearLayout linearLayout_childItems,  linearReceiptInfo;
        private ConstraintLayout headerList;

        CardViewHolder(View itemView) {
            super(itemView);
            // The holder is stored as the tag of the card, the header and each purchase row,
            // because onCreateContextMenu returns early for a view without a holder tag.
            itemView.setTag(this);
            context = itemView.getContext();

            txtDate = itemView.findViewById(R.id.txtDate);
            txtShop = itemView.findViewById(R.id.txtShop);
            txtTotal = itemView.findViewById(R.id.txtTotal);

            headerList = itemView.findViewById(R.id.headerList);

            imgStatus = itemView.findViewById(R.id.imgStatus);
            imgRefund = itemView.findViewById(R.id.imgRefund);
            imgPurse = itemView.findViewById(R.id.imgPurse);
            imgBudgetCenter = itemView.findViewById(R.id.imgBudgetCenter);
            txtShopCategory = itemView.findViewById(R.id.txtShopCategory);

            linearLayout_childItems = itemView.findViewById(R.id.ll_child_items);
            linearReceiptInfo = itemView.findViewById(R.id.receipts_group);
            btnCollapse = itemView.findViewById(R.id.btnCollapse);
            btnExpand = itemView.findViewById(R.id.btnExpand);

            btnExpand = itemView.findViewById(R.id.btnExpand);
            imgPerson = itemView.findViewById(R.id.imgPerson);

            linearReceiptInfo.setTag(this);
            linearReceiptInfo.setOnCreateContextMenuListener(this);

            // ======================================================================================
            linearLayout_childItems.setVisibility(View.GONE);
            // New cards start collapsed; onBindViewHolder then sets the real state from
            // isSelected.
            headerList.setVisibility(View.GONE);
            // ======================================================================================


            // создаем в адаптере столько строк, сколько максимально требуется показывать
            int maxCount = 0;
            // Rows are counted from listFiltered as it is when this holder is created, so the
            // holder gets as many rows as the longest grouped-purchase list at that moment; for
            // list sizes 2, 6 and 4, every new holder gets 6 rows.
            for (int i = 0; i < listFiltered.size(); i++) {
                int itemCount = listFiltered.get(i).getListPurchasesGrouped().size();
                if (itemCount > maxCount) maxCount = itemCount;
            }
            for (int j = 0; j < maxCount; j++) {
                View addView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, linearLayout_childItems, false);
                addView.setTag(this);
                // Each row's id is its index; onCreateContextMenu takes any view whose id is not
                // R.id.receipts_group for a purchase row.
                addView.setId(j);
                addView.setOnCreateContextMenuListener(this);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // onItemClickListener is read when the holder is built, so a listener set later
                // does not reach rows that already exist.
                addView.setOnClickListener(onItemClickListener);
                linearLayout_childItems.addView(addView, layoutParams);
            }

            btnCollapse.setOnClickListener((View v) -> collapseChild());

            btnExpand.setOnClickListener((View v) -> expandChild());

            // Tapping the header toggles the card: an expanded card collapses and a collapsed one
            // expands, judged by the flag at its adapter position.
            linearReceiptInfo.setOnClickListener((View v) -> {
                if (getSelection(getAdapterPosition()))
                    collapseChild();
                else
                    expandChild();
            });
        }

        /**
         * Changes the views at once instead of rebinding, then flips the flag so the next bind
         * keeps the same state; expand and collapse both toggle, so they rely on the flag matching
         * what is on screen.
         */
        private void collapseChild() {
            linearLayout_childItems.setVisibility(View.GONE);
            headerList.setVisibility(View.GONE);
            btnCollapse.setVisibility(View.GONE);
            btnExpand.setVisibility(View.VISIBLE);
            toggleSelection(getAdapterPosition());
        }

        private void expandChild() {
            linearLayout_childItems.setVisibility(View.VISIBLE);
            headerList.setVisibility(View.VISIBLE);
            btnCollapse.setVisibility(View.VISIBLE);
            btnExpand.setVisibility(View.GONE);
            toggleSelection(getAdapterPosition());
        }

        /**
         * Меню для заголовка чека или для строки покупки
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The view's tag must hold the holder, which the constructor sets on the header and on
            // each purchase row.
            if (v == null) return;
            Log.d("####", "ReceiptsRecyclerExpAdapter onCreateContextMenu view=" + v);

            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (holder == null) return;
            int viewId = v.getId();
            MenuInflater inflater = ((Activity) context).getMenuInflater();
            // contextmenu_main is inflated first, and the receipt or purchase items are then added
            // to it.
            inflater.inflate(R.menu.contextmenu_main, menu);

            // The order arguments put printable and chart first, then delete, update and edit,
            // although the item ids 0 to 4 follow the order of the add calls. Id 0 is delete in
            // both menus; the recorded child position, -1 for the header, is the value that
            // differs between them.
            if (viewId == R.id.receipts_group) {
                menu.setHeaderTitle(App.getAppContext().getResources().getString(R.string.text_receipt));
                menu.add(0, 0, 2, App.getAppContext().getResources().getString(R.string.text_delete_receipt));
                menu.add(0, 1, 3, App.getAppContext().getResources().getString(R.string.text_update_receipt));
                menu.add(0, 2, 4, App.getAppContext().getResources().getString(R.string.action_edit_purchase));
                menu.add(0, 3, 0, App.getAppContext().getResources().getString(R.string.action_printable));
                menu.add(0, 4, 1, App.getAppContext().getResources().getString(R.string.text_chart));
            } else {
                menu.setHeaderTitle(App.getAppContext().getResources().getString(R.string.hint_product));
                menu.add(0, 0, 1, App.getAppContext().getResources().getString(R.string.text_delete_purchase));
            }
        }
    }
// endregion
}
