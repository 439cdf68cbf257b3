/*
 * Supplies income sums to the bar-chart base. It turns the period code into a
 * DynamicQueryFabric.Period and runs an IncomesBarChartDynamicQuery, built with the inherited
 * filter, through the incomes DAO. Unlike the purchases variant, the query takes no payments
 * value.
 */
package matrix.rparse.data.database.asynctask.reports;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.query.DynamicQueryFabric;
import matrix.rparse.data.database.query.IncomesBarChartDynamicQuery;
import matrix.rparse.data.entities.ReportEntitySum;

public class GetIncomesBarChartTask extends GetBarChartTask {



    public GetIncomesBarChartTask(IQueryState listener, int entityCount, int period, ListFilter filter) {
        super(listener, entityCount, period, filter);


    }


    @Override
    protected List<ReportEntitySum> getReportEntityList(int period) {


        // period codes: 0 - month, 1 - year, 2 - week
        switch (period)
        {
            case 1:
                // Code 1 builds the yearly query, 2 the weekly and 0 the monthly, matching the
                // slots the base creates for the same code.
                return db.getIncomesDao().getReportEntityFilter(new IncomesBarChartDynamicQuery(DynamicQueryFabric.Period.YEAR,filter).getQuery());

            case 2:
                return db.getIncomesDao().getReportEntityFilter(new IncomesBarChartDynamicQuery(DynamicQueryFabric.Period.WEEK, filter).getQuery());

            case 0:
                return db.getIncomesDao().getReportEntityFilter(new IncomesBarChartDynamicQuery(DynamicQueryFabric.Period.MONTH,filter).getQuery());



        }

        // Unknown codes return null, and the base class returns null itself before using this
        // list.
        return null;
    }
}
