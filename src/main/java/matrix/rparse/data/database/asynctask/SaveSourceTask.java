package matrix.rparse.data.database.asynctask;

import android.database.sqlite.SQLiteConstraintException;

import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.entities.Sources;

// Задача сохранения источника доходов; если не удается обновить существующий источник, добавляем новый
public class SaveSourceTask extends UpdateTask<Sources, Integer> {

    public SaveSourceTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected Integer doInBackground(Sources... sources) {
        // Exactly one source is expected. Any other count returns null.
        if (sources.length != 1) return null;

        try {
            // A zero update count means no row was updated, so the source is added through
            // SourceAdd and that result is returned.
            if (db.getSourcesDao().updateSources(sources[0]) != 0) {
                return sources[0].id;
            } else {
                // не удалось обновить источник; добавляем новый
                return DataPicker.SourceAdd(sources[0], db);
            }


        } catch (SQLiteConstraintException e) {
            // A constraint violation gives null.
            return null;
        }

    }
}
