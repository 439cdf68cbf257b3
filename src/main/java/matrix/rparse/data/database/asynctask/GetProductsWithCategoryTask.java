package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.data.entities.ProductsWithCategory;

/**
 * Fetches every product paired with its category through the inherited database handle; it takes
 * no parameters besides the listener.
 */
public class GetProductsWithCategoryTask extends QueryTask<List<ProductsWithCategory>>{
    public GetProductsWithCategoryTask(IQueryState listener){
        super(listener);
    }

    @Override
    protected List<ProductsWithCategory> doInBackground(Void... voids) {
        return db.getProductsDao()
                .getProductsWithCategory();
    }
}
