/*
 * Imports a batch of Receipts: each goes through DataPicker.ReceiptAdd, and one reported as
 * already present is updated in place. A receipt that breaks a foreign-key constraint is logged
 * with its hash and skipped. Returns how many were inserted or updated.
 */
package matrix.rparse.data.database.asynctask;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Receipts;

public class AddReceiptsFromListTask extends UpdateTask<Receipts, Integer> {
    public AddReceiptsFromListTask(IQueryState queryStateListener) {
        super(queryStateListener);
    }

    @Override
    protected Integer doInBackground(Receipts... receipts) {
        int counterAdded = 0;
        if (receipts.length == 0) return counterAdded;

        List<Receipts> list = new ArrayList<>(Arrays.asList(receipts));
        for (Receipts s : list) {
            int addedId = 0;
            try {
                addedId = DataPicker.ReceiptAdd(s, db);
            } catch (SQLiteConstraintException e) {
                Log.d("#### addReceipts, ", "Can not find foreign key for Receipts with hash: " + s.hash);
                continue;
            }
            if (addedId > 0) {
                counterAdded++;
            } else {
                // A non-positive result is taken as the negated id of the existing row, e.g. -9
                // updates row 9.
                s.id = 0 - addedId;
                int k = db.getReceiptsDao().updateReceipts(s);
                if (k > 0) counterAdded++;
            }
        }
        return counterAdded;
    }
}
