/*
 * Saves one receipt as a JSON file in the app cache. The receipt is converted by
 * ReceiptsWithProductList.getFnsReceipt, serialized with Gson, and written in UTF-8 after a byte
 * order mark. The result is the file, or null when there is no input or writing fails.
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

import matrix.rparse.App;
import matrix.rparse.data.entities.ReceiptsWithProductList;

public class ExportJsonSingleObjectTask extends QueryTask<File> {
    private ReceiptsWithProductList input;

    public ExportJsonSingleObjectTask(ReceiptsWithProductList input, IQueryState listener) {
        super(listener);
        this.input = input;
    }

    /*
    Формирование json-строки с текущими данными и сохранение того, что получилось
     */
    @Override
    protected File doInBackground(Void... voids) {
        // A null receipt yields a null result without creating any file.
        if (input == null) return null;
        // Сохраняем файл в json и дергаем его
        String filename = new SimpleDateFormat("ddMMyyyy_HHmm").format(Calendar.getInstance().getTime()) + ".json";
        File myFile = new File(App.getAppContext().getCacheDir(), filename);
        Gson gson = new Gson();
        String json = gson.toJson(ReceiptsWithProductList.getFnsReceipt(input));
        Log.d("#### Save as JSON", json);
        // Формируем файл в кодировке UTF-8
        try (OutputStreamWriter fwriter = new OutputStreamWriter(new FileOutputStream(myFile), StandardCharsets.UTF_8)) {
            fwriter.append('\uFEFF'); // Пишем BOM
            fwriter.append(json);
            fwriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return myFile;
    }
}
