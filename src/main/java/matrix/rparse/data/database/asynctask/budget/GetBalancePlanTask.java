/*
 * Computes the planned balance for a date range as planned incomes minus planned expenses, each
 * summed by its plan DAO. A null sum counts as zero, so incomes of 1000 with no matching expenses
 * yield 1000. The BigDecimal goes to the listener with null.
 */
package matrix.rparse.data.database.asynctask.budget;

import java.math.BigDecimal;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;

public class GetBalancePlanTask extends QueryTask<BigDecimal> {

    private Long fromDate;
    private Long toDate;

    public GetBalancePlanTask(Long fromDate, Long toDate, IQueryState listener) {
        super(listener);
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    protected BigDecimal doInBackground(Void... voids) {
        //тут суммирую доходы и расходы запланированные для показа в бюджете
        BigDecimal sumExpens = db.getPlanExpensesDao().getSumByDate(fromDate, toDate);
        //if nothing found getSumByDate(...) will return null
        if (sumExpens == null)  sumExpens = new BigDecimal(0);
        // The incomes sum gets the same null-to-zero treatment as expenses, so subtract never sees
        // null.
        BigDecimal sumIncomes = db.getPlanIncomesDao().getSumByDate(fromDate, toDate);
        if (sumIncomes == null) sumIncomes = new BigDecimal(0);
        // Negative when planned expenses exceed planned incomes. For example, 300 - 800 gives
        // -500.
        sumIncomes = sumIncomes.subtract(sumExpens);
        return sumIncomes;
    }

    @Override
    protected void onPostExecute(BigDecimal aDouble) {
        listener.onTaskCompleted(aDouble, null);
    }
}
