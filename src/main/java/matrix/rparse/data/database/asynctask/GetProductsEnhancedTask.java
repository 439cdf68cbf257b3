/*
 * Loads enhanced product statistics for the inherited payments array with no paging: all products
 * when no text is given, otherwise only those matching the text as a substring.
 */
package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.data.entities.ProductsWithStatEnhanced;

public class GetProductsEnhancedTask extends QueryTask<List<ProductsWithStatEnhanced>>{
    /**
     * Plain search text, not a ListFilter; null returns every product.
     */
    private String filter;

    public GetProductsEnhancedTask(IQueryState listener, String filter){
        super(listener);
        this.filter = filter;
    }

    @Override
    protected List<ProductsWithStatEnhanced> doInBackground(Void... voids) {
        if(filter == null){
            return db.getProductsDao()
                    .getAllProductsWithStatEnhanced(payments);
        } else {
            // The % wrapping turns the text into a LIKE substring pattern; for example, tea
            // becomes %tea%.
            return db.getProductsDao()
                    .getProductsStatEnhancedByName("%" + filter + "%", payments);
        }
    }
}
