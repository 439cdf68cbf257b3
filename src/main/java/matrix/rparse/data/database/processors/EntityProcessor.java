/*
 * Stores receipt and shop data in the local database and mirrors it to Firestore, as an abstract
 * base for subclasses that process a batch step by step. processReceipt saves or resumes a receipt
 * and may create a matching income, processShop saves a shop and starts category uploads, and the
 * send methods push products, receipts and shops to the cloud. Shared state includes the purse and
 * budget center ids picked up when a partly loaded receipt is resumed, and a shop list and map
 * that build up until sendLists uploads and clears them. The per-step uploads run only when a user
 * is signed in, uploading new data is enabled and the step index is below CLOUD_RESTRICTION.
 * GetCategoryByShopTask and the Firestore callbacks finish asynchronously, possibly after the
 * calling method has returned.
 */
package matrix.rparse.data.database.processors;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.GetCategoryByShopTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithCategory;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.firebase.AnalyticsEngine;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.data.firebase.RemoteConfigEngine;

public abstract class EntityProcessor {

    protected AppDB db;
    /**
     * Counters for subclasses; nothing in this class changes them.
     */
    protected int skipped = 0;
    protected int added = 0;

    /**
     * -1 means none chosen. processReceipt sets these from the first purse and budget center
     * linked to a receipt being resumed, and nothing here resets them, so a value carries over to
     * later receipts.
     */
    protected int currentPurseId = -1;
    protected int currentBudgetCenterId = -1;

    /**
     * Filled by processShop and uploaded, then emptied, by sendLists.
     */
    protected List<Shops> listShopsToFirestore;
    /**
     * Uploaded and cleared in sendLists; no method here adds entries.
     */
    Map<String, String> fnToInnMap = new HashMap<>();

    /**
     * Null when nobody is signed in. The uploads in processReceipt, processShop,
     * sendProductsToFirestoreAuth and sendReceiptToFirestoreAuth test it first.
     */
    protected FirebaseUser user;
    protected FirestoreEngine firestore;

    /**
     * Uploads that depend on the step run only for stepid below 10; for example, step 10 and every
     * later step skip the cloud.
     */
    final int CLOUD_RESTRICTION = 10;

    /**
     * The auth state is read once here, so a sign-in that happens after construction is not seen.
     * The app context must be the App instance for the cast to succeed.
     */
    public EntityProcessor(AppDB db){
        listShopsToFirestore = new ArrayList<>();

        Auth auth = new Auth(App.getAppContext());
        user = auth.checkIsAuthFireBase();
        firestore = ((App) App.getAppContext()).firestore;

        this.db = db;
    }

    /**
     * Returns the product paired with the category found by product id, falls back to the category
     * with id 1, and returns null when neither exists, so callers must handle null.
     */
    ProductsWithCategory checkProductWithCategory(int productid, Products product) {
        Category category = db.getCategoryDao().getCategoryByProductId(productid);
        ProductsWithCategory productsWithCategory;
        if( category != null) {
            // категория найдена в базе
            productsWithCategory = new ProductsWithCategory(product, category);
        } else {
            Category defaultCategory = db.getCategoryDao().getCategoryById(1);
            if (defaultCategory != null) {
                productsWithCategory = new ProductsWithCategory(product, defaultCategory);
            }
            else {
                // категория не найдена
                return null;
            }
        }
        return productsWithCategory;
    }

    /**
     * Returns the local receipt id, or -1 when the receipt was already marked loaded. A negative
     * result from ReceiptAdd marks an existing receipt; for example, -42 means receipt 42 already
     * exists, and it is either skipped or resumed.
     */
    int processReceipt(Receipts r) {
        int receiptid;
        // Default person for a new receipt; on resume it is replaced with the stored value.
        r.person_id = Person.getDefaultIdReceipts();
        receiptid = DataPicker.ReceiptAdd(r, db);

        if (receiptid < 0) {
            receiptid = 0 - receiptid;
            Receipts storedReceipt = db.getReceiptsDao().getReceiptById(receiptid);
            Log.d("fillDB", "receipt already in DB. id = " + String.valueOf(receiptid));
            if (storedReceipt.loaded == 1) {
                // чек готов
                return -1;
            } else {
                // если не был полностью загружен - продолжаем его загрузку
                Log.d("processReceipt", "receipt.loaded = 0, receiptId = " + String.valueOf(receiptid));
                r.id = receiptid;
                r.person_id = storedReceipt.person_id;
                r.comment = storedReceipt.comment;

                List<Integer> purses = db.getPursesDao().getPursesIdListByReceiptId(receiptid);
                if (!purses.isEmpty()) currentPurseId = purses.get(0);
                List<Integer> center = db.getBudgetCenterDao().getBudgetCenterIdListByReceiptId(receiptid);
                if (!center.isEmpty()) currentBudgetCenterId = center.get(0);

                // Purchases already stored for this receipt are deleted so reloaded purchases do
                // not duplicate them; the remote copy is removed as well when uploads are allowed.
                db.getPurchasesDao().deletePurchasesByReceipt(receiptid);
                if (user != null && firestore.isUploadNewEnabled()) {
                    firestore.deleteReceiptsAuth(user, storedReceipt);
                }
            }
        } else {
            // The new receipt is read back from the database so r carries the stored fields before
            // the update.
            r = db.getReceiptsDao().getReceiptById(receiptid);
        }
        // Set to 1 before any purchase is written, so a later call for the same receipt takes the
        // loaded == 1 branch and returns -1.
        r.loaded = 1; // начали загрузку покупок
        int res = db.getReceiptsDao().updateReceipts(r);
        Log.d("#### processReceipt", "updateReceipts res: " + res);

        // если это возврат, создадим доход и привяжем к источнику возвратов (id=2)
        if (r.operationType == 2) {
            // The result may be negative for an existing source; the sign is dropped, so -2
            // becomes source id 2.
            int source_id = DataPicker.createDefaultSource(2, db);

            int sourceId = source_id >= 0 ? source_id : 0 - source_id;
            Incomes income = new Incomes(r.date, r.totalSum, sourceId, r.comment, Purses.getDefaultIdIncomes(), BudgetCenter.getDefaultIdIncomes(), Person.getDefaultIdIncomes());

            int id = DataPicker.IncomeAdd(income, db);

            // The lookup may return null, in which case the income is not uploaded.
            IncomesWithSource incomeAuth = db.getIncomesDao().getIncomeDetailsById(id);
            if (user != null && incomeAuth != null && firestore.isUploadNewEnabled()) {
                firestore.addIncomesAuth(user, incomeAuth);
            }

            if (id == 0) {
                Log.d("####", "Ошибка создания прихода по возврату!");
            }
        }
        return receiptid;
    }

    /**
     * Returns the positive local shop id. A positive id from ShopAdd means a new shop, and zero or
     * negative means an existing one. Example: ShopAdd returns -7, the stored shop 7 is used, and
     * 7 is returned.
     */
    int processShop(Shops shop, final int stepid) {
        final int shopid_old = DataPicker.ShopAdd(shop, db);
        int shopid = shopid_old;

        Log.d("#### processShop", "shopid: "+ shopid);

            Shops existedShop = shopid > 0 ? db.getShopsDao().getShopById(shopid) : db.getShopsDao().getShopById(0 - shopid);

            // An existing shop with a name and okved is queued for the batch in sendLists and, for
            // early steps, uploaded with its category; any other shop is completed from the cloud
            // first.
            if (shopid <= 0 && existedShop.hasName() && existedShop.okved != null) {
                if (!listShopsToFirestore.contains(existedShop)) listShopsToFirestore.add(existedShop);

                if (user != null && firestore.isUploadNewEnabled()) {
                    if (stepid < CLOUD_RESTRICTION) {
                        // Runs on the thread pool; the callback uploads only when a category is
                        // found, and it may run after processShop has returned.
                        new GetCategoryByShopTask(
                                (result, error) -> {
                                    Category category = (Category) result;
                                    if (category != null) {
                                            ShopsWithData shopWithData = new ShopsWithData(existedShop, category);
                                            firestore.addShopAuth(user, shopWithData);
                                    }
                                }, existedShop.id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
            else {
                    // новый магазин или магазин без данных: запрашиваем сведения из облака
                    Shops.getShopInfoFromCloud(existedShop, shopid > 0, new IQueryState() {
                        @Override
                        public void onTaskCompleted(Object result, String error) {
                            // This local added shadows the field of the same name, so the field
                            // count is not touched here.
                            int added = (int) result;
                            if (added > 0) {
                                Log.d("#### AddCategoryToShop", "category updated from firestore by okved => " + existedShop.name);

                                if (user != null && firestore.isUploadNewEnabled()) {
                                    if (stepid < CLOUD_RESTRICTION) {
                                    new GetCategoryByShopTask(
                                            (result2, error2) -> {
                                                Category category = (Category) result2;
                                                if (category != null) {
                                                    ShopsWithData shopWithData = new ShopsWithData(existedShop, category);
                                                    firestore.addShopAuth(user, shopWithData);
                                                }
                                            }, existedShop.id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        }
                    }});

            }


        if(shopid < 0) shopid = 0-shopid;
        Log.d("#### processShop", " return shopid: "+ shopid);

        return shopid;
    }

    void sendLists() {

        // Uploads happen only when the remote config value is exactly "true"; otherwise nothing is
        // sent but both collections are still cleared below, so the queued shops are dropped.
        String uploadShops = (String) RemoteConfigEngine.getParam("uploadShops");
        Log.d("#### remoteConfig", "uploadShops: " + uploadShops);
        if (uploadShops.equals("true")) {
            firestore.addShopsBatch(listShopsToFirestore);
            firestore.addFnToShopBatch(fnToInnMap);
            AnalyticsEngine fireAnalytics = new AnalyticsEngine(App.getAppContext());
            fireAnalytics.logUploadShops();
        }
        listShopsToFirestore.clear();
        fnToInnMap.clear();
    }

    public void sendProductsToFirestoreAuth(List<ProductsWithCategory> products, int stepid) {
        // The whole product list goes in one batch call, only under the same sign-in, enable and
        // step conditions as the other uploads.
        if (user != null && firestore.isUploadNewEnabled() && stepid < CLOUD_RESTRICTION) {
            firestore.addProductWithCategoryAuthBatch(user, products);
        }
    }

    public void sendReceiptToFirestoreAuth(int receiptid, int stepid) {

        // Both lists are read synchronously from the local database before the asynchronous
        // Firestore call, so the callback uploads this snapshot.
        List<ReceiptsWithShops> receipts = db.getReceiptsDao().getReceiptsWithShopsById(receiptid);
        List purchases = db.getPurchasesDao().getPurchasesByReceiptGroup(receiptid);

        if (user != null && firestore.isUploadNewEnabled() && stepid < CLOUD_RESTRICTION && !receipts.isEmpty()) {
            // Only the hash of the first receipt is used to find the remote purchases to replace.
            firestore.getPurchasesAuthByReceiptHash(user, receipts.get(0).hash, new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        // Deleting the old remote purchases and adding the receipt and its
                        // purchases share one batch, so a single commit applies them together; if
                        // the query fails, nothing is written.
                        WriteBatch batchRemove = firestore.startBatch();
                        batchRemove = firestore.applyDeleteObjects(task, batchRemove, false);
                        batchRemove = firestore.addReceiptsAuthBatch(user, receipts, batchRemove, false);
                        batchRemove = firestore.addPurchasesAuthBatch(user, purchases, batchRemove, false);
                        firestore.commitBatch(batchRemove);
                    }
                }
            });
        }

    }

    /**
     * Uploads the shop with its data, without the user or upload-enabled checks made by the other
     * send methods.
     */
    public void sendShopToFirestoreAuth(int shopid) {
        ShopsWithData shop = db.getShopsDao().getShopWithDataById(shopid);
        firestore.addShopAuth(user, shop);
    }
}
