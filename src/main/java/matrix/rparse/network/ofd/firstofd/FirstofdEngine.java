package matrix.rparse.network.ofd.firstofd;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Syncs;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit client for the receipt service. Callers use the static load methods, never
 * the instance.
 */
public class FirstofdEngine {

    private static FirstofdEngine mInstance;
    private Retrofit mRetrofit;

    // **************************************************************************************
    // service info
    private static final String BASE_URL = "https://consumer.1-ofd.ru";


    // **************************************************************************************
    // constructor
    private FirstofdEngine() {

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Created lazily on first call; every later call reuses the same Retrofit and OkHttp client.
     */
    public static FirstofdEngine getInstance() {
        if (mInstance == null) {
            mInstance = new FirstofdEngine();
        }
        return mInstance;
    }

    /**
     * Retrofit.create builds a new proxy on each call, but all proxies share the single Retrofit
     * instance.
     */
    private ReceiptApi getReceiptApi() {
        return mRetrofit.create(ReceiptApi.class);
    }


    // **************************************************************************************
    //       Public methods

    /**
     * Get receipt of given in input params
     * Load receipt from service in async mode (loadReceipt) and sync mode (loadReceiptSync)
     * @param params
     * @param listener - Listener invoked when receipt successfully loaded or not
     */
    public static void loadReceipt(Map<String, String> params, ResponseListener listener) {

        // A null map returns before any request, so the listener gets no callback at all.
        if (params == null) {
            Log.d("#### FirstofdEngine", "Empty input params, return...");
            return;
        }

        // create FindResponse object based on strings in params
        FindResponse findRequest = new FindResponse(params);
        // enqueue find request to server
        FirstofdEngine.getInstance().getReceiptApi().findTicket(findRequest).enqueue(new Callback<FindResponse>() {
            @Override
            public void onResponse(Call<FindResponse> call, Response<FindResponse> response) {
                FindResponse findResult = response.body();
                int code = response.code();
                // Lookup takes two requests: find-ticket yields a uid, then getReceipt fetches the
                // full receipt by it. A 200 with no body, or whose uid is null or empty, counts as
                // not found.
                if (code == 200 && findResult != null && findResult.getUid() != null
                        && !findResult.getUid().equals("")) {
                    // if ticket found - then get it
                    FirstofdEngine.getReceipt(findResult.getUid(), listener);
                } else {
                    // code != 200 or can't deserialize result - then ticket not found
                    if (listener != null) {
                        // The code passed on is the HTTP status of the find request.
                        listener.onNothingFound(code);
                    }
                }
            }
            @Override
            public void onFailure(Call<FindResponse> call, Throwable t) {
                // Covers transport errors and reply bodies that fail to convert. They are reported
                // as -1, which no HTTP status uses.
                Log.d("#### FirstofdEngine", "Error occurred while getting request!");
                t.printStackTrace();
                if (listener != null) {
                    listener.onNothingFound(-1);
                }
            }
        });

    }

    /**
     * Return receipt (JSON) of given in input params.
     * Load receipt from server in sync mode
     * @param params
     * @return null if receipt not found or something wrong
     */
    public static ReceiptResponse loadReceiptSync(Map<String, String> params) throws IOException {

        // Blocks on two network calls and database writes, so it must run off the Android main
        // thread. A null map returns null and writes no Syncs row.
        if (params == null) {
            Log.d("#### FirstofdEngine", "Empty input params, return...");
            return null;
        }

        // Every other outcome stores one Syncs row. json_file holds the map's toString form, for
        // example {fn=1, i=2, fp=3}.
        AppDB db = AppDB.getInstance(App.getAppContext());
        Syncs sync = new Syncs();
        sync.json_file = String.valueOf(params);

        // create FindResponse based on given params
        ReceiptResponse receiptResponse;
        FindResponse findRequest = new FindResponse(params);
        Response<FindResponse> rsp;
        FindResponse findResult;
        // The IOException is recorded and then rethrown, so the caller still sees the network
        // failure. That row has no responseCode set.
        try {
            // execute find request to server
            rsp = FirstofdEngine.getInstance().getReceiptApi().findTicket(findRequest).execute();
            findResult = rsp.body();
        } catch (IOException e) {
            sync.responseMessage = "IOException, possible no internet connection";
            db.getSyncsDao().insertSyncs(sync);

            e.printStackTrace();
            throw e;
        } catch (JsonSyntaxException e) {
            sync.responseMessage = "FirstOfd: can't load receipt";
            db.getSyncsDao().insertSyncs(sync);

            e.printStackTrace();
            return null;
        }
        // receive code of find query response
        int code = rsp.code();

        sync.responseCode = code;
        Log.d("#### loadReceiptSync", "response: " + code);
        // A non-200 status or empty body stores the HTTP code with a failure message and returns
        // null.
        if (code != 200 || findResult == null) {
            // code != 200 or can't deserialize result - then ticket not found
            // return null value
            sync.responseMessage = "FirstOfd: can't load receipt";
            db.getSyncsDao().insertSyncs(sync);
            return null;
        }

        // if ticket found - then get it
        Log.d("#### loadReceiptSync", "uid: " + findResult.getUid());
        // getReceiptSync returns null instead of throwing. complete becomes 1 only when a receipt
        // actually came back.
        receiptResponse = FirstofdEngine.getReceiptSync(findResult.getUid());

        if (receiptResponse != null) {
            sync.responseMessage = "FirstOfd: OK";
            sync.complete = 1;
        } else {
            sync.responseMessage = "FirstOfd: " + App.getAppContext().getResources().getString(R.string.text_receipt_not_found);
        }
        db.getSyncsDao().insertSyncs(sync);

        return receiptResponse;
    }

    /**
     * Get receipt by uid value
     * @param uid
     * @param listener - Listener invoked when receipt successfully loaded or not
     */
    private static void getReceipt(String uid, final FirstofdEngine.ResponseListener listener) {

        // check input value
        if (uid == null || uid.equals("")) {
            // A null or empty uid ends the chain with no listener callback.
            Log.d("#### FirstofdEngine", "empty uid received...");
            return;
        }

        // enqueue receipt request to server
        FirstofdEngine.getInstance().getReceiptApi().getReceipt(uid).enqueue(new Callback<ReceiptResponse>() {
            @Override
            public void onResponse(Call<ReceiptResponse> call, Response<ReceiptResponse> response) {
                ReceiptResponse receipt = response.body();
                // Only a 200 with a body reaches onResponse. Otherwise onNothingFound gets the
                // HTTP status, even when that status is 200.
                if (receipt == null || response.code() != 200) {
                    // if server rejected request to receipt
                    if (listener != null) {
                        listener.onNothingFound(response.code());
                    }
                } else {
                    if (listener != null) {
                        listener.onResponse(receipt);
                    }
                }
            }
            @Override
            public void onFailure(Call<ReceiptResponse> call, Throwable t) {
                // Same convention as the find request: -1 means no HTTP status was received.
                Log.d("#### FirstofdEngine", "Error occurred while getting request!");
                t.printStackTrace();
                if (listener != null) {
                    listener.onNothingFound(-1);
                }
            }
        });

    }

    /**
     * Get receipt by uid value
     * @param uid
     * @return null in case of any problems receiving receipt
     */
    private static ReceiptResponse getReceiptSync(String uid) {

        // check input value
        if (uid == null || uid.equals("")) {
            Log.d("#### FirstofdEngine", "empty uid received...");
            return null;
        }

        ReceiptResponse receipt;
        Response<ReceiptResponse> rsp;

        // JsonSyntaxException is caught alongside IOException, so a reply that is not receipt JSON
        // also yields null.
        try {
            // execute receipt query by uid to server
            rsp = FirstofdEngine.getInstance().getReceiptApi().getReceipt(uid).execute();
            receipt = rsp.body();
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            // return null in case of any problems
            return null;
        }
        // receive code of receipt query response
        int code = rsp.code();

        if (receipt == null || code != 200) {
            // if server rejected request to receipt (e.g. code != 200)
            //   or request returned non JSON data
            return null;
        } else {
            // return finally received receipt
            return receipt;
        }
    }

    // **************************************************************************************
    //      Interface for request the result of loading receipt from server
    public interface ResponseListener {
        /**
         * On Android, Retrofit delivers both callbacks on the main thread.
         */
        public void onResponse(ReceiptResponse response);
        /**
         * error is the HTTP status, or -1 when the request failed before a status was received.
         */
        public void onNothingFound(int error);
    }

}
