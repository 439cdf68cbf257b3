/*
 * Totals income per period for the bar chart, filtered by person, budget center and purse.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public class IncomesBarChartDynamicQuery extends BarChartDynamicQuery {
    public IncomesBarChartDynamicQuery(DynamicQueryFabric.Period period, ListFilter filter) {
        super(period, filter);
    }

    @Override
    protected String getQueryText() {
        // 'WHERE 1' is always true, so each filter clause can start with AND even when none apply.
        return  "SELECT SUM(Incomes.totalSum) as sum, " +
                getPeriodStringIncomes(period) + "as month " +
                "FROM Incomes LEFT JOIN Sources ON Incomes.source_id = Sources.id " +
                "WHERE 1 " + getFilterStringIncomes(filter) +
                "GROUP BY " + getPeriodStringIncomes(period) +
                "ORDER BY Incomes.date";
    }
}
