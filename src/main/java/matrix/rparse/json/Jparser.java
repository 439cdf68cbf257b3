/*
 * Converts Gson JSON objects from receipt data into the app's Products, Purchases, Receipts and
 * Shops entities, and reads single string values from raw JSON text. Each converter returns null
 * for a null object and otherwise fills absent fields with defaults instead of failing, except
 * that a receipt with no usable date yields null. Money fields are divided by 100. Purchases also
 * take purse and budget center ids from the "Main" preferences, and a non-empty product code is
 * reported to analytics.
 */
package matrix.rparse.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.firebase.AnalyticsEngine;

public class Jparser {

    /**
     * Parses str as a JSON object and returns the string form of one top-level member; for
     * example, key "a" in {"a":5} gives "5". Invalid JSON is logged and rethrown. A missing key
     * makes jo.get return null, so getAsString throws NullPointerException. Text whose root is not
     * an object fails in getAsJsonObject with IllegalStateException.
     */
    public static String getJsonItemByKey(String str, String key) throws JsonParseException {
        JsonParser jp = new JsonParser();
        JsonObject jo;
        try {
            jo = jp.parse(str).getAsJsonObject();
        } catch (JsonParseException e) {
            Log.d("getJsonItemByKey", "Ошибка валидации JSON: " + str);
            throw e;
        }
        return jo.get(key).getAsString();
    }

    /**
     * Returns null for a null object. A missing or JSON null "name" gives a product with an empty
     * name.
     */
    public static Products getProductFromJson(JsonObject jsonItem) {
        String pName = "";
        String pCode;
        if (jsonItem == null) {
            Log.d("#### getProductFromJson", "JsonObject == null");
            return null;
        }
        try {
            pName = jsonItem.get("name").getAsString();
        } catch (NullPointerException | UnsupportedOperationException ignored) {
        }
        try {
            pCode = jsonItem.get("productCode").getAsString();
            // productCode is only reported to analytics here, because the returned Products is
            // built from the name alone. An AnalyticsEngine is created whenever the key is
            // present, even when the code is empty.
            AnalyticsEngine fb = new AnalyticsEngine(App.getAppContext());
            if (!pCode.equals("")) {
                fb.logProductCode(pCode);
                Log.d("#### getProductFromJson", "productCode = " + pCode + " ####");
            }
        } catch (NullPointerException ex) {
            Log.d("#### getProductFromJson", "productCode was not found ####");
        } catch (UnsupportedOperationException uoe) {
            uoe.printStackTrace();
        }
        return new Products(pName);
    }

    public static Purchases getPurchaseFromJson(JsonObject purchaseJson, int receiptId, int productId) {
        if (purchaseJson == null) {
            Log.d("#### getPurchaseJson", "JsonObject == null");
            return null;
        }
        BigDecimal price;
        BigDecimal sum;
        BigDecimal hundred = new BigDecimal(100);
        double quantity = 0;
        int defaultPurseId;
        int defaultBudgetCenterId;
        // Purse and budget center ids come from the private "Main" preferences and fall back to 1
        // when never set.
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
        defaultPurseId = prefs.getInt("default_purse_receipt", 1);
        defaultBudgetCenterId = prefs.getInt("default_budget_center_receipt", 1);
        try {
            price = purchaseJson.get("price").getAsBigDecimal();
            // Amounts are in hundredths, so 12350 becomes 123.5. Dividing by 100 always gives a
            // terminating decimal, so divide without a scale does not throw here.
            price = price.divide(hundred);
        } catch (NullPointerException ex) {
            price = new BigDecimal(0);
        }
        try {
            sum = purchaseJson.get("sum").getAsBigDecimal();
            sum = sum.divide(hundred);
        } catch (NullPointerException ex) {
            sum = new BigDecimal(0);
        }
        try {
            // quantity keeps its initial 0 when the key is absent.
            quantity = purchaseJson.get("quantity").getAsDouble();
        } catch (NullPointerException ignored) {
        }
        return new Purchases(receiptId, productId, quantity, price, sum, defaultPurseId, defaultBudgetCenterId);
    }

    /**
     * Builds a Receipts for the given shop id from a receipt object, and returns null when the
     * object is null or no date can be read. Every other field is read in its own try block that
     * catches any Exception, so one bad field only replaces that value with its default.
     */
    public static Receipts getReceiptFromJson(JsonObject receiptJson, int shopId) {
        String fiscalDriveNumber, kktRegId, operator, retailPlace, retailPlaceAddress, addressToCheckFiscalSign;
        long fiscalDocumentNumber, fiscalSign,
                operationType, taxationType, requestNumber, shiftNumber, receiptCode;
        BigDecimal totalSum, ecashTotalSum, cashTotalSum, nds18, nds10;
        Date dt;
        if (receiptJson == null) {
            Log.d("#### getReceiptFromJson", "JsonObject == null");
            return null;
        }
        // Date sources, in order: "dateTime" as a string with seconds, then "localDateTime" to the
        // minute, then "dateTime" as epoch seconds. A missing or unreadable "dateTime" makes the
        // method return null.
        try {
            dt = Misc.stringToDate(receiptJson.get("dateTime").getAsString(), "yyyy-MM-dd'T'HH:mm:ss");
        } catch (ParseException ex1) {
            try {
                String sDateLocal = receiptJson.get("localDateTime").getAsString();
                Log.d("#### Jparser", "sDateLocal = " + sDateLocal);
                dt = Misc.stringToDate(sDateLocal, "yyyy-MM-dd'T'HH:mm");
            } catch (NullPointerException | ParseException ex2) {
                long timestamp;
                try {
                    // getAsLong reads the value as seconds, and multiplying by 1000 gives the
                    // milliseconds Date expects, so 1500 becomes 1500000.
                    timestamp = receiptJson.get("dateTime").getAsLong() * 1000;
                } catch (NumberFormatException ex3) {
                    // Neither a date string nor epoch seconds: a date error below.
                    timestamp = 0;
                }
                if (Misc.validTimestamp(timestamp))
                    dt = new Date(timestamp);
                else {
                    Log.d("getReceiptFromJson", "Ошибка разбора даты в json:" + receiptJson.get("dateTime").getAsString());
                    return null;
                }
            }
        } catch (NullPointerException ex2) {
            Log.d("#### getReceiptFromJson", "Не найдена дата");
            return null;
        }
        try {
            totalSum = receiptJson.get("totalSum").getAsBigDecimal();
            totalSum = totalSum.divide(new BigDecimal(100));
        } catch (Exception ex) {
            totalSum = new BigDecimal(0.);
        }

        try {
            kktRegId = receiptJson.get("kktRegId").getAsString();
        } catch (Exception e) {
            kktRegId = "";
        }
        try {
            fiscalDriveNumber = receiptJson.get("fiscalDriveNumber").getAsString();
        } catch (Exception e) {
            fiscalDriveNumber = "";
        }
        try {
            fiscalDocumentNumber = receiptJson.get("fiscalDocumentNumber").getAsLong();
        } catch (Exception e) {
            fiscalDocumentNumber = 0;
        }
        try {
            fiscalSign = receiptJson.get("fiscalSign").getAsLong();
        } catch (Exception e) {
            fiscalSign = 0;
        }
        try {
            ecashTotalSum = receiptJson.get("ecashTotalSum").getAsBigDecimal();
            ecashTotalSum = ecashTotalSum.divide(new BigDecimal(100));
        } catch (Exception e) {
            ecashTotalSum = new BigDecimal(0.);
        }
        try {
            cashTotalSum = receiptJson.get("cashTotalSum").getAsBigDecimal();
            cashTotalSum = cashTotalSum.divide(new BigDecimal(100));
        } catch (Exception e) {
            cashTotalSum = new BigDecimal(0.);
        }
        try {
            nds18 = receiptJson.get("nds18").getAsBigDecimal();
            nds18 = nds18.divide(new BigDecimal(100));
        } catch (Exception ex) {
            nds18 = new BigDecimal(0.);
        }
        try {
            nds10 = receiptJson.get("nds10").getAsBigDecimal();
            nds10 = nds10.divide(new BigDecimal(100));
        } catch (Exception ex) {
            nds10 = new BigDecimal(0.);
        }
        try {
            retailPlaceAddress = receiptJson.get("retailPlaceAddress").getAsString();
        } catch (Exception ex) {
            retailPlaceAddress = "";
        }
        try {
            retailPlace = receiptJson.get("retailPlace").getAsString();
        } catch (Exception ex) {
            retailPlace = "";
        }
        try {
            addressToCheckFiscalSign = receiptJson.get("addressToCheckFiscalSign").getAsString();
        } catch (Exception ex) {
            // The check address falls back to a fixed site name rather than an empty string when
            // absent.
            addressToCheckFiscalSign = "www.nalog.ru";
        }
        try {
            operator = receiptJson.get("operator").getAsString();
        } catch (Exception ex) {
            operator = "";
        }
        try {
            // Absent code and number fields from here on become -1, while the fiscal document
            // number and sign above become 0.
            operationType = receiptJson.get("operationType").getAsLong();
        } catch (Exception ex) {
            operationType = -1;
        }
        try {
            taxationType = receiptJson.get("taxationType").getAsLong();
        } catch (Exception ex) {
            taxationType = -1;
        }
        try {
            requestNumber = receiptJson.get("requestNumber").getAsLong();
        } catch (Exception ex) {
            requestNumber = -1;
        }
        try {
            shiftNumber = receiptJson.get("shiftNumber").getAsLong();
        } catch (Exception ex) {
            shiftNumber = -1;
        }
        try {
            receiptCode = receiptJson.get("receiptCode").getAsLong();
        } catch (Exception ex) {
            receiptCode = -1;
        }

        // The constructor takes only the date, register id, drive number, document number, total,
        // shop and sign. The remaining parsed values are set directly on public fields.
        Receipts receipt = new Receipts(dt, kktRegId, fiscalDriveNumber, fiscalDocumentNumber, totalSum, shopId, fiscalSign);
        receipt.ecashTotalSum = ecashTotalSum;
        receipt.cashTotalSum = cashTotalSum;
        receipt.nds18 = nds18;
        receipt.nds10 = nds10;
        receipt.retailPlaceAddress = retailPlaceAddress;
        receipt.retailPlace = retailPlace;
        receipt.addressToCheckFiscalSign = addressToCheckFiscalSign;
        receipt.operator = operator;
        receipt.operationType = operationType;
        receipt.taxationType = taxationType;
        receipt.requestNumber = requestNumber;
        receipt.shiftNumber = shiftNumber;
        receipt.receiptCode = receiptCode;
        return receipt;
    }

    /**
     * Builds a Shops from "user" and "userInn", and any failure on either key leaves an empty
     * string. The name keeps single spaces, so "  Shop   One " becomes "Shop One", while the INN
     * loses all whitespace, so "77 01 23" becomes "770123".
     */
    public static Shops getShopFromJson(JsonObject jsonElem) {
        String shopName;
        String shopIin;

        if (jsonElem == null) {
            Log.d("#### getReceiptFromJson", "JsonObject == null");
            return null;
        }

        try {
            shopName = jsonElem.get("user").getAsString().trim().replaceAll("\\s+", " ");
        } catch (Exception ex) {
            shopName = "";
        }
        try {
            shopIin = jsonElem.get("userInn").getAsString().trim().replaceAll("\\s+", "");
        } catch (Exception ex) {
            shopIin = "";
        }
        return new Shops(shopName, shopIin);
    }
}
