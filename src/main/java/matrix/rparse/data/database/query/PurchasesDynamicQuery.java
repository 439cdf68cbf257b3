/*
 * Returns one sum of Purchases.sum for visible receipts between the two bound dates, limited by
 * operation types and the list filter. With no matches the sum is NULL.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class PurchasesDynamicQuery extends DynamicQueryFabric {
    public PurchasesDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
        super(dateFrom, dateTo, opTypes, filter);
    }

    @Override
    protected String getQueryText() {
        return "SELECT SUM(Purchases.sum) FROM Purchases " +
                "LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id " +
                "WHERE Receipts.date between ? and ? " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.hidden = 0 " + getFilterString(filter);
    }
}
