/*
 * Models the full receipt reply fetched by uid and turns it into the app's own entities.
 * getReceipt builds a Receipts row from the nested ticket and register info, and getShop builds a
 * Shops row from the organisation title and id. getReceipt returns null when the ticket is absent
 * or its date does not parse, and getShop returns null when the name or id is blank. Most other
 * members only store what Gson read.
 */
package matrix.rparse.network.ofd.firstofd;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;

public class ReceiptResponse {

    @SerializedName("foundDate")
    @Expose
    private String foundDate;

    @SerializedName("kkmExtraInfo")
    @Expose
    private KkmExtraInfo kkmExtraInfo;

    @SerializedName("kkmFnsId")
    @Expose
    private String kkmFnsId;

    @SerializedName("kkmSerialNumber")
    @Expose
    private String kkmSerialNumber;

    @SerializedName("kpp")
    @Expose
    private String kpp;

    @SerializedName("orgId")
    @Expose
    private String orgId;

    @SerializedName("orgTitle")
    @Expose
    private String orgTitle;

    @SerializedName("owned")
    @Expose
    private Boolean owned;

    @SerializedName("retailPlaceAddress")
    @Expose
    private String retailPlaceAddress;

    @SerializedName("ticket")
    @Expose
    private Ticket ticket;

    @SerializedName("ticketDescription")
    @Expose
    private String ticketDescription;

    /**
     * A reply without a taxes key leaves getTaxes returning null, not an empty list.
     */
    @SerializedName("taxes")
    @Expose
    private List<Tax_Response> taxes = null;

    public String getFoundDate() {
        return foundDate;
    }

    public KkmExtraInfo getKkmExtraInfo() {
        return kkmExtraInfo;
    }

    public String getKkmFnsId() {
        return kkmFnsId;
    }

    public String getKkmSerialNumber() {
        return kkmSerialNumber;
    }

    public String getKpp() {
        return kpp;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgTitle() {
        return orgTitle;
    }

    public Boolean getOwned() {
        return owned;
    }

    // collect all accessible information to the Receipts table
    // return null on error
    public Receipts getReceipt(int shopid) {
        // Without a ticket nothing can be built, so the method gives up before touching any ticket
        // field.
        if (ticket == null) {
            Log.d("getReceiptFirstofd", "ticket == null");
            return null;
        }

        Date dateCreate;
        try {
            // The date must match the pattern yyyy-MM-dd'T'HH:mm:ss. A value in another shape,
            // such as one with only a date part, throws ParseException, and the whole receipt is
            // dropped.
            dateCreate = Misc.stringToDate(ticket.getTransactionDate(), "yyyy-MM-dd'T'HH:mm:ss");
        } catch(ParseException e) {
            Log.d("getReceiptFirstofd", "Ошибка разбора даты :" + ticket.getTransactionDate());
            return null;
        }

        BigDecimal totalSum = new BigDecimal(ticket.getTotalSum());
        // The register id and drive number are stripped of all whitespace, e.g. "0001 2345 "
        // becomes "00012345". Neither has a null guard, so a ticket lacking one throws
        // NullPointerException.
        String kktRegId = ticket.getKkmId().trim().replaceAll("\\s+", "");
        String fiscalDriveNumber = ticket.getFiscalDriveNumber().trim().replaceAll("\\s+", "");
        long fiscalDocumentNumber = ticket.getFiscalDocumentNumber();
        // The fiscal id arrives as a string and is parsed to a long. A non-numeric value throws
        // NumberFormatException, which this method does not catch.
        long fiscalSign = Long.parseLong(ticket.getFiscalId());
        // A missing electronic or cash total becomes zero rather than null, so the Receipts row
        // always carries both sums.
        BigDecimal ecashTotalSum = (ticket.getEcashTotalSum() == null) ? BigDecimal.ZERO : new BigDecimal(ticket.getEcashTotalSum());
        BigDecimal cashTotalSum = (ticket.getCashTotalSum() == null) ? BigDecimal.ZERO : new BigDecimal(ticket.getCashTotalSum());

        // The nds20 value goes into nds18. A null from either getter surfaces as
        // NullPointerException inside the BigDecimal construction and becomes zero.
        BigDecimal nds18, nds10;
        try {
            nds18 = new BigDecimal(ticket.getNds20());
        } catch (NullPointerException e) {
            nds18 = new BigDecimal(0.0);
        }
        try {
            nds10 = new BigDecimal(ticket.getNds10());
        } catch (NullPointerException e) {
            nds10 = new BigDecimal(0.0);
        }

        // retailPlace and operatorName start as empty strings. retailPlaceAddress is copied as
        // Gson left it, possibly null, and operatorName takes whatever the ticket returns, null
        // included.
        String retailPlaceAddress = this.retailPlaceAddress;
        String retailPlace = "";
        String operatorName = "";

        String addressToCheckFiscalSign = "";

        try {
            operatorName = ticket.getOperator();
        } catch (NullPointerException ignored) {
        }
        // kkmExtraInfo is optional in the reply; without it, retailPlace and the check address
        // stay empty.
        if (kkmExtraInfo != null) {
            retailPlace = kkmExtraInfo.getRetailPlace();
            addressToCheckFiscalSign = kkmExtraInfo.getFnsUrl();
        }

        // -1 marks an option the ticket does not carry. When options are present, all four are
        // converted with Long.valueOf, so a null among them throws.
        long fOperationType = -1;
        long fTaxationType = -1;
        long fRequestNumber = -1;
        long fShiftNumber = -1;
        Options_Ticket o_t = ticket.getOptions();
        if (o_t != null) {
            fOperationType = Long.valueOf(o_t.getOperationType());
            fTaxationType = Long.valueOf(o_t.getTaxationType());
            fRequestNumber = Long.valueOf(o_t.getRequestNumber());
            fShiftNumber = Long.valueOf(o_t.getShiftNumber());
        }


        // Argument order must match the Receipts constructor: date, KKT reg id, drive number,
        // document number, total, shop id, fiscal sign.
        Receipts receipt = new Receipts(dateCreate, kktRegId, fiscalDriveNumber, fiscalDocumentNumber, totalSum, shopid, fiscalSign );

        receipt.ecashTotalSum = ecashTotalSum;
        receipt.cashTotalSum = cashTotalSum;
        receipt.nds18 = nds18;
        receipt.nds10 = nds10;
        receipt.retailPlaceAddress = retailPlaceAddress;
        receipt.retailPlace = retailPlace;
        receipt.addressToCheckFiscalSign = addressToCheckFiscalSign;
        receipt.operator = operatorName;
        receipt.operationType = fOperationType;
        receipt.taxationType = fTaxationType;
        receipt.requestNumber = fRequestNumber;
        receipt.shiftNumber = fShiftNumber;
        // This reply has no source for receiptCode, so it is set to -1.
        receipt.receiptCode = -1;
        // This replaces the fnsUrl copied above, so every receipt built here records the provider
        // label.
        receipt.addressToCheckFiscalSign = "FirstOFD";

        return receipt;
    }

    public String getRetailPlaceAddress() {
        return retailPlaceAddress;
    }

    public Shops getShop() {

        // The name keeps single spaces between words, e.g. "  Shop   One " becomes "Shop One",
        // while the id loses all whitespace. A null orgTitle or orgId throws before the blank
        // check.
        String shopName = orgTitle.trim().replaceAll("\\s+", " ");
        String shopInn = orgId.trim().replaceAll("\\s+", "");

        if (shopName.equals("") || shopInn.equals("")) return null;

        return new Shops(shopName, shopInn);
    }

    public List<Tax_Response> getTaxes() {
        return taxes;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public String getTicketDescription() {
        return ticketDescription;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public void setKkmExtraInfo(KkmExtraInfo kkmExtraInfo) {
        this.kkmExtraInfo = kkmExtraInfo;
    }

    public void setKkmFnsId(String kkmFnsId) {
        this.kkmFnsId = kkmFnsId;
    }

    public void setKkmSerialNumber(String kkmSerialNumber) {
        this.kkmSerialNumber = kkmSerialNumber;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgTitle(String orgTitle) {
        this.orgTitle = orgTitle;
    }

    public void setOwned(Boolean owned) {
        this.owned = owned;
    }

    public void setRetailPlaceAddress(String retailPlaceAddress) {
        this.retailPlaceAddress = retailPlaceAddress;
    }

    public void setTaxes(List<Tax_Response> taxes) {
        this.taxes = taxes;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public void setTicketDescription(String ticketDescription) {
        this.ticketDescription = ticketDescription;
    }

}
