/*
 * Shared base for queries that total amounts per calendar period. Subclasses take a Period instead
 * of a date range, so no date arguments are bound. They use one of these helpers to build a period
 * label expression, once in the SELECT list and again, identical, in GROUP BY. The two helpers
 * differ only in reading Incomes.date or Receipts.date.
 */
package matrix.rparse.data.database.query;

import matrix.rparse.ListFilter;

public abstract class BarChartDynamicQuery extends DynamicQueryFabric {
    public BarChartDynamicQuery(DynamicQueryFabric.Period period, ListFilter filter) {
        super(period, filter);
    }

    public BarChartDynamicQuery(DynamicQueryFabric.Period period, int[] opTypes, ListFilter filter) {
        super(period, opTypes, filter);
    }

    /**
     * Dates are divided by 1000 before 'unixepoch', so the stored values are treated as
     * milliseconds (1700000000000 becomes 1700000000 seconds). YEAR yields 'YYYY' and MONTH yields
     * 'YYYY-MM'. Every string ends with a space so the caller can append the next keyword
     * directly.
     */
    protected static String getPeriodStringIncomes(DynamicQueryFabric.Period period) {
        switch (period) {
            case YEAR:
                return "strftime('%Y', Incomes.date / 1000, 'unixepoch') ";
            case MONTH:
                return "strftime('%Y-%m', Incomes.date / 1000, 'unixepoch') ";
            case WEEK:
                // %W counts Monday-based weeks from 00, so adding 1 gives 1 to 54. Anything above
                // 52 is labelled week 1 of the next year. Otherwise the label is 'YYYY-' plus the
                // unpadded week, so %W '09' gives 'YYYY-10'.
                return "CASE WHEN (strftime('%W', Incomes.date / 1000, 'unixepoch')+ 1) > 52 " +
                        "THEN (strftime('%Y', Incomes.date / 1000, 'unixepoch')+1) || \"-1\" " +
                        "WHEN (strftime('%W', Incomes.date / 1000, 'unixepoch')+ 1) <= 52 " +
                        "THEN strftime('%Y-', Incomes.date / 1000, 'unixepoch') || (strftime('%W', Incomes.date / 1000, 'unixepoch')+ 1) " +
                        "END ";
            // Not reached for the three Period values; a null period throws before any case
            // matches.
            default:
                return "";
        }
    }

    /**
     * Same expressions as getPeriodStringIncomes, but reading Receipts.date, for queries that join
     * Receipts.
     */
    protected static String getPeriodStringReceipts(DynamicQueryFabric.Period period) {
        switch (period) {
            case YEAR:
                return "strftime('%Y', Receipts.date / 1000, 'unixepoch') ";
            case MONTH:
                return "strftime('%Y-%m', Receipts.date / 1000, 'unixepoch') ";
            case WEEK:
                return "CASE WHEN (strftime('%W', Receipts.date / 1000, 'unixepoch')+ 1) > 52 " +
                        "THEN (strftime('%Y', Receipts.date / 1000, 'unixepoch')+1) || \"-1\" " +
                        "WHEN (strftime('%W', Receipts.date / 1000, 'unixepoch')+ 1) <= 52 " +
                        "THEN strftime('%Y-', Receipts.date / 1000, 'unixepoch') || (strftime('%W', Receipts.date / 1000, 'unixepoch')+ 1) " +
                        "END ";
            default:
                return "";
        }
    }

}
