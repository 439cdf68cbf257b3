/*
 * Base for raw SQLite queries whose text varies with the caller's choices. Subclasses supply
 * getQueryText, and getQuery wraps that text with the bound date arguments in a SimpleSQLiteQuery.
 * The static helpers turn id arrays into literal IN lists appended to a WHERE chain. An instance
 * holds either a date range or a Period, plus optional operation types and a ListFilter.
 */
package matrix.rparse.data.database.query;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.ListFilter;

public abstract class DynamicQueryFabric {
    /**
     * queryString and args grow with every getQuery call, so each instance should build one query.
     */
    protected String queryString = "";
    protected List<Object> args = new ArrayList<>();
    /**
     * Stays MONTH when a date-range constructor is used.
     */
    protected Period period = Period.MONTH;

    protected Long dateFrom;
    protected Long dateTo;
    protected ListFilter filter;
    protected int[] opTypes;

    public enum Period
    {
        WEEK,
        MONTH,
        YEAR
    }

    public DynamicQueryFabric(Long dateFrom, Long dateTo, ListFilter filter) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.filter = filter;
    }

    public DynamicQueryFabric(Long dateFrom, Long dateTo, int[] opTypes, ListFilter filter) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.opTypes = opTypes;
        this.filter = filter;
    }

    public DynamicQueryFabric(DynamicQueryFabric.Period period, ListFilter filter) {
        this.period = period;
        this.filter = filter;
    }

    public DynamicQueryFabric(DynamicQueryFabric.Period period, int[] opTypes, ListFilter filter) {
        this.period = period;
        this.filter = filter;
        this.opTypes = opTypes;
    }

    /**
     * Adds one AND ... IN clause per non-null list in the filter; persons {2,5} give 'AND
     * Receipts.person_id IN (2,5) '. A null filter gives an empty string. The clauses name
     * Receipts and Purchases columns, so the query must have both in scope.
     */
    protected static String getFilterString(ListFilter filter) {
        String result = "";
        if (filter != null) {
            if (filter.getPersons() != null)
                result += getWhereIn("AND Receipts.person_id IN ", filter.getPersons());
            if (filter.getBudgetCenters() != null)
                result += getWhereIn("AND Purchases.budgetCenter IN ", filter.getBudgetCenters());
            if (filter.getPurses() != null)
                result += getWhereIn("AND Purchases.purse_id IN ", filter.getPurses());
            if (filter.getShops() != null)
                result += getWhereIn("AND Receipts.shop_id IN ", filter.getShops());
            if (filter.getProducts() != null)
                result += getWhereIn("AND Purchases.product_id IN ", filter.getProducts());

        }
        return result;
    }

    /**
     * Same pattern for income queries, limited to persons, budget centers and purses on Incomes.
     */
    protected static String getFilterStringIncomes(ListFilter filter) {
        String result = "";
        if (filter != null) {
            if (filter.getPersons() != null)
                result += getWhereIn("AND Incomes.person_id IN ", filter.getPersons());
            if (filter.getBudgetCenters() != null)
                result += getWhereIn("AND Incomes.budgetCenter IN ", filter.getBudgetCenters());
            if (filter.getPurses() != null)
                result += getWhereIn("AND Incomes.purse_id IN ", filter.getPurses());
        }
        return result;
    }

    /**
     * ints must not be null. Each value gets a trailing comma and the last comma is then deleted,
     * so {1,3} gives query + '(1,3) '. Values are written into the text as literals, not bound.
     */
    protected static String getWhereIn(String query, int[] ints) {
        StringBuilder strBuf = new StringBuilder("(");
        for (int anInt : ints) {
            strBuf.append(anInt);
            strBuf.append(",");
        }
        strBuf.deleteCharAt(strBuf.length()-1);
        strBuf.append(") ");

        return query + strBuf;
    }


    public SupportSQLiteQuery getQuery() {
        queryString += getQueryText();
        queryString += ";";
        // Dates are bound by position, dateFrom first. SQLite gives a repeated :name a single
        // index, so texts using either ? or :dateFrom/:dateTo take these two values. Period-based
        // queries add none.
        if (dateFrom != null) {
            args.add(dateFrom);
        }
        if (dateTo != null) {
            args.add(dateTo);
        }
        return new SimpleSQLiteQuery(queryString, args.toArray());
    }

    protected abstract String getQueryText();
}
