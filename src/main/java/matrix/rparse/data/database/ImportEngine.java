/*
 * Routes an incoming Intent by its action, MIME type and extras. Text content is read into a
 * string and imported by an ImportTask on the thread pool. An image is decoded to a bitmap and
 * scanned for a QR code, whose parameters start a receipt check. The activity passed to the
 * constructor is used on every path for toasts and resources, and is cast to MainActivity after a
 * QR code is decoded. Each ImportTask reports its counts through taskCounts, and unknown types are
 * only logged.
 */
package matrix.rparse.data.database;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.ImportTask;
import matrix.rparse.network.RequestFNS;
import matrix.rparse.scanner.UniversalScannerView;

/**
 * Класс для обработки внешней информации, поступающей в виде Intent
 */
public class ImportEngine {
    private static final String TYPE_JSON = "text/html";
    private static final String TYPE_JSON2 = "text/plain";
    private static final String TYPE_PNG = "image/png";
    private static final String TYPE_GIF = "image/gif";
    private static final String TYPE_JPEG = "image/jpeg";
    private static final String TYPE_TIFF = "image/tiff";
    private static final String TYPE_IMAGE = "image/*";
    private final Activity activity;
    /**
     * Every ImportTask created here gets this callback. It formats the added and lost counts into
     * one resource string, for example fill 5 and lost 2, and posts the toast through
     * runOnUiThread so the callback can be called from any thread.
     */
    private IPassCounts taskCounts = new IPassCounts() {
        @Override
        public void passFillingResult(int fill, int lost) {
            String stringResult = String.format(activity.getResources().getString(R.string.text_fill_result), fill, lost);
            activity.runOnUiThread(() -> Toast.makeText(activity, stringResult, Toast.LENGTH_SHORT).show());
        }
    };

    public ImportEngine(Activity activity) {
        this.activity = activity;
    }

    /**
     * Инициализация обработки пришедшей информации
     *
     * @param intent {@link Intent}
     */
    public void init(Intent intent, IQueryState callback) {
        if (intent == null) return;
        String action = intent.getAction();
        String type = intent.getType();
        Bundle extras = intent.getExtras();

        // An intent with no action takes its content from getData(). An intent with an action
        // takes its URI from the EXTRA_STREAM extra instead, and does nothing unless both the
        // extras and the type are non-null.
        if (action == null) {
            Uri fileUri = intent.getData();
            if (fileUri != null) {
                try {
                    // The file is read on the calling thread. Only the import itself runs in
                    // ImportTask. Read errors are shown in a toast, and the callback is not invoked.
                    String jsonString = Misc.readTextFromUri(fileUri);
                    ImportTask task = new ImportTask(callback, taskCounts);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonString);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (extras != null && type != null) {
            Uri fileUri = (Uri) extras.get(Intent.EXTRA_STREAM);

            // Both text types go down the same import path as the action-less branch: the text is
            // read on the calling thread, and only the import runs in ImportTask.
            if (type.equals(TYPE_JSON) || type.equals(TYPE_JSON2)) {
                if (fileUri != null) {
                    try {
                        String jsonString = Misc.readTextFromUri(fileUri);
                        ImportTask task = new ImportTask(callback, taskCounts);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (type.equals(TYPE_PNG) || type.equals(TYPE_GIF) || type.equals(TYPE_TIFF)
                    || type.equals(TYPE_JPEG) || type.equals(TYPE_IMAGE)) {
                // A missing stream URI is silently ignored here, as it is in the text branch.
                // Decoding or reading errors become a toast with the exception text.
                if (fileUri != null) {
                    try {
                        final Bitmap image = Misc.readBitmapFromUri(fileUri);
                        // A null result and an empty result get the same "cannot decode QR" toast.
                        // Otherwise the QR text is parsed into request parameters and the check
                        // runs through the application's task observer. The expenses fragment is
                        // then refreshed, and the cast throws ClassCastException if the activity
                        // is not a MainActivity.
                        UniversalScannerView.firebaseQrDecodeFromBitmap(image, rawData -> {
                            if (rawData == null) {
                                Toast.makeText(activity, App.getAppContext().getResources().getString(R.string.text_cant_decode_qr), Toast.LENGTH_SHORT).show();
                            } else if (rawData.equals("")) {
                                Toast.makeText(activity, App.getAppContext().getResources().getString(R.string.text_cant_decode_qr), Toast.LENGTH_SHORT).show();
                            } else {
                                Map<String, String> qrRaw = RequestFNS.getParamsFromQr(rawData);
                                App myApp = (App) App.getAppContext();
                                myApp.taskObserverCheckReceipt.runCheckReceipt(qrRaw);
                                MainActivity mainActivity = (MainActivity) activity;
                                mainActivity.refreshExpensesFragment();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Any other MIME type ends here with only a debug log. The user sees no toast and
                // the callback is not invoked.
                Log.d("#### ImportEngine", "Unknown input format or Permissions problem ####: " + type);
            }
        }
    }

}
