package matrix.rparse.data.database.processors;

import android.util.Log;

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
import matrix.rparse.network.ofd.ofdru.HparserOfdru;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Loads one receipt from an ofd.ru HTML page. Each call stores at most one receipt, reported as 1
 * added or 1 skipped.
 */
public class EntityProcessorOfdru extends EntityProcessor{

    public EntityProcessorOfdru(AppDB db){
        super(db);
    }

    /**
     * Load html from ofd.ru to database
     * Receive html, parse it and add it to the database. Also, logcat with debug info, pass
     * statistics of added and skipped entries to the callback.
     * @param html - HTML receipt from ofd.ru, data will be parsed from it
     * @param snackbarHolder - callback receiving the counts of added and skipped entries
     * @return amount of skipped entries
     * @throws IllegalArgumentException - throws if Html input is not valid
     */
    public int loadFromOfdru(String html, IPassCounts snackbarHolder) throws IllegalArgumentException {
        // An empty page is rejected the same way as null. Every rejection reports 0 added and 1
        // skipped before throwing.
        if (html == null || html.equals("")) {
            Log.d("#### loadOfdru", "html == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("html == null");
        }

        HparserOfdru hparser = new HparserOfdru(html);
        Shops shop = hparser.getShop();
        if (shop == null) {
            Log.d("#### loadOfdru", "shop == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("shop == null");
        }
        // The shop is stored first because the receipt parser needs its id.
        int shopId = processShop(shop, 0);

        Receipts receipt = hparser.getReceipt(shopId);
        if (receipt == null) {
            Log.d("#### loadOfdru", "receipt == null");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            throw new IllegalArgumentException("receipt == null");
        }

        int receiptid = processReceipt(receipt);
        //without this check, purchases loads into db many times for each corresponding receipt
        if (receiptid == -1) {
            Log.d("#### loadOfdru", "receiptid == -1, already in db");
            if (snackbarHolder != null) snackbarHolder.passFillingResult(0, 1);
            return 1;
        }

        //fnToInnMap: fiscal drive number -> shop INN
        fnToInnMap.put(receipt.fiscalDriveNumber, shop.inn);

        List<ProductsWithCategory> list = new ArrayList<>();
        Elements productElements = hparser.getProductElements();
        // A page with no product rows still stores the receipt and counts it as added.
        if (productElements != null && !productElements.isEmpty()) {
            for (Element productElement: productElements) {
                Products product = hparser.getProduct(productElement);
                int productid = DataPicker.ProductAdd(product, db);
                ProductsWithCategory jproduct = checkProductWithCategory(productid, product);
                list.add(jproduct);
                // Product and purchase are read from the same row element, so each row yields one
                // product id and one purchase.
                Purchases purchase = hparser.getPurchase(receiptid, productid, productElement);
                if (currentPurseId == -1)
                    purchase.purse_id = Purses.getDefaultIdReceipts();
                else
                    purchase.purse_id = currentPurseId;
                if (currentBudgetCenterId == -1)
                    purchase.budgetCenter = BudgetCenter.getDefaultIdReceipts();
                else
                    purchase.budgetCenter = currentBudgetCenterId;
                db.getPurchasesDao().insertPurchases(purchase);//insert purchases
            }
        }
        // Sending happens only for a newly stored receipt, because the duplicate path returned
        // earlier.
        sendProductsToFirestoreAuth(list, 1);
        sendReceiptToFirestoreAuth(receiptid, 1);
        sendLists();
        Log.d("#### loadOfdru", "finished. Added: 1, Skipped: 0");
        if (snackbarHolder != null) snackbarHolder.passFillingResult(1, 0);
        return 0;
    }
}
