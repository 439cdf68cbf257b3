/*
 * Builds the per-category spending summary over a date range. Each purchase in a visible receipt
 * of the chosen operation types, narrowed by the list filter, is summed into one row per category
 * with its count and total, largest total first. The base class binds dateFrom and dateTo to the
 * two ? placeholders in that order.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class CategorySummaryDynamicQuery extends DynamicQueryFabric {
    public CategorySummaryDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
        super(dateFrom, dateTo, opTypes, filter);
    }

    @Override
    protected String getQueryText() {
        // Products in category 1 are counted under their shop's category (cS) instead of their
        // own. For example, a purchase of a category-1 product in a shop of category 5 adds to row
        // 5. The same CASE appears in SELECT and GROUP BY, so both must change together.
        return "SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, " +
                "(CASE WHEN (Products.category = 1) THEN cS.name ELSE cP.name END) as name, " +
                "(CASE WHEN (Products.category = 1) THEN cS.color ELSE cP.color END) as color, " +
                "(CASE WHEN (Products.category = 1) THEN cS.defaultShopId ELSE cP.defaultShopId END) as defaultShopId, " +
                "(CASE WHEN (Products.category = 1) THEN cS.categorySuper ELSE cP.categorySuper END) as categorySuper, " +
                "sum(Purchases.count) as sumCount, sum(Purchases.sum) as totalSum " +
                "FROM Purchases " +
                "LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id " +
                "LEFT JOIN Shops ON Receipts.shop_id = Shops.id " +
                "LEFT JOIN Category cS ON Shops.category = cS.id " +
                "LEFT JOIN Products ON Purchases.product_id = Products.id " +
                "LEFT JOIN Category cP ON Products.category = cP.id " +
                "WHERE Receipts.date between ? and ? " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.hidden = 0 " +
                getFilterString(filter) +
                "GROUP BY (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END), " +
                "(CASE WHEN (Products.category = 1) THEN cS.name ELSE cP.name END), " +
                "(CASE WHEN (Products.category = 1) THEN cS.color ELSE cP.color END) " +
                "ORDER BY sum(Purchases.sum) DESC";
    }
}
