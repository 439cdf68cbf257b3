/*
 * Builds one entity's per-interval sums for a bar chart. The slot list is sized by the receipts
 * interval count for the period. The entity's runtime type then chooses the DAO query: Category,
 * Shops, Products and a String product group read purchases limited by the inherited payments
 * value, while Sources reads incomes. The rows are merged into the slots, and the listener gets
 * the list, or null, with no output text. Null comes back for a null entity, a failed count, no
 * rows or an empty merge.
 */
package matrix.rparse.data.database.asynctask.reports;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ReportEntitySum;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.fragments.reports.Period;

public class GetIntervalSumTask extends QueryTask<List<ReportEntitySum>> {

    private Period period;
    private Object entity;

    /**
     * entity may be any of the handled types. Any other type leaves the data list empty and so
     * yields null.
     */
    public GetIntervalSumTask(Object entity, IQueryState listener, Period period) {
        super(listener);
        this.entity = entity;
        this.period = period;
    }

    @Override
    protected List<ReportEntitySum> doInBackground(Void... voids) {

        List<ReportEntitySum> result = null;

        if (entity == null) {
            Log.d("GetIntervalSumTask", "result = null. entity is null");
            return null;
        }


        // Starts as an empty list, so an entity of no handled type, or an unhandled period,
        // reaches the empty check below as empty.
        List<ReportEntitySum> dataList = new ArrayList<>();
        int count;

        try {
            // The count comes from receipts for every entity type, Sources included, and sets how
            // many slots are made.
            count = DataPicker.getReceiptsIntervalCount(db, period.getCode());
        } catch (IllegalArgumentException e) {
            Log.d("QueryTask_MonthCount", e.getMessage());
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }

            List<ReportEntitySum> reportList;

            // PERIOD_YEAR and PERIOD_WEEK get their own slot lists; every other value gets monthly
            // slots.
            switch (period) {
                case PERIOD_YEAR:
                    reportList = ReportEntitySum.makeYearList(count);
                    break;
                case PERIOD_WEEK:
                    reportList = ReportEntitySum.makeWeekList(count);
                    break;
                default:
                    reportList = ReportEntitySum.makeMonthList(count);
                    break;


            }


            if (entity instanceof Category) {
                switch (period) {
                    case PERIOD_YEAR:
                        // A category whose categorySuper is null is queried with the BySuper
                        // method using its own id; any other category uses the plain category
                        // query.
                        if (((Category) entity).categorySuper==null)
                            dataList = db.getPurchasesDao().getPurchasesYearReportByCategorySuper(((Category) entity).id, payments);
                        else
                            dataList = db.getPurchasesDao().getPurchasesYearReportByCategory(((Category) entity).id, payments);
                        break;
                    case PERIOD_WEEK:
                        if (((Category) entity).categorySuper==null)
                            dataList = db.getPurchasesDao().getPurchasesWeekReportByCategorySuper(((Category) entity).id, payments);
                        else
                            dataList = db.getPurchasesDao().getPurchasesWeekReportByCategory(((Category) entity).id, payments);
                        break;
                    // Only the three listed periods run a query here. Any other Period value
                    // leaves dataList empty, even though monthly slots were made above.
                    case PERIOD_MONTH:
                        if (((Category) entity).categorySuper==null)
                            dataList = db.getPurchasesDao().getPurchasesMonthReportByCategorySuper(((Category) entity).id, payments);
                        else
                            dataList = db.getPurchasesDao().getPurchasesMonthReportByCategory(((Category) entity).id, payments);
                        break;


                }
            }

            if (entity instanceof Shops) {
                switch (period) {
                    case PERIOD_YEAR:
                        dataList = db.getPurchasesDao().getPurchasesYearReportByShop(((Shops) entity).id, payments);
                        break;
                    case PERIOD_WEEK:
                        dataList = db.getPurchasesDao().getPurchasesWeekReportByShop(((Shops) entity).id, payments);
                        break;
                    case PERIOD_MONTH:
                        dataList = db.getPurchasesDao().getPurchasesMonthReportByShop(((Shops) entity).id, payments);
                        break;


                }
            }

            if (entity instanceof Products) {
                switch (period) {
                    case PERIOD_YEAR:
                        dataList = db.getPurchasesDao().getPurchasesYearReportByProduct(((Products) entity).id, payments);
                        break;
                    case PERIOD_WEEK:
                        dataList = db.getPurchasesDao().getPurchasesWeekReportByProduct(((Products) entity).id, payments);
                        break;
                    case PERIOD_MONTH:
                        dataList = db.getPurchasesDao().getPurchasesMonthReportByProduct(((Products) entity).id, payments);
                        break;


                }
            }

            // A String entity is passed unchanged to the product-group queries.
            if (entity instanceof String) {
                switch (period) {
                    case PERIOD_YEAR:
                        dataList = db.getPurchasesDao().getPurchasesYearReportByProductGroup((String)entity, payments);
                        break;
                    case PERIOD_WEEK:
                        dataList = db.getPurchasesDao().getPurchasesWeekReportByProductGroup((String)entity, payments);
                        break;
                    case PERIOD_MONTH:
                        dataList = db.getPurchasesDao().getPurchasesMonthReportByProductGroup((String)entity, payments);
                        break;


                }
            }

        // Income queries take only the source id, with no payments value.
        if (entity instanceof Sources) {
            switch (period) {
                case PERIOD_YEAR:
                    dataList = db.getIncomesDao().getIncomesYearReportBySource(((Sources) entity).id);
                    break;
                case PERIOD_WEEK:
                    dataList = db.getIncomesDao().getIncomesWeekReportBySource(((Sources) entity).id);
                    break;
                case PERIOD_MONTH:
                    dataList = db.getIncomesDao().getIncomesMonthReportBySource(((Sources) entity).id);
                    break;


            }
        }

        // No rows for this entity and period means no chart data, so null is returned before
        // merging.
        if (dataList.isEmpty())
        {
            Log.d("GetIntervalSumTask", "result = null. dataList is empty");
            return null;
        }


        // Merges the fetched rows into the slots prepared above; an empty merge is also reported
        // as null.
        result = ReportEntitySum.fillDataToMonthList(reportList,  dataList);


        if (result.isEmpty())
        {
            Log.d("GetIntervalSumTask", "result = null. resultList is empty");
            return null;
        }
        else
            return result;
    }

    /**
     * Passes null as the output text, so only the list, or null, reaches the listener.
     */
    @Override
    protected void onPostExecute(List<ReportEntitySum> result) {
        listener.onTaskCompleted(result,null);
    }
}
