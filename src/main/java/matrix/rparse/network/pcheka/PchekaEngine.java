/*
 * Fetches receipt data from the remote check service and records the outcome of each attempt as a
 * Syncs row. loadReceipt turns a parameter map into a Request, whose constructor pulls the stored
 * token through getToken, encodes it as a multipart form and sends it synchronously through a
 * lazily built Retrofit singleton. It then reshapes the reply's untyped data into either Data or
 * an error string. saveToken and getToken share one encrypted SharedPreferences entry, so a token
 * must be saved before requests can carry one.
 */
package matrix.rparse.network.pcheka;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Syncs;
import matrix.rparse.data.firebase.AnalyticsEngine;
import matrix.rparse.security.CryptoEngine;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PchekaEngine {
    public static final String TOKEN_TAG = "pcheka_token";
    private static final String BASE_URL = "https://proverkacheka.com";
    private static PchekaEngine mInstance;
    /**
     * Initialised when the class loads, so App.getAppContext must already return a context by
     * then.
     */
    private static SharedPreferences sharedPref = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
    private Retrofit mRetrofit;

    private PchekaEngine() {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private PchekaApi getApi() {
        return mRetrofit.create(PchekaApi.class);
    }

    /**
     * The first call builds the HTTP client and Retrofit; later calls reuse them.
     */
    public static PchekaEngine getInstance() {
        if (mInstance == null) {
            mInstance = new PchekaEngine();
        }

        return mInstance;
    }

    /**
     * Maps the Request getters onto short form keys; qr is always sent as "0" rather than taken
     * from Request.getQr.
     */
    private static RequestBody getRequestBody(matrix.rparse.network.pcheka.Request request) {

        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fn", request.getFiscalDriveNumber())
                .addFormDataPart("fd", request.getFiscalDocumentNumber())
                .addFormDataPart("fp", request.getFiscalSign())
                .addFormDataPart("t", request.getTime())
                .addFormDataPart("n", request.getOperationType())
                .addFormDataPart("s", request.getTotalSum())
                .addFormDataPart("qr", "0")
                .addFormDataPart("token", request.getToken())
                .build();
    }

    /**
     * Yields an empty string when nothing is stored or when CryptoEngine throws
     * IllegalStateException while decrypting.
     */
    public static String getToken() {
        String bufToken = sharedPref.getString(TOKEN_TAG, "");
        if (bufToken == null || bufToken.equals("")) {
            return "";
        } else {
            try {
                return new CryptoEngine().decrypt(bufToken);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Blocks on execute, so it must run off the Android main thread. It returns null for null
     * params, a non-200 status or an empty body, and rethrows IOException after logging it to
     * Syncs. Every other path inserts one Syncs row at the end.
     */
    public static PchekaResponse loadReceipt(final Map<String, String> params) throws IOException {
        if (params == null) {
            Log.d("#### PchekaEngine", "Empty input params, return...");
            return null;
        }

        AppDB db = AppDB.getInstance(App.getAppContext());

        // for Syncs table
        Syncs syncs = new Syncs();
        // The map's toString form is stored so the row shows which parameters were sent.
        syncs.json_file = String.valueOf(params);

        // Firebase analytics engine
        final AnalyticsEngine analyticsEngine = new AnalyticsEngine(App.getAppContext());

        retrofit2.Response<PchekaResponse> response;

        PchekaResponse pchekaResponse = null;

        RequestBody body = getRequestBody(new matrix.rparse.network.pcheka.Request(params));

        try {
            response = PchekaEngine.getInstance().getApi()
                    .getReceiptMultipart(body)
                    .execute();

            if (response.isSuccessful()){
                pchekaResponse = response.body();
                if (pchekaResponse != null) {
                    Integer code = pchekaResponse.getCode();
                    Log.d("####", "pchekaResponse = " + code);

                    // data arrives as a generic Gson value whose shape depends on code, so it is
                    // written back to JSON text and parsed again into the right type.
                    Gson gson = new GsonBuilder().create();
                    String jsonData = gson.toJson(pchekaResponse.getData());
                    Log.d("####", "jsonDataString = " + jsonData);

                    // With code 1 the object, e.g. {"json":{...},"html":"..."}, is read as Data;
                    // any other code is parsed as one string, so the JSON literal "\"abc\"" yields
                    // abc.
                    if (code == 1) { // receipt with no errors data
                        pchekaResponse.setJsonData(gson.fromJson(jsonData, Data.class));
                    } else {
                        pchekaResponse.setErrorData(gson.fromJson(jsonData, String.class));
                        Log.d("####", "pcheka errorData = " + pchekaResponse.getErrorData());
                    }
                }
            }

        } catch (IOException e) {
            // The row is saved here because the insert at the end of the method is never reached
            // on this path.
            syncs.responseMessage =  "IOException, possible no internet connection";
            db.getSyncsDao().insertSyncs(syncs);
            e.printStackTrace();
            throw e; // no internet connection, quit immediately
        }

        int httpResponseCode = response.code();
        syncs.responseCode = httpResponseCode;

        Log.d("#### PchekaEngine", "response: " + httpResponseCode);

        // Needs both a 200 status and a parsed body; any other status, or an empty body, falls to
        // the else branch.
        if (httpResponseCode == 200 && pchekaResponse != null) {
            int code = pchekaResponse.getCode();
            // Each known service code gets its own message; only code 1 marks the row complete and
            // logs a success. A code outside these cases sets no message here.
            switch (code) {
                case 0:
                    syncs.responseMessage = "Proverkacheka: " + "чек некорректен";
                    break;
                case 1:
                    syncs.responseMessage = "Proverkacheka: " + "OK";
                    syncs.complete = 1;
                    analyticsEngine.logPchekaSuccess();
                    break;
                case 2:
                    syncs.responseMessage = "Proverkacheka: " + "данные чека пока не получены";
                    break;
                case 3:
                    syncs.responseMessage = "Proverkacheka: " + "превышено кол-во запросов";
                    break;
                case 4:
                    syncs.responseMessage = "Proverkacheka: " + "ожидание перед повторным запросом";
                    break;
                case 5:
                    syncs.responseMessage = "Proverkacheka: " + "данные не получены";
                    break;
                case 401:
                    // For 401 the message is the error string parsed above.
                    syncs.responseMessage = "Proverkacheka: " + pchekaResponse.getErrorData();
                    break;
            }

            analyticsEngine.logPchekaGet(code, syncs.responseMessage);
        } else {
            // The response is dropped so callers get null for every unusable reply, and analytics
            // receives -1 as the code.
            pchekaResponse = null;
            syncs.responseMessage = "Proverkacheka: " +
                    App.getAppContext().getResources().getString(R.string.text_empty_response);

            analyticsEngine.logPchekaGet(-1, syncs.responseMessage);
        }

        db.getSyncsDao().insertSyncs(syncs);

        return pchekaResponse;
    }

    public static void saveToken(String token) {
        // Only the encrypted form is stored; apply writes to disk asynchronously, but later
        // getToken calls in this process already see the new value.
        String bufToken = new CryptoEngine().encrypt(token);
        SharedPreferences.Editor editor = sharedPref.edit();
        // store only encrypted token
        editor.putString(TOKEN_TAG, bufToken);
        editor.apply();
    }

}
