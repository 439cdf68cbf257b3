package matrix.rparse.data.database.asynctask.reports;

import java.math.BigDecimal;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.PurchasesDynamicQuery;

/**
 * Sum of purchases between fromDate and toDate, limited by the payments and the list filter.
 */
public class GetSumPurchasesFilterTask extends GetSumFilterTask {

    public GetSumPurchasesFilterTask(IQueryState listener, Long fromDate, Long toDate, ListFilter filter) {
        super(listener, fromDate, toDate, filter);
    }

    @Override
    protected BigDecimal doInBackground(Void... voids) {
        BigDecimal result = db.getPurchasesDao().getSumByDateFilter(new PurchasesDynamicQuery(fromDate, toDate, payments, filter).getQuery());
        // SQL SUM over no rows gives null, which is reported as zero.
        return result != null ? result : new BigDecimal(0);
    }
}
