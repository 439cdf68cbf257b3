/*
 * Builds a per-day price series for either one product or a product group name. doInBackground
 * first makes a skeleton of dayCount days, then queries purchase day prices filtered by the
 * inherited payments value. It merges the skeleton and the query rows with fillDataToMonthList.
 * Null is returned when the entity is missing, the query finds nothing or the merge comes back
 * empty, and onPostExecute passes any result, null included, to the listener.
 */
package matrix.rparse.data.database.asynctask;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ReportEntitySum;

public class GetDayPriceTask extends QueryTask<List<ReportEntitySum>>{

    private int dayCount;
    private String TAG = "####" + GetDayPriceTask.class.getSimpleName();
    /**
     * Must be a Products, which is queried by its id, or a String group name; any other type
     * leaves dataList empty, so the task yields null.
     */
    private Object entity = null;

    public GetDayPriceTask(Object entity, int dayCount, IQueryState listener) {
        super(listener);
        this.entity = entity;
        this.listener = listener;
        this.dayCount = dayCount;
    }

    @Override
    protected List<ReportEntitySum> doInBackground(Void... voids) {
        if (entity == null) {
            Log.d(TAG, "result = null. entity is null");
            return null;
        }

        List<ReportEntitySum> dataList = new ArrayList<>();

        // The day skeleton is built before the entity type is checked, so it is created even when
        // the query later returns nothing.
        List<ReportEntitySum> dayList = ReportEntitySum.makeDayList(dayCount);

        for (ReportEntitySum x : dayList) {
            Log.d("dayList", x.month + " " + x.sum);
        }

        // The two checks are separate ifs, but no object is both a Products and a String, so at
        // most one query runs.
        if (entity instanceof Products)
            dataList = db.getPurchasesDao().getPurchasesDayPriceByProduct(((Products) entity).id, payments);
        if (entity instanceof  String)
            dataList = db.getPurchasesDao().getPurchasesDayPriceByProductGroup((String) entity, payments);

        if (dataList.isEmpty()) {
            Log.d(TAG, "result = null. dataList is empty");
            return null;
        }

        // The month-oriented merge helper is reused here with the day skeleton as its first
        // argument.
        List<ReportEntitySum> resultList = ReportEntitySum.fillDataToMonthList(dayList, dataList);

        for (ReportEntitySum x : resultList) {
            Log.d("resultList", x.month + " " + x.sum);
        }

        if (resultList.isEmpty()) {
            Log.d(TAG, "result = null. resultList is empty");
            return null;
        }

        return resultList;
    }

    @Override
    protected void onPostExecute(List<ReportEntitySum> list) {
        listener.onTaskCompleted(list, null);
    }
}
