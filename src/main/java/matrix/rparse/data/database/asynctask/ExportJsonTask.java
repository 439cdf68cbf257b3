/*
 * Saves a list of receipts as one JSON file in the app cache, converting them with
 * ReceiptsWithData.getFnsResponseArrayByList and serializing with Gson. The result is the file, or
 * null when the list is null or writing fails.
 */
package matrix.rparse.data.database.asynctask;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.entities.ReceiptsWithData;

public class ExportJsonTask extends QueryTask<File> {
    private List<ReceiptsWithData> input;

    public ExportJsonTask(List<ReceiptsWithData> input, IQueryState listener) {
        super(listener);
        this.input = input;
    }

    @Override
    protected File doInBackground(Void... voids) {
        if (input == null) return null;
        // Сохраняем файл в json и дергаем его
        String filename = new SimpleDateFormat("ddMMyyyy_HHmm").format(Calendar.getInstance().getTime()) + ".json";
        File myFile = new File(App.getAppContext().getCacheDir(), filename);
        Gson gson = new Gson();
        String json = gson.toJson(ReceiptsWithData.getFnsResponseArrayByList(input));
        Log.d("#### Save as JSON", json);
        // Формируем файл в кодировке UTF-8
        try (OutputStreamWriter fwriter = new OutputStreamWriter(new FileOutputStream(myFile), StandardCharsets.UTF_8)) {
            fwriter.append('\uFEFF'); // Пишем BOM
            fwriter.append(json);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes the file, so no partly written JSON is left behind in the
            // cache.
            myFile.delete();
            return null;
        }
        return myFile;
    }
}
