/*
 * Wraps the HTTP endpoints of the receipt-checking service used by the app: account signup,
 * password restore, login, receipt existence and validity checks, and bulk export sync. Each call
 * builds its URL from url_base, sends it through the inherited executeHttpGet/executeHttpPost with
 * the per-instance sslContext, and then reads the inherited data and error fields that those calls
 * leave behind. Success is judged by status code, and failures are rethrown as HttpRetryException
 * or IOException. checkReceipt and doSync also record each attempt as a Syncs row in AppDB, so the
 * database gets a row even when the request fails.
 */
package matrix.rparse.network;

import android.os.Build;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Syncs;
import matrix.rparse.data.firebase.AnalyticsEngine;
import matrix.rparse.json.Jparser;

public class RequestFNS extends Request {

    /**
     * Built once per instance from the bundled certificate file and passed to every request below,
     * so all of them share the same TLS setup.
     */
    private SSLContext sslContext = getSslCertificate("digicert.cer");
    private static final String url_base = "https://proverkacheka.nalog.ru:9999";

    /**
     *
     * @param app_param - данные для авторизации
     * @throws EmptyAccountException - Пустые данные для авторизации
     */
    public RequestFNS(Map<String, String> app_param) throws EmptyAccountException {
        // The superclass constructor runs before the null check, so a null map reaches super
        // before EmptyAccountException can be thrown.
        super(app_param);
        if (app_param == null) {
            throw new EmptyAccountException("Не указаны или не верны данные для авторизации");
        }
    }

    /**
     *
     * @param barcode - данные с чека QR (fp, fn, i)
     * @return - выходной список параметров с qr или null если отсутсвуют нужные параметры
     */
    public static Map<String, String> getParamsFromQr(String barcode) {
        // All whitespace is stripped before parsing, so a QR payload with line breaks or spaces
        // splits the same way as a compact one; a null barcode throws NullPointerException here.
        barcode = barcode.replaceAll("\\s+","");
        Map<String, String> params = null;
        try {
            params =  Misc.splitQuery(barcode);
        } catch (UnsupportedEncodingException e) {
            Log.d("checkReceipt", "Barcode parameters UnsupportedEncodingException");
        }
        // Only a map holding all three of fn, fp and i is returned; a parse failure (params stays
        // null) or any missing key gives null.
        if (params != null && params.containsKey("fn") && params.containsKey("fp") && params.containsKey("i")) {
            return params;
        } else {
            return null;
        }
    }

    public int doRegister(Map<String, String> params) throws IllegalArgumentException, IOException {

        String data;

        // All three of phone, name and email must be present as keys; their values are not
        // checked, so a present but null value still passes.
        if (params == null || (!params.containsKey("phone") || !params.containsKey("name") || !params.containsKey("email")) ) {
            throw new IllegalArgumentException("Отсутствуют необходимые для регистрации параметры");
        } else {
            JsonObject body = new JsonObject();
            body.addProperty("email", params.get("email"));
            body.addProperty("name", params.get("name"));
            body.addProperty("phone", params.get("phone"));
            data = body.toString();
        }

        Log.d("doRegister", data);

        String url = url_base + "/v1/mobile/users/signup";
        Log.d("doRegister", url);

        try {
            // Every request sends a freshly generated random Device-Id, so no device identifier
            // persists between calls.
            int rc = executeHttpPost(sslContext, url, data,
                    "Device-Id", UUID.randomUUID().toString(),
                    "Device-OS","Android " + Build.VERSION.RELEASE,
                    "Version","2",
                    "ClientVersion", "1.4.4.4",
                    "Content-Type", "application/json",
                    "charset", "utf-8"
            );

            // Only 204 No Content counts as success; any other code, including 200, becomes an
            // HttpRetryException whose reason text is the JSON request body.
            if (rc != HttpURLConnection.HTTP_NO_CONTENT) {
                throw new HttpRetryException(data, rc);
            }

            return rc;

        } catch (HttpRetryException e) {
            Log.d("doRegister", "HttpRetryException. Response:" + e.responseCode() + "\n Data:" + e.getReason());
            throw e;
        } catch (IOException e) {
            // error is the inherited field, logged as it stands after the failed call.
            Log.d("Request error", error);
            throw e;
        }
    }

    public int doForget(String phone) throws IllegalArgumentException, IOException {

        String data;

        // Both null and empty phone are rejected before any network call.
        if (phone == null || phone.equals("")) {
            throw new IllegalArgumentException("Не заполнен номер телефона");
        } else {
            JsonObject body = new JsonObject();
            body.addProperty("phone", phone);
            data = body.toString();
        }

        Log.d("doForget", data);

        String url = url_base + "/v1/mobile/users/restore";
        Log.d("doForget", url);

        try {
            int rc = executeHttpPost(sslContext, url, data,
                    "Device-Id", UUID.randomUUID().toString(),
                    "Device-OS","Android " + Build.VERSION.RELEASE,
                    "Version","2",
                    "ClientVersion", "1.4.4.4",
                    "Content-Type", "application/json",
                    "charset", "utf-8"
            );

            // As in doRegister, only 204 counts as success; the exception's reason is the request
            // JSON.
            if (rc != HttpURLConnection.HTTP_NO_CONTENT) {
                throw new HttpRetryException(data, rc);
            }

            return rc;

        } catch (HttpRetryException e) {
            Log.d("doForget", "HttpRetryException. Response:" + e.responseCode() + "\n Data:" + e.getReason());
            throw e;
        } catch (IOException e) {
            Log.d("Request error", error);
            throw e;
        }
    }

    public String logon() throws IOException {

        String url = url_base + "/v1/mobile/users/login";
        Log.d("logon", url);

        try {
            // The request sends no body and no credentials of its own; whatever authentication
            // applies comes from the superclass's handling of the map given to the constructor.
            int rc = executeHttpGet(sslContext, url,
                    "Device-Id", UUID.randomUUID().toString(),
                    "Device-OS","Android " + Build.VERSION.RELEASE,
                    "Version","2",
                    "ClientVersion", "1.4.4.4"
            );

            // Only 200 is accepted; the result is the inherited data field as it stands after the
            // GET.
            if (rc != HttpURLConnection.HTTP_OK) {
                throw new HttpRetryException(data, rc);
            }
            return data;

        } catch (HttpRetryException e) {
            Log.d("logon", "HttpRetryException. Response:" + e.responseCode() + "\n Data:" + e.getReason());
            throw e;
        } catch (IOException e) {
            Log.d("logon Request error", error);
            throw e;
        }
    }

    public int checkReceipt(Receipts rs) throws IOException {
        int rc;
        // The Syncs record covers a single day, the receipt date, as both fromDate and toDate, and
        // stores the request path rather than the full URL in json_file.
        Syncs s = new Syncs();
        s.fromDate = rs.date;
        s.toDate = rs.date;

        String data = "/v1/inns/*/kkts/*/fss/"+rs.fiscalDriveNumber+"/tickets/"+rs.fiscalDocumentNumber+"?fiscalSign="+rs.fiscalSign+"&sendToEmail=no";
        String url = url_base + data;
        s.json_file = data;
        Log.d("checkReceipt", url);

        try {
            rc = executeHttpGet(sslContext, url,
                    "Device-Id", UUID.randomUUID().toString(),
                    "Device-OS","Android " + Build.VERSION.RELEASE,
                    "Version","2",
                    "ClientVersion", "1.4.4.4"
            );
            s.responseCode = rc;
            // Codes of 400 and above fail; anything lower, including 3xx, marks the record
            // complete and is returned.
            if (rc >= HttpURLConnection.HTTP_BAD_REQUEST) {
                s.responseMessage = this.data;
                throw new HttpRetryException(this.data, rc);
            }
            s.complete = 1;
            return rc;

        } catch (HttpRetryException e) {
            Log.d("checkReceipt", "HttpRetryException. Response:" + e.responseCode() + "\n Data:" + e.getReason());
            s.responseCode = e.responseCode();
            s.responseMessage = e.getMessage();
            throw e;
        } catch (IOException e) {
            Log.d("Request error", error);
            s.responseMessage = e.getMessage();
            throw e;
        } finally {
            // Runs on success and on both failure paths, so every attempt is stored and reported
            // to analytics with whatever responseCode and responseMessage were set before the
            // exit.
            AppDB database = AppDB.getInstance(App.getAppContext());
            database.getSyncsDao().insertSyncs(s);

            AnalyticsEngine analytics = new AnalyticsEngine(App.getAppContext());
            analytics.logCheckReceipt(s.responseCode, s.responseMessage, USERNAME_KEY);
        }
    }

    public int validReceipt(Receipts rs) throws IOException {
        String data;

        // The date is formatted in the device's default time zone with no offset, e.g.
        // 2020-03-01T14:05:00.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            data = format.format(rs.date);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("Empty receipt date...");
        }

        // The total is sent in minimal currency units, rounded away from zero: 123.45 gives 12345
        // and 12.345 gives 1235 (1234.5 rounded up); a null total sends 0.
        String sum = rs.totalSum == null ? "0" :
                rs.totalSum.multiply(new BigDecimal(100.0)).setScale(0, RoundingMode.UP).toString();

        data = "/v1/ofds/*/inns/*/fss/"+rs.fiscalDriveNumber+"/operations/1/tickets/"+rs.fiscalDocumentNumber+"?fiscalSign="+rs.fiscalSign+"&date="+data+"&sum="+sum;
        String url = url_base + data;
        Log.d("validReceipt", url);

        try {
            int rc = executeHttpGet(sslContext, url,
                    "Device-Id", UUID.randomUUID().toString(),
                    "Device-OS","Android " + Build.VERSION.RELEASE,
                    "Version","2",
                    "ClientVersion", "1.4.4.4"
            );

            // Codes below 400 are returned to the caller as they are; validReceipt writes no Syncs
            // row and sends no analytics.
            if (rc >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new HttpRetryException(this.data, rc);
            }

            return rc;

        } catch (HttpRetryException e) {
            Log.d("validReceipt", "HttpRetryException. Response:" + e.responseCode() + "\n Data:" + e.getReason());
            throw e;
        } catch (IOException e) {
            Log.d("Request error", error);
            throw e;
        }
    }

    public int doSync(String... param) throws ParseException, IOException, JsonParseException {
        Syncs p = new Syncs();
        String request_url = "";
        try {
            // Zero arguments request an unbounded export; two arguments are the from and to dates
            // in yyyy-MM-dd'T'HH:mm:ss form; any other count returns 0 with no request and no
            // record.
            switch (param.length) {
                case 0:
                    request_url = "https://proverkacheka.nalog.ru:9999/v1/extract?sendToEmail=0&fileType=json";
                    Log.d("Request", request_url);
                    break;
                case 2:
                    request_url = "https://proverkacheka.nalog.ru:9999/v1/extract?dateFrom="+param[0]+"&dateTo="+param[1]+"&sendToEmail=0&fileType=json";
                    Log.d("Request", request_url);
                    try {
                        p.fromDate = Misc.stringToDate(param[0], "yyyy-MM-dd'T'HH:mm:ss");
                        p.toDate = Misc.stringToDate(param[1], "yyyy-MM-dd'T'HH:mm:ss");
                    } catch (ParseException e) {
                        error = "Ошибка при форматировании даты";
                        // A ParseException escapes the surrounding try, which only catches
                        // IOException, so no Syncs row is written for a bad date.
                        throw e;
                    }
                    break;
                default:
                    Log.d("Request error","Ошибка при выборе периода выгрузки");
                    return 0;
            }

            // The first GET only fetches a JSON reply whose url key points to the export file; the
            // inherited data field holds that reply for the parse below.
            p.responseCode = executeHttpGet(sslContext, request_url);

            System.out.println(data);

        } catch (IOException e) {
            Log.d("Request error", error);
            p.responseMessage = error;
            AppDB database = AppDB.getInstance(App.getAppContext());
            // Each of the first two stages stores its own record before rethrowing, because only
            // the last stage has a finally block.
            database.getSyncsDao().insertSyncs(p);
            throw e;
        }

        try {
            p.json_file = Jparser.getJsonItemByKey(data, "url");
        } catch (JsonParseException e) {
            error = "Ошибка при разборе json (запрос на получение url файла данных)";
            p.responseMessage = error;
            AppDB database = AppDB.getInstance(App.getAppContext());
            database.getSyncsDao().insertSyncs(p);
            throw e;
        }

        try {
            // The second GET fetches the file path taken from the first reply, joined to url_base;
            // success marks the record complete and returns 1.
            p.responseCode = executeHttpGet(sslContext, url_base + p.json_file);
            p.complete = 1;
            return 1;
        } catch (HttpRetryException e) {
            p.responseMessage = error;
            p.responseCode = e.responseCode();
            throw e;
        } catch (IOException e) {
            p.responseMessage = error;
            throw e;
        } finally {
            // Stores the record whether the final download succeeds or throws.
            AppDB database = AppDB.getInstance(App.getAppContext());
            database.getSyncsDao().insertSyncs(p);
        }
    }

}
