/*
 * Asks the category-super DAO how many subcategories belong to one super category and returns that
 * count, boxed as an Integer, as the task result.
 */
package matrix.rparse.data.database.asynctask;

public class GetCategoryCountByCategorySuperTask extends QueryTask<Integer> {

    private int categorySuperId;

    /**
     * Takes the id first and the listener second.
     */
    public GetCategoryCountByCategorySuperTask(int categorySuperId, IQueryState listener) {
        super(listener);
        this.categorySuperId = categorySuperId;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return db.getCategorySuperDao().getSubcategoryCountById(categorySuperId);
    }
}
