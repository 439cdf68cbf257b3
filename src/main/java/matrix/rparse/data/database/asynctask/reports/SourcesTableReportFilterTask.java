/*
 * Builds an income summary per source from the stored date range and filter and passes it to the
 * incomes DAO; unlike the purchase reports, no payments value goes into this query.
 */
package matrix.rparse.data.database.asynctask.reports;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.SourcesSummaryDynamicQuery;
import matrix.rparse.data.entities.SourcesWithSum;

/**
 * Income totals per source between dateFrom and dateTo, limited by the list filter.
 */
public class SourcesTableReportFilterTask extends TableReportTask<List<SourcesWithSum>> {

    public SourcesTableReportFilterTask(IQueryState listener, Long dateFrom, Long dateTo, ListFilter filter) {
        super(listener, dateFrom, dateTo, filter);
    }

    @Override
    protected List<SourcesWithSum> doInBackground(Void... voids) {
        // Only dateFrom, dateTo and filter reach SourcesSummaryDynamicQuery, and a null filter
        // from the caller is passed through unchanged.
        return db.getIncomesDao().getIncomesSourcesSummaryFilter(new SourcesSummaryDynamicQuery(dateFrom, dateTo, filter).getQuery());
    }
}
