/*
 * Downloads a receipt page over HTTPS using the fp and s parameters, validates it with
 * HparserTaxcom and records each attempt as a Syncs row. executeHttpGet leaves the response body
 * in the inherited data field, where the parser and the error messages read it. The finally block
 * stores the sync record whether the call returns or throws.
 */
package matrix.rparse.network.ofd.taxcom;

import android.util.Log;

import java.io.IOException;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.net.ssl.SSLContext;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Syncs;
import matrix.rparse.exceptions.NotFoundException;
import matrix.rparse.network.Request;

public class RequestTaxcom extends Request {

    private final static String url_base = "https://receipt.taxcom.ru";
    /**
     * An SSL context built from the bundled certificate, reused for every request this instance
     * makes.
     */
    private SSLContext sslContext = getSslCertificate("globalsign.cer");

    public RequestTaxcom() {
        super(null);
    }

    public int getReceipt(Map<String, String> params)
            throws IllegalArgumentException, IOException, NotFoundException {
        // Only s and fp are needed to build the URL, but checkWrongReceipt later also requires fn,
        // i and t and throws if they are missing.
        if (params == null || !params.containsKey("s") || !params.containsKey("fp")) {
            throw new IllegalArgumentException (
                    "Отсутствуют необходимые для регистрации параметры");
        }
        Syncs syncs = new Syncs();
        AppDB db = AppDB.getInstance(App.getAppContext());
        // The parameter map's string form is kept on the sync record as a log of the request.
        syncs.json_file = String.valueOf(params);
        String fp = params.get("fp");
        Log.d("#### RequestTaxcom", "totalSum: " + params.get("s"));
        // fixme если нулевая копейка теряем дробную часть
        String totalSum =  params.get("s").replace(".00", "");
        String urnPath = "/v01/show?fp=" + fp + "&s=" + totalSum;
        String url = url_base + urnPath;
        Log.d("#### getReceiptTaxcom", url);
        int responseCode;
        try {
            responseCode = executeHttpGet(sslContext, url);
            syncs.responseCode = responseCode;
            if (responseCode != HttpURLConnection.HTTP_OK) { // Success 200
                // A non-200 status carries the body as the reason and is caught below to be logged
                // and rethrown.
                throw new HttpRetryException(data, responseCode);
            }
            HparserTaxcom hparserTaxcom = new HparserTaxcom(data);
            if (hparserTaxcom.checkNotFound() || hparserTaxcom.checkWrongReceipt(params)) {
                String notFoundMessage = App.getAppContext().getResources().
                        getString(R.string.text_receipt_not_found);
                Log.d("#### getReceiptTaxcom", notFoundMessage);
                syncs.responseMessage = "Taxcom: " + notFoundMessage;
                throw new NotFoundException(notFoundMessage);
            } else {
                syncs.responseMessage = "Taxcom: OK";
            }
            // Marked complete only when the page passed both checks.
            syncs.complete = 1;
        } catch (HttpRetryException e) {
            Log.d("#### getReceiptTaxcom",
                    "HttpRetryException. " +
                            "Response:" + e.responseCode() +
                            "\n Data:" + e.getReason());
            syncs.responseMessage = "Taxcom: " + data;
            throw e;
        } catch (IOException e) {
            Log.d("#### getReceiptTaxcom", error);
            syncs.responseMessage = "Taxcom: " + data;
            throw e;
        } finally {
            // Runs on success and on every exception, so each call leaves exactly one Syncs row.
            db.getSyncsDao().insertSyncs(syncs);
        }
        return responseCode;
    }
}
