/*
 * Adds the first passed Category through DataPicker.CategoryAdd and returns that result unchanged;
 * any further arguments are ignored.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Category;

public class AddCategoryTask extends UpdateTask<Category, Integer> {
    public AddCategoryTask(IQueryState queryStateListener) {
        super(queryStateListener);
    }

    @Override
    protected Integer doInBackground(Category... categories) {
        return DataPicker.CategoryAdd(categories[0], db);
    }
}
