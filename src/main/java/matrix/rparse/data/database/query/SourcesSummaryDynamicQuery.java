/*
 * Totals income per source over a date range, returning all Sources columns, largest first.
 * sumCount is the constant 0.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class SourcesSummaryDynamicQuery extends DynamicQueryFabric {
    public SourcesSummaryDynamicQuery(Long dateFrom, Long dateTo, ListFilter filter) {
        super(dateFrom, dateTo, filter);
    }

    @Override
    protected String getQueryText() {
        return "SELECT Sources.*,0 as sumCount, sum(Incomes.totalSum) as totalSum " +
                "FROM Incomes " +
                "LEFT JOIN Sources ON Sources.id = Incomes.source_id " +
                "WHERE Incomes.date between :dateFrom and :dateTo " +
                getFilterStringIncomes(filter) +
                "GROUP BY Sources.id " +
                "ORDER BY sum(Incomes.totalSum) DESC";
    }
}
