package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.entities.ReceiptsWithData;

/**
 * Loads all receipts with data, choosing the query by the filter's hidden flag, then applies the
 * filter in memory.
 */
public class GetReceiptsWithDataFiltered extends QueryTask<List<ReceiptsWithData>>{
    private ListFilter filter;

    public GetReceiptsWithDataFiltered(IQueryState listener, ListFilter filter){
        super(listener);
        this.filter = filter;
    }

    @Override
    protected List<ReceiptsWithData> doInBackground(Void... voids) {
        List<ReceiptsWithData> receipts;
        // Only a non-null filter with getHidden() == 1 selects the query that includes hidden
        // receipts; a null filter or any other value uses loadAllReceipts.
        if(filter != null && filter.getHidden() == 1){
            receipts = db.getReceiptsDao().loadAllReceiptsWithHidden();
        } else {
            receipts = db.getReceiptsDao().loadAllReceipts();
        }
        return (filter != null) ? filter.performFilterReceiptsWithData(receipts) : receipts;
    }
}
