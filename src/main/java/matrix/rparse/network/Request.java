/*
 * Performs HTTPS GET and POST calls with an SSLContext supplied by the caller, such as one built
 * by getSslCertificate from a certificate in the app's assets. Results are left in public fields
 * rather than returned: data gets the response body and error gets a localized message or the
 * server's error body. Both fields are cleared at the start of each call, and the methods return
 * only the HTTP status. Basic authorization is added when credentials were given to the
 * constructor, and each call replaces the shared url and httpConn fields.
 */
package matrix.rparse.network;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpRetryException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;

public class Request {
    public String data = "", error = "";
    /**
     * "-1" marks credentials as unset, so with a null accounts map both stay "-1" and no
     * Authorization header is sent.
     */
    protected String USERNAME_KEY = "-1", PASSWORD_KEY = "-1";
    private HttpsURLConnection httpConn;
    private URL url;
    private String authString;

    public Request(Map<String, String> accounts) {
        if (accounts != null) {
            USERNAME_KEY = accounts.get("username");
            PASSWORD_KEY = accounts.get("passwd");
            // Base64.DEFAULT ends the output with a newline, which is stripped so the header stays
            // on one line; "a:b" encodes to "YTpi".
            authString = Base64.encodeToString((USERNAME_KEY + ":" + PASSWORD_KEY).getBytes(), Base64.DEFAULT).replace("\n", "");
        }
    }

    /**
     * Builds a TLS context whose trust store holds only the given certificate, so servers are
     * accepted only when their chain leads to it. Returns null on any certificate or key store
     * failure, and closes the stream in a finally block.
     */
    private SSLContext addTrustIntermediateCA(InputStream caInput) throws IOException {
        Certificate ca;
        SSLContext sslContext;

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ca = cf.generateCertificate(caInput);
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store before the single entry is added.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (caInput != null) {
                caInput.close();
            }
        }
        return sslContext;
    }

    // Installs the platform's standard certificate and host name checks as the process-wide defaults.
    private void trustEveryoneSSL() {
        try {
            HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLS");

            sslContext.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int executeHttpGet(SSLContext sslContext, String... params)
            throws IOException {
        InputStream inputStream = new InputStream() {
            @Override
            public int read() {
                return 0;
            }
        };
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String response;

        data = "";
        error = "";
        try {
            // A malformed address raises MalformedURLException, which is an IOException, so the
            // wrong-URL message is set before rethrowing.
            url = new URL(params[0]);
        } catch (IOException e) {
            error = App.getAppContext().getResources().getString(R.string.text_wrong_url);
            throw e;
        }
        httpConn = (HttpsURLConnection) url.openConnection();

        // A null context, for example from a failed certificate load, is reported as an SSL error.
        // At this point the connection object exists but no request has been sent.
        if (sslContext == null) {
            error = App.getAppContext().getResources().getString(R.string.text_ssl_error);
            throw new IOException();
        }
        httpConn.setSSLSocketFactory(sslContext.getSocketFactory());

        int responseCode = -1;
        try {
            if (!USERNAME_KEY.equals("-1") || !PASSWORD_KEY.equals("-1"))
                httpConn.setRequestProperty("Authorization", "Basic " + authString);
            // Remaining params are header name/value pairs
            if (params.length > 1)
                for (int i = 1; i < params.length; i++) {
                    String name = params[i];
                    String value = params[i + 1];
                    Log.d("Request:setHeader", name + ": " + value);
                    httpConn.setRequestProperty(name, value);
                    i++;
                }

            httpConn.setUseCaches(false);
            httpConn.connect();
        } catch (IOException e) {
            error = App.getAppContext().getResources().getString(R.string.text_no_internet);
            e.printStackTrace();
            throw e;
        }
        try {
            // An HTTP error status makes getInputStream throw, so the server's error body becomes
            // error and HttpRetryException carries the status. responseCode stays -1 only when
            // getResponseCode itself fails.
            responseCode = httpConn.getResponseCode();
            Log.d("executeHTTPGet Response", String.valueOf(responseCode));
            response = Misc.readInputStream(httpConn.getInputStream());
        } catch (IOException e) {
            InputStream errorStream = httpConn.getErrorStream();
            if (errorStream != null)
                error = Misc.readInputStream(errorStream);
            throw new HttpRetryException(error, responseCode);
        }

        data = response;
        return responseCode;
    }

    /**
     * params[0] is the URL and params[1] is the body, which is sent as UTF-8.
     */
    protected int executeHttpPost(SSLContext sslContext, String... params) throws IOException {
        InputStream inputStream = new InputStream() {
            @Override
            public int read() {
                return 0;
            }
        };
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String response;
        int responseCode = -1;
        // The local data holds the body bytes and shadows the field, which is why this.data is
        // used below.
        byte[] data = params[1].getBytes("UTF-8");

        this.data = "";
        error = "";
        try {
            url = new URL(params[0]);
        } catch (IOException e) {
            error = App.getAppContext().getResources().getString(R.string.text_wrong_url);
            throw e;
        }
        httpConn = (HttpsURLConnection) url.openConnection();

        if (sslContext == null) {
            error = App.getAppContext().getResources().getString(R.string.text_ssl_error);
            throw new IOException();
        }

        httpConn.setSSLSocketFactory(sslContext.getSocketFactory());
        try {
            httpConn.setRequestMethod("POST");
            if (!USERNAME_KEY.equals("-1") || !PASSWORD_KEY.equals("-1"))
                httpConn.setRequestProperty("Authorization", "Basic " + authString);
            // Content-Length counts bytes, not characters, so a body of two Cyrillic letters is 4
            // bytes.
            httpConn.setRequestProperty("Content-Length", String.valueOf(data.length));
            httpConn.setDoOutput(true);
            // Params after the body are header name/value pairs
            if (params.length > 2)
                for (int i = 2; i < params.length; i++) {
                    String name = params[i];
                    String value = params[i + 1];
                    Log.d("Request:setHeader", name + ": " + value);
                    httpConn.setRequestProperty(name, value);
                    i++;
                }
            httpConn.setUseCaches(false);
            // Writing the body opens the connection, so no explicit connect call is needed. The
            // method and headers must be set before this write.
            httpConn.getOutputStream().write(data);
        } catch (IOException e) {
            error = App.getAppContext().getResources().getString(R.string.text_no_internet);
            e.printStackTrace();
            throw e;
        }
        try {
            responseCode = httpConn.getResponseCode();
            Log.d("executeHTTPPost Resp", String.valueOf(responseCode));
            response = Misc.readInputStream(httpConn.getInputStream());
        } catch (IOException e) {
            InputStream errorStream = httpConn.getErrorStream();
            if (errorStream != null)
                error = Misc.readInputStream(errorStream);
            throw new HttpRetryException(error, responseCode);
        }

        this.data = response;
        return responseCode;
    }

    /**
     * Loads the named asset and turns it into an SSLContext for the execute methods. Returns null
     * when the asset cannot be opened or parsed, and those methods then report an SSL error.
     */
    public SSLContext getSslCertificate(String certFileName) {
        InputStream caInput = null;

        try {
            caInput = App.getAppContext().getAssets().open(certFileName);
            return addTrustIntermediateCA(caInput);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * As an inner non-static class, each instance needs an enclosing Request to be created.
     */
    public class EmptyAccountException extends Exception {
        public EmptyAccountException() {
        }

        public EmptyAccountException(String message) {
            super(message);
        }
    }

}
