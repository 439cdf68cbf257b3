/*
 * Looks up one budget row by name for a date range. Income sources come from the plan-income DAO
 * and categories from the plan-expense DAO, and the result may be null.
 */
package matrix.rparse.data.database.asynctask.budget;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.CategoryWithBudget;

public class GetBudgetCategoryByName extends QueryTask<CategoryWithBudget> {

    private Long dateFrom;
    private Long dateTo;
    private String name;
    private int isIncome;

    public GetBudgetCategoryByName(Long dateFrom, Long dateTo, String name, int isIncome, IQueryState listener) {
        super(listener);
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.name = name;
        this.isIncome = isIncome;
    }

    @Override
    protected CategoryWithBudget doInBackground(Void... voids) {
        CategoryWithBudget result = null;
        // A null or empty name skips both lookups and returns null.
        if (name != null && name.length() != 0) {
            // Only isIncome == 1 goes to income sources. Any other value, such as 0, queries
            // expense categories filtered by payments.
            if (isIncome == 1)
                result = db.getPlanIncomesDao().getBudgetSourcesByName(dateFrom, dateTo, name);
            else
                result = db.getPlanExpensesDao()
                            .getBudgetCategoryByName(dateFrom, dateTo, name, payments);
        }

        return result;
    }
}
