package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.data.entities.ShopsWithData;

/**
 * Returns the DAO's recent shops with data through the inherited database handle; it takes no
 * parameters beyond the listener.
 */
public class GetRecentShopsNoReceipt extends QueryTask<List<ShopsWithData>>{
    public GetRecentShopsNoReceipt(IQueryState listener){
        super(listener);
    }

    @Override
    protected List<ShopsWithData> doInBackground(Void... voids) {
        return db.getShopsDao().getRecentShopsWithData();
    }
}
