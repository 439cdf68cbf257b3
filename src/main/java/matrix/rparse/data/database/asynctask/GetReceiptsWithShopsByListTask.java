package matrix.rparse.data.database.asynctask;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithShops;

/**
 * Maps a given list of receipts to receipt-with-shop rows, looking each one up by its hash.
 */
public class GetReceiptsWithShopsByListTask extends QueryTask<List<ReceiptsWithShops>>{
    private List<Receipts> inputList;

    public GetReceiptsWithShopsByListTask(IQueryState listener, List<Receipts> inputList){
        super(listener);
        this.inputList = inputList;
    }

    @Override
    protected List<ReceiptsWithShops> doInBackground(Void... voids) {
        List<ReceiptsWithShops> output = new ArrayList<>();
        ReceiptsWithShops temp;
        for (Receipts item : inputList) {
            // One query runs per input receipt; hashes with no match are skipped, so the output
            // can be shorter than the input but keeps its order.
            temp = db.getReceiptsDao().getReceiptWithShopsByHash(item.hash);
            if(temp != null) output.add(temp);
        }
        return output;
    }
}
