/*
 * Lists purchase sums grouped as PaymentMethodSummaryDynamicQuery defines, limited by the date
 * range, payments value and filter inherited from TableReportTask. Null totals are replaced with
 * zero before returning.
 */
package matrix.rparse.data.database.asynctask.reports;

import java.math.BigDecimal;
import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.PaymentMethodSummaryDynamicQuery;
import matrix.rparse.data.entities.reports.StringWithSum;

public class GetPaymentMethodSumFilterTask extends TableReportTask<List<StringWithSum>> {

    public GetPaymentMethodSumFilterTask(IQueryState listener, Long dateFrom, Long dateTo, ListFilter filter) {

        super(listener, dateFrom, dateTo, filter);

    }

    @Override
    protected List<StringWithSum> doInBackground(Void... voids) {


        List<StringWithSum> list = db.getPurchasesDao().getPurchasesStringSumFilter(new PaymentMethodSummaryDynamicQuery(dateFrom, dateTo, payments, filter).getQuery());


        // A null totalSum becomes zero, so later formatting and arithmetic on these items never
        // meet null.
        for (StringWithSum item : list) {
            if (item.totalSum == null) item.totalSum = new BigDecimal(0);
        }


        return list;

    }
}
