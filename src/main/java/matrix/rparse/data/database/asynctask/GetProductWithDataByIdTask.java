/*
 * Loads one product with its related data by product id through the products DAO and returns it as
 * the task result.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.ProductsWithData;

public class GetProductWithDataByIdTask extends QueryTask<ProductsWithData> {

    private int id;

    public GetProductWithDataByIdTask(IQueryState listener, int id) {
        super(listener);
        this.id = id;
    }

    @Override
    protected ProductsWithData doInBackground(Void... voids) {
        return db.getProductsDao().getProductWithDataById(id);
    }
}
