/*
 * Adds planned expenses under a free-tier limit per calendar month. For each entry the plan
 * entries stored in that entry's month are counted; without the named budget purchase and with 5
 * or more stored, the entry is added only if its category already has a plan in that month, and
 * otherwise the RestrictionListener gets the entry's date. Returns -1 while no add has run, else
 * the result of the first add call.
 */
package matrix.rparse.data.database.asynctask;

import android.util.Log;

import java.util.Calendar;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.budget.RestrictionListener;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.PlanExpenses;

public class AddPlanExpenseTask extends UpdateTask<PlanExpenses, Integer> {

    /**
     * Optional; when null, a refused entry is dropped without notice.
     */
    private RestrictionListener restrictionListener;

    public AddPlanExpenseTask(IQueryState queryStateListener, RestrictionListener restrictionListener) {
        super(queryStateListener);
        this.restrictionListener = restrictionListener;
    }

    @Override
    protected Integer doInBackground(PlanExpenses... planExpenses) {
        int counterAdded = -1;
        for (PlanExpenses planExpense : planExpenses) {
            // Month bounds come from each entry's own date, so one call may hold entries from
            // different months, each checked against its own month.
            Calendar firstDay = Calendar.getInstance();
            firstDay.setTime(planExpense.getDate());
            firstDay = Misc.calSetFirstDayOfMon(firstDay);
            Calendar lastDay = Calendar.getInstance();
            lastDay.setTime(planExpense.getDate());
            lastDay = Misc.calSetLastDayOfMon(lastDay);
            // The count is re-read for every entry, so entries added earlier in this loop count
            // toward the limit for later ones.
            int countPlanExpenses = db.getPlanExpensesDao().getPlanEntityCountByPeriod(firstDay.getTime().getTime(), lastDay.getTime().getTime());
            Log.d("#### AddPlanExpenseTask", "count = " + countPlanExpenses);
            // e.g. 5 entries stored in the month and no purchase: an entry whose category is
            // already planned that month is still added; a new category is refused.
            if (!BillingEngine.getPurchaseState("rparse_budget") && countPlanExpenses >= 5) {
                if (!checkCategoryExists(planExpense.categoryId, firstDay.getTime().getTime(), lastDay.getTime().getTime())) {
                    //Notify that the free plan limit is reached
                    if (restrictionListener != null) {
                        restrictionListener.onRestriction(planExpense.getDate());
                    }
                } else {
                    // counterAdded doubles as a marker: -1 means no add has set it yet, so the
                    // first add's result is the one returned.
                    if (counterAdded == -1) {
                        //Return only for first added
                        int entityId = DataPicker.PlanExpenseAdd(planExpense, db);
                        counterAdded = entityId;
                    } else {
                        DataPicker.PlanExpenseAdd(planExpense, db);
                    }
                }
            } else {
                if (counterAdded == -1) {
                    //Return only for first added
                    int entityId = DataPicker.PlanExpenseAdd(planExpense, db);
                    counterAdded = entityId;
                } else {
                    DataPicker.PlanExpenseAdd(planExpense, db);
                }
            }
        }
        return counterAdded;
    }

    /**
     * True when categoryId is among the categories with plan entries between startTime and
     * endTime, otherwise false.
     */
    private boolean checkCategoryExists(int categoryId, Long startTime, Long endTime) {
        boolean result = false;
        List<Category> categories = db.getPlanExpensesDao().getPlanCategoryByPeriod(startTime, endTime);
        for (Category category : categories) {
            if (category.id == categoryId) return true;
        }
        return result;
    }

}
