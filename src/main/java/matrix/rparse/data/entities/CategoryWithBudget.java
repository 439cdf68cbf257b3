/*
 * Extends a category with its actual sum, its planned sum, an income flag and a pin flag.
 * addTotals appends two summary rows to a budget list. budgetComparator orders rows for display
 * and budgetReportComparator orders them for reports. getPercentProgress turns the sum and the
 * plan into a whole percentage.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;

public class CategoryWithBudget extends Category{
    public CategoryWithBudget(int id, String name, int color,
                              BigDecimal sum, BigDecimal sumPlan, int isIncome) {
        super(id, name, color);
        this.sum = sum;
        this.sumPlan = sumPlan;
        this.isIncome = isIncome;
    }

    public BigDecimal sum;

    public BigDecimal sumPlan;

    public int isIncome;

    public int isPinned = 0;

    /**
     * Changes and returns the list it is given, so that list must accept add. The two summary rows
     * have id -1 and go at the end, with the expense total first.
     */
    static public List<CategoryWithBudget> addTotals(List<CategoryWithBudget> budgetsList) {
        String totalExpenses = App.getAppContext().getString(R.string.text_total_expenses);
        String totalIncomes = App.getAppContext().getString(R.string.text_total_incomes);

        // This row carries the total-expenses label and sums every record whose isIncome is not 1.
        CategoryWithBudget totalsIncomesRecord = new CategoryWithBudget(
                    -1, totalExpenses, 0,
                    new BigDecimal(0), new BigDecimal(0), 0
        );
        CategoryWithBudget totalsReceiptsRecord = new CategoryWithBudget(
                -1, totalIncomes, 0,
                new BigDecimal(0), new BigDecimal(0), 1
        );
        for (CategoryWithBudget record : budgetsList) {
            if (record.isIncome == 1) {
                // Null sums and plans are skipped rather than counted, so a list with only nulls
                // yields totals of 0.
                if (record.sum != null) {
                    totalsReceiptsRecord.sum =
                            totalsReceiptsRecord.sum.add(record.sum);
                }
                if (record.sumPlan != null) {
                    totalsReceiptsRecord.sumPlan =
                            totalsReceiptsRecord.sumPlan.add(record.sumPlan);
                }
            } else {
                if (record.sum != null) {
                    totalsIncomesRecord.sum =
                            totalsIncomesRecord.sum.add(record.sum);
                }
                if (record.sumPlan != null) {
                    totalsIncomesRecord.sumPlan =
                            totalsIncomesRecord.sumPlan.add(record.sumPlan);
                }
            }
        }
        budgetsList.add(totalsIncomesRecord);
        budgetsList.add(totalsReceiptsRecord);

        return budgetsList;
    }

    /**
     * Pinned rows come first, then rows that have a plan before rows without one, then names in
     * String order with null names last.
     */
    static public Comparator<CategoryWithBudget> budgetComparator = new Comparator<CategoryWithBudget>() {
        @Override
        public int compare(CategoryWithBudget item1, CategoryWithBudget item2) {
            if (item1.isPinned == 1 && item2.isPinned == 0) {
                return -1;
            }
            if (item1.isPinned == 0 && item2.isPinned == 1) {
                return 1;
            }
            if (item1.sumPlan == null && item2.sumPlan != null) {
                return 1;
            }
            if (item2.sumPlan == null && item1.sumPlan != null) {
                return -1;
            }

            if (item1.name == null && item2.name != null) {
                return 1;
            }
            if (item2.name == null && item1.name != null) {
                return -1;
            }
            if (item1.name == null) {
                return 0;
            }
            return item1.name.compareTo(item2.name);
        }
    };

    static public Comparator<CategoryWithBudget> budgetReportComparator = new Comparator<CategoryWithBudget>() {
        @Override
        public int compare(CategoryWithBudget item1, CategoryWithBudget item2) {
            // Income rows (isIncome 1) sort before expense rows: if item1 is income and item2 is
            // an expense, this returns 0 - 1 = -1.
            if (item1.isIncome != item2.isIncome) {
                return item2.isIncome - item1.isIncome;
            }

            // Within the same income flag, the -1 summary row from addTotals sorts after the named
            // rows.
            if (item1.id == -1) {
                return 1;
            }
            if (item2.id == -1) {
                return -1;
            }
            return item1.name.compareTo(item2.name);
        }
    };

    // определение процента выполнения плана
    public int getPercentProgress() {
        if (sum == null || sumPlan == null)
            return 0;

        if (sumPlan.compareTo(BigDecimal.ZERO) == 0)
            return 0;

        // The quotient keeps the scale of sum, because 100 has scale 0. For example, sum 45.50 and
        // plan 200.00 give 4550.00 / 200.00 = 22.75.
        BigDecimal proportion = sum
                .multiply(new BigDecimal(100d))
                .divide(sumPlan, RoundingMode.CEILING);

        // CEILING rounds toward positive infinity, so 22.75 becomes 23. intValueExact throws
        // ArithmeticException if the result is outside int range.
        return proportion
                .setScale(0, RoundingMode.CEILING)
                .intValueExact();
    }
}
