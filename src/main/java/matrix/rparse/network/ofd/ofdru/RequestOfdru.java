/*
 * Asks the remote receipt service at url_base to fetch a receipt by posting its identifying
 * parameters as JSON, and records the outcome of each attempt as a Syncs row in the app database.
 * The constructor builds an SSL context from the certificate file it names through an inherited
 * helper, and getReceipt passes that context to the inherited executeHttpPost.
 */
package matrix.rparse.network.ofd.ofdru;

import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.net.HttpRetryException;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Syncs;
import matrix.rparse.network.Request;

public class RequestOfdru extends Request {
    private static final String url_base = "https://check.ofd.ru";
    private SSLContext sslContext;

    public RequestOfdru() {
        super(null);
        sslContext = getSslCertificate("globalsign-r1.cer");
    }

    /**
     * Needs keys s, t, fn, fp and i, with n optional, and returns 200 on success. A missing key
     * throws before anything is stored, while a bad date or a failed request stores a Syncs row
     * with a message and rethrows.
     */
    public int getReceipt(Map<String,String> inputData) throws IllegalArgumentException, IOException, ParseException {
        if (inputData == null || !inputData.containsKey("s") || !inputData.containsKey("t") || !inputData.containsKey("fn") || !inputData.containsKey("fp") || !inputData.containsKey("i")){
            throw new IllegalArgumentException("Отсутствуют необходимые для регистрации параметры");
        }
        AppDB db=AppDB.getInstance(App.getAppContext());
        Syncs sync=new Syncs();
        // Keeps the map's toString text, of the form {s=..., fn=...}, as the record of what was
        // requested.
        sync.json_file = String.valueOf(inputData);
        String fn = inputData.get("fn");
        String i = inputData.get("i");
        String fp = inputData.get("fp");
        // Dots are stripped before parsing, so "123.45" becomes 12345 and "100.00" becomes 10000;
        // text with another separator throws NumberFormatException before any Syncs row is stored.
        Integer s = Integer.parseInt(inputData.get("s").replaceAll("\\.",""));
        Date t;
        try {
            // The length picks the pattern: 13 characters for the yyyyMMddTHHmm form, 15 for the
            // form that adds seconds.
            switch (inputData.get("t").length()) {
                case 13: t = Misc.stringToDate(inputData.get("t"), "yyyyMMdd'T'HHmm"); break;  //yyyyMMdd'T'HHmm
                case 15: t = Misc.stringToDate(inputData.get("t"), "yyyyMMdd'T'HHmmss"); break;  //yyyyMMdd'T'HHmmss
                default:
                    Log.d("#### getReceiptOfdru", "ParseDate error");
                    sync.responseMessage="Ofd.ru: Incorrect input data format";
                    // This is thrown inside the try, so the catch below also handles it and stores
                    // the Syncs row.
                    throw new ParseException("Incorrect input data format", 0);
            }
        } catch (ParseException e) {
            Log.d("#### getReceiptOfdru", "ParseDate error");
            sync.responseMessage="Ofd.ru: Incorrect input data format";
            // The row must be saved here because this path leaves before the later try whose
            // finally saves it.
            db.getSyncsDao().insertSyncs(sync);
            throw e;
        }
        String T = Misc.DateToString(t, "yyyy-MM-dd'T'HH:mm:ss.S");
        //по умолчанию "1", если передали свое значение - используем его
        String n = "1";
        // Sent as ReceiptOperationType; without an n key the request uses "1".
        if (inputData.containsKey("n")) n = inputData.get("n");

        // TotalSum goes in as a bare number, and the other values as quoted strings.
        String requestBody="{\"TotalSum\":"+s+
                ",\"FnNumber\":\""+fn+
                "\",\"ReceiptOperationType\":\""+n+
                "\",\"DocNumber\":\""+i+
                "\",\"DocFiscalSign\":\""+fp+
                "\",\"DocDateTime\":\""+T+
                "\"}";
        Log.d("#### getReceiptOfdru", requestBody);
        Log.d("#### getReceiptOfdru", url_base+"/Document/FetchReceiptFromFns");
        int responseCode;
        try {
            responseCode = executeHttpPost(sslContext, url_base + "/Document/FetchReceiptFromFns", requestBody,"Content-Type","application/json");
            sync.responseCode = responseCode;
            // Returning inside the try still runs the finally, so the completed sync is stored
            // before the caller gets 200.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                sync.responseMessage="Ofd.ru: OK";
                sync.complete=1;
                return responseCode;
            } else {
                // Any other status is turned into HttpRetryException so it reaches the catch
                // below, which must stay ahead of the IOException catch because HttpRetryException
                // extends IOException.
                throw new HttpRetryException(data, responseCode);
            }
        } catch (final HttpRetryException e) {
            Resources res = App.getAppContext().getResources();
            String message = res.getString(R.string.text_receipt_not_found);
            Log.d("#### getReceiptOfdru", "HttpRetryException. Response:"+e.responseCode()+'\n'+e.getReason());
            sync.responseMessage="Ofd.ru: "+message;

            throw e;
        } catch (IOException e) {
            Log.d("#### getReceiptOfdru", error);
            sync.responseMessage="Ofd.ru: "+data;

            throw e;
        } finally {
            // This runs after success and after either failure, so every attempt that reaches the
            // POST leaves one Syncs row.
            db.getSyncsDao().insertSyncs(sync);
        }
        
    }
}
