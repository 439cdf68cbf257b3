/*
 * Totals purchase count and sum per shop over a date range, returning all Shops columns, largest
 * first.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class ShopsSummaryDynamicQuery extends DynamicQueryFabric {
    public ShopsSummaryDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
        super(dateFrom, dateTo, opTypes, filter);
    }

    @Override
    protected String getQueryText() {
        // Purchases on receipts without a shop join to NULL Shops columns and form one group.
        return "SELECT Shops.*, " +
                "sum(Purchases.count) as sumCount, sum(Purchases.sum) as totalSum " +
                "FROM Purchases " +
                "LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id " +
                "LEFT JOIN Shops ON Receipts.shop_id = Shops.id " +
                "WHERE Receipts.date between :dateFrom and :dateTo " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.hidden = 0 " + getFilterString(filter) +
                "GROUP BY Shops.id, Shops.name " +
                "ORDER BY sum(Purchases.sum) DESC";
    }
}
