/*
 * Binds each transaction in the filtered list to a row view and supplies the text filter for it.
 * Rows are inflated once, and their child views are cached in a ViewHolder stored as the view tag;
 * recycled rows then reuse that holder. getView formats the date and the amounts, colours the sum
 * by the income flag and shades the row as selected or past. It also shows the comment, purse,
 * budget-centre and person markers. listFiltered and isSelected come from FilterableAdapter and
 * are both indexed by the same position.
 */
package matrix.rparse.data.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.PlanEntityWithName;

public class TransactionsListAdapter extends FilterableAdapter<PlanEntityWithName> {

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView txtDate, txtCategory, txtSum, txtComment, txtRemainder;
        LinearLayout layoutImg;
        ImageView imgBudgetCenter, imgPurse, imgPerson;
    }

    public TransactionsListAdapter(Context context, List<PlanEntityWithName> listDataSrc) {
        super(context, listDataSrc);
    }

    @Override
    public View getView(final int position, View newView, ViewGroup parent) {
        @SuppressLint("SimpleDateFormat")
        DateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        DecimalFormat df = new DecimalFormat("0.00");

        final View vi;
        ViewHolder viewHolder;

        // Only a null convertView is inflated. Otherwise the cached holder is reused, so every
        // field below must be reset for each item or values from the previous item stay visible.
        if (newView == null) {
            vi = layoutInflater.inflate(R.layout.listrow_transactions, null);

            viewHolder = new ViewHolder();
            viewHolder.txtDate = vi.findViewById(R.id.date);
            viewHolder.txtCategory = vi.findViewById(R.id.txtCategory);
            viewHolder.txtSum = vi.findViewById(R.id.txtSum);
            viewHolder.txtComment = vi.findViewById(R.id.txtComment);
            viewHolder.txtRemainder = vi.findViewById(R.id.txtRemainder);
            viewHolder.layoutImg = vi.findViewById(R.id.layoutImg);
            viewHolder.imgBudgetCenter = vi.findViewById(R.id.imgBudgetCenter);
            viewHolder.imgPurse = vi.findViewById(R.id.imgPurse);
            viewHolder.imgPerson = vi.findViewById(R.id.imgPerson2);

            vi.setTag(viewHolder);
        } else {
            vi = newView;
            viewHolder = (ViewHolder) vi.getTag();
        }

        // position indexes the filtered list and isSelected, not the source list passed to the
        // constructor.
        final PlanEntityWithName item = listFiltered.get(position);

        // Today is truncated to its start, so an item dated earlier today is not "before" it; only
        // earlier days get the gray background.
        Calendar currentDate = Calendar.getInstance();
        Misc.calSetBeginOfDay(currentDate);
        vi.setBackgroundColor(0);
        // Selection wins over the past-date shading; the explicit reset in the else branch clears
        // a colour left on a recycled row.
        if (isSelected[position]) {
            vi.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            vi.setBackgroundColor(0);
            // past transactions get a gray background
            if (item.getDate() != null && item.getDate().before(currentDate.getTime()))
                vi.setBackgroundColor(context.getResources().getColor(R.color.material_gray200));
        }

        if (item.getDate() == null) viewHolder.txtDate.setText("");
        else viewHolder.txtDate.setText(simpleDateFormat.format(item.getDate()));

        int color_tintGain = App.getAppContext().getResources().getColor(android.R.color.holo_green_dark);
        int color_tintLoss = App.getAppContext().getResources().getColor(android.R.color.holo_red_dark);

        viewHolder.txtSum.setText(df.format(item.totalSum));
        // Only an isIncome value of exactly 1 is shown green; any other value is drawn as a loss
        // in red.
        if (item.isIncome == 1) viewHolder.txtSum.setTextColor(color_tintGain);
        else viewHolder.txtSum.setTextColor(color_tintLoss);

        if (item.name != null) {
            viewHolder.txtCategory.setText(item.name);
            Misc.setViewDrawableColor(viewHolder.txtCategory, item.color);
        } else {
            viewHolder.txtCategory.setText("");
            Misc.setViewDrawableColor(viewHolder.txtCategory, 117440512);
        }

        // The comment is hidden first and shown only when it is non-empty, so a recycled row never
        // keeps an old comment.
        viewHolder.txtComment.setVisibility(View.GONE);
        if ((item.comment != null) && item.comment.length() > 0) {
            viewHolder.txtComment.setText(item.comment);
            viewHolder.txtComment.setVisibility(View.VISIBLE);
        }
        viewHolder.txtRemainder.setText(df.format(item.remainder));
        viewHolder.layoutImg.setVisibility(View.VISIBLE);
        viewHolder.imgPurse.setImageResource(item.purse_type.getImg());

        // An UNKNOWN budget centre removes both the image and its space; any other type shows that
        // type's icon.
        if(item.budgetCenter_type == BudgetCenter.Type.UNKNOWN) {
            viewHolder.imgBudgetCenter.setImageResource(android.R.color.transparent);
            viewHolder.imgBudgetCenter.setVisibility(View.GONE);
        } else {
            viewHolder.imgBudgetCenter.setImageResource(item.budgetCenter_type.getImg());
            viewHolder.imgBudgetCenter.setVisibility(View.VISIBLE);
        }
        Misc.setViewDrawableColor(viewHolder.imgPerson, item.person_color);

        return vi;
    }

    @Override
    boolean isListItemMatchFilter(PlanEntityWithName x, CharSequence filterString) {
        return (x.name != null && x.name.toLowerCase().contains(filterString.toString()))
                || (x.comment != null && x.comment.toLowerCase().contains(filterString.toString()));
    }
}
