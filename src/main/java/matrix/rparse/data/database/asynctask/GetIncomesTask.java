/*
 * Loads all incomes with their sources. It gets the database from AppDB.getInstance rather than
 * the inherited db field, so this task does not use that field.
 */
package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.IncomesWithSource;

public class GetIncomesTask extends QueryTask<List<IncomesWithSource>> {

    public GetIncomesTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected List<IncomesWithSource> doInBackground(Void... voids) {
        return AppDB.getInstance(App.getAppContext()).getIncomesDao().loadAllIncomesWithSource();
    }
}
