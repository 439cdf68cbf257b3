/*
 * Builds a per-product purchase summary query from the stored date range, payments and filter, and
 * hands it to the purchases DAO, which returns the rows.
 */
package matrix.rparse.data.database.asynctask.reports;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.ProductSummaryDynamicQuery;
import matrix.rparse.data.entities.ProductsWithSum;

/**
 * Purchase totals per product between dateFrom and dateTo, limited by the payments and the list filter.
 */
public class ProductsTableReportFilterTask extends TableReportTask<List<ProductsWithSum>> {

    public ProductsTableReportFilterTask(IQueryState listener, Long dateFrom, Long dateTo, ListFilter filter) {
        super(listener, dateFrom, dateTo, filter);
    }

    @Override
    protected List<ProductsWithSum> doInBackground(Void... voids) {
        // The query object is built on each run from the field values at the time doInBackground
        // executes, not at construction. It goes to the same DAO method the product-group task
        // uses; only the query builder differs.
        return db.getPurchasesDao().getPurchasesProductSummaryFilter(new ProductSummaryDynamicQuery(dateFrom, dateTo, payments, filter).getQuery());
    }
}
