/*
 * Pairs each given product with its category, with one category DAO lookup per product. Products
 * whose lookup returns null are left out, so the output can be shorter than the input, and an
 * empty input gives an empty list.
 */
package matrix.rparse.data.database.asynctask;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithCategory;

public class GetProductWithCategoryByListTask extends QueryTask<List<ProductsWithCategory>> {

    private List<Products> inputList;

    public GetProductWithCategoryByListTask(IQueryState listener, List<Products> inputList) {
        super(listener);
        this.inputList = inputList;
    }

    @Override
    protected List<ProductsWithCategory> doInBackground(Void... voids) {
        List<ProductsWithCategory> list_out = new ArrayList<>();
        // inputList must not be null, because it is iterated with no check.
        for (Products products : inputList) {
            Category category = db.getCategoryDao().getCategoryById(products.category);
            // A product whose category id matches no row is dropped here instead of being paired
            // with a null category.
            if (category != null) {
                list_out.add(new ProductsWithCategory(products, category));
            }
        }
        return list_out;
    }
}
