/*
 * Returns the same single purchase total as the plain purchase query, but counts only purchases
 * whose product has a non-empty common_name. These are the same rows that the common-name summary
 * groups.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class PurchasesProdCnDynamicQuery extends DynamicQueryFabric {
    public PurchasesProdCnDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
        super(dateFrom, dateTo, opTypes, filter);
    }

    @Override
    protected String getQueryText() {
        return "SELECT SUM(Purchases.sum) FROM Purchases LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id LEFT JOIN Products ON Purchases.product_id = Products.id " +
                "WHERE Receipts.date between ? and ? AND Products.common_name IS NOT NULL AND Products.common_name != \"\" " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.hidden = 0 " + getFilterString(filter);
    }
}
