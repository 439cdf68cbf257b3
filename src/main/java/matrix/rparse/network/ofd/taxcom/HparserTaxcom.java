/*
 * Turns a fetched HTML receipt page into the app's entities: a shop, a receipt, and a product plus
 * purchase for each item block, by reading values out of span elements through the inherited query
 * helpers. checkWrongReceipt parses the receipt a second time and compares its drive and document
 * numbers with the query parameters that were used to request it, so a page for another receipt is
 * rejected. getReceipt returns null when the date cannot be read, and checkWrongReceipt reports
 * that case to analytics. getPurchase takes its purse and budget center ids from shared
 * preferences.
 */
package matrix.rparse.network.ofd.taxcom;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.data.database.asynctask.CheckReceiptTask;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.firebase.AnalyticsEngine;
import matrix.rparse.network.Hparser;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HparserTaxcom extends Hparser {


    public HparserTaxcom(String rawString) {
        super(rawString);
    }


    @Override
    public boolean checkNotFound() {
        // A null query result means the not-found block is absent, so any match marks the page as
        // not found.
        return getStringByQuery("div.jumbotron.notfound", null) != null;
    }

    public boolean checkWrongReceipt(Map<String, String> params) {
        // All five keys must be present even though only fn and i are compared below; a null map
        // or any missing key throws before the page is parsed.
        if (params == null || 
                !params.containsKey("s") ||
                !params.containsKey("t") ||
                !params.containsKey("fn") ||
                !params.containsKey("fp") ||
                !params.containsKey("i"))
            throw new IllegalArgumentException (
                    "Отсутствуют необходимые параметры");

        // Shop id -1 is passed because only the drive and document numbers of this receipt are
        // used here.
        Receipts receiptsTest = getReceipt(-1);
        if (receiptsTest == null) {
            Log.d("#### HparserTaxcom", "receipt == null. Возможно изменился формат на стороне Такском!");
            AnalyticsEngine analyticsEngine = new AnalyticsEngine(App.getAppContext());
            // Logs a failure event named after the source plus the _FAIL suffix, then returns true
            // so the caller treats an unparseable page like a wrong receipt.
            analyticsEngine.logGetFromOfd(CheckReceiptTask.Sources.TAXCOM + "_FAIL");
            return true;
        }

        final String fnOriginal = params.get("fn");
        final String fnCurrent = receiptsTest.fiscalDriveNumber;
        final String fdOriginal = params.get("i");
        // The document number goes through Long and back to text, so the comparison is textual:
        // parameter "123" matches a parsed 123, while "0123" would not.
        final String fdCurrent = String.valueOf(receiptsTest.fiscalDocumentNumber);

        // A key that is present but maps to null skips its check rather than failing it.
        if (fnOriginal != null && !fnOriginal.equals(fnCurrent)) {
            Log.d("#### HparserTaxcom", "Wrong receipt, FN is not equals!");
            return true;
        }

        if (fdOriginal != null && !fdOriginal.equals(fdCurrent)) {
            Log.d("#### HparserTaxcom", "Wrong receipt, FD is not equals!");
            return true;
        }

        return false;
    }

    @Override
    public Products getProduct(Element element) {
        String string = getStringByQueryElement("span.receipt-value-1030",null, element);
        // A missing name gives a product with an empty name instead of null.
        if (string == null) string = "";
        return new Products(string);
    }

    @Override
    public Elements getProductElements() {
        Elements elements = doc.select("div.item");
        // An empty selection becomes null, so callers test for null rather than for emptiness.
        if (elements.isEmpty()) {
            elements = null;
        }
        return elements;
    }

    @Override
    public Purchases getPurchase(int receiptId, int productId, Element element) {
        // The quantity uses a comma decimal separator on the page, so "1,5" becomes 1.5. The price
        // and sum below are passed to BigDecimal unchanged and must already use a dot.
        double amount =
                Double.parseDouble(getStringByQueryElement("span.receipt-value-1023",null, element).replace(",", "."));
        final Context context = App.getAppContext();
        SharedPreferences sPref = context.getSharedPreferences("Main", Context.MODE_PRIVATE);
        // Both ids fall back to 1 when the preference has never been written.
        int purseId = sPref.getInt("default_purse_receipt", 1);
        int budgetCenterId = sPref.getInt("default_budget_center_receipt", 1);
        BigDecimal price = new BigDecimal(
                getStringByQueryElement("span.receipt-value-1079", null, element));
        BigDecimal sum = new BigDecimal(
                getStringByQueryElement("span.receipt-value-1043",null, element));
        return new Purchases(
                receiptId, productId, amount, price,
                sum, purseId, budgetCenterId);
    }

    @Override
    public Receipts getReceipt(int shopid) {
        String str;
        // The regex pulls a short date such as "05.03.21 14:30", which then has to match the
        // dd.MM.yy HH:mm pattern; if no date is found the method returns null.
        str = getStringByQuery("span.receipt-value-1012", "\\d{2}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}");
        Log.d("#### getReceiptTaxcom", "sdate: " + str);
        Date date;
        String kktRegId;
        long fiscalDocumentNumber;
        String fiscalDriveNumber;
        BigDecimal total;
        String operatorstr;
        BigDecimal ecash;
        BigDecimal cash;
        BigDecimal nds18;
        BigDecimal nds10;
        long shiftNumber;
        long requestNumber;
        String retailPlaceAddress;
        String retailPlace;
        String sTaxationType;
        // Stays 0 when the taxation text is missing or matches none of the four labels.
        long taxationType = 0;
        String sOperationType;
        // This starting value is always replaced by the switch near the end of the method.
        long operationType = 4; // 1 (приход), 2 (возврат прихода), 3 (расход), 4 (возврат расхода)
        int operationTypeInt;
        try {
            date = Misc.stringToDate(str, "dd.MM.yy HH:mm");
            if (date == null) {
                Log.d("#### getReceiptTaxcom", "date == null");
                return null;
            }
        } catch (ParseException e) {
            Log.d("#### getReceiptTaxcom", "can't parse date: " + str);
            return null;
        }
        // The number fields take digit runs only; parseLong throws if a required field is missing.
        kktRegId = getStringByQuery("span.receipt-value-1037", "\\d+");
        fiscalDriveNumber = getStringByQuery("span.receipt-value-1041", "\\d+"); // number ФН
        str = getStringByQuery("span.receipt-value-1040", "\\d+");
        fiscalDocumentNumber = Long.parseLong(str); // number ФД
        str = getStringByQuery("span.receipt-value-1077", "\\d+");
        long fiscalSign = Long.parseLong(str); // number ФПД
        total = new BigDecimal(getStringByQuery("span.receipt-value-1020", null));
        operatorstr = getStringByQuery("span.receipt-value-1021", null);
        // The optional payment and tax fields become zero when absent, because BigDecimal throws
        // NullPointerException on a null string.
        try {
            ecash = new BigDecimal(getStringByQuery("span.receipt-value-1081", null));
        } catch (NullPointerException e) {
            ecash = new BigDecimal(0);
        }
        try {
            cash = new BigDecimal(getStringByQuery("span.receipt-value-1031", null));
        } catch (NullPointerException e) {
            cash = new BigDecimal(0);
        }
        try {
            nds18 = new BigDecimal(getStringByQuery("span.receipt-value-1102", null));
        } catch (NullPointerException e) {
            nds18 = new BigDecimal(0);
        }
        try {
            nds10 = new BigDecimal(getStringByQuery("span.receipt-value-1103", null));
        } catch (NullPointerException e) {
            nds10 = new BigDecimal(0);
        }
        shiftNumber = Long.parseLong(getStringByQuery("span.receipt-value-1038", "\\d+"));
        requestNumber = Long.parseLong(getStringByQuery("span.receipt-value-1042", "\\d+"));
        retailPlaceAddress = getStringByQuery("span.receipt-value-1009", null);
        retailPlace = getStringByQuery("span.receipt-value-1187", null);
        sTaxationType = getStringByQuery("span.receipt-value-1055", null);
        if (sTaxationType != null) {
            switch (sTaxationType) {
                case "ЕСН":
                    taxationType = 16;
                    break;
                case "ОСН":
                    taxationType = 1;
                    break;
                case "УСН":
                    taxationType = 4;
                    break;
                case "ЕНВД":
                    taxationType = 8;
                    break;
            }
        }

        // The operation text maps to 1 to 4. A missing field gives 1, and unknown text gives -1,
        // which the switch below also turns into 1, so operationType always ends between 1 and 4.
        sOperationType = getStringByQuery("span.receipt-value-1054", null);
        if (sOperationType != null) {
            switch (sOperationType) {
                case "ПРИХОД":
                    operationTypeInt = 1;
                    break;
                case "ВОЗВРАТ ПРИХОДА":
                    operationTypeInt = 2;
                    break;
                case "РАСХОД":
                    operationTypeInt = 3;
                    break;
                case "ВОЗВРАТ РАСХОДА":
                    operationTypeInt = 4;
                    break;
                default:
                    operationTypeInt = -1;
                    break;
            }
        } else operationTypeInt = 1;

        switch (operationTypeInt) {
            case 2:
                operationType = 2;
                break;
            case 3:
                operationType = 3;
                break;
            case 4:
                operationType = 4;
                break;
            default:
                operationType = 1;
        }

        // The constructor takes the core identifiers; the remaining fields are assigned
        // afterwards.
        Receipts receipt =  new Receipts(date, kktRegId, fiscalDriveNumber,
                fiscalDocumentNumber, total, shopid, fiscalSign);
        receipt.operator = operatorstr;
        receipt.ecashTotalSum = ecash;
        receipt.cashTotalSum = cash;
        receipt.nds18 = nds18;
        receipt.nds10 = nds10;
        receipt.shiftNumber = shiftNumber;
        receipt.requestNumber = requestNumber;
        receipt.taxationType = taxationType;
        receipt.retailPlaceAddress = retailPlaceAddress;
        receipt.retailPlace = retailPlace;
        receipt.operationType = operationType;
        receipt.addressToCheckFiscalSign = "Taxcom";


        return receipt;

    }

    @Override
    public Shops getShop() {
        // If the subtitle is missing the exception is swallowed and the name stays empty. Runs of
        // whitespace collapse, so "  A \n B " becomes "A B".
        String shopname = "";
        try {
            shopname = getStringByQuery("span.receipt-subtitle",null)
                    .trim().replaceAll("\\s+", " ");
        } catch (Exception e) {
        }
        Log.d("#### getShopTaxcom", "shopName: " + shopname);

        String str;
        str = getStringByQuery("span.receipt-value-1018", "\\d+");
        Log.d("#### getShopTaxcom", "inn: " + str);
        // A shop is returned only when the digit value logged as inn was found, even if the name
        // is empty.
        if (str == null) {
            return null;
        } else {
            return new Shops(shopname, str);
        }
    }
}
