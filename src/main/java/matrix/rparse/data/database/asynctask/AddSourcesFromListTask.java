/*
 * Inserts or updates a batch of sources through DataPicker.SourceAdd and returns how many were
 * stored. A non-positive result is read as the negated id of an existing row, which is then
 * updated. Unlike the shop variant, no constraint exception is caught here.
 */
package matrix.rparse.data.database.asynctask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Sources;

public class AddSourcesFromListTask extends UpdateTask<Sources, Integer> {

    public AddSourcesFromListTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(Sources... sources) {
        int sourcesAdded = 0;
        if (sources.length == 0) return sourcesAdded;

        List<Sources> list = new ArrayList<>(Arrays.asList(sources));
        for (Sources s : list){
            int sourceId = DataPicker.SourceAdd(s, db);

            // A result such as -3 sets s.id to 3 for the update. An update that changes no rows
            // leaves the source out of the count.
            if (sourceId <= 0) {
                s.id = 0 - sourceId;

                if (db.getSourcesDao().updateSources(s) <= 0)
                    continue;
            }

            sourcesAdded++;
        }

        return sourcesAdded;
    }
}
