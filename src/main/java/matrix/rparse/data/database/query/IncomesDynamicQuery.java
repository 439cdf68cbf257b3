/*
 * Returns one total of Incomes.totalSum between the two bound dates, narrowed by the income
 * filter. With no matching rows, SQLite's SUM yields NULL.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class IncomesDynamicQuery extends DynamicQueryFabric {
    public IncomesDynamicQuery(Long dateFrom, Long dateTo, ListFilter filter) {
        super(dateFrom, dateTo, filter);
    }

    @Override
    protected String getQueryText() {
        return "SELECT SUM(Incomes.totalSum) FROM Incomes " +
                "WHERE Incomes.date between :dateFrom and :dateTo " +
                getFilterStringIncomes(filter);
    }
}
