/*
 * Rolls per-category purchase totals up to parent categories for a date range. The innermost query
 * is the same per-category sum as the category summary. The middle one replaces each category that
 * has a categorySuper with that parent, pulling the parent's name and color by subquery. The outer
 * one groups the result, sums again and orders by total.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class CategorySuperSummaryDynamicQuery extends DynamicQueryFabric {
    public CategorySuperSummaryDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
        super(dateFrom, dateTo, opTypes, filter);
    }

    @Override
    protected String getQueryText() {
        // Example: categories 7 and 8 with categorySuper 3 and totals 100 and 50 become one row
        // for 3 with total 150. A category without a parent keeps its own id and reports itself as
        // categorySuper. defaultShopId still comes from the child and is part of the outer GROUP
        // BY, so children of one parent with different defaultShopId values stay in separate rows.
        return "SELECT q.id as id, q.name as name, q.color as color, q.defaultShopId as defaultShopId, q.categorySuper as categorySuper, " +
                "sum(q.sumCount) as sumCount, sum(q.totalSum) as totalSum " +
                "FROM (" +
                "SELECT (CASE WHEN (main.categorySuper IS NULL) THEN main.id " +
                "ELSE main.categorySuper END) as id, " +
                "(CASE WHEN (main.categorySuper IS NULL) THEN main.name ELSE " +
                "(SELECT name FROM Category WHERE id = main.categorySuper) END) as name, " +
                "(CASE WHEN (main.categorySuper IS NULL) THEN main.color ELSE " +
                "(SELECT color FROM Category WHERE id = main.categorySuper) END) as color, " +
                "main.defaultShopId, " +
                "(CASE WHEN (main.categorySuper IS NULL) THEN main.id ELSE main.categorySuper END) as categorySuper, " +
                "main.sumCount, " +
                "main.totalSum " +
                "FROM (" +
                "SELECT (CASE WHEN (Products.category = 1) THEN cS.id ELSE cP.id END) as id, " +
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
                ") as main" +
                ") as q " +
                "GROUP BY q.id, q.name, q.color, q.defaultShopId, q.categorySuper " +
                "ORDER BY sum(q.totalSum) DESC";
    }
}
