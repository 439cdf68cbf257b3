/*
 * Imports a batch of Products: each goes through DataPicker.ProductAdd, and one reported as
 * already present is updated in place. A product that breaks a foreign-key constraint is logged
 * with its name and skipped. Returns how many were inserted or updated.
 */
package matrix.rparse.data.database.asynctask;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Products;

public class AddProductsFromListTask extends UpdateTask<Products, Integer> {
    public AddProductsFromListTask(IQueryState queryStateListener) {
        super(queryStateListener);
    }

    @Override
    protected Integer doInBackground(Products... products) {
        int counterAdded = 0;
        if (products.length == 0) return counterAdded;

        List<Products> list = new ArrayList<>(Arrays.asList(products));
        for (Products s : list) {
            int addedId = 0;
            try {
                addedId = DataPicker.ProductAdd(s, db);
            } catch (SQLiteConstraintException e) {
                Log.d("#### addProducts, ", "Can not find foreign key for Products with name: " + s.name);
                continue;
            }
            if (addedId > 0) {
                counterAdded++;
            } else {
                // A non-positive result is taken as the negated id of the existing row, e.g. -3
                // updates row 3.
                s.id = 0 - addedId;
                int k = db.getProductsDao().updateProducts(s);
                if (k > 0) counterAdded++;
            }
        }
        return counterAdded;
    }
}
