package matrix.rparse.data.database.asynctask;

import android.util.Log;

import java.util.Calendar;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.database.asynctask.budget.RestrictionListener;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.PlanExpenses;

// Обновление плановых трат; без платной версии при 5 и более записях за месяц
// можно изменять только траты по категориям, уже присутствующим в плане на этот месяц
public class UpdatePlanExpensesTask extends UpdateTask<PlanExpenses, Integer> {

    /**
     * Hash of the entry before editing. It is used to find and remove that row when the hash
     * changed.
     */
    private String oldHash;
    private RestrictionListener restrictionListener;

    public UpdatePlanExpensesTask(IQueryState listener, String oldHash, RestrictionListener restrictionListener) {
        super(listener);
        this.oldHash = oldHash;
        this.restrictionListener = restrictionListener;
    }

    // Проверка - имеется ли указанная категория в плановых покупках на заданный период
    private boolean checkCategoryExists(int categoryId, Long firstDay, Long lastDay) {

        // Any category planned in the period counts, whichever entry carries it.
        List<Category> listCategory = db.getPlanExpensesDao().getPlanCategoryByPeriod(firstDay, lastDay);

        for(Category category : listCategory) {
            if (category.id == categoryId) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected Integer doInBackground(PlanExpenses... planEntities) {

        int countRow = 0;

        for (PlanExpenses planEntity : planEntities) {

            Calendar calFirstDay = Calendar.getInstance();
            calFirstDay.setTime(planEntity.getDate());
            calFirstDay = Misc.calSetFirstDayOfMon(calFirstDay);

            Calendar calLastDay = Calendar.getInstance();
            calLastDay.setTime(planEntity.getDate());
            calLastDay = Misc.calSetLastDayOfMon(calLastDay);

            // Counts plan entries in the month of the entry's date, from its first day to its
            // last.
            int count = db.getPlanExpensesDao().getPlanEntityCountByPeriod(calFirstDay.getTime().getTime(), calLastDay.getTime().getTime());
            Log.d("#### UpdPlanExpenseTask", "count = " + count);

            // The paid version, or fewer than 5 entries that month, allows any category. For
            // example, 4 entries allow a new category and 5 do not.
            if (BillingEngine.getPurchaseState("rparse_budget") || count < 5) {
                // обновление или добавление
                if (!planEntity.hash.equals(oldHash)) {
                    // хеш изменился: удаляем старую запись и, если она была, добавляем новую
                    int idDel = db.getPlanExpensesDao().deletePlanExpensesByHash(oldHash);
                    // When no row had oldHash, the entry is skipped and not counted, so no new row
                    // appears.
                    if (idDel > 0) {
                        db.getPlanExpensesDao().insert(planEntity);
                    } else {
                        continue;
                    }
                    countRow++;
                    continue;
                }

                // An unchanged hash means a plain update, counted by the DAO result.
                countRow += db.getPlanExpensesDao().update(planEntity);
            } else {    //  платная версия не приобретена
                // проверяем, что выбранная категория присуствует уже в списке; иначе сообщаем об ограничении
                if (checkCategoryExists(planEntity.categoryId, calFirstDay.getTime().getTime(), calLastDay.getTime().getTime())) {
                    if (!planEntity.hash.equals(oldHash)) {
                        // хеш изменился: удаляем старую запись и, если она была, добавляем новую
                        int idDel = db.getPlanExpensesDao().deletePlanExpensesByHash(oldHash);
                        if (idDel > 0) {
                            db.getPlanExpensesDao().insert(planEntity);
                        } else {
                            continue;
                        }
                        countRow++;
                        continue;
                    }
                    countRow += db.getPlanExpensesDao().update(planEntity);
                } else {
                    // The restriction listener is optional. A blocked entry adds nothing to the
                    // result.
                    if (restrictionListener != null) {
                        restrictionListener.onRestriction(planEntity.getDate());
                    }
                }
            }
        }

        // Number of entries inserted or updated. Blocked and skipped entries are not included.
        return countRow;
    }
}
