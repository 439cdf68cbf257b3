/*
 * Builds a per-month price series for either one product or a product group name. If no month
 * count was given, it is derived from the stored receipts through DataPicker, and a failure there
 * yields null. A skeleton of months is then filled with purchase month prices, filtered by the
 * inherited payments value, through fillDataToMonthList. An empty query result or an empty merge
 * also yields null, and onPostExecute passes the result, null included, to the listener.
 */
package matrix.rparse.data.database.asynctask;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ReportEntitySum;
import matrix.rparse.data.fragments.reports.Period;

public class GetMonthPriceTask extends QueryTask<List<ReportEntitySum>>{

    /**
     * -1 is the marker that makes doInBackground ask DataPicker for the receipts interval count in
     * month periods.
     */
    private int monthCount = -1; //без указания кол-ва месяцев
    /**
     * Must be a Products, which is queried by its id, or a String group name; any other type
     * leaves dataList empty, so the task yields null.
     */
    private Object entity = null;

    public GetMonthPriceTask(Object entity, int monthCount, IQueryState listener) {
        super(listener);
        this.entity = entity;
        this.listener = listener;
        this.monthCount = monthCount;
    }

    @Override
    protected List<ReportEntitySum> doInBackground(Void... voids) {
        if (entity == null) {
            Log.d("GetMonthPriceTask", "result = null. entity is null");
            return null;
        }

        List<ReportEntitySum> dataList = new ArrayList<>();

        // The derived count is stored back in the field and replaces the -1 marker.
        if (monthCount == -1) {
            try {
                monthCount = DataPicker.getReceiptsIntervalCount(db, Period.PERIOD_MONTH.getCode());
            } catch (IllegalArgumentException e) {
                Log.d("QueryTask_MonthCount", e.getMessage());
                return null;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return null;
            }
        }

        // The month skeleton is built before the purchase query, so it is created even when the
        // query then returns nothing.
        List<ReportEntitySum> monthList = ReportEntitySum.makeMonthList(monthCount);

        if (entity instanceof Products)
            dataList = db.getPurchasesDao().getPurchasesMonthPriceByProduct(((Products) entity).id, payments);
        if (entity instanceof  String)
            dataList = db.getPurchasesDao().getPurchasesMonthPriceByProductGroup((String) entity, payments);

        if (dataList.isEmpty()) {
            Log.d("GetMonthPriceTask", "result = null. dataList is empty");
            return null;
        }

        // The skeleton goes first and the query rows second; resultList is what the listener
        // receives.
        List<ReportEntitySum> resultList = ReportEntitySum.fillDataToMonthList(monthList, dataList);

        for (ReportEntitySum x : resultList) {
            Log.d("resultList", x.month + " " + x.sum);
        }

        if (resultList.isEmpty()) {
            Log.d("GetMonthPriceTask", "result = null. resultList is empty");
            return null;
        }

        return resultList;
    }

    @Override
    protected void onPostExecute(List<ReportEntitySum> list) {
        listener.onTaskCompleted(list, null);
    }
}
