package matrix.rparse.data.database.asynctask.reports;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.ShopsSummaryDynamicQuery;
import matrix.rparse.data.entities.ShopsWithSum;

/**
 * Purchase totals per shop between dateFrom and dateTo, limited by the payments and the list filter.
 */
public class ShopsTableReportFilterTask extends TableReportTask<List<ShopsWithSum>> {

    public ShopsTableReportFilterTask(IQueryState listener, Long dateFrom, Long dateTo, ListFilter filter) {
        super(listener, dateFrom, dateTo, filter);
    }

    @Override
    protected List<ShopsWithSum> doInBackground(Void... voids) {
        return db.getPurchasesDao().getPurchasesShopsSummaryFilter(new ShopsSummaryDynamicQuery(dateFrom, dateTo, payments, filter).getQuery());
    }
}
