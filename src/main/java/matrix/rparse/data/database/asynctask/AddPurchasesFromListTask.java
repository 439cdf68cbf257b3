/*
 * Inserts each given Purchases directly through the purchases DAO, with no lookup for an existing
 * row, and returns how many inserts gave a positive row id. A purchase whose foreign keys do not
 * resolve is logged with its sum and skipped.
 */
package matrix.rparse.data.database.asynctask;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.rparse.data.entities.Purchases;

public class AddPurchasesFromListTask extends UpdateTask<Purchases, Integer> {
    public AddPurchasesFromListTask(IQueryState queryStateListener) {
        super(queryStateListener);
    }

    @Override
    protected Integer doInBackground(Purchases... purchases) {
        int counterAdded = 0;
        if (purchases.length == 0) return counterAdded;

        List<Purchases> list = new ArrayList<>(Arrays.asList(purchases));
        for (Purchases s : list) {
            long[] addedId = new long[0];
            try {
                addedId = db.getPurchasesDao().insertPurchases(s);
            } catch (SQLiteConstraintException e) {
                Log.d("#### addPurchases, ", "Can not find foreign key for Purchase with sum: " + s.sum);
                continue;
            }
            // One purchase per call, so only the first returned id is checked; a non-positive id
            // is neither counted nor updated.
            if (addedId[0] > 0) {
                counterAdded++;
            }
        }
        return counterAdded;
    }
}
