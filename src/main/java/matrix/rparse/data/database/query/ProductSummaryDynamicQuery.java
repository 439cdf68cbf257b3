/*
 * Totals purchase count and sum per product over a date range for visible receipts of the chosen
 * operation types, returning all Products columns.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class ProductSummaryDynamicQuery extends DynamicQueryFabric {
    public ProductSummaryDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
        super(dateFrom, dateTo, opTypes, filter);
    }

    @Override
    protected String getQueryText() {
        // Purchases without a matching product join to NULL Products columns and collect in one
        // NULL group.
        return "SELECT Products.*, " +
                "sum(Purchases.count) as sumCount, sum(Purchases.sum) as totalSum " +
                "FROM Purchases " +
                "LEFT JOIN Products ON Purchases.product_id = Products.id " +
                "LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id " +
                "WHERE Receipts.date between :dateFrom and :dateTo " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.hidden = 0 " +
                getFilterString(filter) +
                "GROUP BY Products.id, Products.name " +
                "ORDER BY sum(Purchases.sum) DESC";
    }
}
