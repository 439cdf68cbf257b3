/*
 * Supplies purchase sums to the bar-chart base. The period code becomes a
 * DynamicQueryFabric.Period, and a PurchasesBarChartDynamicQuery built from it, the inherited
 * payments value and the filter runs through the purchases DAO.
 */
package matrix.rparse.data.database.asynctask.reports;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.DynamicQueryFabric;
import matrix.rparse.data.database.query.PurchasesBarChartDynamicQuery;
import matrix.rparse.data.entities.ReportEntitySum;

public class GetPurchasesBarChartFilterTask extends GetBarChartTask {


    public GetPurchasesBarChartFilterTask(IQueryState listener, int entityCount, int period, ListFilter filter) {
        super(listener, entityCount, period, filter);

    }

    @Override
    protected List<ReportEntitySum> getReportEntityList(int period) {

        // period codes: 0 - month, 1 - year, 2 - week
        switch (period) {
            // Code 1 builds a yearly query, 2 a weekly and 0 a monthly one, matching the slot list
            // the base creates for the same code.
            case 1:
                return db.getPurchasesDao().getReportEntityFilter(new PurchasesBarChartDynamicQuery(DynamicQueryFabric.Period.YEAR, payments, filter).getQuery());

            case 2:
                return db.getPurchasesDao().getReportEntityFilter(new PurchasesBarChartDynamicQuery(DynamicQueryFabric.Period.WEEK, payments, filter).getQuery());

            case 0:
                return db.getPurchasesDao().getReportEntityFilter(new PurchasesBarChartDynamicQuery(DynamicQueryFabric.Period.MONTH, payments, filter).getQuery());


        }

        // Other codes give null, and the base returns null for them too.
        return null;
    }
}
