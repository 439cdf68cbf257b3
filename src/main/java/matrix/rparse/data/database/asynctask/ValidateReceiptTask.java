/*
 * Checks a scanned receipt through RequestFNS on a background thread. It returns 1 for valid, 0
 * for invalid and -1 for everything else. The QR parameters are first built into a Receipts
 * object. Null or unparsable parameters, or an account the request class rejects, stop early with
 * -1 and set message. Otherwise the status code decides the result, whether it is returned
 * normally or carried by an HttpRetryException.
 */
package matrix.rparse.data.database.asynctask;

import android.util.Log;

import java.io.IOException;
import java.net.HttpRetryException;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.network.Request;
import matrix.rparse.network.RequestFNS;

public class ValidateReceiptTask extends QueryTask<Integer> {

    /**
     * Resolved once when the class loads, so the app context must exist before this class is first
     * touched.
     */
    private static final String sErrorParsingQr =
            App.getAppContext().getResources().getString(R.string.text_error_parsing_qr);

    private Map<String, String> params;
    private String message;

    public ValidateReceiptTask(Map<String, String> params, IQueryState listener) {
        super(listener);
        this.params = params;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // A null map means the QR could not be read, so no receipt or request is built.
        if (params == null) {
            message = sErrorParsingQr;
            Log.d("ValidateReceiptTask", message);
            return -1;
        }
        Receipts receipt;
        try {
            receipt = new Receipts(params, -1);
        } catch (ParseException e) {
            message = sErrorParsingQr;
            Log.d("ValidateReceiptTask", message);
            return -1;
        }

        RequestFNS requestFNS;
        Map<String, String> account = new LinkedHashMap<>();
        account.put("username", "-1");
        account.put("passwd", "-1");
        try {
            requestFNS = new RequestFNS(account);
        } catch (Request.EmptyAccountException e) {
            // The exception's text replaces the parse-error text in message.
            message = e.getMessage(); //if there is no account, we can't check the receipt
            return -1;
        }
        // Stays -1 for any code other than 204 or 406 and whenever an exception is caught. For
        // example, a 500 response leaves -1.
        int result = -1;

        try {
            switch (requestFNS.validReceipt(receipt)) {
                case 204: result = 1;   break; //receipt valid
                case 406: result = 0;   break; //receipt invalid
            }
        } catch (HttpRetryException e) {
            Log.d("#### validReceipt", "http response =" + e.responseCode());
            switch (e.responseCode()) {
                case 204: result = 1; break; //receipt valid
                case 406: result = 0; break; //receipt invalid
            }
        } catch (IOException error) {
            // Any other I/O failure leaves result at -1.
            Log.d("#### validReceipt", "no internet connection");
        } catch (IllegalArgumentException error) {
            Log.d("#### validReceipt", error.getMessage());
        }
        Log.d("#### validReceipt","result = " + result);

        return result;
    }
}
