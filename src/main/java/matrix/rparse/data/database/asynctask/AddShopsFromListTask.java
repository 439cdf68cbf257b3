/*
 * Inserts or updates a batch of shops and reports how many were stored. Each shop goes through
 * DataPicker.ShopAdd. A non-positive result is read as the negated id of an existing row, which is
 * then updated in place. A shop that raises a SQLite constraint violation is logged and skipped,
 * and the rest of the batch goes on.
 */
package matrix.rparse.data.database.asynctask;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Shops;

public class AddShopsFromListTask extends UpdateTask<Shops, Integer> {

    public AddShopsFromListTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(Shops... shops) {
        int shopsAdded = 0;
        // With no shops passed, 0 is returned before the database is touched.
        if (shops.length == 0) return shopsAdded;

        List<Shops> list = new ArrayList<>(Arrays.asList(shops));
        for (Shops s : list){
            int shopId;
            // Only SQLiteConstraintException is caught, so the failing shop adds nothing to the
            // count and the loop moves to the next one.
            try {
                shopId = DataPicker.ShopAdd(s, db);
            } catch (SQLiteConstraintException e){
                Log.d("#### addShops, ", "Can not find foreign key for Shop with inn: " + s.inn);
                continue;
            }

            // A result such as -7 sets s.id to 7 so the update targets that row. If the update
            // changes no rows, the shop is not counted.
            if (shopId <= 0) {
                s.id = 0 - shopId;

                if (db.getShopsDao().updateShops(s) <= 0)
                    continue;
            }

            shopsAdded++;
        }

        return shopsAdded;
    }
}
