/*
 * Loads named plan entries, passing midnight today to every query. A Type plus id selects a
 * filter, and a null type means no filter. A remainder is then filled in for each entry. For
 * PURSE, BUDGET_CENTER and PERSON, expense and income plans are merged. CATEGORY, CATEGORYSUPER
 * and SOURCE each query a single DAO. Each remainder comes from the income or expense DAO, by the
 * entry's name, over the rest of that entry's month.
 */
package matrix.rparse.data.database.asynctask.budget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.PlanEntityWithName;

public class GetPlanWithNamesTask
        extends QueryTask<List<PlanEntityWithName>> {

    private Type type;
    private int id;

    public GetPlanWithNamesTask(IQueryState listener, Type type, int id) {
        super(listener);
        this.type = type;
        this.id = id;
    }

    @Override
    protected List<PlanEntityWithName> doInBackground(Void... voids) {
        Calendar calendar = Calendar.getInstance();
        // Midnight today, in milliseconds, becomes the date argument of every query below.
        Misc.calSetBeginOfDay(calendar);

        List<PlanEntityWithName> listPlans = new ArrayList<>();
        // Without a type, only the unfiltered plan-expense query runs.
        if (type == null) {
            listPlans = db.getPlanExpensesDao()
                    .getPlanListWithNames(calendar.getTime().getTime());
        } else {
            switch (type) {
                case CATEGORY:
                    listPlans = db.getPlanExpensesDao()
                            .getPlanListWithNamesByCategoryId(calendar.getTime().getTime(), id);
                    break;
                case CATEGORYSUPER:
                    listPlans = db.getPlanExpensesDao()
                            .getPlanListWithNamesByCategorySuperId(calendar.getTime().getTime(), id);
                    break;
                case SOURCE:
                    listPlans = db.getPlanIncomesDao()
                            .getPlanListWithNamesBySourceId(calendar.getTime().getTime(), id);
                    break;
                case PURSE:
                    listPlans = db.getPlanExpensesDao()
                            .getPlanListWithNamesByPurseId(calendar.getTime().getTime(), id);

                    // Income plans are appended after expense plans in the same list, which relies
                    // on the expense query returning a list that accepts addAll.
                    listPlans.addAll(db.getPlanIncomesDao()
                            .getPlanListWithNamesByPurseId(calendar.getTime().getTime(), id));

                    break;
                case BUDGET_CENTER:
                    listPlans = db.getPlanExpensesDao()
                            .getPlanListWithNamesByBudgetCenterId(calendar.getTime().getTime(), id);
                    listPlans.addAll(db.getPlanIncomesDao()
                            .getPlanListWithNamesByBudgetCenterId(calendar.getTime().getTime(), id));
                    break;
                case PERSON:
                    listPlans = db.getPlanExpensesDao()
                            .getPlanListWithNamesByPersonId(calendar.getTime().getTime(), id);
                    listPlans.addAll(db.getPlanIncomesDao()
                            .getPlanListWithNamesByPersonId(calendar.getTime().getTime(), id));
                    break;
            }
        }

        // The remainder is computed separately for each entry, so each one costs one more DAO
        // call.
        for (PlanEntityWithName planEntity : listPlans) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(planEntity.getDate());
            // cal is moved to the last day of the entry's month, and that time in milliseconds
            // ends the remainder period.
            cal = Misc.calSetLastDayOfMon(cal);
            Long dateTo = cal.getTime().getTime();

            // The period starts 1 ms after the entry's date. For example, an entry at t covers t+1
            // up to the last day of its month, so the entry's own instant is excluded.
            if (planEntity.isIncome == 1)
                planEntity.remainder = db.getPlanIncomesDao()
                        .getRemainderByPeriod(planEntity.name, planEntity.getDate().getTime() + 1, dateTo);
            else
                planEntity.remainder = db.getPlanExpensesDao()
                        .getRemainderByPeriod(planEntity.name, planEntity.getDate().getTime() + 1, dateTo);

            // A null remainder becomes zero, so each returned entry has a non-null remainder.
            if (planEntity.remainder == null) planEntity.remainder = new BigDecimal(0.0);
        }

        return listPlans;
    }

    /**
     * Chooses which filter the id applies to, and the switch has a case for each value.
     */
    public enum Type {
        CATEGORY, CATEGORYSUPER, SOURCE, PURSE, BUDGET_CENTER, PERSON;
    }

}
