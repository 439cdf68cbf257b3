/*
 * Saves categories as an upsert: it tries an update, and if no row changed it inserts the first
 * category through DataPicker.CategoryAdd.
 */
package matrix.rparse.data.database.asynctask;

import android.database.sqlite.SQLiteConstraintException;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Category;

public class UpdateCategoryTask extends UpdateTask<Category, Integer> {

    public UpdateCategoryTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(Category... categories) {
        try {
            // Every passed category goes to the update, but only the first one's id is returned or
            // inserted.
            if (db.getCategoryDao().updateCategory(categories) != 0) {
                return categories[0].id;
            } else {
                // не удалось обновить категорию; добавляем новую
                return DataPicker.CategoryAdd(categories[0], db);
            }
        } catch (SQLiteConstraintException e) {
            // A constraint violation yields null instead of an id.
            return null;
        }
    }

}
