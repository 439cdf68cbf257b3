/*
 * Describes the cash register that issued a receipt, as nested under kkmExtraInfo in the receipt
 * JSON. ReceiptResponse.getReceipt reads only retailPlace and fnsUrl from it; the other fields are
 * reachable only through their getters.
 */
package matrix.rparse.network.ofd.firstofd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KkmExtraInfo {

    /**
     * The mode flags are Integer rather than Boolean, so they keep whatever number the service
     * sends, and absent keys give null.
     */
    @SerializedName("agentMode")
    @Expose
    private Integer agentMode;
    @SerializedName("autoMode")
    @Expose
    private Integer autoMode;
    @SerializedName("effectiveFrom")
    @Expose
    private String effectiveFrom;
    /**
     * Unlike the mode flags, excise is a JSON boolean, so a numeric value under this key would not
     * parse.
     */
    @SerializedName("excise")
    @Expose
    private Boolean excise;
    /**
     * ReceiptResponse.getReceipt copies this into addressToCheckFiscalSign, but later in that
     * method the field is set to a fixed string.
     */
    @SerializedName("fnsUrl")
    @Expose
    private String fnsUrl;
    @SerializedName("gamblingMode")
    @Expose
    private Integer gamblingMode;
    @SerializedName("internetSign")
    @Expose
    private Integer internetSign;
    @SerializedName("lotteryMode")
    @Expose
    private Integer lotteryMode;
    @SerializedName("offlineMode")
    @Expose
    private Integer offlineMode;
    @SerializedName("owner")
    @Expose
    private Owner owner;
    /**
     * Kept as a String, unlike protocolVersion1209, which is an Integer; the two come from
     * separate JSON keys and are not compared or converted here.
     */
    @SerializedName("protocolVersion")
    @Expose
    private String protocolVersion;
    @SerializedName("protocolVersion1209")
    @Expose
    private Integer protocolVersion1209;
    /**
     * ReceiptResponse.getReceipt copies this into Receipts.retailPlace. When the key is absent the
     * receipt gets null, not the empty string that method starts with.
     */
    @SerializedName("retailPlace")
    @Expose
    private String retailPlace;
    @SerializedName("senderAddress")
    @Expose
    private String senderAddress;

    /**
     * Getters return the stored reference or null; nothing is validated or defaulted.
     */
    public Integer getAgentMode() {
        return agentMode;
    }

    public Integer getAutoMode() {
        return autoMode;
    }

    public String getEffectiveFrom() {
        return effectiveFrom;
    }

    public Boolean getExcise() {
        return excise;
    }

    public String getFnsUrl() {
        return fnsUrl;
    }

    public Integer getGamblingMode() {
        return gamblingMode;
    }

    public Integer getInternetSign() {
        return internetSign;
    }

    public Integer getLotteryMode() {
        return lotteryMode;
    }

    public Integer getOfflineMode() {
        return offlineMode;
    }

    public Owner getOwner() {
        return owner;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public Integer getProtocolVersion1209() {
        return protocolVersion1209;
    }

    public String getRetailPlace() {
        return retailPlace;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setAgentMode(Integer agentMode) {
        this.agentMode = agentMode;
    }

    public void setAutoMode(Integer autoMode) {
        this.autoMode = autoMode;
    }

    public void setEffectiveFrom(String effectiveFrom) {
        this.effectiveFrom = effectiveFrom;
    }

    public void setExcise(Boolean excise) {
        this.excise = excise;
    }

    public void setFnsUrl(String fnsUrl) {
        this.fnsUrl = fnsUrl;
    }

    public void setGamblingMode(Integer gamblingMode) {
        this.gamblingMode = gamblingMode;
    }

    public void setInternetSign(Integer internetSign) {
        this.internetSign = internetSign;
    }

    public void setLotteryMode(Integer lotteryMode) {
        this.lotteryMode = lotteryMode;
    }

    public void setOfflineMode(Integer offlineMode) {
        this.offlineMode = offlineMode;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setProtocolVersion1209(Integer protocolVersion1209) {
        this.protocolVersion1209 = protocolVersion1209;
    }

    public void setRetailPlace(String retailPlace) {
        this.retailPlace = retailPlace;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

}
