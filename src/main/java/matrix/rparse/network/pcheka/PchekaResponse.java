/*
 * Holds the service's reply and converts it into the app's Receipts and Shops entities. Gson fills
 * code and an untyped data field; PchekaEngine then sets jsonData or errorData from data.
 * getReceipt and getShop read only jsonData, so they return null until that step has set it.
 */
package matrix.rparse.network.pcheka;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Date;

import matrix.rparse.Misc;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;

public class PchekaResponse {

    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("data")
    @Expose
    private Object data;


    // data with error description if exists
    private String errorData;

    // actual data type for JSON retrieved value
    private Data jsonData;


    public PchekaResponse() {
    }


    public Integer getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getErrorData() {
        return errorData;
    }

    public Data getJsonData() {
        return jsonData;
    }


    /**
     * Converts the receipt in jsonData for the given shop. Money values arrive in hundredths and
     * are divided by 100, e.g. totalSum 12345 gives 123.45. Null cash, ecash and tax sums become
     * zero, and a missing taxationType stays 1. A bad date returns null, while totalSum, kktRegId,
     * fiscalDriveNumber, fiscalDocumentNumber, fiscalSign, operationType, requestNumber and
     * shiftNumber must all be present.
     */
    public Receipts getReceipt(int shopId) {
        if (this.jsonData == null)
            return null;

        Json json = jsonData.getJson();
        if (json == null)
            return null;

        Date datetime;
        try {
            datetime = Misc.stringToDate(json.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss");
        } catch (ParseException e){
            Log.d("#### getReceiptPcheka", "Ошибка разбора даты :" + json.getDateTime());
            return null;
        }

        // получаем значения полей и заполняем класс, отображающий строку чека
        BigDecimal totalSum = new BigDecimal(json.getTotalSum()).setScale(2, RoundingMode.CEILING).divide(new BigDecimal(100), RoundingMode.CEILING);

        // All whitespace is stripped so stored identifiers match however they were spaced in the
        // reply.
        String kktRegId = json.getKktRegId().trim().replaceAll("\\s+", "");
        String fiscalDriveNumber = json.getFiscalDriveNumber().trim().replaceAll("\\s+", "");
        long fiscalDocumentNumber = json.getFiscalDocumentNumber().intValue();
        long fiscalSign = (long) json.getFiscalSign();

        BigDecimal ecashTotalSum;
        if (json.getEcashTotalSum() == null){
            ecashTotalSum = BigDecimal.ZERO;
        } else {
            ecashTotalSum = new BigDecimal(json.getEcashTotalSum()).setScale(2, RoundingMode.CEILING).divide(new BigDecimal(100), RoundingMode.CEILING);
        }

        BigDecimal cashTotalSum;
        if (json.getCashTotalSum() == null){
            cashTotalSum = BigDecimal.ZERO;
        } else {
            cashTotalSum = new BigDecimal(json.getCashTotalSum()).setScale(2, RoundingMode.CEILING).divide(new BigDecimal(100), RoundingMode.CEILING);
        }

        BigDecimal nds18, nds10;

        // A null tax value makes new BigDecimal throw NullPointerException while unboxing; that is
        // caught and replaced by zero.
        try {
            nds18 = new BigDecimal(json.getNds18()).setScale(2, RoundingMode.CEILING).divide(new BigDecimal(100), RoundingMode.CEILING);
        } catch (NullPointerException e) {
            nds18 = new BigDecimal(0);
        }

        try {
            nds10 = new BigDecimal(json.getNds10()).setScale(2, RoundingMode.CEILING).divide(new BigDecimal(100), RoundingMode.CEILING);
        } catch (NullPointerException e) {
            nds10 = new BigDecimal(0);
        }

        String retailPlaceAddress = json.getRetailPlaceAddress();
        String operator = "";
        try {
            operator = json.getOperator();
        } catch (NullPointerException e) {
            operator = "";
        }

        String retailPlace = json.getRetailPlaceAddress();
        long operationType = Long.valueOf(json.getOperationType());
        // Kept when taxationType is null and Long.valueOf throws while unboxing.
        long taxationType = 1;
        try {
            taxationType = Long.valueOf(json.getTaxationType());
        } catch (NullPointerException e) {
        }

        long requestNumber = Long.valueOf(json.getRequestNumber());
        long shiftNumber = Long.valueOf(json.getShiftNumber());

        Receipts receipt = new Receipts(datetime, kktRegId, fiscalDriveNumber, fiscalDocumentNumber, totalSum, shopId, fiscalSign);

        receipt.ecashTotalSum = ecashTotalSum;
        receipt.cashTotalSum = cashTotalSum;
        receipt.nds18 = nds18;
        receipt.nds10 = nds10;
        receipt.retailPlaceAddress = retailPlaceAddress;
        receipt.retailPlace = retailPlace;
        receipt.addressToCheckFiscalSign = "";
        receipt.operator = operator;
        receipt.operationType = operationType;
        receipt.taxationType = taxationType;
        receipt.requestNumber = requestNumber;
        receipt.shiftNumber = shiftNumber;

        // Fixed marker values; the later addressToCheckFiscalSign assignment is the one that is
        // stored.
        receipt.receiptCode = -1L;
        receipt.addressToCheckFiscalSign = "Proverkacheka";

        return receipt;
    }


    /**
     * Builds a Shops from the seller name and identifier; runs of whitespace in the name collapse
     * to one space, and a null name becomes empty. Returns null when there is no jsonData or the
     * identifier is empty after stripping, and userInn must be non-null.
     */
    public Shops getShop() {
        if (this.jsonData == null)
            return null;

        Json json = jsonData.getJson();
        if (json == null)
            return null;

        String name = "";
        String userInn = "";

        try {
            name = json.getUser().trim().replaceAll("\\s+", " ");
        } catch (NullPointerException e) {
            name = "";
        }

        userInn = json.getUserInn().trim().replaceAll("\\s+", "");
        if(!userInn.equals("")){
            return new Shops(name, userInn);
        } else {
            return null;
        }

    }


    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrorData(String errorData) {
        this.errorData = errorData;
    }

    public void setJsonData(Data jsonData) {
        this.jsonData = jsonData;
    }
}
