/*
 * Reads a Category by id through the category-super DAO rather than the plain category DAO, and
 * returns it as the task result.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.Category;

public class GetCategorySuperByIdTask extends QueryTask<Category> {

    private int categoryId;

    public GetCategorySuperByIdTask(IQueryState listener, int categoryId) {
        super(listener);
        this.categoryId = categoryId;
    }

    @Override
    protected Category doInBackground(Void... voids) {
        return db.getCategorySuperDao().getCategoryById(categoryId);
    }
}
