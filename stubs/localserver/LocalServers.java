/*
 * Stand-in for the outside services the app talks to: the tax service (proverkacheka.nalog.ru:9999), OFD.ru,
 * 1-OFD, Taxcom, proverkacheka.com and DaData. HTTPS servers on 127.0.0.1:443 and 127.0.0.1:9999 answer in each
 * service's shape from the made-up receipts, accounts and companies in stubs/localserver/data.json, so runs and
 * tests work with no network. The JVM must map those host names to 127.0.0.1
 * (-Djdk.net.hosts.file=stubs/localserver/hosts) and trust the local certificate that scripts/aapt.sh makes in
 * target/localserver/ (-Djavax.net.ssl.trustStore=target/localserver/truststore.p12, password changeit).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LocalServers {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String[] OPERATIONS = {"", "ПРИХОД", "ВОЗВРАТ ПРИХОДА", "РАСХОД", "ВОЗВРАТ РАСХОДА"};
    private static final Map<Integer, String> TAXATIONS = Map.of(1, "ОСН", 4, "УСН", 8, "ЕНВД", 16, "ЕСН");
    private static JsonObject db;
    private static final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();

    public static void main(String[] args) {
        start();
        System.out.println("localserver: listening on 127.0.0.1:443 and 127.0.0.1:9999");
    }

    /**
     * Starts the servers once per JVM. Robolectric loads this class again in every sandbox, so a system property,
     * not a static field, tells that they already run. Paths are relative to the project directory.
     */
    public static void start() {
        synchronized (System.class) {
            if (System.getProperty("localserver.started") != null) return;
            try (FileReader in = new FileReader("stubs/localserver/data.json", StandardCharsets.UTF_8)) {
                db = JsonParser.parseReader(in).getAsJsonObject();
                // "daysAgo" dates a receipt relative to today, so the nightly sync's last month always holds one
                for (JsonElement e : db.getAsJsonArray("receipts"))
                    if (e.getAsJsonObject().has("daysAgo")) e.getAsJsonObject().addProperty("dateTime", LocalDate.now()
                            .minusDays(e.getAsJsonObject().get("daysAgo").getAsInt()) + "T12:00:00");
                for (JsonElement a : db.getAsJsonArray("accounts"))
                    accounts.put(a.getAsJsonObject().get("phone").getAsString(), a.getAsJsonObject());
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream k = new FileInputStream("target/localserver/local.p12")) {
                    keys.load(k, PASSWORD);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, PASSWORD);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer web = server(443, ssl), fns = server(9999, ssl);
                web.createContext("/Document/FetchReceiptFromFns", wrap(LocalServers::ofdru));
                web.createContext("/api/tickets/", wrap(LocalServers::firstOfd));
                web.createContext("/v01/show", wrap(LocalServers::taxcom));
                web.createContext("/api/v1/check/get", wrap(LocalServers::pcheka));
                web.createContext("/suggestions/api/4_1/rs/", wrap(LocalServers::dadata));
                fns.createContext("/", wrap(LocalServers::fns));
                web.start();
                fns.start();
            } catch (Exception e) {
                throw new IllegalStateException("localserver: can't start (the keystore comes from scripts/aapt.sh)", e);
            }
            System.setProperty("localserver.started", "true");
        }
    }

    private static HttpsServer server(int port, SSLContext ssl) throws IOException {
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newCachedThreadPool());
        return s;
    }

    private static HttpHandler wrap(HttpHandler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (RuntimeException e) {
                send(ex, 400, "text/plain", String.valueOf(e));
            }
        };
    }

    // check.ofd.ru: a JSON query by fn, document number, fiscal sign, date and sum; the receipt comes as an HTML page.
    private static void ofdru(HttpExchange ex) throws IOException {
        JsonObject q = JsonParser.parseString(body(ex)).getAsJsonObject();
        JsonObject r = find("ofdru", str(q, "FnNumber"), str(q, "DocNumber"), str(q, "DocFiscalSign"),
                str(q, "DocDateTime"), q.get("TotalSum").getAsLong());
        if (r == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Чек не найден");
            return;
        }
        StringBuilder h = new StringBuilder("<html><body><div class=\"text-left\">РН ККТ: <span>")
                .append(str(r, "kktRegId")).append("</span></div><div class=\"text-left\">ФН: <span>")
                .append(str(r, "fiscalDriveNumber")).append("</span></div>");
        row(h, "ИНН пользователя", str(r, "userInn"));
        row(h, "ДАТА ВЫДАЧИ", ddMMyy(str(r, "dateTime")));
        row(h, "ФИСКАЛЬНЫЙ ДОКУМЕНТ", "<span>" + str(r, "fiscalDocumentNumber") + "</span>");
        row(h, "НОМЕР СМЕНЫ", str(r, "shiftNumber"));
        row(h, "ДОКУМЕНТ В СМЕНЕ", str(r, "requestNumber"));
        row(h, "КАССИР", str(r, "operator"));
        row(h, "Система налогообложения", TAXATIONS.get(r.get("taxationType").getAsInt()));
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            h.append("<div class=\"ifw-bill-item\"><div class=\"text-left\">").append(str(i, "name"))
                    .append("</div><div class=\"text-right\"><div><span>").append(str(i, "quantity"))
                    .append("</span> x <span>").append(rub(i, "price")).append("</span></div><div>= <span>")
                    .append(rub(i, "sum")).append("</span></div></div></div>");
        }
        row(h, "ИТОГ", rub(r, "totalSum"));
        row(h, "Наличными", rub(r, "cashTotalSum"));
        row(h, "Безналичными", rub(r, "ecashTotalSum"));
        if (r.has("nds18")) row(h, "СУММА НДС 20%", rub(r, "nds18"));
        if (r.has("nds10")) row(h, "СУММА НДС 10%", rub(r, "nds10"));
        h.append("<div class=\"text-right\">ФПД: <span>").append(str(r, "fiscalSign")).append("</span></div></body></html>");
        send(ex, 200, "text/html; charset=utf-8", h.toString());
    }

    private static void row(StringBuilder h, String label, String value) {
        h.append("<div class=\"ifw-cols ifw-cols-2\"><div class=\"text-left\">").append(label)
                .append("</div><div class=\"text-right\">").append(value).append("</div></div>");
    }

    // consumer.1-ofd.ru: find-ticket by fn, document number and fiscal sign gives a uid; the ticket is then read by uid.
    private static void firstOfd(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/tickets/find-ticket")) {
            JsonObject q = JsonParser.parseString(body(ex)).getAsJsonObject();
            JsonObject r = find("firstofd", str(q, "fiscalDriveId"), str(q, "fiscalDocumentNumber"), str(q, "fiscalId"), null, null);
            if (r == null) send(ex, 404, "application/json", "{\"status\":0,\"message\":\"Чек не найден\"}");
            else send(ex, 200, "application/json", "{\"uid\":\"" + uid(r) + "\",\"status\":1}");
            return;
        }
        for (JsonElement e : db.getAsJsonArray("receipts")) {
            JsonObject r = e.getAsJsonObject();
            if (!"firstofd".equals(str(r, "source")) || !path.equals("/api/tickets/ticket/" + uid(r))) continue;
            JsonObject t = new JsonObject(), options = new JsonObject(), extra = new JsonObject(), o = new JsonObject();
            t.addProperty("transactionDate", str(r, "dateTime"));
            for (String k : new String[]{"totalSum", "cashTotalSum", "ecashTotalSum", "nds10", "nds18"})
                if (r.has(k)) t.addProperty(k.equals("nds18") ? "nds20" : k, new BigDecimal(rub(r, k)));
            t.addProperty("kkmId", str(r, "kktRegId"));
            t.addProperty("kktRegId", str(r, "kktRegId"));
            t.addProperty("fiscalDriveNumber", str(r, "fiscalDriveNumber"));
            t.add("fiscalDocumentNumber", r.get("fiscalDocumentNumber"));
            t.addProperty("fiscalId", str(r, "fiscalSign"));
            t.addProperty("operator", str(r, "operator"));
            t.addProperty("userInn", str(r, "userInn"));
            for (String k : new String[]{"operationType", "taxationType", "requestNumber", "shiftNumber"}) options.add(k, r.get(k));
            t.add("options", options);
            t.add("items", r.get("items"));
            extra.addProperty("retailPlace", str(r, "retailPlace"));
            extra.addProperty("fnsUrl", "www.nalog.gov.ru");
            o.addProperty("orgTitle", str(r, "user"));
            o.addProperty("orgId", str(r, "userInn"));
            o.addProperty("retailPlaceAddress", str(r, "retailPlaceAddress"));
            o.add("kkmExtraInfo", extra);
            o.add("ticket", t);
            send(ex, 200, "application/json; charset=utf-8", o.toString());
            return;
        }
        send(ex, 404, "application/json", "{\"status\":0,\"message\":\"Чек не найден\"}");
    }

    private static String uid(JsonObject r) {
        return UUID.nameUUIDFromBytes((str(r, "fiscalDriveNumber") + "/" + str(r, "fiscalDocumentNumber"))
                .getBytes(StandardCharsets.UTF_8)).toString();
    }

    // receipt.taxcom.ru: a page found by fiscal sign and sum; an unknown one gets the "not found" page.
    private static void taxcom(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        JsonObject r = find("taxcom", null, null, q.get("fp"), null, kopecks(q.get("s")));
        if (r == null) {
            send(ex, 200, "text/html; charset=utf-8",
                    "<html><body><div class=\"jumbotron notfound\"><h1>Чек не найден</h1></div></body></html>");
            return;
        }
        StringBuilder h = new StringBuilder("<html><body><span class=\"receipt-subtitle\">").append(str(r, "user")).append("</span>");
        String[][] values = {{"1018", str(r, "userInn")}, {"1012", ddMMyy(str(r, "dateTime"))}, {"1037", str(r, "kktRegId")},
                {"1041", str(r, "fiscalDriveNumber")}, {"1040", str(r, "fiscalDocumentNumber")}, {"1077", str(r, "fiscalSign")},
                {"1020", rub(r, "totalSum")}, {"1021", str(r, "operator")}, {"1031", rub(r, "cashTotalSum")},
                {"1081", rub(r, "ecashTotalSum")}, {"1102", r.has("nds18") ? rub(r, "nds18") : null},
                {"1103", r.has("nds10") ? rub(r, "nds10") : null}, {"1038", str(r, "shiftNumber")},
                {"1042", str(r, "requestNumber")}, {"1009", str(r, "retailPlaceAddress")}, {"1187", str(r, "retailPlace")},
                {"1055", TAXATIONS.get(r.get("taxationType").getAsInt())}, {"1054", OPERATIONS[r.get("operationType").getAsInt()]}};
        for (String[] v : values)
            if (v[1] != null) h.append("<span class=\"receipt-value-").append(v[0]).append("\">").append(v[1]).append("</span>");
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            h.append("<div class=\"item\"><span class=\"receipt-value-1030\">").append(str(i, "name"))
                    .append("</span><span class=\"receipt-value-1023\">").append(str(i, "quantity"))
                    .append("</span><span class=\"receipt-value-1079\">").append(rub(i, "price"))
                    .append("</span><span class=\"receipt-value-1043\">").append(rub(i, "sum")).append("</span></div>");
        }
        send(ex, 200, "text/html; charset=utf-8", h.append("</body></html>").toString());
    }

    // proverkacheka.com: a multipart form with the token and the QR keys; code 1 carries the receipt in tax service shape.
    private static void pcheka(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> f = new HashMap<>();
        for (String part : body(ex).split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int n = part.indexOf("name=\""), v = part.indexOf("\r\n\r\n");
            if (n >= 0 && v >= 0) f.put(part.substring(n + 6, part.indexOf('"', n + 6)), part.substring(v + 4, part.length() - 2));
        }
        JsonObject answer = new JsonObject();
        JsonObject r = find("pcheka", f.get("fn"), f.get("fd"), f.get("fp"), f.get("t"), kopecks(f.get("s")));
        if (!db.get("pchekaToken").getAsString().equals(f.get("token"))) {
            answer.addProperty("code", 401);
            answer.addProperty("data", "Неверный токен");
        } else if (r == null) {
            answer.addProperty("code", 0);
            answer.addProperty("data", "Чек некорректен");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("html", "<div>" + str(r, "user") + ": " + rub(r, "totalSum") + "</div>");
            data.add("json", clean(r));
            answer.addProperty("code", 1);
            answer.add("data", data);
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString());
    }

    // suggestions.dadata.ru: the companies whose INN is the query (an empty list for an unknown one).
    private static void dadata(HttpExchange ex) throws IOException {
        // Every path under the suggestions prefix gets this same exact-INN match, with no key
        // check, whereas DaData rejects requests without an Authorization token.
        String inn = str(JsonParser.parseString(body(ex)).getAsJsonObject(), "query");
        JsonArray found = new JsonArray();
        for (JsonElement c : db.getAsJsonArray("companies"))
            if (inn.equals(str(c.getAsJsonObject().getAsJsonObject("data"), "inn"))) found.add(c);
        JsonObject answer = new JsonObject();
        answer.add("suggestions", found);
        send(ex, 200, "application/json; charset=utf-8", answer.toString());
    }

    // proverkacheka.nalog.ru:9999: accounts (signup, restore, login), receipt validation and the account's extract.
    private static void fns(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] p = path.split("/");
        Map<String, String> q = query(ex);
        if (path.equals("/v1/mobile/users/signup")) {
            JsonObject a = JsonParser.parseString(body(ex)).getAsJsonObject();
            a.addProperty("password", db.get("signupPassword").getAsString());
            if (accounts.putIfAbsent(str(a, "phone"), a) == null) send(ex, 204, null, null);
            else send(ex, 409, "text/plain", "user exists");
            return;
        }
        if (path.equals("/v1/mobile/users/restore")) {
            if (accounts.containsKey(str(JsonParser.parseString(body(ex)).getAsJsonObject(), "phone"))) send(ex, 204, null, null);
            else send(ex, 404, "text/plain", "the user was not found");
            return;
        }
        if (path.startsWith("/v1/ofds/") && p.length == 12) {
            boolean known = find(null, p[7], p[11], q.get("fiscalSign"), q.get("date"), Long.valueOf(q.get("sum"))) != null;
            send(ex, known ? 204 : 406, "text/plain", known ? null : "receipt not found");
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String[] login = auth == null || !auth.startsWith("Basic ") ? new String[]{""}
                : new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        JsonObject user = accounts.get(login[0]);
        if (user == null || login.length < 2 || !login[1].equals(str(user, "password"))) {
            send(ex, 403, "text/plain", "the user was not found or the specified password was not correct");
        } else if (path.equals("/v1/mobile/users/login")) {
            JsonObject me = new JsonObject();
            me.addProperty("email", str(user, "email"));
            me.addProperty("name", str(user, "name"));
            send(ex, 200, "application/json; charset=utf-8", me.toString());
        } else if (path.startsWith("/v1/inns/") && p.length == 10) {
            JsonObject r = find(null, p[7], p[9], q.get("fiscalSign"), null, null);
            if (r == null) send(ex, 406, "text/plain", "receipt not found");
            else send(ex, 200, "application/json; charset=utf-8", "{\"document\":{\"receipt\":" + clean(r) + "}}");
        } else if (path.equals("/v1/extract")) {
            String range = q.containsKey("dateFrom") ? "?dateFrom=" + q.get("dateFrom") + "&dateTo=" + q.get("dateTo") : "";
            send(ex, 200, "application/json", "{\"url\":\"/v1/extract/file" + range + "\"}");
        } else if (path.equals("/v1/extract/file")) {
            JsonArray tickets = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("receipts")) {
                JsonObject r = e.getAsJsonObject();
                String date = str(r, "dateTime");
                if (login[0].equals(str(r, "account")) && date.compareTo(q.getOrDefault("dateFrom", "")) >= 0
                        && date.compareTo(q.getOrDefault("dateTo", "9")) <= 0)
                    tickets.add(JsonParser.parseString("{\"ticket\":{\"document\":{\"receipt\":" + clean(r) + "}}}"));
            }
            send(ex, 200, "application/json; charset=utf-8", tickets.toString());
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    /** The first receipt of the source (null: any) that matches every key given; dates to the minute, sums in kopecks. */
    private static JsonObject find(String source, String fn, String fd, String fp, String date, Long sum) {
        for (JsonElement e : db.getAsJsonArray("receipts")) {
            JsonObject r = e.getAsJsonObject();
            if ((source == null || source.equals(str(r, "source"))) && (fn == null || fn.equals(str(r, "fiscalDriveNumber")))
                    && (fd == null || fd.equals(str(r, "fiscalDocumentNumber"))) && (fp == null || fp.equals(str(r, "fiscalSign")))
                    && (date == null || minute(date).equals(minute(str(r, "dateTime"))))
                    && (sum == null || sum == r.get("totalSum").getAsLong()))
                return r;
        }
        return null;
    }

    /** Digits of a date up to the minute: 2024-03-15T14:32:00.0 and 20240315T1432 both give 202403151432. */
    private static String minute(String date) {
        String d = date.replaceAll("\\D", "");
        return d.length() > 12 ? d.substring(0, 12) : d;
    }

    private static Long kopecks(String rubles) {
        return rubles == null ? null : new BigDecimal(rubles).movePointRight(2).longValueExact();
    }

    private static String rub(JsonObject o, String key) {
        return BigDecimal.valueOf(o.get(key).getAsLong(), 2).toPlainString();
    }

    /** 2024-03-15T14:32:00 as 15.03.24 14:32 */
    private static String ddMMyy(String d) {
        return d.substring(8, 10) + "." + d.substring(5, 7) + "." + d.substring(2, 4) + " " + d.substring(11, 16);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The receipt without this file's own keys. */
    private static JsonObject clean(JsonObject r) {
        JsonObject c = r.deepCopy();
        c.remove("source");
        c.remove("account");
        c.remove("daysAgo");
        return c;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        System.out.println("localserver: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + ex.getRequestURI() + " -> " + code);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
