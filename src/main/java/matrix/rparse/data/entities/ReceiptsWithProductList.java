/*
 * Older receipt-with-purchases holder built on the flattened ReceiptsWithShops fields, with
 * purchases as PurchasesWithRP rows that carry their own product name, budget center type and
 * purse type. It converts to the same Receipt, Document and FnsResponse structure as the newer
 * holder, but takes the user name and its number from the flat shopName and shopInn fields instead
 * of a shop object. The instance methods read purchasesList, which only the copying constructor
 * fills; the field-by-field constructor leaves it null, so get, size, getPurchasesTotal and the
 * conversion need a list assigned first.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.network.fns.Document;
import matrix.rparse.network.fns.FnsResponse;
import matrix.rparse.network.fns.Item;
import matrix.rparse.network.fns.Receipt;

@Deprecated
public class ReceiptsWithProductList extends ReceiptsWithShops {
    /**
     * The copying constructor sets it to a new ArrayList of the given purchases, so later adds or
     * removes on the caller's list do not change it, though the purchase objects themselves are
     * shared.
     */
    public List<PurchasesWithRP> purchasesList;

    /**
     * Copies every field of the given receipt one by one, including the shop, category and person
     * display fields. Throws if either argument is null, since both are read without checks.
     */
    public ReceiptsWithProductList(ReceiptsWithShops receiptsWithShops, List<PurchasesWithRP> purchasesList) {
        date = receiptsWithShops.date;
        fiscalDocumentNumber = receiptsWithShops.fiscalDocumentNumber;
        fiscalDriveNumber = receiptsWithShops.fiscalDriveNumber;
        hash = receiptsWithShops.hash;
        shop_id = receiptsWithShops.shop_id;
        shopName = receiptsWithShops.shopName;
        shopInn = receiptsWithShops.shopInn;
        id = receiptsWithShops.id;
        kktRegId = receiptsWithShops.kktRegId;
        totalSum = receiptsWithShops.totalSum;
        fiscalSign = receiptsWithShops.fiscalSign;
        category_name = receiptsWithShops.category_name;
        category_color = receiptsWithShops.category_color;
        loaded = receiptsWithShops.loaded;
        comment = receiptsWithShops.comment;
        ecashTotalSum = receiptsWithShops.ecashTotalSum;
        cashTotalSum = receiptsWithShops.cashTotalSum;
        nds18 = receiptsWithShops.nds18;
        nds10 = receiptsWithShops.nds10;
        retailPlaceAddress = receiptsWithShops.retailPlaceAddress;
        retailPlace = receiptsWithShops.retailPlace;
        addressToCheckFiscalSign = receiptsWithShops.addressToCheckFiscalSign;

        operator = receiptsWithShops.operator;
        operationType = receiptsWithShops.operationType;
        taxationType = receiptsWithShops.taxationType;
        requestNumber = receiptsWithShops.requestNumber;
        shiftNumber = receiptsWithShops.shiftNumber;
        receiptCode = receiptsWithShops.receiptCode;

        hidden = receiptsWithShops.hidden;
        person_id = receiptsWithShops.person_id;
        person_name = receiptsWithShops.person_name;
        person_color = receiptsWithShops.person_color;

        this.purchasesList = new ArrayList<>(purchasesList);
    }

    /**
     * Passes all values on to the ReceiptsWithShops field constructor; shopName, shopInn and
     * purchasesList are not among them and stay null.
     */
    public ReceiptsWithProductList(int id, Date date, String kktRegId, String fiscalDriveNumber, long fiscalDocumentNumber, String hash, BigDecimal totalSum, int shop_id, long fiscalSign, String category_name, int category_color, int loaded, String comment, BigDecimal ecashTotalSum, BigDecimal cashTotalSum, BigDecimal nds18, BigDecimal nds10, String retailPlaceAddress, String retailPlace, String addressToCheckFiscalSign, String operator, long operationType, long taxationType, long requestNumber, long shiftNumber, long receiptCode, int hidden, int person_id, String person_name, int person_color) {
        super(id, date, kktRegId, fiscalDriveNumber, fiscalDocumentNumber, hash, totalSum, shop_id, fiscalSign, category_name, category_color, loaded, comment, ecashTotalSum, cashTotalSum, nds18, nds10, retailPlaceAddress, retailPlace, addressToCheckFiscalSign, operator, operationType, taxationType, requestNumber, shiftNumber, receiptCode, hidden, person_id, person_name, person_color);
    }

    /**
     * Same conversion as the newer holder: a null receipt gives null, null amounts become zero,
     * and others are scaled by 100 and rounded away from zero, so 0.015 becomes 2. new
     * BigDecimal(100) gives the same value as the string form.
     */
    public static Receipt getFnsReceipt(ReceiptsWithProductList receiptsWithProductList) {
        if (receiptsWithProductList == null) return null;

        Receipt fnsReceiptObj = new Receipt();

        fnsReceiptObj.setBuyerAddress("");
        if (receiptsWithProductList.cashTotalSum == null) fnsReceiptObj.setCashTotalSum(BigDecimal.ZERO);
        else fnsReceiptObj.setCashTotalSum(receiptsWithProductList.cashTotalSum.multiply(new BigDecimal(100)).setScale(0, RoundingMode.UP));
        fnsReceiptObj.setDateTime(Misc.DateToString(receiptsWithProductList.date, "yyyy-MM-dd'T'HH:mm:ss"));
        if (receiptsWithProductList.ecashTotalSum == null) fnsReceiptObj.setEcashTotalSum(BigDecimal.ZERO);
        else fnsReceiptObj.setEcashTotalSum(receiptsWithProductList.ecashTotalSum.multiply(new BigDecimal(100)).setScale(0, RoundingMode.UP));
        fnsReceiptObj.setFiscalDocumentNumber(receiptsWithProductList.fiscalDocumentNumber);
        fnsReceiptObj.setFiscalDriveNumber(receiptsWithProductList.fiscalDriveNumber);
        fnsReceiptObj.setFiscalSign(receiptsWithProductList.fiscalSign);
        fnsReceiptObj.setKktRegId(receiptsWithProductList.kktRegId);
        if (receiptsWithProductList.nds10 == null) fnsReceiptObj.setNds10(BigDecimal.ZERO);
        else fnsReceiptObj.setNds10(receiptsWithProductList.nds10.multiply(new BigDecimal(100)).setScale(0, RoundingMode.UP));
        if (receiptsWithProductList.nds18 == null) fnsReceiptObj.setNds18(BigDecimal.ZERO);
        else fnsReceiptObj.setNds18(receiptsWithProductList.nds18.multiply(new BigDecimal(100)).setScale(0, RoundingMode.UP));
        fnsReceiptObj.setNdsNo(0);
        // The casts narrow long fields to int, keeping only the low 32 bits of out-of-range
        // values.
        fnsReceiptObj.setOperationType((int) receiptsWithProductList.operationType);
        fnsReceiptObj.setOperator(receiptsWithProductList.operator);
        fnsReceiptObj.setRawData("");
        fnsReceiptObj.setReceiptCode((int) receiptsWithProductList.receiptCode);
        fnsReceiptObj.setRequestNumber((int) receiptsWithProductList.requestNumber);
        fnsReceiptObj.setRetailPlaceAddress(receiptsWithProductList.retailPlaceAddress);
        fnsReceiptObj.setShiftNumber((int) receiptsWithProductList.shiftNumber);
        fnsReceiptObj.setTaxationType((int) receiptsWithProductList.taxationType);
        if (receiptsWithProductList.totalSum == null) fnsReceiptObj.setTotalSum(BigDecimal.ZERO);
        else fnsReceiptObj.setTotalSum(receiptsWithProductList.totalSum.multiply(new BigDecimal(100)).setScale(0, RoundingMode.UP));
        // shopName and shopInn are null when the object came from the field-by-field constructor,
        // so the user values are then null.
        fnsReceiptObj.setUser(receiptsWithProductList.shopName);
        fnsReceiptObj.setUserInn(receiptsWithProductList.shopInn);

        /* List<Item> */
        List<Item> itemList = new ArrayList<>();
        // One Item per purchase row, named from prodName; item nds fields are zero, price and sum
        // are scaled like the receipt totals, and a null price or sum becomes zero.
        for (PurchasesWithRP purchase : receiptsWithProductList.purchasesList) {
            Item item = new Item();
            item.setName(purchase.prodName);
            item.setNds10(BigDecimal.ZERO);
            item.setNds18(BigDecimal.ZERO);
            item.setNdsNo(BigDecimal.ZERO);
            if (purchase.price == null) item.setPrice(BigDecimal.ZERO);
            else item.setPrice(purchase.price.multiply(new BigDecimal(100)).setScale(0, RoundingMode.UP));
            item.setQuantity(purchase.count);
            if (purchase.sum == null) item.setSum(BigDecimal.ZERO);
            else item.setSum(purchase.sum.multiply(new BigDecimal(100)).setScale(0, RoundingMode.UP));
            itemList.add(item);
        }
        fnsReceiptObj.setItems(itemList);

        return fnsReceiptObj;
    }

    /**
     * Wraps the converted receipt in a Document and then an FnsResponse; reached through the two
     * array builders below.
     */
    private static FnsResponse getFnsResponce(ReceiptsWithProductList receiptsWithProductList) {
        Receipt fnsReceiptObj = getFnsReceipt(receiptsWithProductList);
        Document fnsDocumentObj = new Document();
        fnsDocumentObj.setReceipt(fnsReceiptObj);
        FnsResponse fnsResponseObj = new FnsResponse();
        fnsResponseObj.setDocument(fnsDocumentObj);
        return fnsResponseObj;
    }

    /**
     * A null or empty list gives null rather than an empty array; otherwise there is one response
     * per receipt, in list order.
     */
    public static FnsResponse[] getFnsResponceArrayByList(List<ReceiptsWithProductList> receiptsWithProductListList) {
        if (receiptsWithProductListList == null || receiptsWithProductListList.size() == 0) return null;
        FnsResponse[] responseArray = new FnsResponse[receiptsWithProductListList.size()];
        int idx = 0;
        for (ReceiptsWithProductList elem : receiptsWithProductListList) {
            responseArray[idx] = getFnsResponce(elem);
            idx++;
        }
        return responseArray;
    }

    /**
     * Delegates to purchasesList, so an out-of-range index throws from the list, and a null list
     * throws as well.
     */
    public PurchasesWithRP get(int index) {
        return purchasesList.get(index);
    }

    /**
     * Counts purchase rows as stored, so repeated rows of one product are counted separately.
     */
    public int size() {
        return purchasesList.size();
    }

    /**
     * Budget center ids of the rows with repeats removed in first-seen order through the
     * LinkedHashSet, so [2, 2, 5] gives [2, 5]; a null list gives null.
     */
    public List<Integer> getBudgetCenterIdList() {
        if (purchasesList == null) return null;
        List<Integer> bcIdList = new ArrayList<>();
        for(PurchasesWithRP purchases : purchasesList) {
            bcIdList.add(purchases.budgetCenter);
        }
        bcIdList = new ArrayList<>(new LinkedHashSet<>(bcIdList));
        return bcIdList;
    }

    /**
     * Reads the type stored on each row in budgetCenter_type, not from a budget center object, and
     * deduplicates in first-seen order.
     */
    public List<BudgetCenter.Type> getBudgetCenterTypeList() {
        if (purchasesList == null) return null;
        List<BudgetCenter.Type> bcTypeList = new ArrayList<>();
        for(PurchasesWithRP purchases : purchasesList) {
            bcTypeList.add(purchases.budgetCenter_type);
        }
        bcTypeList = new ArrayList<>(new LinkedHashSet<>(bcTypeList));
        return bcTypeList;
    }

    /**
     * Converts this receipt alone into a one-element array; unlike getFnsResponceArrayByList it
     * never returns null.
     */
    public FnsResponse[] getFnsResponceArray() {
        FnsResponse[] responceArray = new FnsResponse[1];
        responceArray[0] = getFnsResponce(this);
        return responceArray;
    }

    /**
     * Adds each row's sum starting from zero; a null list or a null sum throws, since neither is
     * checked.
     */
    public BigDecimal getPurchasesTotal() {
        BigDecimal totalSum = new BigDecimal(0);
        for(PurchasesWithRP listPurchase : purchasesList) {
            totalSum = totalSum.add(listPurchase.sum);
        }
        return totalSum;
    }

    /**
     * Purse ids of the rows, repeats dropped, first-seen order kept.
     */
    public List<Integer> getPursesIdList() {
        if (purchasesList == null) return null;
        List<Integer> idList = new ArrayList<>();
        for(PurchasesWithRP purchases : purchasesList) {
            idList.add(purchases.purse_id);
        }
        idList = new ArrayList<>(new LinkedHashSet<>(idList));
        return idList;
    }

    /**
     * Purse types taken from each row's purse_type field, deduplicated the same way.
     */
    public List<Purses.Type> getPursesTypeList() {
        if (purchasesList == null) return null;
        List<Purses.Type> typeList = new ArrayList<>();
        for(PurchasesWithRP purchases : purchasesList) {
            typeList.add(purchases.purse_type);
        }
        typeList = new ArrayList<>(new LinkedHashSet<>(typeList));
        return typeList;
    }

}
