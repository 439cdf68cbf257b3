/*
 * Adds the Incomes object set at construction through DataPicker.IncomeAdd and returns that
 * result; with no income set it returns null without touching the database.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Incomes;

public class AddIncomeTask extends QueryTask<Integer> {

    private Incomes income;

    public AddIncomeTask(IQueryState queryStateListener, Incomes income) {
        super(queryStateListener);
        this.income = income;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        if (income == null) return null;
        return DataPicker.IncomeAdd(income, db);
    }
}
