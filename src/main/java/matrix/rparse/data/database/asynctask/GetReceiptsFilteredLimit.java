package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.entities.ReceiptsWithData;

/**
 * Loads one page of receipts with data through the inherited database handle. When a ListFilter
 * was given, it filters that page in memory.
 */
public class GetReceiptsFilteredLimit extends QueryTask<List<ReceiptsWithData>>{
    private ListFilter filter;
    private int limit;
    private int offset;

    public GetReceiptsFilteredLimit(IQueryState listener, ListFilter filter, int limit, int offset){
        super(listener);
        this.filter = filter;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected List<ReceiptsWithData> doInBackground(Void... voids) {
        List<ReceiptsWithData> receipts =  db.getReceiptsDao()
                .loadAllReceiptsLimit(limit, offset);
        // Filtering happens after the limit and offset are applied, so a page can hold fewer than
        // limit rows.
        return (filter != null) ? filter.performFilterReceiptsWithData(receipts) : receipts;
    }
}
