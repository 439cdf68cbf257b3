/*
 * Totals income per person over a date range, returning all Person columns, largest first. Income
 * rows without a matching person join to NULL columns and group together.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class PersonIncomesSummaryDynamicQuery extends DynamicQueryFabric {
    public PersonIncomesSummaryDynamicQuery(Long dateFrom, Long dateTo, ListFilter filter) {
        super(dateFrom, dateTo, filter);
    }

    @Override
    protected String getQueryText() {
        return "SELECT Person.*, " +
                "sum(Incomes.totalSum) as sum " +
                "FROM Incomes " +
                "LEFT JOIN Person ON Person.id = Incomes.person_id " +
                "WHERE Incomes.date between :dateFrom and :dateTo " +
                getFilterStringIncomes(filter) +
                "GROUP BY Person.id " +
                "ORDER BY sum(Incomes.totalSum) DESC";
    }
}
