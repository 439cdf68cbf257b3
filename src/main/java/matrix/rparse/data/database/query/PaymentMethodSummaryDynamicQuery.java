/*
 * Splits receipt totals in a date range into cashless, cash and unknown-method sums, one labelled
 * row each. The labels come from string resources and are written into the SQL text.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.App;
import matrix.rparse.ListFilter;
import matrix.rparse.R;

public class PaymentMethodSummaryDynamicQuery extends DynamicQueryFabric {
    /**
     * Read in field initializers, so the app context must be available when the object is
     * constructed.
     */
    private String sEcash = App.getAppContext().getResources().getString(R.string.text_cashless);
    private String sCash = App.getAppContext().getResources().getString(R.string.text_cash);
    private String sUnknown = App.getAppContext().getResources().getString(R.string.text_unknown);
    public PaymentMethodSummaryDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
        super(dateFrom, dateTo, opTypes, filter);
    }

    @Override
    protected String getQueryText() {
        // Each SELECT aggregates without GROUP BY, so it yields one row even with no matches, with
        // a NULL total. A receipt with both sums above zero counts in both of those rows. Unknown
        // takes only receipts where both sums are NULL. The repeated :dateFrom and :dateTo reuse
        // the two bound values.
        return "SELECT \"" + sEcash + "\" as name, sum(Receipts.ecashTotalSum) as totalSum, " +
                " 0 as sumCount FROM Receipts " +
                "WHERE Receipts.date between :dateFrom and :dateTo " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.ecashTotalSum > 0 AND Receipts.hidden = 0 " +
                getFilterString(filter) +
                "UNION SELECT \"" + sCash + "\" as name, sum(Receipts.cashTotalSum) as totalSum, " +
                " 0 as sumCount FROM Receipts " +
                "WHERE Receipts.date between :dateFrom and :dateTo " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.cashTotalSum > 0 AND Receipts.hidden = 0 " +
                getFilterString(filter) +
                "UNION SELECT \"" + sUnknown + "\" as name, sum(Receipts.TotalSum) as totalSum, " +
                " 0 as sumCount FROM Receipts " +
                "WHERE Receipts.date between :dateFrom and :dateTo " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.cashTotalSum IS NULL AND Receipts.ecashTotalSum IS NULL AND Receipts.hidden = 0 " +
                getFilterString(filter);
    }
}
