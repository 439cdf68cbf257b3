/*
 * Holds one receipt's header as Gson maps it from the service's JSON. It covers seller and
 * operator details, register and fiscal identifiers, shift and request counters, the date-time as
 * a raw string, tax totals, the payment split and the list of Item lines. @SerializedName ties
 * each field to its exact JSON key, and @Expose marks every field for a Gson instance that
 * requires exposure. Gson fills instances by reflection and callers read them through the getters,
 * while the setters allow building one in code.
 */
package matrix.rparse.network.fns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class Receipt {

    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("userInn")
    @Expose
    private String userInn;
    @SerializedName("operator")
    @Expose
    private String operator;
    @SerializedName("operationType")
    @Expose
    private Integer operationType;
    @SerializedName("requestNumber")
    @Expose
    private Integer requestNumber;
    @SerializedName("shiftNumber")
    @Expose
    private Integer shiftNumber;
    @SerializedName("kktRegId")
    @Expose
    private String kktRegId;
    @SerializedName("fiscalDriveNumber")
    @Expose
    private String fiscalDriveNumber;
    /**
     * fiscalSign and fiscalDocumentNumber are primitive longs, so an absent key reads as 0, unlike
     * the Integer counters, which stay null. Together with fiscalDriveNumber they form the trio
     * that ReceiptFnsApi.checkReceipt takes as path and query values.
     */
    @SerializedName("fiscalSign")
    @Expose
    private long fiscalSign;
    @SerializedName("fiscalDocumentNumber")
    @Expose
    private long fiscalDocumentNumber;
    /**
     * Kept exactly as the JSON string and never parsed here, so callers must convert it
     * themselves.
     */
    @SerializedName("dateTime")
    @Expose
    private String dateTime;
    @SerializedName("taxationType")
    @Expose
    private Integer taxationType;
    /**
     * This ndsNo is an Integer, whereas Item.ndsNo is a BigDecimal, so the two need conversion
     * before they can be combined.
     */
    @SerializedName("ndsNo")
    @Expose
    private Integer ndsNo;
    @SerializedName("nds18")
    @Expose
    private BigDecimal nds18;
    @SerializedName("nds10")
    @Expose
    private BigDecimal nds10;
    @SerializedName("buyerAddress")
    @Expose
    private String buyerAddress;
    /**
     * Stays null until Gson fills it, so receipt JSON without items makes getItems return null
     * rather than an empty list.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    @SerializedName("receiptCode")
    @Expose
    private Integer receiptCode;
    @SerializedName("retailPlaceAddress")
    @Expose
    private String retailPlaceAddress;
    /**
     * Cash and electronic parts of the payment. totalSum is read from its own key and is not
     * computed from these two.
     */
    @SerializedName("cashTotalSum")
    @Expose
    private BigDecimal cashTotalSum;
    @SerializedName("ecashTotalSum")
    @Expose
    private BigDecimal ecashTotalSum;
    @SerializedName("totalSum")
    @Expose
    private BigDecimal totalSum;
    /**
     * The raw payload string, stored unchanged.
     */
    @SerializedName("rawData")
    @Expose
    private String rawData;

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public BigDecimal getCashTotalSum() {
        return cashTotalSum;
    }

    public String getDateTime() {
        return dateTime;
    }

    public BigDecimal getEcashTotalSum() {
        return ecashTotalSum;
    }

    public long getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public String getFiscalDriveNumber() {
        return fiscalDriveNumber;
    }

    public long getFiscalSign() {
        return fiscalSign;
    }

    /**
     * Returns the stored list itself, so any change made through it alters this receipt.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getKktRegId() {
        return kktRegId;
    }

    public BigDecimal getNds10() {
        return nds10;
    }

    public BigDecimal getNds18() {
        return nds18;
    }

    public Integer getNdsNo() {
        return ndsNo;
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

    public Integer getShiftNumber() {
        return shiftNumber;
    }

    public Integer getTaxationType() {
        return taxationType;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public String getUser() {
        return user;
    }

    public String getUserInn() {
        return userInn;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public void setCashTotalSum(BigDecimal cashTotalSum) {
        this.cashTotalSum = cashTotalSum;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEcashTotalSum(BigDecimal ecashTotalSum) {
        this.ecashTotalSum = ecashTotalSum;
    }

    public void setFiscalDocumentNumber(long fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
    }

    public void setFiscalDriveNumber(String fiscalDriveNumber) {
        this.fiscalDriveNumber = fiscalDriveNumber;
    }

    public void setFiscalSign(long fiscalSign) {
        this.fiscalSign = fiscalSign;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setKktRegId(String kktRegId) {
        this.kktRegId = kktRegId;
    }

    public void setNds10(BigDecimal nds10) {
        this.nds10 = nds10;
    }

    public void setNds18(BigDecimal nds18) {
        this.nds18 = nds18;
    }

    public void setNdsNo(Integer ndsNo) {
        this.ndsNo = ndsNo;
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

    public void setShiftNumber(Integer shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public void setTaxationType(Integer taxationType) {
        this.taxationType = taxationType;
    }

    public void setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserInn(String userInn) {
        this.userInn = userInn;
    }
}
