/*
 * Renders receipts, together with their shop, purchases, purse and budget-centre types and person,
 * as ListView rows for the filterable base adapter. getView first resets every optional row to a
 * default visibility, because rows are recycled. It then fills the date, fiscal fields and totals,
 * hides extra detail when the context is ShopDetailsActivity, and sets the status icon and colours
 * from the receipt's load state. The purchases total is green when it equals the receipt total to
 * two decimals and red otherwise.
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

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.ReceiptsWithData;

/**
 * The adapter for showing list of receipts in ListView. Change the color of item and
 * change icon depending of the status of receipt.
 * <p>
 * Uses in:
 * {@link ShopDetailsActivity}
 */
public class ReceiptsDataListAdapter extends FilterableAdapter<ReceiptsWithData> {

    public ReceiptsDataListAdapter(Context aContext, List<ReceiptsWithData> listData) {
        super(aContext, listData);
    }

    @Override
    boolean isListItemMatchFilter(ReceiptsWithData item, CharSequence cs) {

        // A receipt matches when any of four lower-cased fields contains the query as given; null
        // fields are skipped, but shopObj itself is dereferenced and must be present. For example,
        // the query "ab12" matches the register id "AB1234".
        return (item.shopObj.getResultedName() != null && item.shopObj.getResultedName().toLowerCase().contains(cs.toString())) ||
                (item.kktRegId != null && item.kktRegId.toLowerCase().contains(cs.toString())) ||
                (item.fiscalDriveNumber != null && item.fiscalDriveNumber.toLowerCase().contains(cs.toString())) ||
                (item.comment != null && item.comment.toLowerCase().contains(cs.toString()));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The formatters are built on each call. The date pattern prints day.month.year followed
        // by the 24-hour hours:minutes.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        DecimalFormat numberFormat = new DecimalFormat("0.00");
        ViewHolder holder;

        // A new row inflates the layout and caches all its child views in the holder kept as the
        // tag; a recycled row reuses that holder.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.listrow_receipts, null);
            holder = new ViewHolder();
            holder.txtRecShopName = (TextView) convertView.findViewById(R.id.txtRecShopName);
            holder.txtRecDate = (TextView) convertView.findViewById(R.id.txtRecDate);
            holder.txtRecKktRegId = (TextView) convertView.findViewById(R.id.txtRecKktRegId);
            holder.txtRecFiscalDocNum = (TextView) convertView.findViewById(R.id.txtRecFisDocNum);
            holder.txtRecFiscalDrNum = (TextView) convertView.findViewById(R.id.txtRecFisDrNum);
            holder.txtRecTotal = (TextView) convertView.findViewById(R.id.txtRecTotal);
            holder.txtPurchSum = (TextView) convertView.findViewById(R.id.txtPurchSum);

            holder.txtRecFisSign = (TextView) convertView.findViewById(R.id.txtRecFisSign);

            holder.imgStatus = (ImageView) convertView.findViewById(R.id.imgReceiptStatus);
            holder.imgPurse = (ImageView) convertView.findViewById(R.id.imgPurse);
            holder.imgBudgetCenter = (ImageView) convertView.findViewById(R.id.imgBudgetCenter);
            holder.trRegKkt = (TableRow) convertView.findViewById(R.id.trRegKkt);
            holder.trFn = (TableRow) convertView.findViewById(R.id.trFn);
            holder.trFd = (TableRow) convertView.findViewById(R.id.trFd);
            holder.trFp = (TableRow) convertView.findViewById(R.id.trFp);
            holder.trOfd = (TableRow) convertView.findViewById(R.id.trOfd);
            holder.trTotal = (TableRow) convertView.findViewById(R.id.trTotal);
            holder.trTotalPurch = (TableRow) convertView.findViewById(R.id.trTotalPurch);

            holder.txtComment = (TextView) convertView.findViewById(R.id.txtCommentListrow);
            holder.txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
            holder.txtPaymentMethod = (TextView) convertView.findViewById(R.id.txtPaymentMethod);
            holder.txtOpType = (TextView) convertView.findViewById(R.id.txtOpType);
            holder.txtRecOfd = (TextView) convertView.findViewById(R.id.txtRecOfd);

            holder.imgPerson = (ImageView) convertView.findViewById(R.id.imgPerson);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // This baseline comes first because a recycled row may have been hidden differently for
        // its previous receipt; the later steps only switch parts on or off from here.
        holder.trRegKkt.setVisibility(View.GONE);
        holder.trFn.setVisibility(View.GONE);
        holder.trFd.setVisibility(View.GONE);
        holder.trFp.setVisibility(View.GONE);
        holder.trOfd.setVisibility(View.GONE);
        holder.trTotal.setVisibility(View.VISIBLE);
        holder.trTotalPurch.setVisibility(View.VISIBLE);
        holder.txtRecShopName.setVisibility(View.VISIBLE);
        holder.txtComment.setVisibility(View.GONE);

        ReceiptsWithData receipt = listFiltered.get(position);

        convertView.setBackgroundColor(Color.TRANSPARENT);
        if (isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // A null date blanks the field instead of being passed to the formatter.
        if (receipt.date == null) {
            holder.txtRecDate.setText("");
        } else {
            holder.txtRecDate.setText(dateFormat.format(receipt.date));
        }
        holder.txtRecKktRegId.setText(receipt.kktRegId);
        holder.txtRecFiscalDocNum.setText(String.valueOf(receipt.fiscalDocumentNumber));

        holder.txtRecFiscalDrNum.setText(receipt.fiscalDriveNumber);
        holder.txtRecTotal.setText(numberFormat.format(receipt.totalSum));
        holder.txtRecFisSign.setText(String.valueOf(receipt.fiscalSign));
        // The purchases total uses the same "0.00" pattern as the receipt total, so the two read
        // alike side by side.
        holder.txtPurchSum.setText(numberFormat.format(receipt.getPurchasesTotal()));

        if (receipt.comment == null || receipt.comment.length() == 0) {
            holder.txtComment.setVisibility(View.GONE);
        } else {
            holder.txtComment.setTextColor(context.getResources().getColor(R.color.primary_text));
            holder.txtComment.setText(receipt.comment);
            holder.txtComment.setVisibility(View.VISIBLE);
        }

        // Black is restored before the name may be greyed or reddened below, so a recycled row
        // does not keep a previous receipt's colour.
        holder.txtRecShopName.setTextColor(Color.BLACK);
        // When the host context is ShopDetailsActivity, the shop name, fiscal rows, purchase-total
        // row and comment are hidden, which overrides the comment shown just above.
        if (context instanceof ShopDetailsActivity) {
            holder.trRegKkt.setVisibility(View.GONE);
            holder.trFn.setVisibility(View.GONE);
            holder.trFd.setVisibility(View.GONE);
            holder.trFp.setVisibility(View.GONE);
            holder.trOfd.setVisibility(View.GONE);
            holder.trTotalPurch.setVisibility(View.GONE);
            holder.txtRecShopName.setVisibility(View.GONE);
            holder.txtComment.setVisibility(View.GONE);
        }

        // A null or empty resulting name falls back to a placeholder string shown in grey.
        if ((receipt.shopObj.getResultedName() != null) && !receipt.shopObj.getResultedName().equals("")) {
            holder.txtRecShopName.setText(receipt.shopObj.getResultedName());
        } else {
            holder.txtRecShopName.setText(App.getAppContext().getResources().getString(R.string.text_shop_without_name));
            holder.txtRecShopName.setTextColor(Color.GRAY);
        }


        if (receipt.retailPlaceAddress != null && !receipt.retailPlaceAddress.equals("")) {
            holder.txtAddress.setText(receipt.retailPlaceAddress);
            holder.txtAddress.setVisibility(View.VISIBLE);
        } else {
            holder.txtAddress.setVisibility(View.GONE);
        }
        // Unknown is written first and replaced only for codes 1 (cashless), 2 (cash) and 3
        // (combined); any other code keeps unknown.
        holder.txtPaymentMethod.setText(context.getResources().getString(R.string.text_unknown));
        switch (receipt.getPaymentMethod()) {
            case 1:
                holder.txtPaymentMethod.setText(context.getResources().getString(R.string.text_cashless));
                break;
            case 2:
                holder.txtPaymentMethod.setText(context.getResources().getString(R.string.text_cash));
                break;
            case 3:
                holder.txtPaymentMethod.setText(context.getResources().getString(R.string.text_combined));
        }

        holder.txtOpType.setText(context.getResources().getString(R.string.text_unknown));
        // Operation types -1 and 0 both show as unknown; any other value uses the receipt's own
        // text.
        if (receipt.operationType != -1 && receipt.operationType != 0) {
            holder.txtOpType.setText(receipt.getOpTypeText());
        }
        // Both sides are rounded to scale 2 first because BigDecimal.equals also compares scale,
        // so 100.0 and 100.00 would otherwise differ. After rounding, 100.004 and 100.00 both
        // become 100.00 and match.
        if (receipt.totalSum.setScale(2, BigDecimal.ROUND_HALF_UP).equals(receipt.getPurchasesTotal().setScale(2, BigDecimal.ROUND_HALF_UP))) {
            holder.txtPurchSum.setTextColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
        } else {
            holder.txtPurchSum.setTextColor(Color.RED);
        }

        // loaded chooses the status icon and tint: 0 is an alert in orange, 1 is complete in
        // green, 2 is an error in red, and 3 is manual in blue with the name in the primary text
        // colour. Any other value leaves the icon as it was.
        switch (receipt.loaded) {
            case 0:
                holder.imgStatus.setImageResource(android.R.drawable.ic_dialog_alert);
                holder.imgStatus.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_orange_light));
                // In states 0 and 2, the name turns red only when the shown text equals the
                // text_receipt_not_in_fts string.
                if (holder.txtRecShopName.getText().equals(context.getResources().getString(R.string.text_receipt_not_in_fts))) {
                    holder.txtRecShopName.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
                }
                break;
            case 1:
                holder.imgStatus.setImageResource(R.drawable.ic_complete);
                holder.imgStatus.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_green_light));
                break;
            case 2:
                holder.imgStatus.setImageResource(R.drawable.ic_action_error);
                holder.imgStatus.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_red_light));
                if (holder.txtRecShopName.getText().equals(context.getResources().getString(R.string.text_receipt_not_in_fts))) {
                    holder.txtRecShopName.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
                }
                break;
            case 3:
                holder.imgStatus.setImageResource(R.drawable.ic_action_manual);
                holder.imgStatus.setColorFilter(ContextCompat.getColor(context, R.color.material_blue));
                holder.txtRecShopName.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
                break;
            default:
                break;
        }

        // The icon is cleared first so a recycled row keeps no previous one. A purse icon is set
        // only when exactly one purse type is present, since the two size checks together reduce
        // to size == 1.
        holder.imgPurse.setImageResource(android.R.color.transparent);
        List<Purses.Type> pursesTypeList = receipt.getPursesTypeList();
        if (pursesTypeList != null && pursesTypeList.size() > 0 && pursesTypeList.size() == 1) {
            holder.imgPurse.setImageResource(pursesTypeList.get(0).getImg());
        }

        holder.imgBudgetCenter.setImageResource(android.R.color.transparent);
        // Budget centres follow the same rule, except that a single UNKNOWN type stays blank.
        List<BudgetCenter.Type> budgetCenterTypeList = receipt.getBudgetCenterTypeList();
        if (budgetCenterTypeList != null && budgetCenterTypeList.size() > 0 && budgetCenterTypeList.size() == 1) {
            if (budgetCenterTypeList.get(0) == BudgetCenter.Type.UNKNOWN) {
                holder.imgBudgetCenter.setImageResource(android.R.color.transparent);
            } else {
                holder.imgBudgetCenter.setImageResource(budgetCenterTypeList.get(0).getImg());
            }
        }

        // The person marker takes the colour of the receipt's person, so personObj must not be
        // null.
        Misc.setViewDrawableColor(holder.imgPerson, receipt.personObj.color);

        return convertView;
    }

    /**
     * Holds each child view looked up once at inflation, so rebinding a recycled row needs no
     * findViewById calls.
     */
    static class ViewHolder {

        TextView txtRecShopName;
        TextView txtRecDate;
        TextView txtRecKktRegId;
        TextView txtRecFiscalDocNum;
        TextView txtRecFiscalDrNum;
        TextView txtRecTotal;
        TextView txtPurchSum;

        TextView txtRecFisSign;
        TextView txtComment;
        TextView txtAddress;
        TextView txtPaymentMethod;
        TextView txtOpType;
        TextView txtRecOfd;
        ImageView imgStatus;
        ImageView imgPurse;
        ImageView imgBudgetCenter;
        ImageView imgPerson;
        TableRow trRegKkt;
        TableRow trFn;
        TableRow trFd;
        TableRow trFp;
        TableRow trOfd;
        TableRow trTotal;
        TableRow trTotalPurch;
    }
}
