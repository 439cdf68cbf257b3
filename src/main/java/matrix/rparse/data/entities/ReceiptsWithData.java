/*
 * Holds a receipt together with its shop, person and purchase objects, and turns it into the
 * network receipt structure or summarises its purchases. getFnsReceipt copies the receipt's fields
 * into a Receipt, scaling each money amount by 100 and rounding up, and builds one Item per
 * purchase. getFnsResponse wraps that Receipt in a Document inside an FnsResponse, and
 * getFnsResponseArrayByList does this for each receipt in a list. The instance methods all walk
 * listPurchases: some return deduplicated id or type lists in first-seen order, one merges
 * repeated purchases, one sums their amounts, and one tests category names.
 */
package matrix.rparse.data.entities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.network.fns.Document;
import matrix.rparse.network.fns.FnsResponse;
import matrix.rparse.network.fns.Item;
import matrix.rparse.network.fns.Receipt;

public class ReceiptsWithData extends Receipts {
    /**
     * Supplies the values passed to setUser and setUserInn in getFnsReceipt, which reads it
     * without a null check.
     */
    public ShopsWithData shopObj;
    public Person personObj;
    /**
     * May be null: the id and type list getters then return null and checkProductCategory returns
     * false, while getFnsReceipt, getListPurchasesGrouped and getPurchasesTotal iterate it without
     * a check.
     */
    public List<PurchasesWithData> listPurchases;

    /**
     * Returns null for a null receipt. Null money fields become zero; others are multiplied by 100
     * and rounded away from zero to a whole number, so 12.345 gives 1235 and 12.34 gives 1234.
     * Buyer address and raw data are set to empty strings and ndsNo to 0.
     */
    public static Receipt getFnsReceipt(ReceiptsWithData receiptsWithProductList) {
        if (receiptsWithProductList == null) return null;

        Receipt fnsReceiptObj = new Receipt();

        fnsReceiptObj.setBuyerAddress("");
        if (receiptsWithProductList.cashTotalSum == null) fnsReceiptObj.setCashTotalSum(BigDecimal.ZERO);
        else fnsReceiptObj.setCashTotalSum(receiptsWithProductList.cashTotalSum.multiply(new BigDecimal("100")).setScale(0, RoundingMode.UP));
        fnsReceiptObj.setDateTime(Misc.DateToString(receiptsWithProductList.date, "yyyy-MM-dd'T'HH:mm:ss"));
        if (receiptsWithProductList.ecashTotalSum == null) fnsReceiptObj.setEcashTotalSum(BigDecimal.ZERO);
        else fnsReceiptObj.setEcashTotalSum(receiptsWithProductList.ecashTotalSum.multiply(new BigDecimal("100")).setScale(0, RoundingMode.UP));
        fnsReceiptObj.setFiscalDocumentNumber(receiptsWithProductList.fiscalDocumentNumber);
        fnsReceiptObj.setFiscalDriveNumber(receiptsWithProductList.fiscalDriveNumber);
        fnsReceiptObj.setFiscalSign(receiptsWithProductList.fiscalSign);
        fnsReceiptObj.setKktRegId(receiptsWithProductList.kktRegId);
        if (receiptsWithProductList.nds10 == null) fnsReceiptObj.setNds10(BigDecimal.ZERO);
        else fnsReceiptObj.setNds10(receiptsWithProductList.nds10.multiply(new BigDecimal("100")).setScale(0, RoundingMode.UP));
        if (receiptsWithProductList.nds18 == null) fnsReceiptObj.setNds18(BigDecimal.ZERO);
        else fnsReceiptObj.setNds18(receiptsWithProductList.nds18.multiply(new BigDecimal("100")).setScale(0, RoundingMode.UP));
        fnsReceiptObj.setNdsNo(0);
        // The cast narrows the long field to int, which keeps only the low 32 bits of values
        // outside the int range; the same holds for the other casts below.
        fnsReceiptObj.setOperationType((int) receiptsWithProductList.operationType);
        fnsReceiptObj.setOperator(receiptsWithProductList.operator);
        fnsReceiptObj.setRawData("");
        fnsReceiptObj.setReceiptCode((int) receiptsWithProductList.receiptCode);
        fnsReceiptObj.setRequestNumber((int) receiptsWithProductList.requestNumber);
        fnsReceiptObj.setRetailPlaceAddress(receiptsWithProductList.retailPlaceAddress);
        fnsReceiptObj.setShiftNumber((int) receiptsWithProductList.shiftNumber);
        fnsReceiptObj.setTaxationType((int) receiptsWithProductList.taxationType);
        if (receiptsWithProductList.totalSum == null) fnsReceiptObj.setTotalSum(BigDecimal.ZERO);
        else fnsReceiptObj.setTotalSum(receiptsWithProductList.totalSum.multiply(new BigDecimal("100")).setScale(0, RoundingMode.UP));
        fnsReceiptObj.setUser(receiptsWithProductList.shopObj.name);
        fnsReceiptObj.setUserInn(receiptsWithProductList.shopObj.inn);

        /* List<Item> */
        List<Item> itemList = new ArrayList<>();
        // Each purchase becomes one Item with its product name, quantity, and scaled price and
        // sum; the item-level nds fields are set to zero whatever the receipt totals are.
        for (PurchasesWithData purchase : receiptsWithProductList.listPurchases) {
            Item item = new Item();
            item.setName(purchase.productObj.name);
            item.setNds10(BigDecimal.ZERO);
            item.setNds18(BigDecimal.ZERO);
            item.setNdsNo(BigDecimal.ZERO);
            if (purchase.price == null) item.setPrice(BigDecimal.ZERO);
            else item.setPrice(purchase.price.multiply(new BigDecimal("100")).setScale(0, RoundingMode.UP));
            item.setQuantity(purchase.count);
            if (purchase.sum == null) item.setSum(BigDecimal.ZERO);
            else item.setSum(purchase.sum.multiply(new BigDecimal("100")).setScale(0, RoundingMode.UP));
            itemList.add(item);
        }
        fnsReceiptObj.setItems(itemList);

        return fnsReceiptObj;
    }

    /**
     * Wraps the converted receipt in a Document and then an FnsResponse; a null receipt yields a
     * response whose document holds a null receipt.
     */
    private static FnsResponse getFnsResponse(ReceiptsWithData receiptsWithProductList) {
        Receipt fnsReceiptObj = getFnsReceipt(receiptsWithProductList);
        Document fnsDocumentObj = new Document();
        fnsDocumentObj.setReceipt(fnsReceiptObj);
        FnsResponse fnsResponseObj = new FnsResponse();
        fnsResponseObj.setDocument(fnsDocumentObj);
        return fnsResponseObj;
    }

    /**
     * Returns null, not an empty array, for a null or empty list; otherwise the array has one
     * response per element, in list order.
     */
    public static FnsResponse[] getFnsResponseArrayByList(List<ReceiptsWithData> receiptsWithProductListList) {
        if (receiptsWithProductListList == null || receiptsWithProductListList.size() == 0) return null;
        FnsResponse[] responseArray = new FnsResponse[receiptsWithProductListList.size()];
        int idx = 0;
        for (ReceiptsWithData elem : receiptsWithProductListList) {
            responseArray[idx] = getFnsResponse(elem);
            idx++;
        }
        return responseArray;
    }

    /**
     * Only the stored category names are lowercased, so the argument must already be lowercase to
     * match: "food" finds "Fast Food" but "Food" does not. Matching is by substring, and purchases
     * whose category name is null are skipped.
     */
    public boolean checkProductCategory(String category_name) {
        if (listPurchases == null) return false;
        for (PurchasesWithData purchasesWithData : listPurchases) {
            if (purchasesWithData.productObj.categoryObj.name != null && purchasesWithData.productObj.categoryObj.name.toLowerCase().contains(category_name)) return true;
        }
        return false;
    }

    /**
     * Collects each purchase's budgetCenter and drops repeats while keeping first-seen order
     * through the LinkedHashSet, so [3, 1, 3, 2] becomes [3, 1, 2]; an empty purchase list gives
     * an empty result.
     */
    public List<Integer> getBudgetCenterIdList() {
        if (listPurchases == null) return null;
        List<Integer> bcIdList = new ArrayList<>();
        for(PurchasesWithData purchases : listPurchases) {
            bcIdList.add(purchases.budgetCenter);
        }
        bcIdList = new ArrayList<>(new LinkedHashSet<>(bcIdList));
        return bcIdList;
    }

    /**
     * Same first-seen deduplication as the id list, applied to the type of each purchase's budget
     * center object.
     */
    public List<BudgetCenter.Type> getBudgetCenterTypeList() {
        if (listPurchases == null) return null;
        List<BudgetCenter.Type> bcTypeList = new ArrayList<>();
        for(PurchasesWithData purchases : listPurchases) {
            bcTypeList.add(purchases.budgetCenterObj.type);
        }
        bcTypeList = new ArrayList<>(new LinkedHashSet<>(bcTypeList));
        return bcTypeList;
    }

    /**
     * Merges purchases sharing product id, receipt_id and price, where compareTo treats 5.0 and
     * 5.00 as equal. The first purchase of each group is added as a new PurchasesWithData built
     * from it, and later matches add their count to that entry. Example: counts 1 and 2 at price
     * 10.00 give one entry with count 3.
     */
    public List<PurchasesWithData> getListPurchasesGrouped() {
        List<PurchasesWithData> outList = new ArrayList<>();
        for(PurchasesWithData inPurchases : listPurchases) {
            if(outList.isEmpty()) {
                outList.add(new PurchasesWithData(inPurchases));
            }
            else {
                boolean isNew = true;
                for (PurchasesWithData outPurchases : outList) {
                    if (inPurchases.productObj.id == outPurchases.productObj.id && inPurchases.receipt_id == outPurchases.receipt_id && inPurchases.price.compareTo(outPurchases.price) == 0) {
                        outPurchases.count = outPurchases.count + inPurchases.count;
                        // The merged sum is recomputed as price times the combined count (10.00 ×
                        // 3 = 30.00), so per-line sums that differ from price × count are not
                        // carried over.
                        outPurchases.sum = outPurchases.price.multiply(new BigDecimal(outPurchases.count));
                        isNew = false;
                        break;
                    }
                }
                if(isNew) outList.add(new PurchasesWithData(inPurchases));
            }
        }
        return outList;
    }

    /**
     * Adds the sum of every purchase starting from zero; unlike getFnsReceipt it does not replace
     * a null sum with zero, so a null sum throws.
     */
    public BigDecimal getPurchasesTotal() {
        BigDecimal totalSum = new BigDecimal(0);
        for(PurchasesWithData listPurchase : listPurchases) {
            totalSum = totalSum.add(listPurchase.sum);
        }
        return totalSum;
    }

    /**
     * Purse ids of the purchases, deduplicated in first-seen order as in getBudgetCenterIdList.
     */
    public List<Integer> getPursesIdList() {
        if (listPurchases == null) return null;
        List<Integer> idList = new ArrayList<>();
        for(PurchasesWithData purchases : listPurchases) {
            idList.add(purchases.purse_id);
        }
        idList = new ArrayList<>(new LinkedHashSet<>(idList));
        return idList;
    }

    /**
     * Purse types of the purchases, read from each purchase's purse object and deduplicated in
     * first-seen order.
     */
    public List<Purses.Type> getPursesTypeList() {
        if (listPurchases == null) return null;
        List<Purses.Type> typeList = new ArrayList<>();
        for(PurchasesWithData purchases : listPurchases) {
            typeList.add(purchases.purseObj.type);
        }
        typeList = new ArrayList<>(new LinkedHashSet<>(typeList));
        return typeList;
    }
}
