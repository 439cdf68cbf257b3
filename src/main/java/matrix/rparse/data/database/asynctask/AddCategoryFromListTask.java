/*
 * Adds each given Category through DataPicker.CategoryAdd, and when that reports an existing row,
 * overwrites that row with the passed values instead; returns how many categories were inserted or
 * updated.
 */
package matrix.rparse.data.database.asynctask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Category;

public class AddCategoryFromListTask extends UpdateTask<Category, Integer> {

    public AddCategoryFromListTask(IQueryState queryStateListener) {
        super(queryStateListener);
    }

    @Override
    protected Integer doInBackground(Category... categories) {
        int counterAdded = 0;
        if (categories.length == 0) return counterAdded;

        List<Category> list = new ArrayList<>(Arrays.asList(categories));
        for (Category s : list) {
            int addedId = DataPicker.CategoryAdd(s, db);
            // A positive result is a new row id; otherwise it is read as the negated id of the
            // existing row, e.g. -7 sets s.id to 7 before the update.
            if (addedId > 0) {
                counterAdded++;
            } else {
                s.id = 0 - addedId;
                int k = db.getCategoryDao().updateCategory(s);
                if (k > 0) counterAdded++;
            }
        }
        return counterAdded;
    }
}
