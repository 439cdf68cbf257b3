/*
 * Imports a batch of Incomes: each goes through DataPicker.IncomeAdd, and one reported as already
 * present is updated in place. An income that breaks a foreign-key constraint is logged with its
 * date and skipped. Returns how many were inserted or updated.
 */
package matrix.rparse.data.database.asynctask;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Incomes;

public class AddIncomesFromListTask extends UpdateTask<Incomes, Integer> {
    public AddIncomesFromListTask(IQueryState queryStateListener) {
        super(queryStateListener);
    }

    @Override
    protected Integer doInBackground(Incomes... incomes) {
        int counterAdded = 0;
        if (incomes.length == 0) return counterAdded;

        List<Incomes> list = new ArrayList<>(Arrays.asList(incomes));
        for (Incomes s : list) {
            int addedId = 0;
            try {
                addedId = DataPicker.IncomeAdd(s, db);
            } catch (SQLiteConstraintException e) {
                Log.d("#### addIncomes, ", "Can not find foreign key for Income with date: " + s.date);
                continue;
            }
            if (addedId > 0) {
                counterAdded++;
            } else {
                // A non-positive result is taken as the negated id of the existing row, e.g. -12
                // updates row 12.
                s.id = 0 - addedId;
                int k = db.getIncomesDao().updateIncomes(s);
                if (k > 0) counterAdded++;
            }
        }
        return counterAdded;
    }
}
