package matrix.rparse.data.database.processors;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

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
import matrix.rparse.json.Jparser;

/**
 * Loads FNS receipt JSON that holds either one receipt object or an array of them. A bad receipt
 * inside an array is counted as skipped and the load goes on.
 */
public class EntityProcessorFns extends EntityProcessor{

    public EntityProcessorFns(AppDB db){
        super(db);
    }

    /**
     * Load json from fns to database
     * Receive array of json, parse it and add it to the database. Also, logcat with debug info, display the info
     * with snackbar, and return statistics of added and skipped entries.
     * @param json - json string, data will be parsed from it
     * @param snackbarHolder - object with method to display snackbar
     * @return amount of skipped entries. Usually zero, but if error occurs during parsing it's nessesary to know
     * @throws JsonParseException - throws if JSON input is not valid
     */
    public int loadFromFns(String json, IPassCounts snackbarHolder) throws JsonParseException{
        JsonObject jObject;
        JsonArray rawData;

        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement;
        try {
            // A parse failure is logged and rethrown unchanged. Nothing is written and the
            // callback is not called.
            jsonElement = jsonParser.parse(json);
        }
        catch (JsonParseException ex) {
            Log.d("#### loadFromFns", "Incorrect format of JSON: Can't find array on first level");
            throw ex;
        }

        if (!(jsonElement.isJsonArray())) {//single JSON object instead of array
            if (jsonElement.isJsonObject()) {
                jObject = getJsonObject(jsonElement);//RECEIPT
                // A lone object gets the same ticket/document unwrapping that array elements get.
                processSingleObject(jObject, 0);
                // added and skipped are fields, so this result is right only if skipped is zero on
                // entry. With one object, added is then 1 or 0.
                added = 1 - skipped;
            }
            else {
                Log.d("fillDB", "Incorrect format of JSON");
                throw new JsonParseException("Incorrect format of JSON");
            }
        }
        else {//if JSON array
            rawData = jsonElement.getAsJsonArray();
            for (int i = 0; i < rawData.size(); ++i) {
                jObject = getJsonObject(rawData.get(i));
                // The array index also serves as shopNum for processShop and for the send calls.
                processSingleObject(jObject, i);
            }
            // For example, 5 objects with 2 skipped give added = 3.
            added = rawData.size() - skipped;
        }

        sendLists();
        Log.d("#### loadFromFns", "finished. Added: " + added + " Skipped: " + skipped);
        if (snackbarHolder != null) snackbarHolder.passFillingResult(added, skipped);

        return skipped;
    }

    /**
     * Each rejection path increments skipped exactly once, so every object counts as either added
     * or skipped.
     */
    private void processSingleObject(JsonObject jobject, int shopNum) {
        Shops shop = Jparser.getShopFromJson(jobject);
        if (shop == null) {
            ++skipped;
            return;
        }
        int shopId = processShop(shop, shopNum);
        Receipts receipt = Jparser.getReceiptFromJson(jobject, shopId);
        if (receipt == null) {
            ++skipped;
            return;
        }
        int receiptId = processReceipt(receipt);

        if (receiptId == -1) {
            ++skipped;
            return;
        }

        fnToInnMap.put(receipt.fiscalDriveNumber, shop.inn);

        List<ProductsWithCategory> list = new ArrayList<>();
        JsonElement itemsElement = jobject.get("items");
        JsonArray items = itemsElement != null ? itemsElement.getAsJsonArray() : new JsonArray();
        for (int i = 0; i < items.size(); ++i) {
            JsonObject jo = items.get(i).getAsJsonObject();
            Products product = Jparser.getProductFromJson(jo);
            // Items without a product are skipped entirely. Items whose purchase can't be built
            // still leave their product in the table and in list.
            if (product == null) continue;
            int productId = DataPicker.ProductAdd(product, db);
            ProductsWithCategory jproduct = checkProductWithCategory(productId, product);
            list.add(jproduct);

            Purchases purchase = Jparser.getPurchaseFromJson(jo, receiptId, productId);
            if (purchase == null) continue;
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
        sendProductsToFirestoreAuth(list, shopNum);
        sendReceiptToFirestoreAuth(receiptId, shopNum);
    }

    /**
     * Modification needed because different FNS responses can be
     * "{\"ticket\":{\"document\":{\"receipt\":{\"items\":[..." etc
     * @param jsonelement JsonElement that contains ticket data
     * @return JsonObject which start with "items" field
     */
    static JsonObject getJsonObject(JsonElement jsonelement) {
        try {
            JsonObject ticket, document, receipt;
            // Each wrapper level is optional: "ticket", then "document", then "receipt" or "bso".
            // If neither of the last two exists, the innermost wrapper found (the document) is
            // returned.
            ticket = jsonelement.getAsJsonObject();
            JsonElement elementel = ticket.get("ticket");
            if (elementel != null) ticket = elementel.getAsJsonObject();//could be without "ticket" node
            elementel = ticket.get("document");
            if (elementel != null) document = elementel.getAsJsonObject();
            else document = ticket;
            elementel = document.get("receipt");
            if (elementel != null) receipt = elementel.getAsJsonObject();
            else {
                elementel = document.get("bso");
                if (elementel != null) {
                    receipt = elementel.getAsJsonObject();
                } else receipt = document;
            }
            return receipt;
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
            Log.d("fillDB", "Incorrect format of JSON");
        }
        // Reached only after a NullPointerException, which is reported as a JsonParseException
        // like any other format error.
        throw new JsonParseException("Incorrect format of JSON");
    }//end getJsonObject()
}
