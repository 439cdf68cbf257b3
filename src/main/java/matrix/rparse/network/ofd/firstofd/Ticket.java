/*
 * Holds one receipt document as Gson decodes it from JSON: each field's @SerializedName gives the
 * exact JSON key, and @Expose keeps the field in play when the Gson instance is built to skip
 * unannotated fields. Gson fills the private fields directly by reflection through the implicit
 * no-argument constructor, so the getters and setters serve only the rest of the program. Nested
 * JSON goes into the Item, Payment and Tax_Ticket lists and the Options_Ticket object. No accessor
 * checks or converts anything; each passes its field through unchanged.
 */
package matrix.rparse.network.ofd.firstofd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is a boxed type or a reference, so a JSON key that is absent or null stays null
 * after decoding rather than becoming 0 or false; unboxing such a value, for example assigning
 * getTotalSum() to a double, throws NullPointerException.
 */
public class Ticket {

    @SerializedName("cashTotalSum")
    @Expose
    private Double cashTotalSum;
    /**
     * Decoded as Integer, so a JSON value with a fractional part such as 10.5 makes Gson fail the
     * whole ticket with JsonSyntaxException instead of truncating; the same holds for the other
     * Integer fields.
     */
    @SerializedName("counterSubmissionSum")
    @Expose
    private Integer counterSubmissionSum;
    @SerializedName("ecashTotalSum")
    @Expose
    private Double ecashTotalSum;
    @SerializedName("eligibleForNds20")
    @Expose
    private Boolean eligibleForNds20;
    /**
     * Maps the JSON key of the same name; the number is stored as given, and nothing in this class
     * interprets it.
     */
    @SerializedName("field1209")
    @Expose
    private Integer field1209;
    @SerializedName("fiscalDocumentNumber")
    @Expose
    private Integer fiscalDocumentNumber;
    /**
     * Identifiers such as this one are kept as strings, so leading zeros in the JSON text survive
     * decoding.
     */
    @SerializedName("fiscalDriveNumber")
    @Expose
    private String fiscalDriveNumber;
    @SerializedName("fiscalId")
    @Expose
    private String fiscalId;
    /**
     * The explicit null matches the default; when the items key is missing the list stays null
     * rather than empty, so code iterating getItems() needs a null check first.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    @SerializedName("kkmId")
    @Expose
    private String kkmId;
    @SerializedName("kktRegId")
    @Expose
    private String kktRegId;
    @SerializedName("nds10")
    @Expose
    private Double nds10;
    @SerializedName("nds20")
    @Expose
    private Double nds20;
    @SerializedName("operationType")
    @Expose
    private Integer operationType;
    @SerializedName("operator")
    @Expose
    private String operator;
    @SerializedName("operatorInn")
    @Expose
    private String operatorInn;
    /**
     * Declared as List<Object>, so Gson decodes each element by its JSON shape: strings as String,
     * numbers as Double, objects as LinkedTreeMap and arrays as ArrayList; the three other phone
     * lists behave the same way.
     */
    @SerializedName("operatorPhoneToReceive")
    @Expose
    private List<Object> operatorPhoneToReceive = null;
    @SerializedName("operatorPhoneToTransfer")
    @Expose
    private List<Object> operatorPhoneToTransfer = null;
    /**
     * A nested JSON object is decoded into Options_Ticket; if the key is absent this stays null.
     */
    @SerializedName("options")
    @Expose
    private Options_Ticket options;
    /**
     * Typed as Object, so whatever JSON arrives here becomes Gson's generic form (map, list,
     * String, Double or Boolean), and callers must check the runtime type before use;
     * requestPayload works the same way.
     */
    @SerializedName("payload")
    @Expose
    private Object payload;
    @SerializedName("paymentAgentPhone")
    @Expose
    private List<Object> paymentAgentPhone = null;
    /**
     * Gson reads the element type from this field's generic signature, so each array entry becomes
     * a Payment; taxes is decoded into Tax_Ticket entries in the same way.
     */
    @SerializedName("payments")
    @Expose
    private List<Payment> payments = null;
    @SerializedName("postpaymentSum")
    @Expose
    private Double postpaymentSum;
    @SerializedName("prepaymentSum")
    @Expose
    private Double prepaymentSum;
    @SerializedName("protocolVersion")
    @Expose
    private Integer protocolVersion;
    @SerializedName("providerPhone")
    @Expose
    private List<Object> providerPhone = null;
    /**
     * Kept as the raw JSON text; this class does not parse or check it.
     */
    @SerializedName("qrCode")
    @Expose
    private String qrCode;
    @SerializedName("requestNumber")
    @Expose
    private Integer requestNumber;
    @SerializedName("requestPayload")
    @Expose
    private Object requestPayload;
    @SerializedName("shiftNumber")
    @Expose
    private Integer shiftNumber;
    @SerializedName("taxationType")
    @Expose
    private Integer taxationType;
    @SerializedName("taxes")
    @Expose
    private List<Tax_Ticket> taxes = null;
    @SerializedName("totalSum")
    @Expose
    private Double totalSum;
    /**
     * Stored as the raw string from the JSON; no date parsing happens here, so callers must
     * convert it themselves.
     */
    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("userInn")
    @Expose
    private String userInn;

    public Double getCashTotalSum() {
        return cashTotalSum;
    }

    public Integer getCounterSubmissionSum() {
        return counterSubmissionSum;
    }

    public Double getEcashTotalSum() {
        return ecashTotalSum;
    }

    public Boolean getEligibleForNds20() {
        return eligibleForNds20;
    }

    public Integer getField1209() {
        return field1209;
    }

    public Integer getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public String getFiscalDriveNumber() {
        return fiscalDriveNumber;
    }

    public String getFiscalId() {
        return fiscalId;
    }

    /**
     * Returns the list Gson built, not a copy, so any change the caller makes to it is also seen
     * by this ticket.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getKkmId() {
        return kkmId;
    }

    public String getKktRegId() {
        return kktRegId;
    }

    public Double getNds10() {
        return nds10;
    }

    public Double getNds20() {
        return nds20;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorInn() {
        return operatorInn;
    }

    public List<Object> getOperatorPhoneToReceive() {
        return operatorPhoneToReceive;
    }

    public List<Object> getOperatorPhoneToTransfer() {
        return operatorPhoneToTransfer;
    }

    public Options_Ticket getOptions() {
        return options;
    }

    /**
     * The result may be a map, list, string, number, boolean or null, depending on the JSON.
     */
    public Object getPayload() {
        return payload;
    }

    public List<Object> getPaymentAgentPhone() {
        return paymentAgentPhone;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public Double getPostpaymentSum() {
        return postpaymentSum;
    }

    public Double getPrepaymentSum() {
        return prepaymentSum;
    }

    public Integer getProtocolVersion() {
        return protocolVersion;
    }

    public List<Object> getProviderPhone() {
        return providerPhone;
    }

    public String getQrCode() {
        return qrCode;
    }

    public Integer getRequestNumber() {
        return requestNumber;
    }

    public Object getRequestPayload() {
        return requestPayload;
    }

    public Integer getShiftNumber() {
        return shiftNumber;
    }

    public Integer getTaxationType() {
        return taxationType;
    }

    public List<Tax_Ticket> getTaxes() {
        return taxes;
    }

    /**
     * May return null when the JSON had no totalSum key.
     */
    public Double getTotalSum() {
        return totalSum;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    public String getUserInn() {
        return userInn;
    }

    public void setCashTotalSum(Double cashTotalSum) {
        this.cashTotalSum = cashTotalSum;
    }

    public void setCounterSubmissionSum(Integer counterSubmissionSum) {
        this.counterSubmissionSum = counterSubmissionSum;
    }

    public void setEcashTotalSum(Double ecashTotalSum) {
        this.ecashTotalSum = ecashTotalSum;
    }

    public void setEligibleForNds20(Boolean eligibleForNds20) {
        this.eligibleForNds20 = eligibleForNds20;
    }

    public void setField1209(Integer field1209) {
        this.field1209 = field1209;
    }

    public void setFiscalDocumentNumber(Integer fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
    }

    public void setFiscalDriveNumber(String fiscalDriveNumber) {
        this.fiscalDriveNumber = fiscalDriveNumber;
    }

    public void setFiscalId(String fiscalId) {
        this.fiscalId = fiscalId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getItems().
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setKkmId(String kkmId) {
        this.kkmId = kkmId;
    }

    public void setKktRegId(String kktRegId) {
        this.kktRegId = kktRegId;
    }

    public void setNds10(Double nds10) {
        this.nds10 = nds10;
    }

    public void setNds20(Double nds20) {
        this.nds20 = nds20;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOperatorInn(String operatorInn) {
        this.operatorInn = operatorInn;
    }

    public void setOperatorPhoneToReceive(List<Object> operatorPhoneToReceive) {
        this.operatorPhoneToReceive = operatorPhoneToReceive;
    }

    public void setOperatorPhoneToTransfer(List<Object> operatorPhoneToTransfer) {
        this.operatorPhoneToTransfer = operatorPhoneToTransfer;
    }

    /**
     * Replaces the nested options object; passing null clears it.
     */
    public void setOptions(Options_Ticket options) {
        this.options = options;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setPaymentAgentPhone(List<Object> paymentAgentPhone) {
        this.paymentAgentPhone = paymentAgentPhone;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public void setPostpaymentSum(Double postpaymentSum) {
        this.postpaymentSum = postpaymentSum;
    }

    public void setPrepaymentSum(Double prepaymentSum) {
        this.prepaymentSum = prepaymentSum;
    }

    public void setProtocolVersion(Integer protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setProviderPhone(List<Object> providerPhone) {
        this.providerPhone = providerPhone;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRequestNumber(Integer requestNumber) {
        this.requestNumber = requestNumber;
    }

    public void setRequestPayload(Object requestPayload) {
        this.requestPayload = requestPayload;
    }

    public void setShiftNumber(Integer shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public void setTaxationType(Integer taxationType) {
        this.taxationType = taxationType;
    }

    public void setTaxes(List<Tax_Ticket> taxes) {
        this.taxes = taxes;
    }

    public void setTotalSum(Double totalSum) {
        this.totalSum = totalSum;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserInn(String userInn) {
        this.userInn = userInn;
    }

}
