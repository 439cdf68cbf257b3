/*
 * Adds the Products object set at construction through DataPicker.ProductAdd and returns that int
 * result unchanged as the task result.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Products;

public class AddProductTask extends QueryTask<Integer> {

    private Products product;

    public AddProductTask(IQueryState queryStateListener, Products product) {
        super(queryStateListener);
        this.product = product;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return DataPicker.ProductAdd(product, db);
    }
}
