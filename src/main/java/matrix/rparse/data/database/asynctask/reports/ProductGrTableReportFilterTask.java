package matrix.rparse.data.database.asynctask.reports;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.ProductGrSummaryDynamicQuery;
import matrix.rparse.data.entities.ProductsWithSum;

/**
 * Purchase totals per product common name between dateFrom and dateTo, limited by the payments and
 * the list filter. Products without a common name are left out.
 */
public class ProductGrTableReportFilterTask extends TableReportTask<List<ProductsWithSum>> {

    public ProductGrTableReportFilterTask(IQueryState listener, Long dateFrom, Long dateTo, ListFilter filter) {
        super(listener, dateFrom, dateTo, filter);
    }

    @Override
    protected List<ProductsWithSum> doInBackground(Void... voids) {
        return db.getPurchasesDao().getPurchasesProductSummaryFilter(new ProductGrSummaryDynamicQuery(dateFrom, dateTo, payments, filter).getQuery());
    }
}
