package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.data.entities.Purchases;

/**
 * Returns the result of the grouped all-purchases DAO query; no parameters are taken beyond the
 * listener.
 */
public class GetPurchases extends QueryTask<List<Purchases>>{
    public GetPurchases(IQueryState listener){
        super(listener);
    }

    @Override
    protected List<Purchases> doInBackground(Void... voids) {
        return db.getPurchasesDao()
                .loadAllPurchasesGroup();
    }
}
