/*
 * Fetches one Category by its id through the category DAO on the worker thread and returns it as
 * the task result.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.Category;

public class GetCategoryDetailsTask extends QueryTask<Category> {

    private int categoryId;

    public GetCategoryDetailsTask(IQueryState listener, int categoryId) {
        super(listener);
        this.categoryId = categoryId;
    }

    @Override
    protected Category doInBackground(Void... voids) {
        return db.getCategoryDao().getCategoryById(categoryId);
    }
}
