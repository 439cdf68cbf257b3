/*
 * Receipt record extended with display values for its shop, category and person, stored as plain
 * fields. Three constructors fill them from entity objects, from explicit values, or from a full
 * field list, and getReceipt drops them again by building a plain Receipts from the receipt
 * fields.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.util.Date;

@Deprecated
public class ReceiptsWithShops extends Receipts {
    /**
     * Shop display fields; the field-list constructor does not set them, so they stay null there.
     */
    public String shopName;
    public String shopInn;
    /**
     * Category and person display values; the int fields stay 0 when no constructor argument sets
     * them.
     */
    public String category_name;
    public int category_color;

    public String person_name;
    public int person_color;

    public ReceiptsWithShops() {
    }

    /**
     * Copies the receipt's fields one by one, then takes display values only from the objects that
     * are non-null; a null shop, category or person leaves its fields at their defaults.
     */
    public ReceiptsWithShops(Receipts receipt, Shops shop, Category category, Person person) {
        id = receipt.id;
        date = receipt.date;
        kktRegId = receipt.kktRegId;
        fiscalDriveNumber = receipt.fiscalDriveNumber;
        fiscalDocumentNumber = receipt.fiscalDocumentNumber;
        hash = receipt.hash;
        totalSum = receipt.totalSum;
        shop_id = receipt.shop_id;
        fiscalSign = receipt.fiscalSign;
        loaded = receipt.loaded;
        comment = receipt.comment;
        ecashTotalSum = receipt.ecashTotalSum;
        cashTotalSum = receipt.cashTotalSum;
        nds18 = receipt.nds18;
        nds10 = receipt.nds10;
        retailPlaceAddress = receipt.retailPlaceAddress;
        retailPlace = receipt.retailPlace;
        addressToCheckFiscalSign = receipt.addressToCheckFiscalSign;

        operator = receipt.operator;
        operationType = receipt.operationType;
        taxationType = receipt.taxationType;
        requestNumber = receipt.requestNumber;
        shiftNumber = receipt.shiftNumber;
        receiptCode = receipt.receiptCode;

        hidden = receipt.hidden;
        if (shop != null) {
            shopName = shop.name;
            shopInn = shop.inn;
        }
        if (category != null) {
            category_name = category.name;
            category_color = category.color;
        }
        // person_id is taken from the person object, not from the receipt, so with a null person
        // it keeps whatever Receipts initialised it to.
        if (person != null) {
            person_color = person.color;
            person_name = person.name;
            person_id = person.id;
        }
    }

    /**
     * Copies the receipt's fields, including its person_id, and stores the given display values as
     * they are, null strings included.
     */
    public ReceiptsWithShops(Receipts receipt, String shopName, String shopInn, String category_name, int category_color, String person_name, int person_color) {
        id = receipt.id;
        date = receipt.date;
        kktRegId = receipt.kktRegId;
        fiscalDriveNumber = receipt.fiscalDriveNumber;
        fiscalDocumentNumber = receipt.fiscalDocumentNumber;
        hash = receipt.hash;
        totalSum = receipt.totalSum;
        shop_id = receipt.shop_id;
        fiscalSign = receipt.fiscalSign;
        loaded = receipt.loaded;
        comment = receipt.comment;
        ecashTotalSum = receipt.ecashTotalSum;
        cashTotalSum = receipt.cashTotalSum;
        nds18 = receipt.nds18;
        nds10 = receipt.nds10;
        retailPlaceAddress = receipt.retailPlaceAddress;
        retailPlace = receipt.retailPlace;
        addressToCheckFiscalSign = receipt.addressToCheckFiscalSign;

        operator = receipt.operator;
        operationType = receipt.operationType;
        taxationType = receipt.taxationType;
        requestNumber = receipt.requestNumber;
        shiftNumber = receipt.shiftNumber;
        receiptCode = receipt.receiptCode;

        hidden = receipt.hidden;
        person_id = receipt.person_id;

        this.shopName = shopName;
        this.shopInn = shopInn;
        this.category_name = category_name;
        this.category_color = category_color;
        this.person_name = person_name;
        this.person_color = person_color;
    }

    /**
     * Hands the receipt values to the Receipts field constructor, then sets the category and
     * person display values; shopName and shopInn are left null.
     */
    public ReceiptsWithShops(int id, Date date, String kktRegId, String fiscalDriveNumber, long fiscalDocumentNumber, String hash, BigDecimal totalSum, int shop_id, long fiscalSign, String category_name, int category_color, int loaded, String comment, BigDecimal ecashTotalSum, BigDecimal cashTotalSum, BigDecimal nds18, BigDecimal nds10, String retailPlaceAddress, String retailPlace, String addressToCheckFiscalSign, String operator, long operationType, long taxationType, long requestNumber, long shiftNumber, long receiptCode, int hidden, int person_id, String person_name, int person_color) {
        super(id, date, kktRegId, fiscalDriveNumber, fiscalDocumentNumber, hash, totalSum, shop_id, fiscalSign, loaded, comment, ecashTotalSum, cashTotalSum, nds18, nds10, retailPlaceAddress, retailPlace, addressToCheckFiscalSign, operator, operationType, taxationType, requestNumber, shiftNumber, receiptCode, hidden, person_id);
        this.category_name = category_name;
        this.category_color = category_color;
        this.person_name = person_name;
        this.person_color = person_color;
    }

    /**
     * Builds a new Receipts from the current values without the id and without the display fields,
     * so the copy's id is whatever that constructor gives it.
     */
    public Receipts getReceipt() {
        return new Receipts(date, kktRegId, fiscalDriveNumber, fiscalDocumentNumber, hash, totalSum, shop_id, fiscalSign, loaded, comment, ecashTotalSum, cashTotalSum, nds18, nds10, retailPlaceAddress, retailPlace, addressToCheckFiscalSign, operator, operationType, taxationType, requestNumber, shiftNumber, receiptCode, hidden, person_id);
    }
}
