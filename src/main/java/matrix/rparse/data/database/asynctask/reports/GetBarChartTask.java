/*
 * Builds bar-chart data. A subclass query returns per-interval sums, which are merged into an
 * empty slot list for the chosen period, sized by entityCount. The period code picks both the slot
 * list (year, week or month) and, in getReportEntityList, the query.
 */
package matrix.rparse.data.database.asynctask.reports;

import android.util.Log;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.ReportEntitySum;

public abstract class GetBarChartTask extends QueryTask<List<ReportEntitySum>> {

    /**
     * Number of interval slots to create in the empty list.
     */
    protected int entityCount;
    protected int period;
    protected ListFilter filter;

    public GetBarChartTask(IQueryState listener, int entityCount, int period, ListFilter filter) {
        super(listener);

        this.entityCount = entityCount;
        this.period = period;
        this.filter = filter;
    }

    @Override
    protected List<ReportEntitySum> doInBackground(Void... voids) {


        List<ReportEntitySum> result = null;

        // Runs before the period check, so the subclass query is made even for a code the switch
        // then rejects.
        List<ReportEntitySum> entityList = getReportEntityList(period);

        List<ReportEntitySum> reportList;

        // period codes: 0 - month, 1 - year, 2 - week
        switch (period)
        {
            case 1:
                reportList = ReportEntitySum.makeYearList(entityCount);
                break;
            case 2:
                reportList = ReportEntitySum.makeWeekList(entityCount);
                break;
            case 0:
                reportList = ReportEntitySum.makeMonthList(entityCount);
                break;
            default:
                // Any code other than 0, 1 or 2 yields a null result.
                return null;



        }

        // The same merge method fills the slot lists of every period, not just months.
        result = ReportEntitySum.fillDataToMonthList(reportList,  entityList);

        for (ReportEntitySum e: result)
            Log.d("resultList", e.month +" "+e.sum);

        return result;
    }

    /**
     * Returns the sums for the given period code. The shown subclasses return null for codes they
     * do not handle.
     */
    protected abstract List<ReportEntitySum> getReportEntityList(int period);
}
