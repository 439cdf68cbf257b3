/*
 * Binds receipts to compact list rows and filters them by text. getView either inflates a new row
 * or reuses a recycled one through its ViewHolder. It then resets each row's visibility and
 * colours and fills the row from the receipt at that position in the inherited filtered list.
 * Selection highlighting comes from the inherited isSelected array. isListItemMatchFilter supplies
 * the per-receipt text test for the inherited filtering.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.ReceiptsWithData;

public class ReceiptsListCompactAdapter extends FilterableAdapter<ReceiptsWithData> {
    public ReceiptsListCompactAdapter(Context context, List<ReceiptsWithData> items) {
        super(context, items);
    }

    /**
     * Called for every visible row, so any field it sets conditionally is first reset to a
     * default; otherwise a recycled row would keep the icons, colours or visibility of the receipt
     * it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Both formats are built on each call; the number pattern always prints two decimals, so a
        // totalSum of 1234.5 is shown as 1234.50.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        DecimalFormat df = new DecimalFormat("0.00");

        if (convertView == null) {

            // Inflation and the findViewById lookups below happen only for a fresh row; recycled
            // rows skip straight to binding through the tag.
            convertView = layoutInflater.inflate(R.layout.listrow_receipts, null);

            vh = new ViewHolder();
            vh.txtRecShopName = (TextView)convertView.findViewById(R.id.txtRecShopName);
            vh.txtRecDate = convertView.findViewById(R.id.txtRecDate);
            vh.txtRecKktRegId = convertView.findViewById(R.id.txtRecKktRegId);
            vh.txtRecFiscalDocNum = convertView.findViewById(R.id.txtRecFisDocNum);
            vh.txtRecFiscalDrNum = convertView.findViewById(R.id.txtRecFisDrNum);
            vh.txtRecTotal = convertView.findViewById(R.id.txtRecTotal);
            vh.txtRecFisSign = convertView.findViewById(R.id.txtRecFisSign);
            vh.imgStatus = convertView.findViewById(R.id.imgReceiptStatus);
            vh.imgPurse = convertView.findViewById(R.id.imgPurse);
            vh.imgBudgetCenter = convertView.findViewById(R.id.imgBudgetCenter);
            vh.trRegKkt = convertView.findViewById(R.id.trRegKkt);
            vh.trFn = convertView.findViewById(R.id.trFn);
            vh.trFd = convertView.findViewById(R.id.trFd);
            vh.trFp =convertView.findViewById(R.id.trFp);
            vh.trOfd = convertView.findViewById(R.id.trOfd);
            vh.trTotal = convertView.findViewById(R.id.trTotal);
            vh.trTotalPurch = convertView.findViewById(R.id.trTotalPurch);
            vh.txtComment = convertView.findViewById(R.id.txtCommentListrow);
            vh.txtAddress = convertView.findViewById(R.id.txtAddress);
            vh.txtPaymentMethod = convertView.findViewById(R.id.txtPaymentMethod);
            vh.txtOpType = convertView.findViewById(R.id.txtOpType);
            vh.txtRecOfd = convertView.findViewById(R.id.txtRecOfd);
            vh.imgPerson = convertView.findViewById(R.id.imgPerson);

            // The holder is stored as the tag so the else branch can recover the same view
            // references without searching the layout again.
            convertView.setTag(vh);
        }
        else vh = (ViewHolder) convertView.getTag();

        // Only the total row stays visible in the compact layout; the fiscal detail rows are
        // hidden on every bind, because a recycled row may have shown them.
        vh.trRegKkt.setVisibility(View.GONE);
        vh.trFn.setVisibility(View.GONE);
        vh.trFd.setVisibility(View.GONE);
        vh.trFp.setVisibility(View.GONE);
        vh.trOfd.setVisibility(View.GONE);
        vh.trOfd.setVisibility(View.GONE);
        vh.trTotal.setVisibility(View.VISIBLE);
        vh.trTotalPurch.setVisibility(View.GONE);
        vh.txtRecShopName.setVisibility(View.VISIBLE);
        vh.txtComment.setVisibility(View.GONE);

        ReceiptsWithData rec = listFiltered.get(position);
        convertView.setBackgroundColor(Color.TRANSPARENT);

        // isSelected is read at the same position used for listFiltered, so it must be at least as
        // long as the filtered list.
        if (isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        }
        else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        //Дата покупки
        if (rec.date == null) {
            vh.txtRecDate.setText("");
        }
        else vh.txtRecDate.setText(dateFormat.format(rec.date));

        //Регистрационный номер ККТ
        vh.txtRecKktRegId.setText(rec.kktRegId);

        //Номер документа
        vh.txtRecFiscalDocNum.setText(String.valueOf(rec.fiscalDocumentNumber));

        //Номер ФН
        vh.txtRecFiscalDrNum.setText(rec.fiscalDriveNumber);

        //Итоговая сумма
        vh.txtRecTotal.setText(df.format(rec.totalSum));

        //Фискальный признак документа
        vh.txtRecFisSign.setText(String.valueOf(rec.fiscalSign));

        // A null or empty comment hides the comment view, so rows without a comment take no space
        // for it.
        if (rec.comment != null && rec.comment.length() != 0) {
            vh.txtComment.setTextColor(context.getResources().getColor(R.color.primary_text));
            vh.txtComment.setText(rec.comment);
            vh.txtComment.setVisibility(View.VISIBLE);
        }
        else {
            vh.txtComment.setVisibility(View.GONE);
        }


        //Название магазина и адрес
        vh.txtRecShopName.setTextColor(Color.BLACK);
        // shopObj must be non-null. A missing or empty resulted name shows the shared "shop
        // without name" string in gray; the colour is set to black beforehand, so a recycled gray
        // row regains normal text.
        if (rec.shopObj.getResultedName() == null || rec.shopObj.getResultedName().equals("")) {
            vh.txtRecShopName.setText(App.getAppContext().getResources().getString(R.string.text_shop_without_name));
            vh.txtRecShopName.setTextColor(Color.GRAY);
        }
        else vh.txtRecShopName.setText(rec.shopObj.getResultedName());

        // An empty address hides the view, and a present one re-shows it, since a recycled row may
        // have hidden it.
        if (rec.retailPlaceAddress == null || rec.retailPlaceAddress.equals("")) vh.txtAddress.setVisibility(View.GONE);
        else {
            vh.txtAddress.setText(rec.retailPlaceAddress);
            vh.txtAddress.setVisibility(View.VISIBLE);
        }

        // The unknown text is set first and only overwritten for codes 1, 2 and 3; any other value
        // returned by getPaymentMethod, such as 0 or 4, keeps the unknown text.
        vh.txtPaymentMethod.setText(context.getResources().getString(R.string.text_unknown));
        switch (rec.getPaymentMethod()) {
            case 1:
                vh.txtPaymentMethod.setText(context.getResources().getString(R.string.text_cashless));
                break;
            case 2:
                vh.txtPaymentMethod.setText(context.getResources().getString(R.string.text_cash));
                break;
            case 3:
                vh.txtPaymentMethod.setText(context.getResources().getString(R.string.text_combined));
                break;
        }

        vh.txtOpType.setText(context.getResources().getString(R.string.text_unknown));
        // Operation types of -1 and 0 keep the unknown label; every other value is shown through
        // getOpTypeText.
        if (rec.operationType != -1 && rec.operationType != 0) {
            vh.txtOpType.setText(rec.getOpTypeText());
        }

        //Статус загрузки: 0 - не загружен, 1 - загружен, 2 - ошибка, 3 - введён вручную
        switch (rec.loaded) {
            case 0:
                vh.imgStatus.setImageResource(android.R.drawable.ic_dialog_alert);
                vh.imgStatus.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_orange_light));
                // The shop name turns red only when its displayed text equals the "receipt not in
                // FTS" string; any other name keeps the colour set above.
                if (vh.txtRecShopName.getText().equals(context.getResources().getString(R.string.text_receipt_not_in_fts))) {
                    vh.txtRecShopName.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
                }
                break;
            case 1:
                vh.imgStatus.setImageResource(R.drawable.ic_complete);
                vh.imgStatus.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_green_light));
                break;
            case 2:
                vh.imgStatus.setImageResource(R.drawable.ic_action_error);
                vh.imgStatus.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_red_light));
                if (vh.txtRecShopName.getText().equals(context.getResources().getString(R.string.text_receipt_not_in_fts))) {
                    vh.txtRecShopName.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
                }
                break;
            case 3:
                vh.imgStatus.setImageResource(R.drawable.ic_action_manual);
                vh.imgStatus.setColorFilter(ContextCompat.getColor(context, R.color.material_blue));
                // Manually entered receipts reset the name to the primary text colour, which also
                // overrides the gray used for a nameless shop.
                vh.txtRecShopName.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
                break;
        }

        // The purse icon is cleared first and set only when the receipt has exactly one purse
        // type; an empty, null or multi-type list leaves it blank.
        vh.imgPurse.setImageResource(android.R.color.transparent);
        List<Purses.Type> pursesType = rec.getPursesTypeList();
        if (pursesType != null && pursesType.size() > 0) {
            if (pursesType.size() == 1) vh.imgPurse.setImageResource(pursesType.get(0).getImg());

        }

        // The budget-center icon follows the same one-entry rule, and a single UNKNOWN entry also
        // stays blank.
        vh.imgBudgetCenter.setImageResource(android.R.color.transparent);
        List<BudgetCenter.Type> budgetCenterList = rec.getBudgetCenterTypeList();
        if (budgetCenterList != null && budgetCenterList.size() > 0) {
            if (budgetCenterList.size() == 1) {
                if (budgetCenterList.get(0) == BudgetCenter.Type.UNKNOWN) vh.imgBudgetCenter.setImageResource(android.R.color.transparent);
                else vh.imgBudgetCenter.setImageResource(budgetCenterList.get(0).getImg());
            }
        }

        // personObj must be non-null; its colour tints the person drawable on every bind.
        Misc.setViewDrawableColor(vh.imgPerson, rec.personObj.color);

        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(ReceiptsWithData item, CharSequence filterString) {
        // Each non-null field is lowercased and tested with contains against the filter text as
        // given. Null fields are skipped, and the first match ends the check, so
        // checkProductCategory runs only when the shop name and shop category both fail.
        return ((item.shopObj.getResultedName() != null && item.shopObj.getResultedName().toLowerCase().contains(filterString.toString()))
                || (item.shopObj.categoryObj.name != null && item.shopObj.categoryObj.name.toLowerCase().contains(filterString.toString()))
                || item.checkProductCategory(filterString.toString())
                || (item.kktRegId != null && item.kktRegId.toLowerCase().contains(filterString.toString()))
                || (item.fiscalDriveNumber != null && item.fiscalDriveNumber.toLowerCase().contains(filterString.toString()))
                || (item.comment != null && item.comment.toLowerCase().contains(filterString.toString())));

    }

    /**
     * Holds the row's view references so a recycled row is bound without repeated findViewById
     * calls. Some fields are looked up but never set in getView.
     */
    static class ViewHolder {
        public TextView txtRecShopName;
        public TextView txtRecFiscalDocNum;
        public TextView txtRecFiscalDrNum;
        public TextView txtRecDate;
        public ImageView imgStatus;
        public ImageView imgPurse;
        public TextView txtRecKktRegId;
        public TextView txtRecTotal;
        public TextView txtRecFisSign;
        public TableRow trRegKkt;
        public TableRow trFn;
        public TableRow trFd;
        public TableRow trFp;
        public TableRow trOfd;
        public TableRow trTotal;
        public TableRow trTotalPurch;
        public TextView txtComment;
        public ImageView imgPerson;
        public TextView txtAddress;
        public TextView txtPaymentMethod;
        public TextView txtOpType;
        public ImageView imgBudgetCenter;
        public TextView txtRecOfd;

    }
}
