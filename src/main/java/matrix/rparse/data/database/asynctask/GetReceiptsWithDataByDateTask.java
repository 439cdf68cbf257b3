package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.data.entities.ReceiptsWithData;

/**
 * Loads receipts with data whose dates fall between the two stored bounds, passing dateFrom then
 * dateTo to the DAO.
 */
public class GetReceiptsWithDataByDateTask extends QueryTask<List<ReceiptsWithData>>{
    /**
     * Boxed Long bounds are passed straight to the DAO unchanged.
     */
    private final Long dateTo;
    private final Long dateFrom;

    public GetReceiptsWithDataByDateTask(IQueryState listener, Long dateFrom, Long dateTo) {
        super(listener);
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    protected List<ReceiptsWithData> doInBackground(Void... voids) {
        return db.getReceiptsDao()
                .loadAllReceiptsByDate(dateFrom, dateTo);
    }
}
