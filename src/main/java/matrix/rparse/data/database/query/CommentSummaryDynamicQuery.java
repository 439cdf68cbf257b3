/*
 * Sums purchases per receipt comment over a date range. With getNull set, it sums the receipts
 * that have no comment instead.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class CommentSummaryDynamicQuery extends DynamicQueryFabric {
    private boolean getNull;
    public CommentSummaryDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter, boolean getNull) {
        super(dateFrom, dateTo, opTypes, filter);
        this.getNull = getNull;
    }

    /**
     * true keeps only receipts whose comment is empty or NULL, and false keeps only those with
     * text. The clause joins the WHERE chain like the other AND fragments.
     */
    private String getNullFilter(boolean getNull) {
        if (getNull)
            return "AND (Receipts.comment = \"\" OR Receipts.comment IS NULL) ";
        else
            return "AND Receipts.comment <> \"\" AND Receipts.comment IS NOT NULL ";
    }

    @Override
    protected String getQueryText() {
        // GROUP BY puts NULL and empty comments in separate groups, so the getNull case can return
        // two rows.
        return "SELECT DISTINCT Receipts.comment as name, " +
                "sum(Purchases.count) as sumCount, sum(Purchases.sum) as totalSum " +
                "FROM Purchases " +
                "LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id " +
                "WHERE Receipts.date between :dateFrom and :dateTo " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                getNullFilter(getNull) +
                "AND Receipts.hidden = 0 " +
                getFilterString(filter) +
                "GROUP BY Receipts.comment " +
                "ORDER BY sum(Purchases.sum) DESC";
    }
}
