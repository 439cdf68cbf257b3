package matrix.rparse.data.database.asynctask;

import java.util.Date;
import java.util.List;

import matrix.rparse.data.entities.Syncs;

/**
 * Returns the date of the first completed sync the DAO lists, and null when no completed sync
 * exists.
 */
public class GetLastSyncTask extends QueryTask<Date> {

    public GetLastSyncTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Date doInBackground(Void... voids) {
        List<Syncs> list = db.getSyncsDao().getSyncsCompleted();
        return (!list.isEmpty()) ? list.get(0).date : null;
    }
}
