package matrix.rparse.data.database.asynctask.reports;

import java.math.BigDecimal;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.IncomesDynamicQuery;

/**
 * Sum of incomes between fromDate and toDate, limited by the list filter.
 */
public class GetSumIncomesFilterTask extends GetSumFilterTask {

    public GetSumIncomesFilterTask(IQueryState listener, Long fromDate, Long toDate, ListFilter filter) {
        super(listener, fromDate, toDate, filter);
    }

    @Override
    protected BigDecimal doInBackground(Void... voids) {
        BigDecimal result = db.getIncomesDao().getSumByDateFilter(new IncomesDynamicQuery(fromDate, toDate, filter).getQuery());
        // SQL SUM over no rows gives null, which is reported as zero.
        return result != null ? result : new BigDecimal(0);
    }
}
