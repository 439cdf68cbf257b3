/*
 * Totals purchase count and sum per receipt person over a date range. Only visible receipts of the
 * chosen operation types that pass the list filter are counted.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class PersonSummaryDynamicQuery extends DynamicQueryFabric {
    public PersonSummaryDynamicQuery(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
        super(dateFrom, dateTo, opTypes, filter);
    }

    @Override
    protected String getQueryText() {
        // Grouping is by Receipts.person_id, so receipts with no person form one row with a NULL
        // name and id.
        return "SELECT DISTINCT Person.name as name, Person.id as id, Person.color as color, " +
                "sum(Purchases.count) as sumCount, sum(Purchases.sum) as sum " +
                "FROM Purchases " +
                "LEFT JOIN Receipts ON Purchases.receipt_id = Receipts.id " +
                "LEFT JOIN Person ON Receipts.person_id = Person.id " +
                "WHERE Receipts.date between :dateFrom and :dateTo " +
                getWhereIn("AND Receipts.operationType IN ", opTypes) +
                "AND Receipts.hidden = 0 " +
                getFilterString(filter) +
                "GROUP BY Receipts.person_id " +
                "ORDER BY sum(Purchases.sum) DESC";
    }
}
