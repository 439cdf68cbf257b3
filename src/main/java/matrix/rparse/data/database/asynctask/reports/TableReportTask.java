package matrix.rparse.data.database.asynctask.reports;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;

/**
 * Base for table and pie report tasks: the date range and the optional list filter are kept for
 * doInBackground of the subclasses.
 */
public abstract class TableReportTask<T> extends QueryTask<T> {

    protected Long dateFrom;
    protected Long dateTo;
    protected ListFilter filter;

    public TableReportTask(IQueryState listener, Long dateFrom, Long dateTo) {
        this(listener, dateFrom, dateTo, null);
    }

    public TableReportTask(IQueryState listener, Long dateFrom, Long dateTo, ListFilter filter) {
        super(listener);
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.filter = filter;
    }
}
