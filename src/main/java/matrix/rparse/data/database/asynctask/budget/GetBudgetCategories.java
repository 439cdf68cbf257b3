/*
 * Fetches per-category budget rows for a date range from the plan-expense DAO. Two flags choose
 * one of four queries, and each of them also gets the inherited payments array. The list goes back
 * as the task result.
 */
package matrix.rparse.data.database.asynctask.budget;

import java.util.List;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.CategoryWithBudget;

public class GetBudgetCategories extends QueryTask<List<CategoryWithBudget>> {

    private Long dateFrom;
    private Long dateTo;
    private boolean showNulls;
    private boolean withSub;

    public GetBudgetCategories(Long dateFrom, Long dateTo, boolean showNulls, boolean withSub,
                        IQueryState listener) {
        super(listener);
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.showNulls = showNulls;
        this.withSub = withSub;
    }

    @Override
    protected List<CategoryWithBudget> doInBackground(Void... voids) {
        // withSub selects the per-category queries. Without it, the Super variants are used.
        if (withSub) {
            // showNulls selects the WithNulls form of whichever query withSub chose.
            if (showNulls) {
                return db.getPlanExpensesDao()
                        .getBudgetCategoriesWithNulls(dateFrom, dateTo, payments);
            } else {
                return db.getPlanExpensesDao()
                        .getBudgetCategories(dateFrom, dateTo, payments);
            }
        } else {
            if (showNulls) {
                return db.getPlanExpensesDao()
                        .getBudgetCategoriesSuperWithNulls(dateFrom, dateTo, payments);
            } else {
                return db.getPlanExpensesDao()
                        .getBudgetCategoriesSuper(dateFrom, dateTo, payments);
            }
        }
    }

}
