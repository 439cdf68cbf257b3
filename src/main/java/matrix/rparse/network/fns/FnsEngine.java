/*
 * Sends receipt requests to a remote fiscal receipt service over HTTP and reports results
 * asynchronously through listener callbacks. A lazily created singleton holds one Retrofit client.
 * Each static entry point fetches it, builds a new header map with makeHeaders, creates a
 * ReceiptFnsApi proxy and enqueues a call, so the caller never blocks. Synchronisation takes two
 * steps: an extract request returns a URL suffix, and that suffix is then fetched as receipt data.
 * Transport failures go to onError or onValidationFailed, and completed exchanges report their raw
 * HTTP status code whatever it is.
 */
package matrix.rparse.network.fns;

import android.os.Build;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import matrix.rparse.Misc;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Syncs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FnsEngine {

    /**
     * Created on the first getInstance call and kept afterwards; it holds the only Retrofit client
     * the static methods use.
     */
    private static FnsEngine mInstance;
    private static final String BASE_URL = "https://proverkacheka.nalog.ru:9999";

    private Retrofit mRetrofit;

    /**
     * onSyncFinished gets the HTTP code and a body that may be null when the status was not
     * successful or no suffix came back. onError gets the throwable's message for transport
     * failures, or a fixed text for bad input such as a null receipt or a wrong date count.
     */
    public interface SyncListener {
        void onSyncFinished(int code, FnsResponse receipts);

        void onError(String errorMessage);
    }

    /**
     * onValidationFinished gets the code of any completed exchange. onValidationFailed covers both
     * a null receipt and transport failures.
     */
    public interface ValidListener {
        void onValidationFinished(int code);

        void onValidationFailed();
    }

    /**
     * Builds the engine on the first call and returns that same instance on later calls.
     */
    public static FnsEngine getInstance() {
        if (mInstance == null) {
            mInstance = new FnsEngine();
        }

        return mInstance;
    }

    private FnsEngine() {
        // The Gson converter maps response bodies onto FnsResponse and SyncResponse, and the
        // relative paths in ReceiptFnsApi resolve against BASE_URL.
        mRetrofit = new Retrofit
                .Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Creates a new proxy on every call, and each request uses its proxy once.
     */
    private ReceiptFnsApi getReceiptApi() {
        return mRetrofit.create(ReceiptFnsApi.class);
    }

    /**
     * Builds the headers for one request: a Device-Id UUID generated anew on every call, the
     * running Android release, fixed protocol and client version values, and Basic authorization
     * only when authString is non-null and non-empty. authString is sent as given, so it must
     * already be the encoded credential. For example, makeHeaders(null) yields four headers, while
     * makeHeaders("abc") yields five, including Authorization: Basic abc.
     */
    private static Map<String, String> makeHeaders(String authString) {
        String deviceId = UUID.randomUUID().toString();
        String deviceOs = "Android " + Build.VERSION.RELEASE;
        Map<String, String> headers = new HashMap<>();

        headers.put("Device-Id", deviceId);
        headers.put("Device-OS", deviceOs);
        headers.put("Version", "2");
        headers.put("ClientVersion", "1.4.4.4");

        if (authString != null && !authString.equals("")) {
            headers.put("Authorization", "Basic " + authString);
        }

        return headers;
    }

    /**
     * Starts an asynchronous sync. With no dates it requests the full extract. With exactly two it
     * requests the period from dates[0] to dates[1], passed verbatim as query strings in
     * yyyy-MM-dd'T'HH:mm:ss form. Any other count reports an error and sends no request. When the
     * first response is a 200 with a non-empty suffix, a second request follows, and the listener
     * hears only the final step. For example, passing a single date string makes onError fire at
     * once.
     */
    public static void doSync(final SyncListener listener, final String authString, String... dates) {

        final Syncs SYNC_INFO = new Syncs();

        // Second stage: passes the code and the possibly null body of the suffix fetch straight to
        // the listener.
        Callback<FnsResponse> syncDataCallback = new Callback<FnsResponse>() {
            @Override
            public void onResponse(Call<FnsResponse> call, Response<FnsResponse> response) {
                int responseCode = response.code();
                FnsResponse responseBody = response.body();

                if (listener != null) {
                    listener.onSyncFinished(responseCode, responseBody);
                }
            }

            @Override
            public void onFailure(Call<FnsResponse> call, Throwable t) {
                t.printStackTrace();

                if (listener != null) {
                    listener.onError(t.getMessage());
                }
            }
        };

        // First stage: reads the extract response and decides whether the second request is
        // needed.
        Callback<SyncResponse> syncResponseCallback = new Callback<SyncResponse>() {
            @Override
            public void onResponse(Call<SyncResponse> call, Response<SyncResponse> response) {
                int responseCode = response.code();
                SyncResponse responseBody = response.body();

                // A non-200 code or a missing body ends the sync here with a null body, so
                // listeners must check the code before using the data.
                if (responseCode == 200 && responseBody != null) {
                    String urlSuffix = responseBody.getUrl();

                    // getSyncData resolves the suffix against BASE_URL. It is given newly built
                    // headers, so the second request carries a new Device-Id.
                    if (urlSuffix != null && !urlSuffix.equals("")) {
                        FnsEngine.getInstance()
                                .getReceiptApi()
                                .getSyncData(FnsEngine.makeHeaders(authString), urlSuffix)
                                .enqueue(syncDataCallback);
                    } else {
                        // A 200 without a suffix is reported as finished with code 200 and no
                        // data.
                        if (listener != null) {
                            listener.onSyncFinished(responseCode, null);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onSyncFinished(responseCode, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<SyncResponse> call, Throwable t) {
                t.printStackTrace();

                if (listener != null) {
                    listener.onError(t.getMessage());
                }
            }
        };

        // The argument count selects the request; only 0 and 2 are accepted.
        switch (dates.length) {
            case 0:
                FnsEngine.getInstance()
                         .getReceiptApi()
                         .syncAll(FnsEngine.makeHeaders(authString))
                         .enqueue(syncResponseCallback);
                break;
            case 2:
                FnsEngine.getInstance()
                        .getReceiptApi()
                        .syncPeriod(FnsEngine.makeHeaders(authString), dates[0], dates[1])
                        .enqueue(syncResponseCallback);

                // Parses the same strings into Syncs dates. The request is already enqueued by
                // this point, so a parse failure is only printed and does not affect it.
                try {
                    SYNC_INFO.fromDate = Misc.stringToDate(dates[0], "yyyy-MM-dd'T'HH:mm:ss");
                    SYNC_INFO.toDate = Misc.stringToDate(dates[1], "yyyy-MM-dd'T'HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // One date, or three or more, lands here, and no request is made.
            default:
                Log.d("Request error", "Ошибка при выборе периода выгрузки");
                if (listener != null) {
                    listener.onError("Ошибка при выборе периода выгрузки");
                }
        }

    }

    /**
     * Fetches one receipt's full data by fiscal drive number, fiscal document number and fiscal
     * sign, with the two numbers converted through String.valueOf. A null receipt goes to onError
     * without any request. Otherwise the code and a possibly null body reach onSyncFinished.
     */
    public static void checkReceipt(Receipts receipt, String authString, final SyncListener listener) {
        if (receipt == null) {
            Log.d("#### FnsEngine", "receipt == null, return...");
            if (listener != null) {
                listener.onError("Error while checkReceipt...");
            }
            return;
        }

        FnsEngine.getInstance()
                .getReceiptApi()
                .checkReceipt(FnsEngine.makeHeaders(authString),
                        receipt.fiscalDriveNumber,
                        String.valueOf(receipt.fiscalDocumentNumber),
                        String.valueOf(receipt.fiscalSign))
                .enqueue(new Callback<FnsResponse>() {
                    @Override
                    public void onFailure(Call<FnsResponse> call, Throwable t) {
                        Log.d("#### FnsEngine", "Error occurred while getting request!");
                        t.printStackTrace();

                        if (listener != null) {
                            listener.onError(t.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call<FnsResponse> call, Response<FnsResponse> response) {
                        int responseCode = response.code();
                        FnsResponse responseBody = response.body();

                        if (listener != null) {
                            listener.onSyncFinished(responseCode, responseBody);
                        }
                    }
                });
    }

    /**
     * Asks the service about a receipt using its fiscal identifiers, date and total, with only the
     * status code reported. A null receipt goes to onValidationFailed. A null date surfaces as an
     * IllegalArgumentException thrown to the caller before any request is sent.
     */
    public static void validReceipt(Receipts receipt, final ValidListener validListener) {
        if (receipt == null) {
            Log.d("#### FnsEngine", "receipt == null, return...");
            if (validListener != null) {
                validListener.onValidationFailed();
            }
            return;
        }

        // Uses the same pattern doSync expects, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String formattedDate;

        try {
            formattedDate = format.format(receipt.date);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("Empty receipt date...");
        }

        FnsEngine.getInstance()
                .getReceiptApi()
                .validReceipt(FnsEngine.makeHeaders(null),
                        receipt.fiscalDriveNumber,
                        String.valueOf(receipt.fiscalDocumentNumber),
                        String.valueOf(receipt.fiscalSign),
                        formattedDate,
                        String.valueOf(receipt.totalSum))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.d("#### FnsEngine", "Error occurred while getting request!");
                        t.printStackTrace();

                        if (validListener != null) {
                            validListener.onValidationFailed();
                        }
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // The body is Void, so the status code alone carries the answer and the
                        // listener interprets it.
                        int responseCode = response.code();

                        if (validListener != null) {
                            validListener.onValidationFinished(responseCode);
                        }
                    }
                });
    }
}
