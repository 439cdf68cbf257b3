/*
 * Totals purchases per period for the bar chart across all dates. Only visible receipts of the
 * given operation types that pass the list filter are counted.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class PurchasesBarChartDynamicQuery extends BarChartDynamicQuery {
    public PurchasesBarChartDynamicQuery(DynamicQueryFabric.Period period, int[] opTypes, ListFilter filter) {
        super(period, opTypes, filter);
    }

    @Override
    protected String getQueryText() {
        // opTypes must be non-null here because getWhereIn iterates it. The text has no date
        // placeholders, matching the empty args list.
        return  "SELECT SUM(Purchases.sum) as sum, " +
                getPeriodStringReceipts(period) + "as month " +
                "FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id " +
                "WHERE 1 " +  getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.hidden = 0 " +
                getFilterString(filter) +
                "GROUP BY " + getPeriodStringReceipts(period) +
                "ORDER BY Receipts.date";
    }
}
