/*
 * Imports a JSON data set in the background. doInBackground hands one non-empty string to
 * EntityProcessorFns.loadFromFns along with the counts listener. It returns null on success or a
 * Russian error message. onPostExecute logs the outcome and passes that string to the result
 * listener with a null tag, so a null result means success.
 */
package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonParseException;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.IPassCounts;
import matrix.rparse.data.database.processors.EntityProcessorFns;

public class ImportTask extends AsyncTask<String, Void, String> {

    private IQueryState resultListener;
    private IPassCounts fillListener;

    public ImportTask(IQueryState listener, IPassCounts countsListener) {
        resultListener = listener;
        fillListener = countsListener;
    }

    @Override
    protected String doInBackground(String... strings) {
        Log.d("ImportTask", "doInBackground");

        String result = null;

        // Exactly one argument is expected; calling execute with none or several returns an error
        // message without importing.
        if (strings.length != 1) {
            result = "Ошибка вызова";
            return result;
        }

        final String jsonStr = strings[0];

        if (jsonStr == null || jsonStr.equals("")) {
            result = "Пустой набор данных";
            return result;
        }

        AppDB db = AppDB.getInstance(App.getAppContext());

        // Only a JsonParseException becomes an error message; other exceptions from the processor
        // are not caught here.
        try {
            EntityProcessorFns processor = new EntityProcessorFns(db);
            processor.loadFromFns(jsonStr, fillListener);
        } catch (JsonParseException e) {
            result = "Ошибка при разборе json (разбор файла данных)";
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Log.d("ImportTask", "osPostExecute");

        if (result == null) {
            Log.d("#### ImportTask", "Import ok!");
        } else {
            Log.d("#### ImportTask", result);
        }

        // сообщаем, что завершили импорт
        resultListener.onTaskCompleted(result, null);
    }
}
