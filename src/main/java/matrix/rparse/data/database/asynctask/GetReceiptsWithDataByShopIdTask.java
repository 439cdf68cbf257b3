package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.entities.ReceiptsWithData;

/**
 * Loads receipts with data for one shop id, then narrows them in memory with the optional
 * ListFilter.
 */
public class GetReceiptsWithDataByShopIdTask extends QueryTask<List<ReceiptsWithData>>{
    private int shopId;
    private ListFilter filter;

    public GetReceiptsWithDataByShopIdTask(IQueryState listener, int shopId, ListFilter filter){
        super(listener);
        this.filter = filter;
        this.shopId = shopId;
    }

    @Override
    protected List<ReceiptsWithData> doInBackground(Void... voids) {
        List<ReceiptsWithData> receipts =  db.getReceiptsDao()
                .loadReceiptsByShopId(shopId);
        // A null filter returns the DAO list unchanged; otherwise the filter's result is returned.
        return (filter != null) ? filter.performFilterReceiptsWithData(receipts) : receipts;
    }
}
