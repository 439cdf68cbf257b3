/*
 * Adds planned incomes under a free-tier limit per calendar month. For each entry the month's
 * count comes from getPlanEntityCountByPeriod; without the named budget purchase and a count of 5
 * or more, the entry is added only if its source already has a plan in that month, and otherwise
 * the RestrictionListener gets the entry's date. Returns -1 while no add has run, else the result
 * of the first add call.
 */
package matrix.rparse.data.database.asynctask;

import android.util.Log;

import java.util.Calendar;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.budget.RestrictionListener;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.Sources;

public class AddPlanIncomeTask extends UpdateTask<PlanIncomes, Integer> {

    /**
     * Optional; when null, a refused entry is dropped without notice.
     */
    private RestrictionListener restrictionListener;

    public AddPlanIncomeTask(IQueryState queryStateListener, RestrictionListener restrictionListener) {
        super(queryStateListener);
        this.restrictionListener = restrictionListener;
    }

    @Override
    protected Integer doInBackground(PlanIncomes... planIncomes) {
        int counterAdded = -1;
        for (PlanIncomes planIncome : planIncomes) {
            // Month bounds are taken from each entry's own date, so entries from different months
            // are each checked against their own month.
            Calendar firstDay = Calendar.getInstance();
            firstDay.setTime(planIncome.getDate());
            firstDay = Misc.calSetFirstDayOfMon(firstDay);
            Calendar lastDay = Calendar.getInstance();
            lastDay.setTime(planIncome.getDate());
            lastDay = Misc.calSetLastDayOfMon(lastDay);
            // Re-read for every entry, so entries added earlier in this loop count toward the
            // limit for later ones.
            int countPlanIncomes = db.getPlanExpensesDao().getPlanEntityCountByPeriod(firstDay.getTime().getTime(), lastDay.getTime().getTime());
            Log.d("#### AddPlanIncomeTask", "count = " + countPlanIncomes);
            // e.g. a count of 5 and no purchase: an entry whose source is already planned that
            // month is still added; a new source is refused.
            if (!BillingEngine.getPurchaseState("rparse_budget") && countPlanIncomes >= 5) {
                if (!checkSourceExists(planIncome.sourceId, firstDay.getTime().getTime(), lastDay.getTime().getTime())) {
                    //Notify that the free plan limit is reached
                    if (restrictionListener != null) {
                        restrictionListener.onRestriction(planIncome.getDate());
                    }
                } else {
                    // -1 marks that no add has set counterAdded yet, so only the first add's
                    // result is kept.
                    if (counterAdded == -1) {
                        //Return only for first added
                        int entityId = DataPicker.PlanIncomeAdd(planIncome, db);
                        counterAdded = entityId;
                    } else {
                        DataPicker.PlanIncomeAdd(planIncome, db);
                    }
                }
            } else {
                if (counterAdded == -1) {
                    //Return only for first added
                    int entityId = DataPicker.PlanIncomeAdd(planIncome, db);
                    counterAdded = entityId;
                } else {
                    DataPicker.PlanIncomeAdd(planIncome, db);
                }
            }
        }
        return counterAdded;
    }

    /**
     * True when sourceId is among the sources with plan incomes between startTime and endTime,
     * otherwise false.
     */
    private boolean checkSourceExists(int sourceId, Long startTime, Long endTime) {
        boolean result = false;
        List<Sources> sources = db.getPlanIncomesDao().getPlanSourcesByPeriod(startTime, endTime);
        for (Sources source : sources) {
            if (source.id == sourceId) return true;
        }
        return result;
    }

}
