/*
 * Looks up the single Category linked to a shop id through the category DAO, using the db field
 * inherited from QueryTask.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.Category;

public class GetCategoryByShopTask extends QueryTask<Category> {

    private int shopId;

    public GetCategoryByShopTask(IQueryState listener, int shopId) {
        super(listener);
        this.shopId = shopId;
    }

    @Override
    protected Category doInBackground(Void... voids) {
        return db.getCategoryDao().getCategoryByShopId(shopId);
    }
}
