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
import matrix.rparse.network.ofd.firstofd.Item;
import matrix.rparse.network.ofd.firstofd.ReceiptResponse;
import matrix.rparse.network.ofd.firstofd.Ticket;

/**
 * Loads one receipt from a parsed firstofd response. Each call stores at most one receipt and
 * reports it as either 1 added or 1 skipped.
 */
public class EntityProcessorFirstofd extends EntityProcessor{

    public EntityProcessorFirstofd(AppDB db){
        super(db);
    }

    /**
     * Load response from firstofd to database
     * Receive response, parse it and add it to the database. Also, logcat with debug info, pass
     * statistics of added and skipped entries to the callback.
     * @param response - response from firstofd, data will be parsed from it
     * @param snackbarHolder - callback receiving the counts of added and skipped entries
     * @return amount of skipped entries: 1 if the receipt is already in the database, otherwise 0
     * @throws IllegalArgumentException - throws if the response or its shop, ticket or receipt is missing
     */
    public int loadFromFirstofd(ReceiptResponse response, IPassCounts snackbarHolder) throws IllegalArgumentException {
        // Every rejection below first reports 0 added and 1 skipped to the callback and then
        // throws, so the caller gets the counts even when it catches the exception.
        if (response == null) {
            Log.d("#### loadFirstofd", "response == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("response == null");
        }

        Shops shop = response.getShop();
        if (shop == null) {
            Log.d("#### loadFirstofd", "shop == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("shop == null");
        }
        // The shop goes through processShop before the ticket is checked, because the receipt
        // built below needs the returned shopId.
        int shopId = processShop(shop, 0);

        Ticket ticket = response.getTicket();
        if (ticket == null) {
            Log.d("#### loadFirstofd", "ticket == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("ticket == null");
        }

        Receipts receipt = response.getReceipt(shopId);
        if (receipt == null) {
            Log.d("#### loadFirstofd", "receipt == null");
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

        // Products are collected here and sent together after the loop. A product whose amounts
        // fail to parse has already been added to the products table and stays in this list.
        List<ProductsWithCategory> list = new ArrayList<>();
        List<Item> rawProducts = ticket.getItems();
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
                    // Amounts come as whole hundredths, so 12345 becomes 123.45 and 1200 becomes
                    // 12. Any fraction in the source number is dropped by intValue before
                    // dividing. A null price or sum throws NullPointerException, and only this
                    // item's purchase is skipped.
                    price = new BigDecimal(rawItem.getPrice().intValue()).divide(new BigDecimal(100.0));
                    total = new BigDecimal(rawItem.getSum().intValue()).divide(new BigDecimal(100.0));
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    continue;
                }
                Purchases purchase = new Purchases(receiptid, pid, quantity, price, total);
                // -1 means no purse or budget center is selected, so the receipt defaults are used
                // instead.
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

        // Sending happens only for a newly stored receipt, because the duplicate path has already
        // returned.
        sendProductsToFirestoreAuth(list, 1);
        sendReceiptToFirestoreAuth(receiptid, 1);
        sendLists();
        Log.d("#### loadFromFirstOfd", "finished. Added: 1, Skipped: 0");
        if (snackbarHolder != null) snackbarHolder.passFillingResult(1, 0);
        return 0;
    }
}
