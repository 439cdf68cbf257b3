package matrix.rparse.data.database.asynctask;

import matrix.rparse.data.entities.ShopsWithData;

/**
 * Fetches a single shop with data by the id given at construction, using the inherited database
 * handle.
 */
public class GetShopWithDataByIdTask extends QueryTask<ShopsWithData>{
    private int shopId;

    public GetShopWithDataByIdTask(IQueryState listener, int shopId){
        super(listener);
        this.shopId = shopId;
    }

    @Override
    protected ShopsWithData doInBackground(Void... voids) {
        return db.getShopsDao().getShopWithDataById(shopId);
    }
}
