/*
 * Computes the actual balance for a date range: incomes minus purchases. Purchases are summed with
 * the inherited payments array as a filter. A null sum counts as zero, and the BigDecimal goes to
 * the listener with null.
 */
package matrix.rparse.data.database.asynctask.budget;

import java.math.BigDecimal;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;

public class GetBalanceTask extends QueryTask<BigDecimal> {

    private Long fromDate;
    private Long toDate;

    public GetBalanceTask(Long fromDate, Long toDate, IQueryState listener) {
        super(listener);
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    protected BigDecimal doInBackground(Void... voids) {
        //тут суммирую доходы и расходы, которые уже проведены в бюджете
        BigDecimal sumExpens = db.getPurchasesDao().getSumByDate(fromDate, toDate, payments);
        //if nothing found getSumByDate(...) will return null
        if (sumExpens == null)  sumExpens = new BigDecimal(0);
        // Incomes are summed without the payments filter, and a null result becomes zero like the
        // expenses.
        BigDecimal sumIncomes = db.getIncomesDao().getSumByDate(fromDate, toDate);
        if (sumIncomes == null) sumIncomes = new BigDecimal(0);
        // For example, incomes of 500 and purchases of 700 give -200.
        sumIncomes = sumIncomes.subtract(sumExpens);
        return sumIncomes;
    }

    @Override
    protected void onPostExecute(BigDecimal aDouble) {
        listener.onTaskCompleted(aDouble, null);
    }
}
