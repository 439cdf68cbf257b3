/*
 * Shows the budget plan-versus-actual report in a ListView. Each row shows the category name in
 * the income or expense colour, then the plan, the actual sum and the remainder, all with two
 * decimals. Rows whose id is -1 are drawn bold on a gray background, and all other rows are reset
 * to normal. Rows are reused through a ViewHolder kept in the view tag, and search matches on the
 * name.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.entities.CategoryWithBudget;

/**
 * This adapter used on report screen
 */
public class BudgetReportAdapter extends FilterableAdapter<CategoryWithBudget> {

    public BudgetReportAdapter(Context aContext, List<CategoryWithBudget> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Паттерн ViewHolder для быстрого отображения списка
        final ViewHolder holder;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (convertView == null) {
            // The row layout is inflated once per new row, and recycled rows bring their holder
            // back through the tag.
            convertView = layoutInflater.inflate(R.layout.listrow_budget_plan, null);
            holder = new ViewHolder();

            holder.txtProduct = (TextView) convertView.findViewById(R.id.txtProductInR);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.txtSum = (TextView) convertView.findViewById(R.id.txtSum);
            holder.layoutBudgetItem = (ConstraintLayout) convertView.findViewById(R.id.layoutBudgetItem);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CategoryWithBudget budget = listFiltered.get(position);

        int colorInc = App.getAppContext().getResources().getColor(android.R.color.holo_green_dark);
        int colorExp = App.getAppContext().getResources().getColor(android.R.color.holo_red_dark);
        int colorTotal = App.getAppContext().getResources().getColor(R.color.material_gray300);

        holder.txtProduct.setText(budget.name);
        if (budget.isIncome == 1) holder.txtProduct.setTextColor(colorInc);
        else holder.txtProduct.setTextColor(colorExp);

        // Every style is set in both branches, so a recycled row that was bold or gray does not
        // carry that style into a normal row.
        if (budget.id == -1) {
            holder.txtProduct.setTypeface(Typeface.DEFAULT_BOLD);
            holder.txtPrice.setTypeface(Typeface.DEFAULT_BOLD);
            holder.txtCount.setTypeface(Typeface.DEFAULT_BOLD);
            holder.txtSum.setTypeface(Typeface.DEFAULT_BOLD);
            holder.layoutBudgetItem.setBackgroundColor(colorTotal);
        }
        else {
            holder.txtProduct.setTypeface(Typeface.DEFAULT);
            holder.txtPrice.setTypeface(Typeface.DEFAULT);
            holder.txtCount.setTypeface(Typeface.DEFAULT);
            holder.txtSum.setTypeface(Typeface.DEFAULT);
            holder.layoutBudgetItem.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.txtPrice.setText("");

        // A missing plan or a missing actual sum is shown as "0.00" instead of being left blank.
        if (budget.sumPlan != null)
            holder.txtPrice.setText(decimalFormat.format(budget.sumPlan));
        else
            holder.txtPrice.setText("0.00");

        if (budget.sum != null)
            holder.txtCount.setText(decimalFormat.format(budget.sum));
        else
            holder.txtCount.setText("0.00");

        BigDecimal remainSum;
        // The remainder is plan minus actual, with a missing side counted as zero. For example,
        // plan 100 and actual 30 give 70.00, no plan and actual 30 gives -30.00, plan 100 and no
        // actual gives 100.00, and both missing give 0.00.
        if ((budget.sumPlan == null) && (budget.sum == null))
            remainSum = new BigDecimal(0);
        else
            if (budget.sumPlan == null)
                remainSum = budget.sum.negate();
            else
                if (budget.sum == null)
                    remainSum = budget.sumPlan;
                else
                    remainSum = budget.sumPlan.subtract(budget.sum);

        holder.txtSum.setText(decimalFormat.format(remainSum));

        return convertView;
    }

    static class ViewHolder {
        TextView txtProduct;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
        ConstraintLayout layoutBudgetItem;
    }

    @Override
    boolean isListItemMatchFilter(CategoryWithBudget item, CharSequence cs) {
        // Items without a name never match. Only the name side is lower-cased, so cs is expected
        // in lower case.
        if (item.name != null)
        return item.name.toLowerCase().contains(cs.toString());

        return false;
    }
}
