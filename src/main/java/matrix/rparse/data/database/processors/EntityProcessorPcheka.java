package matrix.rparse.data.database.processors;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.IPassCounts;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithCategory;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.network.pcheka.Item;
import matrix.rparse.network.pcheka.Json;
import matrix.rparse.network.pcheka.PchekaResponse;

/**
 * Loads one receipt from a p-cheka.ru response. Each call stores at most one receipt and reports
 * it as either 1 added or 1 skipped.
 */
public class EntityProcessorPcheka extends EntityProcessor{
    private String TAG = "#### loadPcheka";

    public EntityProcessorPcheka(AppDB db){
        super(db);
    }

    /**
     * Load json from p-cheka.ru to database
     * Receive response, parse it and add it to the database. Also, logcat with debug info, pass
     * statistics of added and skipped entries to the callback.
     * @param response - object main container with data from p-cheka.ru, data will be parsed from it
     * @param snackbarHolder - callback receiving the counts of added and skipped entries
     * @return amount of skipped entries: 1 if the receipt is already in the database, otherwise 0
     * @throws IllegalArgumentException - throws if JSON input is not valid
     */
    public int loadFromPcheka(PchekaResponse response, IPassCounts snackbarHolder) throws IllegalArgumentException {
        // Every rejection below reports 0 added and 1 skipped to the callback before throwing.
        if (response == null) {
            Log.d(TAG, "response == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("response == null");
        }

        Shops shop = response.getShop();
        if (shop == null) {
            Log.d(TAG, "shop == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("shop == null");
        }
        // The shop goes through processShop before json is checked, because the receipt below
        // needs shopId.
        int shopId = processShop(shop, 0);

        // Only the item list is read from json; the receipt itself is built from response.
        Json json = response.getJsonData().getJson();
        if (json == null) {
            Log.d(TAG, "json == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("json == null");
        }

        Receipts receipt = response.getReceipt(shopId);
        if (receipt == null) {
            Log.d(TAG, "receipt == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("receipt == null");
        }

        int receiptid = processReceipt(receipt);

        //without this check, purchases loads into db many times for each corresponding receipt
        if (receiptid == -1) {
            Log.d("#### loadFirstofd", "receiptid == -1, already in db");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            return 1;
        }

        //fnToInnMap: fiscal drive number -> shop INN
        fnToInnMap.put(receipt.fiscalDriveNumber, shop.inn);

        List<ProductsWithCategory> list = new ArrayList<>();
        List<Item> rawProducts = json.getItems();
        if (rawProducts != null && !rawProducts.isEmpty()) {
            for (Item rawItem : rawProducts) {
                String name = rawItem.getName();
                // A missing name becomes an empty product name; the item is not skipped.
                if (name == null) name = "";
                Products product = new Products(name);
                int pid = DataPicker.ProductAdd(product, db);
                ProductsWithCategory jproduct = checkProductWithCategory(pid, product);
                list.add(jproduct);

                double quantity;
                BigDecimal price;
                BigDecimal total;
                try {
                    quantity  = rawItem.getQuantity();
                    // Amounts come as whole hundredths, so 12345 becomes 123.45. intValue drops
                    // any fraction before dividing. A null price or sum skips only this item's
                    // purchase, and its product stays stored and listed.
                    price = new BigDecimal(rawItem.getPrice().intValue()).divide(new BigDecimal(100.0));
                    total = new BigDecimal(rawItem.getSum().intValue()).divide(new BigDecimal(100.0));
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    continue;
                }
                Purchases purchase = new Purchases(receiptid, pid, quantity, price, total);
                // -1 means no purse or budget center is selected, so the receipt defaults apply.
                if (currentPurseId == -1)
                    purchase.purse_id = Purses.getDefaultIdReceipts();
                else
                    purchase.purse_id = currentPurseId;
                if (currentBudgetCenterId == -1)
                    purchase.budgetCenter = BudgetCenter.getDefaultIdReceipts();
                else
                    purchase.budgetCenter = currentBudgetCenterId;
                db.getPurchasesDao().insertPurchases(purchase);
            }
        }

        // Sending happens only for a newly stored receipt, because duplicates returned earlier.
        sendProductsToFirestoreAuth(list, 1);
        sendReceiptToFirestoreAuth(receiptid, 1);
        sendLists();
        Log.d("#### loadFromFirstOfd", "finished. Added: 1, Skipped: 0");
        if (snackbarHolder != null) snackbarHolder.passFillingResult(1, 0);
        return 0;
    }
}
