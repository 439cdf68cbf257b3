/*
 * Adds the Shops object set at construction through DataPicker.ShopAdd and returns that int result
 * unchanged as the task result.
 */
package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Shops;

public class AddShopTask extends QueryTask<Integer> {

    private Shops shop;

    public AddShopTask(IQueryState queryStateListener, Shops shop) {
        super(queryStateListener);
        this.shop = shop;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return DataPicker.ShopAdd(shop, db);
    }
}
