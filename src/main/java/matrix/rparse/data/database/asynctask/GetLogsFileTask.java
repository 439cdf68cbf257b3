/*
 * Exports the whole sync history as a semicolon-separated CSV file in the app cache directory and
 * returns that File, or null if writing fails. The file name joins a timestamp and the device's
 * ANDROID_ID. The file holds a UTF-8 byte order mark, then a header row, then one row for each
 * Syncs record, with text fields stripped so they cannot break the layout.
 */
package matrix.rparse.data.database.asynctask;

import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.entities.Syncs;

public class GetLogsFileTask extends QueryTask<File> {

    public GetLogsFileTask(IQueryState listener) {
        super(listener);
    }

    @Override
    protected File doInBackground(Void... voids) {
        List<Syncs> list = db.getSyncsDao().loadAllSyncs();

        // The first pattern, day-month-year, underscore, hours-minutes, has no spaces, dots or
        // colons, so it can go in a file name. The second pattern is the readable form written
        // into the date cells.
        DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmm");
        DateFormat dateFormat2 = new SimpleDateFormat("dd.MM.yyyy HH:mm");

        String androidId = Settings.Secure.getString(App.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Date date = Calendar.getInstance().getTime();
        // Adding the ANDROID_ID puts the device identifier into each exported file's name, after
        // the timestamp.
        String fileName = dateFormat.format(date) + "_" + androidId + ".csv";
        File file = null;
        OutputStreamWriter writer = null;
        try {
            file = new File(App.getAppContext().getCacheDir(), fileName);

            writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            // The byte order mark at the very start lets spreadsheet readers detect that the file
            // is UTF-8.
            final char bom = '\ufeff';
            writer.append(bom);

            String SEPARATOR = ";";
            String NEW_LINE = "\n";

            writer.append("Date").append(SEPARATOR)
                    .append("json_file").append(SEPARATOR)
                    .append("complete").append(SEPARATOR)
                    .append("fromDate").append(SEPARATOR)
                    .append("toDate").append(SEPARATOR)
                    .append("responseCode").append(SEPARATOR)
                    .append("responseMessage").append(NEW_LINE);

            for (Syncs s : list) {
                // s.date is formatted without a null check, so every sync row needs a date. A null
                // here throws a NullPointerException, which the IOException handler below does not
                // catch.
                String str_date = dateFormat2.format(s.date);
                // All whitespace and every semicolon are removed, so a value cannot split a row or
                // add a column; for example "a; b" becomes "ab". A null field becomes an empty
                // cell.
                String str_json_file = (s.json_file != null) ? s.json_file.replaceAll("\\s+", "").replace(";", "") : "";
                String str_complete = String.valueOf(s.complete);
                String str_fromDate = (s.fromDate != null) ? dateFormat2.format(s.fromDate) : "";
                String str_toDate = (s.toDate != null) ? dateFormat2.format(s.toDate) : "";
                String str_responseCode = String.valueOf(s.responseCode);
                String str_responseMessage = (s.responseMessage != null) ? s.responseMessage.replaceAll("\\s+", "").replace(";", "") : "";

                writer.append(str_date).append(SEPARATOR)
                        .append(str_json_file).append(SEPARATOR)
                        .append(str_complete).append(SEPARATOR)
                        .append(str_fromDate).append(SEPARATOR)
                        .append(str_toDate).append(SEPARATOR)
                        .append(str_responseCode).append(SEPARATOR)
                        .append(str_responseMessage).append(NEW_LINE);
            }
            // Closing flushes the writer, and the finished file is returned below.
            writer.close();

        } catch (IOException e) {
            // On any write error the caller receives null instead of the partly written File.
            e.printStackTrace();
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        return file;
    }
}
