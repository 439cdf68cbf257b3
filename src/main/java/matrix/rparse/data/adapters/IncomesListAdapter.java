/*
 * Draws income records as rows of a classic list view, each showing date, amount, source with its
 * colour, comment, purse and budget-centre icons, and a person colour mark. getView reuses a
 * recycled row through the ViewHolder kept in its tag, or inflates a new row. It then fills every
 * field from the record at that position of listFiltered and gives selected rows a green
 * background. Filtering keeps records whose source name or comment contains the check text.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.IncomesWithSource;

public class IncomesListAdapter extends FilterableAdapter<IncomesWithSource> {

    public IncomesListAdapter(Context aContext, List<IncomesWithSource> list) {
        super(aContext, list);
    }

    @Override
    boolean isListItemMatchFilter(IncomesWithSource obj, CharSequence check) {
        return (obj.source_name != null && obj.source_name.toLowerCase().contains(check.toString()))
                || (obj.comment != null && obj.comment.toLowerCase().contains(check.toString()));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Both formats are built on every call; 1234.5 shows as 1234.50 with no grouping, and 7
        // shows as 7.00.
        DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // ---[ Try to reuse the supplied view ]---------------------------------------------------------------------------------------------------
        if (convertView == null) {

            // ---[ When existing views cannot be reused ]-------------------------------------------------------------------------------------------
            // инициализация переменных
            convertView = layoutInflater.inflate(R.layout.listrow_transactions, null);

            /* using ViewHolder pattern to make best use of listView
            and smooth scrolling       */
            viewHolder = new ViewHolder();

            // These lookups happen only for a newly inflated row; the holder stored with setTag
            // lets recycled rows skip them.
            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.date);
            viewHolder.txtSource = (TextView) convertView.findViewById(R.id.txtCategory);
            viewHolder.txtRemainder = (TextView) convertView.findViewById(R.id.txtRemainder);
            viewHolder.txtSum = (TextView) convertView.findViewById(R.id.txtSum);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
            viewHolder.imgPurse = (ImageView) convertView.findViewById(R.id.imgPurse);
            viewHolder.imgBudgetCenter = (ImageView) convertView.findViewById(R.id.imgBudgetCenter);
            viewHolder.layoutImg = (LinearLayout) convertView.findViewById(R.id.layoutImg);
            viewHolder.imgPerson = (ImageView) convertView.findViewById(R.id.imgPerson2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Position indexes listFiltered, the shown rows, not the full list.
        IncomesWithSource income = listFiltered.get(position);

        convertView.setBackgroundColor(Color.TRANSPARENT);
        // Both branches set the colour because a recycled row may still carry the highlight of the
        // row it showed before.
        if (isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // ---[ Показать данные ]------------------------------------------------------------------------------------------------------------------
        if (income.date == null) {
            // A missing date shows blank instead of the text left over from a recycled row.
            viewHolder.txtDate.setText("");
        } else {
            viewHolder.txtDate.setText(format.format(income.date));
        }
        viewHolder.txtDate.setSingleLine(false);
        viewHolder.txtSum.setText(decimalFormat.format(income.totalSum));
        if (income.source_name != null) {
            viewHolder.txtSource.setText(income.source_name);
            Misc.setViewDrawableColor(viewHolder.txtSource, income.source_color);                // задать цвет фона для кружочков рядом с категориями/источниками/людьми/покупками
        } else {
            viewHolder.txtSource.setText("");
            // A blank source still gets a fixed colour, so the circle does not keep the colour of
            // the previous row.
            Misc.setViewDrawableColor(viewHolder.txtSource, 117440512);
        }
        // The comment is hidden first and shown only when it is non-empty, so a recycled row never
        // keeps a stale comment.
        viewHolder.txtComment.setVisibility(View.GONE);
        if (income.comment != null && income.comment.length() > 0) {
            viewHolder.txtComment.setText(income.comment);
            viewHolder.txtComment.setVisibility(View.VISIBLE);
        }
        viewHolder.layoutImg.setVisibility(View.VISIBLE);
        viewHolder.imgPurse.setImageResource(income.purse_type.getImg());        // отобразить картинку кошелька
        // An UNKNOWN budget centre clears and hides the icon; every other type shows its own
        // image.
        if (income.budgetCenter_type == BudgetCenter.Type.UNKNOWN) {
            viewHolder.imgBudgetCenter.setImageResource(android.R.color.transparent);// отобразить картинку центра бюджета
            viewHolder.imgBudgetCenter.setVisibility(View.GONE);
        } else {
            viewHolder.imgBudgetCenter.setImageResource(income.budgetCenter_type.getImg());// отобразить картинку центра бюджета
            viewHolder.imgBudgetCenter.setVisibility(View.VISIBLE);
        }

        // This row type never shows the remainder field.
        viewHolder.txtRemainder.setVisibility(View.GONE);

        Misc.setViewDrawableColor(viewHolder.imgPerson, income.person_color);

        return convertView;
    }

    /**
     * Keeps the field references in the row's tag so getView can find them without searching the
     * layout again.
     */
    static class ViewHolder {
        TextView txtSource;
        TextView txtSum;
        TextView txtComment;
        TextView txtDate;
        TextView txtRemainder;
        LinearLayout layoutImg;
        ImageView imgPurse;
        ImageView imgBudgetCenter;
        ImageView imgPerson;
    }
}
