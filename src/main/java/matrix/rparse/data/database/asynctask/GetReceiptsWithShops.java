package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.data.entities.ReceiptsWithShops;

/**
 * Returns every receipt with its shop by running the DAO query whose name includes hidden
 * receipts; it takes no parameters.
 */
public class GetReceiptsWithShops extends QueryTask<List<ReceiptsWithShops>>{
    public GetReceiptsWithShops(IQueryState listener){
        super(listener);
    }

    @Override
    protected List<ReceiptsWithShops> doInBackground(Void... voids) {
        return db.getReceiptsDao()
                .getReceiptsWithShopsWithHidden();
    }
}
