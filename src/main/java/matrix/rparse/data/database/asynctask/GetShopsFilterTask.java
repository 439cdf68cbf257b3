package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.data.entities.ShopsWithData;

/**
 * Loads all shops with data, then narrows them in memory when a ListFilter is supplied.
 */
public class GetShopsFilterTask extends QueryTask<List<ShopsWithData>> {
    private ListFilter filter;

    public GetShopsFilterTask(IQueryState listener, ListFilter filter){
        super(listener);
        this.filter = filter;
    }

    @Override
    protected List<ShopsWithData> doInBackground(Void... voids) {
        List<ShopsWithData> shops = db.getShopsDao().loadAllShopsWithData();
        // Without a filter the full DAO list is returned unchanged.
        return (filter != null) ? filter.performFilterShopsWithData(shops) : shops;
    }
}
