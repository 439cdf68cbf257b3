package matrix.rparse.data.database.asynctask;

import android.util.Log;

import java.util.Calendar;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.billing.BillingEngine;
import matrix.rparse.data.database.asynctask.budget.RestrictionListener;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.Sources;

// Обновление плановых доходов; без платной версии при 5 и более плановых записях за месяц
// можно изменять только доходы по источникам, уже присутствующим в плане на этот месяц
public class UpdatePlanIncomesTask extends UpdateTask<PlanIncomes, Integer> {

    /**
     * Hash of the entry before editing. It is used to find and remove that row when the hash
     * changed.
     */
    private String oldHash;
    private RestrictionListener restrictionListener;

    public UpdatePlanIncomesTask(IQueryState listener, String oldHash, RestrictionListener restrictionListener) {
        super(listener);
        this.oldHash = oldHash;
        this.restrictionListener = restrictionListener;
    }

    // Проверка - имеется ли указанный источник доходов в плановых поступлениях на заданный период
    private boolean checkSourceExists(int sourceId, Long firstDay, Long lastDay) {

        // Any source planned in the period counts, whichever entry carries it.
        List<Sources> listSources = db.getPlanIncomesDao().getPlanSourcesByPeriod(firstDay, lastDay);

        for (Sources source : listSources) {
            if (source.id == sourceId) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected Integer doInBackground(PlanIncomes... planEntities) {

        int countRow = 0;

        for (PlanIncomes planEntity : planEntities) {

            Calendar calFirstDay = Calendar.getInstance();
            calFirstDay.setTime(planEntity.getDate());
            calFirstDay = Misc.calSetFirstDayOfMon(calFirstDay);

            Calendar calLastDay = Calendar.getInstance();
            calLastDay.setTime(planEntity.getDate());
            calLastDay = Misc.calSetLastDayOfMon(calLastDay);

            int count = db.getPlanExpensesDao().getPlanEntityCountByPeriod(calFirstDay.getTime().getTime(), calLastDay.getTime().getTime());
            Log.d("#### UpdPlanIncomeTask", "count = " + count);

            // For example, 4 entries that month allow any source, while 5 allow only sources
            // already planned.
            if (BillingEngine.getPurchaseState("rparse_budget") || count < 5) {     // платная версия приобретена или записей за месяц меньше 5
                if (!planEntity.hash.equals(oldHash)) {
                    // хеш изменился: удаляем старую запись и, если она была, добавляем новую
                    int idDel = db.getPlanIncomesDao().deletePlanIncomesByHash(oldHash);
                    // When no row had oldHash, the entry is skipped and not counted, so no new row
                    // appears.
                    if (idDel > 0) {
                        db.getPlanIncomesDao().insert(planEntity);
                    } else {
                        continue;
                    }
                    countRow++;
                    continue;
                }

                // An unchanged hash means a plain update, counted by the DAO result.
                countRow += db.getPlanIncomesDao().update(planEntity);
            } else {    // платная версия не приобретена
                // проверяем, что выбранный источник присуствует уже в списке; иначе сообщаем об ограничении
                if (checkSourceExists(planEntity.sourceId, calFirstDay.getTime().getTime(), calLastDay.getTime().getTime())) {
                    if (!planEntity.hash.equals(oldHash)) {
                        // хеш изменился: удаляем старую запись и, если она была, добавляем новую
                        int idDel = db.getPlanIncomesDao().deletePlanIncomesByHash(oldHash);
                        // Same rule as above: no deleted row means no insert and no count.
                        if (idDel > 0) {
                            db.getPlanIncomesDao().insert(planEntity);
                        } else {
                            continue;
                        }
                        countRow++;
                        continue;
                    }

                    countRow += db.getPlanIncomesDao().update(planEntity);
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
