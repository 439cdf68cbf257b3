/*
 * Gson target for the structured receipt inside Data, filled when PchekaEngine re-parses a code-1
 * reply and read by PchekaResponse.getReceipt and getShop. Each field binds to the JSON key of the
 * same name and stays null when that key is absent, which is why the numeric fields are boxed
 * types rather than primitives. Getters and setters only pass values through, so any conversion
 * such as money scaling or whitespace stripping happens in PchekaResponse.
 */
package matrix.rparse.network.pcheka;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Json {

    @SerializedName("addressToCheckFiscalSign")
    @Expose
    private String addressToCheckFiscalSign;
    @SerializedName("buyerAddress")
    @Expose
    private String buyerAddress;
    /**
     * Cash part of the total in hundredths: PchekaResponse divides it by 100, so 5000 becomes
     * 50.00, and a null value becomes zero there.
     */
    @SerializedName("cashTotalSum")
    @Expose
    private Integer cashTotalSum;
    /**
     * Receipt time as text; PchekaResponse parses it with the pattern yyyy-MM-dd'T'HH:mm:ss and
     * returns no receipt at all if parsing fails.
     */
    @SerializedName("dateTime")
    @Expose
    private String dateTime;
    /**
     * Scaled like cashTotalSum, from hundredths divided by 100, and treated as zero when null.
     */
    @SerializedName("ecashTotalSum")
    @Expose
    private Integer ecashTotalSum;
    @SerializedName("fiscalDocumentNumber")
    @Expose
    private Integer fiscalDocumentNumber;
    @SerializedName("fiscalDriveNumber")
    @Expose
    private String fiscalDriveNumber;
    /**
     * Long because Receipts stores it as a long; PchekaResponse unboxes it with no null check, so
     * it must be present for conversion.
     */
    @SerializedName("fiscalSign")
    @Expose
    private Long fiscalSign;
    /**
     * Null rather than empty when the key is missing, so callers must check before iterating.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    /**
     * All whitespace is removed before it goes into Receipts, so "12 34" becomes "1234".
     */
    @SerializedName("kktRegId")
    @Expose
    private String kktRegId;
    /**
     * Amount in hundredths, scaled by 100 like the sums; PchekaResponse turns a missing value into
     * zero, and nds18 is handled the same way.
     */
    @SerializedName("nds10")
    @Expose
    private Integer nds10;
    @SerializedName("nds18")
    @Expose
    private Integer nds18;
    /**
     * Must be present, since PchekaResponse passes the boxed value to Long.valueOf, which unboxes
     * it.
     */
    @SerializedName("operationType")
    @Expose
    private Integer operationType;
    @SerializedName("operator")
    @Expose
    private String operator;
    @SerializedName("rawData")
    @Expose
    private String rawData;
    /**
     * Not read by PchekaResponse, which always stores -1 as the receipt code.
     */
    @SerializedName("receiptCode")
    @Expose
    private Integer receiptCode;
    @SerializedName("requestNumber")
    @Expose
    private Integer requestNumber;
    @SerializedName("retailPlaceAddress")
    @Expose
    private String retailPlaceAddress;
    @SerializedName("senderAddress")
    @Expose
    private String senderAddress;
    @SerializedName("shiftNumber")
    @Expose
    private Integer shiftNumber;
    /**
     * Optional: when absent, PchekaResponse keeps its default of 1.
     */
    @SerializedName("taxationType")
    @Expose
    private Integer taxationType;
    /**
     * Total in hundredths, e.g. 12345 becomes 123.45 in Receipts; required, as it is wrapped in a
     * BigDecimal without a null check.
     */
    @SerializedName("totalSum")
    @Expose
    private Integer totalSum;
    /**
     * Seller name, used by getShop after runs of whitespace are collapsed to one space.
     */
    @SerializedName("user")
    @Expose
    private String user;
    /**
     * Seller identifier, used by getShop with all whitespace removed; an empty result means no
     * Shops is created.
     */
    @SerializedName("userInn")
    @Expose
    private String userInn;


    public String getAddressToCheckFiscalSign() {
        return addressToCheckFiscalSign;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public Integer getCashTotalSum() {
        return cashTotalSum;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Integer getEcashTotalSum() {
        return ecashTotalSum;
    }

    public Integer getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public String getFiscalDriveNumber() {
        return fiscalDriveNumber;
    }

    public Long getFiscalSign() {
        return fiscalSign;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getKktRegId() {
        return kktRegId;
    }

    public Integer getNds10() {
        return nds10;
    }

    public Integer getNds18() {
        return nds18;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public String getOperator() {
        return operator;
    }

    public String getRawData() {
        return rawData;
    }

    public Integer getReceiptCode() {
        return receiptCode;
    }

    public Integer getRequestNumber() {
        return requestNumber;
    }

    public String getRetailPlaceAddress() {
        return retailPlaceAddress;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public Integer getShiftNumber() {
        return shiftNumber;
    }

    public Integer getTaxationType() {
        return taxationType;
    }

    public Integer getTotalSum() {
        return totalSum;
    }

    public String getUser() {
        return user;
    }

    public String getUserInn() {
        return userInn;
    }


    public void setAddressToCheckFiscalSign(String addressToCheckFiscalSign) {
        this.addressToCheckFiscalSign = addressToCheckFiscalSign;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public void setCashTotalSum(Integer cashTotalSum) {
        this.cashTotalSum = cashTotalSum;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEcashTotalSum(Integer ecashTotalSum) {
        this.ecashTotalSum = ecashTotalSum;
    }

    public void setFiscalDocumentNumber(Integer fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
    }

    public void setFiscalDriveNumber(String fiscalDriveNumber) {
        this.fiscalDriveNumber = fiscalDriveNumber;
    }

    public void setFiscalSign(Long fiscalSign) {
        this.fiscalSign = fiscalSign;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setKktRegId(String kktRegId) {
        this.kktRegId = kktRegId;
    }

    public void setNds10(Integer nds10) {
        this.nds10 = nds10;
    }

    public void setNds18(Integer nds18) {
        this.nds18 = nds18;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setReceiptCode(Integer receiptCode) {
        this.receiptCode = receiptCode;
    }

    public void setRequestNumber(Integer requestNumber) {
        this.requestNumber = requestNumber;
    }

    public void setRetailPlaceAddress(String retailPlaceAddress) {
        this.retailPlaceAddress = retailPlaceAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public void setShiftNumber(Integer shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public void setTaxationType(Integer taxationType) {
        this.taxationType = taxationType;
    }

    public void setTotalSum(Integer totalSum) {
        this.totalSum = totalSum;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserInn(String userInn) {
        this.userInn = userInn;
    }

}
