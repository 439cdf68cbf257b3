/*
 * Totals purchases per product common_name over a date range. Products with a null or empty
 * common_name are skipped, along with hidden receipts and receipts outside the chosen operation
 * types.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class ProductGrSummaryDynamicQuery extends DynamicQueryFabric {

        public ProductGrSummaryDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
            super(dateFrom, dateTo, opTypes, filter);
        }

        @Override
        protected String getQueryText() {
            // id, score, category, name and url are constants, so every row carries the same fixed
            // values in those columns. Only common_name, sumCount and totalSum vary between rows.
            return "SELECT Products.common_name, 0 as id, 1 as score, 1 as category,\"\" as name, \"\" as url, " +
                    "sum(Purchases.count) as sumCount, sum(Purchases.sum) as totalSum " +
                    "FROM Purchases " +
                    "LEFT JOIN Products ON Purchases.product_id = Products.id " +
                    "LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id " +
                    "WHERE Receipts.date between :dateFrom and :dateTo " +
                    getWhereIn("AND Receipts.operationType IN ", opTypes) +
                    "AND Receipts.hidden = 0 AND Products.common_name IS NOT NULL AND Products.common_name != \"\" " +
                    getFilterString(filter) +
                    "GROUP BY Products.common_name " +
                    "ORDER BY sum(Purchases.sum) DESC";
        }
}
