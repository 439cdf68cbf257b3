/*
 * Keeps the app's finance records (categories, receipts, purchases, shops, products, incomes,
 * sources, persons and plans) in step with Cloud Firestore under users/{uid}/<collection>, plus a
 * few top-level shared collections for shops, receipts, categories and in-app purchases. The
 * prepare methods flatten entities into maps stamped with a modification time, this device's
 * hashed id and a deleted flag. Add and update methods write those maps, and delete methods only
 * merge the flag to true so other devices can see the removal. Realtime listeners query each
 * collection for documents newer than a per-collection mark kept in SharedPreferences, pass other
 * devices' changes to async tasks that write the local database, advance the mark and re-register.
 * Tracked writes sit in addTaskList and queries in getTaskList; when both are empty the Result
 * listener gets onTasksComplete.
 */
package matrix.rparse.data.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.WriteBatch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.data.activities.ActivityLifecycleInfo;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.database.asynctask.DeleteCategoryByNameTask;
import matrix.rparse.data.database.asynctask.DeleteIncomesByDateTask;
import matrix.rparse.data.database.asynctask.DeletePersonByNameTask;
import matrix.rparse.data.database.asynctask.DeletePlanExpenseByHashTask;
import matrix.rparse.data.database.asynctask.DeletePlanIncomeByHashTask;
import matrix.rparse.data.database.asynctask.DeletePurchaseFromReceiptByHashTask;
import matrix.rparse.data.database.asynctask.DeleteReceiptByHashTask;
import matrix.rparse.data.database.asynctask.DeleteShopByInnTask;
import matrix.rparse.data.database.asynctask.DeleteSourceByNameTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.firestore.GetCategoryFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetIncomesFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetPersonFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetPlanExpensesFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetPlanIncomesFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetProductsFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetPurchasesFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetReceiptsFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetShopsFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetSourcesFromFirestoreTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithSuper;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.PlanEntityWithName;
import matrix.rparse.data.entities.PlanExpenses;
import matrix.rparse.data.entities.PlanExpensesWithCategory;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.PlanIncomesWithSource;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithCategory;
import matrix.rparse.data.entities.ProductsWithData;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithProductList;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithCategory;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.entities.Sources;

import static android.os.AsyncTask.SERIAL_EXECUTOR;
import static android.os.AsyncTask.THREAD_POOL_EXECUTOR;
import static matrix.rparse.data.database.converters.Converters.dateToTimestamp;
import static matrix.rparse.data.database.converters.Converters.toBigDecimal;
import static matrix.rparse.data.database.converters.Converters.toDouble;

/**
 * Each instance holds its own task lists, listener registrations and cached upload flags, so
 * listeners registered through one instance can only be removed through that same instance.
 */
public class FirestoreEngine {

    /**
     * Field names added to every synced document: the modification time from Date.getTime, the
     * writer's hashed device id, the soft-delete flag and, on renames, the previous key. The
     * realtime listener uses the first three to filter by time, skip this device's writes and
     * route deletions.
     */
    public static final String META_MODIFICATION_DATE = "metaModificationDate";
    public static final String META_LAST_DEVICE = "metaLastDevice";
    public static final String META_IS_DELETED = "metaIsDeleted";
    public static final String META_RENAME_FROM = "metaRenameFrom";

    /**
     * SharedPreferences keys for the upload switches, stored as ints; 1 means enabled, any other
     * value disables, and an unset key reads as 1.
     */
    private static final String CLOUD_UPLOAD_NEW = "cloud_upload_new";
    private static final String CLOUD_UPLOAD_EXPENSES = "cloud_upload_expenses";
    private static final String CLOUD_UPLOAD_INCOMES = "cloud_upload_incomes";

    /**
     * These strings name the subcollections under users/{uid}, the suffix of each import-mark
     * preference key, the tag passed to Result.onGetComplete and the cases in the snapshot
     * listener's switch. Dispatch compares them with the parent collection id of each changed
     * document, so changing one string changes all of these at once.
     */
    public static final String COLLECTION_CATEGORY = "category";
    public static final String COLLECTION_RECEIPTS = "receipts";
    public static final String COLLECTION_PURCHASES = "purchases";
    public static final String COLLECTION_SHOPS = "shops";
    public static final String COLLECTION_PRODUCTS = "products";
    public static final String COLLECTION_INCOMES = "incomes";
    public static final String COLLECTION_PLAN_INCOMES = "plan_incomes";
    public static final String COLLECTION_SOURCES = "sources";
    public static final String COLLECTION_PLAN_EXPENSES = "plan_expenses";
    public static final String COLLECTION_PERSONS = "persons";
    /**
     * A top-level collection shared by all users rather than a per-user subcollection; its
     * documents are keyed by order id, or by purchase time when the order id is empty.
     */
    public static final String COLLECTION_INAPP = "inapp_purchases";


    /**
     * One completion callback is shared by every tracked write. It drops the finished task from
     * addTaskList and, once both task lists are empty, notifies the Result listener. Callers add
     * the task to addTaskList before attaching this callback, so the removal finds an entry to
     * drop.
     */
    private OnCompleteListener<?> completeListener = new OnCompleteListener<Object>() {
        @Override
        public void onComplete(@NonNull Task<Object> task) {
            addTaskList.remove(task);
            Log.d("#### firebase", "Task finished. Task remaining: " + addTaskList.size());
            // all activity complete - notify listener
            if(isIdle() && listener != null){
                listener.onTasksComplete();
            }

        }
    };

    /**
     * These callbacks only log. They are attached to untracked single-document writes, so those
     * writes never hold back onTasksComplete.
     */
    private static OnSuccessListener<Void> updateSuccessListener = result -> Log.d("#### firestore", "Document successfully updated!");
    private static OnFailureListener updateFailureListener = e -> Log.w("#### firestore", "Error updating document", e);

    private static OnSuccessListener<Void> deleteSuccessListener = result -> Log.d("#### firestore", "Document successfully deleted!");
    private static OnFailureListener deleteFailureListener = e -> Log.w("#### firestore", "Error deleting document", e);

    private static OnSuccessListener<DocumentReference> addListener = result -> {
        Log.d("#### firebase", "DocumentSnapshot written with ID: " + result.getId());
    };

    /**
     * Logs a failed tracked write. Completion is still reported through completeListener, so a
     * failed write also drains from addTaskList.
     */
    private OnFailureListener failureListener = e -> Log.w("#### firebase", "Error adding document", e);

    /**
     * onGetComplete receives each successful getQuery snapshot together with the collection tag it
     * was requested for, so one listener can route results by tag. onTasksComplete marks the
     * moment both task lists become empty.
     */
    public interface Result {
        void onGetComplete(QuerySnapshot result, String tag);

        void onTasksComplete();
    }

    /**
     * Reports the outcome of deleteAllPurchasesAuth's query. onDeleteComplete fires once the
     * deletion marks have been issued, not once they reach the server.
     */
    private interface DeleteListener {
        void onDeleteComplete();
        void onDeleteError();
    }

    private FirebaseFirestore db;
    /**
     * Set through setResultListener and may be null; while it is null, query results are logged
     * and dropped and idle notifications are skipped.
     */
    private Result listener;
    /**
     * Pending tracked writes, emptied by completeListener. Together with getTaskList it decides
     * isIdle.
     */
    private List<Task<?>> addTaskList;
    /**
     * Pending getQuery reads. Each one removes itself in its completion callback before the Result
     * listener is called.
     */
    private List<Task<?>> getTaskList;
    private SharedPreferences sharedPref;
    /**
     * A hash of the Android secure id. It is written as metaLastDevice on every synced document
     * and compared in the snapshot listener to skip changes this device made.
     */
    private String deviceId;

    /**
     * Cached copies of the upload switches. The is*Enabled checks refresh them from preferences
     * before every use.
     */
    private int uploadNewEnabled = 1;
    private int uploadExpensesEnabled = 1;
    private int uploadIncomesEnabled = 1;


    /**
     * One registration per synced collection. A null field means there is no active listener,
     * which is what the set* methods and updateListener test before registering a new one.
     */
    private ListenerRegistration categoryListener;
    private ListenerRegistration productsListener;
    private ListenerRegistration shopsListener;
    private ListenerRegistration receiptsListener;
    private ListenerRegistration purchasesListener;
    private ListenerRegistration personsListener;
    private ListenerRegistration planExpensesListener;

    private ListenerRegistration sourcesListener;
    private ListenerRegistration planIncomesListener;
    private ListenerRegistration incomesListener;

    /**
     * sharedPref has to be assigned before the three updateUpload calls, because they read it.
     * App.getAppContext() must already be available when an engine is constructed.
     */
    public FirestoreEngine() {
        db = dbInit();
        addTaskList = new ArrayList<>();
        getTaskList = new ArrayList<>();
        sharedPref = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
        updateUploadNewEnbled();
        updateUploadExpensesEnbled();
        updateUploadIncomesEnbled();
        // The hash of the secure id, not the raw value, is what gets stored in documents and
        // compared on incoming changes.
        deviceId = Misc.MakeHash(Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID));

    }

    private static FirebaseFirestore dbInit() {
        return FirebaseFirestore.getInstance();
    }

    /**
     * Runs the query once and hands a successful snapshot to the Result listener together with the
     * given tag; a failure is only logged. The task sits in getTaskList, so isIdle reports false
     * until it finishes. Finishing a get never calls onTasksComplete itself; only completeListener
     * does that.
     */
    private void getQuery(Query docRef, final String TAG) {
        Task<QuerySnapshot> getTask = docRef.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // The task is removed before the listener is called, so a listener that
                        // checks isIdle inside onGetComplete already sees this query as finished.
                        getTaskList.remove(task);
                        Log.d("#### firebase", "getTask finished. getTask remaining: " + getTaskList.size());

                        if (task.isSuccessful()) {
                            QuerySnapshot querySnapshot = task.getResult();
                            if (listener != null) {
                                listener.onGetComplete(querySnapshot, TAG);
                            } else {
                                Log.d("#### firestore", "getListener is empty. Please call setResultListener(Result listener) before");
                            }
                        } else {
                            Log.w("#### firestore", "Error getting documents.", task.getException());
                        }
                    }
                }

        );
        getTaskList.add(getTask);
    }

    /**
     * Unregisters all ten realtime listeners and nulls their fields, so a later set*Listeners call
     * registers fresh ones from the current import marks.
     */
    public void deleteAllListeners(){
        Log.d("#### firestore", "deleteFirestoreListeners");
        deleteListener(COLLECTION_CATEGORY);
        deleteListener(COLLECTION_SOURCES);
        deleteListener(COLLECTION_PRODUCTS);
        deleteListener(COLLECTION_SHOPS);
        deleteListener(COLLECTION_INCOMES);
        deleteListener(COLLECTION_RECEIPTS);
        deleteListener(COLLECTION_PURCHASES);
        deleteListener(COLLECTION_PLAN_INCOMES);
        deleteListener(COLLECTION_PLAN_EXPENSES);
        deleteListener(COLLECTION_PERSONS);

    }

    /**
     * Covers the seven expense-side collections; the sources, incomes and plan-incomes listeners
     * stay registered.
     */
    public void deleteExpensesListeners(){
        Log.d("#### firestore", "deleteFirestoreExpensesListeners");

        deleteListener(COLLECTION_CATEGORY);
        deleteListener(COLLECTION_PRODUCTS);
        deleteListener(COLLECTION_SHOPS);
        deleteListener(COLLECTION_RECEIPTS);
        deleteListener(COLLECTION_PURCHASES);
        deleteListener(COLLECTION_PLAN_EXPENSES);
        deleteListener(COLLECTION_PERSONS);
    }

    /**
     * Only collections whose field is still null are registered, so repeated calls do not stack
     * duplicate listeners. With a null user setRealtimeListener returns null and the field stays
     * null, so a later call tries again.
     */
    public void setExpensesListeners(FirebaseUser currentUser){
        Log.d("#### firestore", "setFirestoreExpensesListeners");

        if(categoryListener == null) categoryListener = setRealtimeListener(currentUser, COLLECTION_CATEGORY);
        if(shopsListener == null) shopsListener = setRealtimeListener(currentUser, COLLECTION_SHOPS);
        if(productsListener == null) productsListener = setRealtimeListener(currentUser, COLLECTION_PRODUCTS);
        if(receiptsListener == null) receiptsListener = setRealtimeListener(currentUser, COLLECTION_RECEIPTS);
        if(purchasesListener == null) purchasesListener = setRealtimeListener(currentUser, COLLECTION_PURCHASES);
        if(planExpensesListener == null)planExpensesListener = setRealtimeListener(currentUser, COLLECTION_PLAN_EXPENSES);
        if(personsListener == null) personsListener = setRealtimeListener(currentUser, COLLECTION_PERSONS);

    }

    /**
     * Counterpart of setIncomesListeners. It leaves the seven expense-side listeners untouched.
     */
    public void deleteIncomesListeners(){
        Log.d("#### firestore", "deleteFirestoreIncomesListeners");

        deleteListener(COLLECTION_SOURCES);
        deleteListener(COLLECTION_INCOMES);
        deleteListener(COLLECTION_PLAN_INCOMES);

    }

    /**
     * Follows the same null-field rule as setExpensesListeners, for the three income-side
     * collections.
     */
    public void setIncomesListeners(FirebaseUser currentUser){
        Log.d("#### firestore", "setFirestoreIncomesListeners");
        if(sourcesListener == null) sourcesListener = setRealtimeListener(currentUser, COLLECTION_SOURCES);
        if(incomesListener == null)incomesListener = setRealtimeListener(currentUser, COLLECTION_INCOMES);
        if(planIncomesListener == null) planIncomesListener = setRealtimeListener(currentUser, COLLECTION_PLAN_INCOMES);
    }

    //--------------- realtime listeners ----------------------------
    public void deleteListener(String tag) {
        // Each case removes the server registration and clears the field so a later set call can
        // register again. Tags without a case, such as COLLECTION_INAPP, do nothing.
        switch (tag) {
            case COLLECTION_CATEGORY:
                if (categoryListener != null) {
                    categoryListener.remove();
                    categoryListener = null;
                }
                break;
            case COLLECTION_PLAN_EXPENSES:
                if (planExpensesListener != null) {
                    planExpensesListener.remove();
                    planExpensesListener = null;
                }
                break;
            case COLLECTION_SHOPS:
                if (shopsListener != null) {
                    shopsListener.remove();
                    shopsListener = null;
                }
                break;
            case COLLECTION_PRODUCTS:
                if (productsListener != null) {
                    productsListener.remove();
                    productsListener = null;
                }
                break;
            case COLLECTION_RECEIPTS:
                if (receiptsListener != null) {
                    receiptsListener.remove();
                    receiptsListener = null;
                }
                break;
            case COLLECTION_PURCHASES:
                if (purchasesListener != null) {
                    purchasesListener.remove();
                    purchasesListener = null;
                }
                break;
            case COLLECTION_PERSONS:
                if (personsListener != null) {
                    personsListener.remove();
                    personsListener = null;
                }
                break;
            case COLLECTION_SOURCES:
                if (sourcesListener != null) {
                    sourcesListener.remove();
                    sourcesListener = null;
                }
                break;
            case COLLECTION_PLAN_INCOMES:
                if (planIncomesListener != null) {
                    planIncomesListener.remove();
                    planIncomesListener = null;
                }
                break;
            case COLLECTION_INCOMES:
                if (incomesListener != null) {
                    incomesListener.remove();
                    incomesListener = null;
                }
                break;
        }
    }

    /**
     * Restarts the listener for one collection. deleteListener clears the field first, so the null
     * test below always passes and the new registration reads the import mark again. The snapshot
     * listener calls this after every non-empty change set, which moves the query window forward.
     */
    public void updateListener(FirebaseUser currentUser, String tag) {
        deleteListener(tag);
        // Handles the same ten tags as deleteListener; any other tag is ignored after the delete
        // step.
        switch (tag) {
            case COLLECTION_CATEGORY:
                if (categoryListener == null){
                    categoryListener = setRealtimeListener(currentUser, COLLECTION_CATEGORY);
                }
                break;
            case COLLECTION_PLAN_EXPENSES:
                if (planExpensesListener == null) {
                    planExpensesListener = setRealtimeListener(currentUser, COLLECTION_PLAN_EXPENSES);
                }
                break;
            case COLLECTION_SHOPS:
                if (shopsListener == null){
                    shopsListener = setRealtimeListener(currentUser, COLLECTION_SHOPS);
                }
                break;
            case COLLECTION_PRODUCTS:
                if (productsListener == null){
                    productsListener = setRealtimeListener(currentUser, COLLECTION_PRODUCTS);
                }
                break;
            case COLLECTION_RECEIPTS:
                if (receiptsListener == null){
                    receiptsListener = setRealtimeListener(currentUser, COLLECTION_RECEIPTS);
                }
                break;
            case COLLECTION_PURCHASES:
                if (purchasesListener == null){
                    purchasesListener = setRealtimeListener(currentUser, COLLECTION_PURCHASES);
                }
                break;
            case COLLECTION_PERSONS:
                if (personsListener == null){
                    personsListener = setRealtimeListener(currentUser, COLLECTION_PERSONS);
                }
                break;
            case COLLECTION_SOURCES:
                if (sourcesListener == null){
                    sourcesListener = setRealtimeListener(currentUser, COLLECTION_SOURCES);
                }
                break;
            case COLLECTION_PLAN_INCOMES:
                if (planIncomesListener == null){
                    planIncomesListener = setRealtimeListener(currentUser, COLLECTION_PLAN_INCOMES);
                }
                break;
            case COLLECTION_INCOMES:
                if (incomesListener == null){
                    incomesListener = setRealtimeListener(currentUser, COLLECTION_INCOMES);
                }
                break;
        }
    }

    //---------------- prepare data section ----------------------

    private Map<String, Object> prepareCategoryMap(CategoryWithSuper category){
        // Builds the category document, which is keyed elsewhere by the category name. The parent
        // is stored by name and color rather than by local id, alongside the three meta fields
        // that every synced map carries.
        Map<String, Object> d = new HashMap<>();
        d.put("name", category.name);
        d.put("color", category.color);
        d.put("superName", category.getCategorySuperName());
        d.put("superColor", category.getCategorySuperColor());
        // Each call takes a fresh Date, so maps built one after another in a batch loop can carry
        // times that differ by a few milliseconds.
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    private Map<String, Object> preparePlanExpenseMap (PlanExpensesWithCategory item){
        // The plan expense document's id is the item's hash. The hash is also stored as a field,
        // because the snapshot listener reads "hash" back to delete the local row. Category and
        // person are stored by name and color.
        Map<String, Object> d = new HashMap<>();
        // The date goes through dateToTimestamp, while createdOn is stored exactly as its getter
        // returns it.
        d.put("date", dateToTimestamp(item.getDate()));
        d.put("createdOn", item.getCreatedOn());
        d.put("comment", item.comment);
        d.put("category", item.category_name);
        d.put("category_color", item.category_color);
        d.put("totalSum", toDouble(item.totalSum));
        d.put("person_name", item.person_name);
        d.put("person_color", item.person_color);
        d.put("hash", item.hash);
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    private Map<String, Object> preparePlanIncomeMap (PlanIncomesWithSource item){
        // Income-side twin of preparePlanExpenseMap, with a source name and color in place of a
        // category, and the same hash field used for deletion.
        Map<String, Object> d = new HashMap<>();
        d.put("date", dateToTimestamp(item.getDate()));
        d.put("createdOn", item.getCreatedOn());
        d.put("comment", item.comment);
        d.put("source_name", item.source_name);
        d.put("source_color", item.source_color);
        d.put("totalSum", toDouble(item.totalSum));
        d.put("person_name", item.person_name);
        d.put("person_color", item.person_color);
        d.put("hash", item.hash);
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    /**
     * Builds the soft-delete body: only the three meta fields, with metaIsDeleted true. Delete
     * methods merge it into the existing document, sometimes adding the key field, so the document
     * stays in place and other devices' listeners receive it as an added or modified change
     * carrying the flag.
     */
    private Map<String, Object> prepareDeleteData(){
        Map<String, Object> d = new HashMap<>();
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, true);
        return d;
    }

    /**
     * The income document id is derived from the date. The date is also stored as a field, so
     * deleteIncomesAuth and the listener can match on it.
     */
    private Map<String, Object> prepareIncomeMap (IncomesWithSource item){
        Map<String, Object> d = new HashMap<>();
        d.put("date", dateToTimestamp(item.date));
        d.put("comment", item.comment);
        d.put("source_name", item.source_name);
        d.put("source_color", item.source_color);
        d.put("totalSum", toDouble(item.totalSum));
        d.put("person_name", item.person_name);
        d.put("person_color", item.person_color);
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    /**
     * Builds the person document, keyed by name elsewhere, with the three meta fields.
     */
    private Map<String, Object> preparePersonMap (Person item){
        Map<String, Object> d = new HashMap<>();
        d.put("name", item.name);
        d.put("color", item.color);
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    /**
     * Builds the record for the shared in-app purchase collection: billing fields plus
     * is_processed set to false. It carries no meta fields, so these documents stay outside the
     * sync listeners.
     */
    private Map<String, Object> prepareInAppMap(Purchase item){

        // Logs whichever value addInAppPurchase will use as the document id: the purchase time
        // when the order id is empty, otherwise the order id.
        if (item.getOrderId().equals("")) {
            Log.d("#### firestore", "prepare inAppPurchase: " + item.getPurchaseTime());

        } else {
            Log.d("#### firestore", "prepare inAppPurchase: " + item.getOrderId());
        }

        Map<String, Object> d = new HashMap<>();
        // getProducts returns a list, so productId holds an array of product ids rather than a
        // single string.
        d.put("productId", item.getProducts());
        d.put("orderId", item.getOrderId());
        d.put("packageName", item.getPackageName());
        d.put("purchaseTime", item.getPurchaseTime());
        d.put("purchaseState", item.getPurchaseState());
        d.put("token", item.getPurchaseToken());
        d.put("is_processed", false);

        return d;
    }

    /**
     * Builds the product document from the flat category-name view. It has no barcodes field, so
     * merging it leaves any barcodes already stored untouched.
     */
    private Map<String, Object> prepareProductMap(ProductsWithCategory product){
        Map<String, Object> d = new HashMap<>();
        d.put("name", product.name);
        d.put("common_name", product.common_name);
        d.put("score", product.score);
        d.put("url", product.url);
        d.put("category", product.category_name);
        d.put("category_color", product.category_color);
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    /**
     * Overload for the richer view. The category comes from categoryObj, which must be non-null,
     * and the barcode list is included.
     */
    private Map<String, Object> prepareProductMap(ProductsWithData product){
        Map<String, Object> d = new HashMap<>();
        d.put("name", product.name);
        d.put("common_name", product.common_name);
        d.put("score", product.score);
        d.put("url", product.url);
        d.put("category", product.categoryObj.name);
        d.put("category_color", product.categoryObj.color);
        d.put("barcodes", product.barcodeList);
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    /**
     * Builds the full receipt document, keyed by hash. It copies the fiscal identifiers, totals as
     * doubles, the shop inn, and category and person by name and color.
     */
    private Map<String, Object> prepareReceiptMap(ReceiptsWithShops receipt){

        Log.d("#### firestore", "prepare receipt: " + receipt.hash);

        Map<String, Object> d = new HashMap<>();
        d.put("date", dateToTimestamp(receipt.date));
        d.put("kktRegId", receipt.kktRegId);
        d.put("fiscalDriveNumber", receipt.fiscalDriveNumber);
        d.put("fiscalDocumentNumber", receipt.fiscalDocumentNumber);
        d.put("fiscalSign", receipt.fiscalSign);
        d.put("hash", receipt.hash);
        d.put("totalSum", toDouble(receipt.totalSum));
        d.put("loaded", receipt.loaded);
        d.put("comment", receipt.comment);

        d.put("ecashTotalSum", toDouble(receipt.ecashTotalSum));
        d.put("cashTotalSum", toDouble(receipt.cashTotalSum));
        d.put("nds18", toDouble(receipt.nds18));
        d.put("nds10", toDouble(receipt.nds10));
        d.put("retailPlaceAddress", receipt.retailPlaceAddress);
        d.put("retailPlace", receipt.retailPlace);
        d.put("addressToCheckFiscalSign", receipt.addressToCheckFiscalSign);
        d.put("operator", receipt.operator);
        d.put("operationType", receipt.operationType);
        d.put("taxationType", receipt.taxationType);
        d.put("requestNumber", receipt.requestNumber);
        d.put("shiftNumber", receipt.shiftNumber);
        d.put("receiptCode", receipt.receiptCode);
        d.put("hidden", receipt.hidden);
        d.put("shopInn", receipt.shopInn);
        d.put("category_name", receipt.category_name);
        d.put("category_color", receipt.category_color);
        d.put("person_name", receipt.person_name);
        d.put("person_color", receipt.person_color);
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    private Map<String, Object> prepareSourceMap (Sources item){
        Map<String, Object> d = new HashMap<>();
        d.put("name", item.name);
        d.put("color", item.color);
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    /**
     * Builds a purchase document that links receipt hash, product name and shop inn by value. The
     * listener's delete path reads receipt, product and price back from these fields to find the
     * local row.
     */
    private Map<String, Object> preparePurchaseMap(PurchasesWithRP purchase){
        Map<String, Object> d = new HashMap<>();
        d.put("receipt", purchase.recHash);
        d.put("product", purchase.prodName);
        d.put("shop", purchase.shopInn);
        d.put("count", purchase.count);
        d.put("price", toDouble(purchase.price));
        d.put("sum", toDouble(purchase.sum));
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    /**
     * Builds the shop document from ShopsWithData; categoryObj must be non-null. The document is
     * keyed by inn in the per-user shops collection.
     */
    private Map<String, Object> prepareShopMap(ShopsWithData shop){
        Map<String, Object> d = new HashMap<>();
        d.put("name", shop.name);
        d.put("common_name", shop.common_name);
        d.put("inn", shop.inn);
        d.put("okved", shop.okved);
        d.put("category", shop.categoryObj.name);
        d.put("category_color", shop.categoryObj.color);
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        return d;
    }

    //--------------- add to google firestore ------------------------

    public void addUser(FirebaseUser currentUser) {
        // Writes the profile document at users/{uid}, overwriting its fields. Subcollections under
        // it are separate documents and are unaffected. The write is tracked in addTaskList.
        Map<String, Object> d = new HashMap<>();
        d.put("name", currentUser.getDisplayName());
        d.put("email", currentUser.getEmail());

        Task<Void> docTask = db.collection("users").document(currentUser.getUid())
                .set(d);
        addTaskList.add(docTask);
        docTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);

    }

    /**
     * Uploads categories in batches. Each document is keyed by name and overwritten without merge.
     * Lists longer than 500 are split, because a Firestore write batch allows at most 500 writes.
     */
    public void addCategoryAuthBatch(FirebaseUser currentUser, List<CategoryWithSuper> categoryList){
        if(currentUser == null)return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        WriteBatch batch = db.batch();
        // The tail past index 500 goes to a recursive call and is then cleared from this list.
        // This shortens the caller's list in place, so the list must be mutable. For 1200 items
        // the inner calls commit items 1000–1199, then 500–999, and this call commits 0–499.
        if(categoryList.size() > 500){
            addCategoryAuthBatch(currentUser, categoryList.subList(500, categoryList.size()));
            categoryList.subList(500, categoryList.size()).clear();
        }

        for(CategoryWithSuper category : categoryList){
            Map<String, Object> d = prepareCategoryMap(category);
            DocumentReference dr = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_CATEGORY).document(category.name);
            batch.set(dr, d);
        }
        Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(batchTask);
        batchTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Writes a single category keyed by name, replacing the document and recording oldName in
     * metaRenameFrom (null when it is not a rename). Null or empty names are skipped.
     */
    public void addCategoryAuth(FirebaseUser currentUser, CategoryWithSuper category, String oldName){
        if (currentUser == null) return;
        if (category == null) return;
        if (category.name == null || category.name.length() == 0 ) return; // false category

        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareCategoryMap(category);
        d.put(META_RENAME_FROM, oldName);

        Task<Void> docTask = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_CATEGORY).document(category.name)
                .set(d).addOnFailureListener(failureListener);
        addTaskList.add(docTask);
        docTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Writes the plan at its hash with oldHash in metaRenameFrom. updatePlanExpensesAuth calls
     * this when the hash changes and then soft-deletes the old document.
     */
    public void addPlanExpensesAuth(FirebaseUser currentUser, PlanExpensesWithCategory item, String oldHash){
        if (currentUser == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExoenses is disabled! ####");
            return;
        }

        Map<String, Object> d = preparePlanExpenseMap(item);
        d.put(META_RENAME_FROM, oldHash);

        Task<Void> docTask = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PLAN_EXPENSES).document(item.hash)
                .set(d).addOnFailureListener(failureListener);
        addTaskList.add(docTask);
        docTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * The batch version merges instead of replacing, so fields missing from the map, such as an
     * earlier metaRenameFrom, survive on existing documents.
     */
    public void addPlanExpensesAuthBatch(FirebaseUser currentUser, List<PlanExpensesWithCategory> items){
        if (currentUser == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExoenses is disabled! ####");
            return;
        }

        WriteBatch batch = db.batch();
        if(items.size() > 500){
            addPlanExpensesAuthBatch(currentUser, items.subList(500, items.size()));
            items.subList(500, items.size()).clear();
        }

        for(PlanExpensesWithCategory item : items){
            Map<String, Object> d = preparePlanExpenseMap(item);
            DocumentReference dr = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PLAN_EXPENSES).document(item.hash);
            batch.set(dr, d, SetOptions.merge());
        }
        Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(batchTask);
        batchTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Income-side twin of addPlanExpensesAuth, gated by the incomes switch instead of the expenses
     * switch.
     */
    public void addPlanIncomesAuth(FirebaseUser currentUser, PlanIncomesWithSource item, String oldHash){
        if (currentUser == null) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }

        Map<String, Object> d = preparePlanIncomeMap(item);
        d.put(META_RENAME_FROM, oldHash);

        Task<Void> docTask = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PLAN_INCOMES).document(item.hash)
                .set(d).addOnFailureListener(failureListener);
        addTaskList.add(docTask);
        docTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Merged batches of plan incomes, split at 500 the same way as the other batch methods.
     */
    public void addPlanIncomesAuthBatch(FirebaseUser currentUser, List<PlanIncomesWithSource> items){
        if (currentUser == null) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }

        WriteBatch batch = db.batch();
        if(items.size() > 500){
            addPlanIncomesAuthBatch(currentUser, items.subList(500, items.size()));
            items.subList(500, items.size()).clear();
        }

        for(PlanIncomesWithSource item : items){
            Map<String, Object> d = preparePlanIncomeMap(item);
            DocumentReference dr = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PLAN_INCOMES).document(item.hash);
            batch.set(dr, d, SetOptions.merge());
        }
        Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(batchTask);
        batchTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Unlike categories and sources, person writes check no upload switch. The document is keyed
     * by name and replaced.
     */
    public void addPersonAuth(FirebaseUser currentUser, Person item, String oldName ){
        if(currentUser == null)return;
        if(item == null || item.name == null || item.name.equals("")) return;

        Map<String, Object> d = preparePersonMap(item);
        d.put(META_RENAME_FROM, oldName);

        Task<Void> docTask = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PERSONS).document(item.name)
                .set(d).addOnFailureListener(failureListener);
        addTaskList.add(docTask);
        docTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Persons with a null name are skipped, but the batch is still committed, so a list made only
     * of such persons commits an empty batch.
     */
    public void addPersonAuthBatch(FirebaseUser currentUser, List<Person> items){
        if(currentUser == null) return;

        WriteBatch batch = db.batch();
        if(items.size() > 500){
            addPersonAuthBatch(currentUser, items.subList(500, items.size()));
            items.subList(500, items.size()).clear();
        }

        for (Person item : items){
            if (item.name != null){
                Map<String, Object> d = preparePersonMap(item);
                DocumentReference dr = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PERSONS).document(item.name);
                batch.set(dr, d);
            }
        }

        Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(batchTask);
        batchTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Uploads sources keyed by name, replacing each document, with the same 500-item split that
     * truncates the caller's list.
     */
    public void addSourceAuthBatch(FirebaseUser currentUser, List<Sources> sourceList){
        if(currentUser == null)return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }

        WriteBatch batch = db.batch();
        if(sourceList.size() > 500){
            addSourceAuthBatch(currentUser, sourceList.subList(500, sourceList.size()));
            sourceList.subList(500, sourceList.size()).clear();
        }

        for(Sources source : sourceList){
            Map<String, Object> d = prepareSourceMap(source);
            DocumentReference dr = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SOURCES).document(source.name);
            batch.set(dr, d);
        }
        Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(batchTask);
        batchTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * source.name must be non-null; only the empty string is filtered out here.
     */
    public void addSourcesAuth(FirebaseUser currentUser, Sources source, String oldName){
        if (currentUser == null) return;
        if (source == null || source.name.equals("")) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareSourceMap(source);
        d.put(META_RENAME_FROM, oldName);

        Task<Void> docTask = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SOURCES).document(source.name)
                .set(d).addOnFailureListener(failureListener);
        addTaskList.add(docTask);
        docTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Appends each fiscal drive number (the map key) to the fiscalDrives array of the public shop
     * document named by its inn (the map value). arrayUnion leaves a number that is already
     * present unchanged, and getShopByFn later finds shops through this array. update needs the
     * shop document to exist, and a batch is all-or-nothing, so one missing shop makes the whole
     * commit fail.
     */
    public void addFnToShopBatch(Map<String, String> tagValueList){

        WriteBatch batch = db.batch();

        for (Map.Entry<String, String> entry : tagValueList.entrySet()) {
            String fn = entry.getKey();
            String shopInn = entry.getValue();
            DocumentReference dr = db.collection("shops").document(shopInn);
            batch.update(dr, "fiscalDrives", FieldValue.arrayUnion(fn));
        }

        Task<Void> batchTask = batch.commit().addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
        addTaskList.add(batchTask);

    }

    /**
     * Income documents are keyed by the income's timestamp as a decimal string; a timestamp of
     * 1600000000000 gives the id "1600000000000". Two incomes with the same date therefore share
     * one document, and the later write replaces the earlier one.
     */
    public void addIncomesAuth(FirebaseUser currentUser, IncomesWithSource income){
        if(currentUser == null) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }
        long fsTime = dateToTimestamp(income.date);
        String docId = String.valueOf(fsTime);
        Map<String, Object> d = prepareIncomeMap(income);

        Task<Void> docTask = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_INCOMES).document(docId)
                .set(d).addOnFailureListener(failureListener);
        addTaskList.add(docTask);
        docTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Uses the same id scheme as addIncomesAuth; longValue() unboxes the converter's result before
     * it is formatted. set without merge replaces each document.
     */
    public void addIncomesWithSourceAuthBatch(FirebaseUser currentUser, List<IncomesWithSource> incomes){

        if(currentUser == null) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }
        WriteBatch batch = db.batch();

        if(incomes.size() > 500){
            addIncomesWithSourceAuthBatch(currentUser, incomes.subList(500, incomes.size()));
            incomes.subList(500, incomes.size()).clear();
        }

        for(IncomesWithSource income : incomes){
            Map<String, Object> d = prepareIncomeMap(income);
            String docId = String.valueOf(dateToTimestamp(income.date).longValue());
            DocumentReference dr = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_INCOMES).document(docId);
            batch.set(dr, d);
        }

        Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(batchTask);
        batchTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    // ----------- update section ----------------------

    private void updateRelatedObject(Query docRef, String field, Object value, final Object... more ){
        docRef.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    QuerySnapshot result = task.getResult();
                    // A null result ends the work quietly; an empty result commits an empty batch.
                    if (result == null) {
                        return;
                    } else {
                        WriteBatch batch = db.batch();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            batch.update(document.getReference(), field, value, more);
                        }

                        batch.commit();
                    }
                } else {
                    Log.w("#### firebase", "Error getting documents.", task.getException());
                }
            }
        });
    }

    /**
     * Merges the product document at the hash of its name; if MakeHash returns null, nothing is
     * written. The write is untracked and its result is only logged.
     */
    public void updateProductsWithCategoryAuth(FirebaseUser currentUser, ProductsWithCategory product){
        if (currentUser == null) return;
        if (product == null ) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        String hashProduct = Misc.MakeHash(product.name);
        if (hashProduct == null) return;
        // ---------- update product info
        Map<String, Object> d = prepareProductMap(product);

        DocumentReference productDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PRODUCTS).document(hashProduct);
        productDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
    }

    /**
     * A product's document id is the hash of its name, so a rename becomes a new document plus a
     * soft delete of the old one rather than an in-place change. Both calls repeat the user and
     * switch checks.
     */
    public void updateProductsAuth(FirebaseUser currentUser, ProductsWithCategory oldProduct, ProductsWithCategory newProduct ){
        if(currentUser == null) return;
        if (newProduct == null || oldProduct == null ) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        String hashNewProduct = Misc.MakeHash(newProduct.name);
        String hashOldProduct = Misc.MakeHash(oldProduct.name);
        if (hashNewProduct == null || hashOldProduct == null ) return;
        // ---------- update product Hash
        addProductsAuth(currentUser, newProduct);
        deleteProductsAuth(currentUser, oldProduct);

    }

    /**
     * The disabled switch returns silently, without the log line the other methods write. Writing
     * metaIsDeleted false here brings a soft-deleted product document back to the live state.
     */
    public void updateProductsAuth(FirebaseUser currentUser, Products product){
        if (currentUser == null || product == null) return;
        if (!isUploadExpensesEnabled()) return;
        String hashProduct = Misc.MakeHash(product.name);
        if (hashProduct == null) return;
        // Only the group (common name) changes; the product document must already exist.
        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PRODUCTS).document(hashProduct)
                .update("common_name", product.common_name, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false)
                .addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
    }

    /**
     * Same as updateProductsWithCategoryAuth, except the body includes barcodes; the merge
     * replaces the stored barcode array as a whole.
     */
    public void updateProductsWithDataAuth(FirebaseUser currentUser, ProductsWithData product){
        if (currentUser == null) return;
        if (product == null ) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        String hashProduct = Misc.MakeHash(product.name);
        if (hashProduct == null) return;

        Map<String, Object> d = prepareProductMap(product);

        DocumentReference productDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PRODUCTS).document(hashProduct);
        productDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
    }

    /**
     * Merges into users/{uid}/shops/{inn}. shop.inn must be non-null, because it is used directly
     * as the document id.
     */
    public void updateShopsAuth(FirebaseUser currentUser, ShopsWithData shop){
        if (currentUser == null) return;
        if (shop == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareShopMap(shop);

        DocumentReference shopDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SHOPS).document(shop.inn);
        shopDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
    }

    /**
     * Renames a product group: finds products whose common_name equals oldCn and rewrites them to
     * newCn in one tracked batch. Because of limit(50), one call changes at most 50 products, so
     * larger groups need further calls. A failed query is ignored without a log.
     */
    public void updateCnInProductsAuth(FirebaseUser currentUser, String oldCn, String newCn){
        if (currentUser == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PRODUCTS).whereEqualTo("common_name", oldCn)
                .limit(50)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            QuerySnapshot result = task.getResult();
                            if (result == null) {
                                return;
                            } else {
                                WriteBatch batch = db.batch();
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    batch.update(document.getReference(), "common_name", newCn,
                                            META_MODIFICATION_DATE, new Date().getTime(),
                                            META_LAST_DEVICE, deviceId,
                                            META_IS_DELETED, false);
                                }

                                Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
                                addTaskList.add(batchTask);
                                batchTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
                            }
                        }
                    }
                });
    }

    /**
     * Merges a purchase keyed by the hash of receipt hash, product name and price concatenated;
     * hash "abc", product "Milk" and a price printing as 1.50 hash the string "abcMilk1.50". A new
     * price therefore writes a new document and leaves the old one in place. The body has no shop
     * field, and hashProduct only serves the null check.
     */
    public void updatePurchaseAuth(FirebaseUser currentUser, Receipts receipt, PurchasesWithRP purchase){
        if (currentUser == null) return;
        if (receipt == null || purchase == null ) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        String hashPurchase = Misc.MakeHash(receipt.hash + purchase.prodName + purchase.price);
        String hashProduct = Misc.MakeHash(purchase.prodName);
        if (hashPurchase == null  || hashProduct == null) return;

        // ---------- update purchase of the receipt
        Map<String, Object> d = new HashMap<>();
        d.put("receipt", receipt.hash);
        d.put("product", purchase.prodName);
        d.put("count", purchase.count);
        d.put("price", toDouble(purchase.price));
        d.put("sum", toDouble(purchase.sum));
        d.put(META_MODIFICATION_DATE, new Date().getTime());
        d.put(META_LAST_DEVICE, deviceId);
        d.put(META_IS_DELETED, false);

        DocumentReference purchaseDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PURCHASES).document(hashPurchase);
        purchaseDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
    }

    /**
     * Merges the receipt, then, when a purchase list is given, hard-deletes every stored purchase
     * of that receipt and re-adds the list through addPurchasesReceiptAuthBatch. The deletes are
     * issued but not awaited before the batch is built, and a failed query skips both steps. Hard
     * deletes show up as REMOVED changes, which the snapshot listener ignores.
     */
    public void updateReceiptsAuth(FirebaseUser currentUser, ReceiptsWithShops receipt, final List<PurchasesWithRP> listPurchases){
        if (currentUser == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareReceiptMap(receipt);

        DocumentReference receiptDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_RECEIPTS).document(receipt.hash);
        receiptDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);

        // A null list means only the receipt body changes.
        if(listPurchases == null) return;

        // ---------- update purchases from new Receipt -----------------------

        Query docRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PURCHASES).whereEqualTo("receipt", receipt.hash);

        docRef.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    QuerySnapshot result = task.getResult();
                    if (result != null) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            document.getReference().delete();
                        }
                    }
                    Log.d("#### updateReceipts", "Purchase delete complete");
                    addPurchasesReceiptAuthBatch(currentUser, receipt, listPurchases);
                }
            }
        });
    }

    /**
     * Writes the person, as a rename record when the name changed or as a merge otherwise, then
     * points incomes and receipts whose person_name is the old name at the new one. No upload
     * switch is checked. On a rename the old name's document stays; with an unchanged name the
     * related updates still run and only refresh their meta fields.
     */
    public void updatePersonsAuth(FirebaseUser currentUser, Person oldItem, Person newItem){
        if(currentUser == null) return;
        if(oldItem == null || newItem == null) return;
        if(oldItem.name == null || newItem.name == null) return;

        if (!oldItem.name.equals(newItem.name)) {
            addPersonAuth(currentUser, newItem, oldItem.name);
        } else {
            Map<String, Object> d = preparePersonMap(newItem);

            DocumentReference personDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PERSONS).document(newItem.name);
            personDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
        }

        // ---------- update incomes related with person ----------------------
        Query query = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_INCOMES).whereEqualTo("person_name", oldItem.name);
        updateRelatedObject(query,"person_name", newItem.name, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false);

        // ---------- update receipts related with person ----------------------
        Query docRefReceipts = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_RECEIPTS).whereEqualTo("person_name", oldItem.name);
        updateRelatedObject(docRefReceipts,"person_name", newItem.name, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false);

    }

    /**
     * Follows the same pattern as updatePersonsAuth for sources, gated by the incomes switch.
     * Related incomes are matched by source_name, with no limit on the query.
     */
    public void updateSourcesAuth(FirebaseUser currentUser, Sources oldSource, final Sources newSource){
        if (currentUser == null) return;
        if (oldSource == null || newSource == null ) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }
        if(oldSource.id == 1) {
            // source with id 1 is not synced
            return;
        }

        if (!oldSource.name.equals(newSource.name)) {
            addSourcesAuth(currentUser, newSource, oldSource.name);
        } else {
            Map<String, Object> d = prepareSourceMap(newSource);

            DocumentReference categoryDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SOURCES).document(newSource.name);
            categoryDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);

        }

        // ---------- update incomes related with source ----------------------
        Query docRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_INCOMES).whereEqualTo("source_name", oldSource.name);
        updateRelatedObject(docRef,"source_name", newSource.name, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false);

    }

    /**
     * A plan's document id is its hash. If the hash changed, the new document is written with a
     * rename marker and the old one is soft-deleted; otherwise the body is merged in place.
     */
    public void updatePlanExpensesAuth(FirebaseUser currentUser, PlanExpenses oldItem, PlanExpensesWithCategory newItem ){
        if(currentUser == null) return;
        if (oldItem == null || newItem == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        if (!oldItem.hash.equals(newItem.hash)) {
            addPlanExpensesAuth(currentUser, newItem, oldItem.hash);
            deletePlanExpensesAuth(currentUser, oldItem);
        } else {
            Map<String, Object> d = preparePlanExpenseMap(newItem);

            DocumentReference expensesDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PLAN_EXPENSES).document(newItem.hash);
            expensesDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
        }
    }

    /**
     * Income-side twin of updatePlanExpensesAuth, using the plan_incomes collection and the
     * incomes switch.
     */
    public void updatePlanIncomesAuth(FirebaseUser currentUser, PlanIncomes oldItem, PlanIncomesWithSource newItem ){
        if(currentUser == null) return;
        if (oldItem == null || newItem == null) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }

        if (!oldItem.hash.equals(newItem.hash)) {
            addPlanIncomesAuth(currentUser, newItem, oldItem.hash);
            deletePlanIncomesAuth(currentUser, oldItem);
        } else {
            Map<String, Object> d = preparePlanIncomeMap(newItem);

            DocumentReference expensesDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PLAN_INCOMES).document(newItem.hash);
            expensesDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
        }
    }

    /**
     * Incomes are keyed by date, so a date change moves the record: it is added under the new
     * timestamp id and the old id is soft-deleted. docId is computed up front but used only on the
     * same-date path.
     */
    public void updateIncomesAuth(FirebaseUser currentUser, Incomes oldIncome, IncomesWithSource newIncome){
        if (currentUser == null) return;
        if (oldIncome == null || newIncome == null ) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }
        long fsTime = dateToTimestamp(newIncome.date);
        String docId = String.valueOf(fsTime);

        if (!oldIncome.date.equals(newIncome.date)) {
            addIncomesAuth(currentUser, newIncome);
            deleteIncomesAuth(currentUser, oldIncome);
        } else {
            Map<String, Object> d = prepareIncomeMap(newIncome);

            DocumentReference incomeDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_INCOMES).document(docId);
            incomeDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
        }
    }

    /**
     * Writes the category, as a rename record or a merge, then carries the new name and color to
     * shops, products and child categories that referenced the old name. Each of these queries is
     * limited to 50 documents per call. On a rename the old-name document is left in place.
     */
    public void updateCategoryAuth(FirebaseUser currentUser, Category oldCategory, final CategoryWithSuper newCategory){
        if (currentUser == null) return;
        if (oldCategory == null || newCategory == null ) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        if(oldCategory.id == 1) return; // category with id 1 is not synced

        if (!oldCategory.name.equals(newCategory.name)) {
            addCategoryAuth(currentUser, newCategory, oldCategory.name);

        } else {
            Map<String, Object> d = prepareCategoryMap(newCategory);

            DocumentReference categoryDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_CATEGORY).document(newCategory.name);
            categoryDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
        }

        // ---------- update shops related with category ----------------------
        Query shopDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SHOPS).whereEqualTo("category", oldCategory.name).limit(50);
        updateRelatedObject(shopDocRef,"category", newCategory.name, "category_color", newCategory.color, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false);

        // ---------- update products related with category ----------------------
        Query productDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PRODUCTS).whereEqualTo("category", oldCategory.name).limit(50);
        updateRelatedObject(productDocRef,"category", newCategory.name, "category_color", newCategory.color, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false);

        // ---------- update categories related with super category ----------------------
        Query categoryDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_CATEGORY).whereEqualTo("superName", oldCategory.name).limit(50);
        // Child categories also take the parent's color as their own color, not just as
        // superColor.
        updateRelatedObject(categoryDocRef,"superName", newCategory.name, "superColor", newCategory.color, "color", newCategory.color, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false);
    }

    /**
     * Makes targetCategory a child of newCategorySuper. It changes the passed object itself
     * (parent id, parent name, own color and parent color) before writing it. Categories that were
     * children of the target are then pointed straight at newCategorySuper, up to 50 per call, so
     * they become the target's siblings rather than its children.
     */
    public void updateCategoryToSub(FirebaseUser currentUser, CategoryWithSuper targetCategory ,Category newCategorySuper){
        if (currentUser == null) return;
        if (targetCategory == null || newCategorySuper == null ) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        if(targetCategory.id == 1) return; // category with id 1 is not synced

        targetCategory.categorySuper = newCategorySuper.id;
        targetCategory.setCategorySuperName(newCategorySuper.name);
        targetCategory.color = newCategorySuper.color;
        targetCategory.setCategorySuperColor(newCategorySuper.color);

        Map<String, Object> d = prepareCategoryMap(targetCategory);

        DocumentReference categoryDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_CATEGORY).document(targetCategory.name);
        categoryDocRef.set(d, SetOptions.merge()).addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);

        // ---------- update categories related with super category ----------------------
        Query docRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_CATEGORY).whereEqualTo("superName", targetCategory.name).limit(50);
        updateRelatedObject(docRef,"superName", newCategorySuper.name, "superColor", newCategorySuper.color, "color", newCategorySuper.color, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false);

    }

    /**
     * Changes only the shop's category name, through update, which needs the document to exist.
     * category_color is not touched.
     */
    public void updateCategoryInShopAuth(FirebaseUser currentUser, Shops shop, String categoryName ){
        if(currentUser == null) return;
        if (shop == null || categoryName == null ) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        DocumentReference shopDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SHOPS).document(shop.inn);
        shopDocRef.update("category", categoryName, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false)
                .addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
    }

    /**
     * Product version of updateCategoryInShopAuth. The document is found by the hash of the
     * product name, and only the category name and meta fields change.
     */
    public void updateCategoryInProductAuth(FirebaseUser currentUser, Products product, String categoryName ){
        if(currentUser == null) return;
        if (product == null || categoryName == null ) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        String hashProduct = Misc.MakeHash(product.name);
        if (hashProduct == null) return;

        DocumentReference shopDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PRODUCTS).document(hashProduct);
        shopDocRef.update("category", categoryName, META_MODIFICATION_DATE, new Date().getTime(), META_LAST_DEVICE, deviceId, META_IS_DELETED, false)
                .addOnSuccessListener(updateSuccessListener).addOnFailureListener(updateFailureListener);
    }

    /**
     * Re-reads the switch from preferences; a missing key counts as 1, meaning enabled.
     */
    public void updateUploadNewEnbled() {
        uploadNewEnabled = sharedPref.getInt(CLOUD_UPLOAD_NEW, 1);
    }

    public void updateUploadExpensesEnbled() {
        uploadExpensesEnabled = sharedPref.getInt(CLOUD_UPLOAD_EXPENSES, 1);
    }

    public void updateUploadIncomesEnbled() {
        uploadIncomesEnabled = sharedPref.getInt(CLOUD_UPLOAD_INCOMES, 1);
    }

    /**
     * Each check re-reads preferences, so a switch changed elsewhere takes effect on the next call
     * without recreating the engine. Only the exact value 1 counts as enabled; 0 or 2 both
     * disable.
     */
    public boolean isUploadNewEnabled() {
        updateUploadNewEnbled();
        return (uploadNewEnabled == 1);
    }

    public boolean isUploadExpensesEnabled() {
        updateUploadExpensesEnbled();
        return (uploadExpensesEnabled == 1);
    }

    public boolean isUploadIncomesEnabled() {
        updateUploadIncomesEnbled();
        return (uploadIncomesEnabled == 1);
    }

    /**
     * Writes the Shops object itself, mapped field by field by Firestore, into the public shops
     * collection, merged by inn. It needs a non-empty name and an inn of at least 10 characters:
     * "123456789" is skipped, "1234567890" is written.
     */
    public void addShop(Shops shop){
        if(shop.name == null || shop.name.equals("")) return;
        if(shop.inn == null || shop.inn.equals("") || shop.inn.length() <= 9) return;

        Task<Void> docShopTask = db.collection("shops").document(shop.inn)
                .set(shop, SetOptions.merge());
        addTaskList.add(docShopTask);
        docShopTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Works in three modes. With a batch and commit false, it adds the write and returns the batch
     * for the caller to extend. With a batch and commit true, it adds the write and commits
     * untracked. With no batch, it writes directly as a tracked task. Every path except the first
     * returns null.
     */
    public WriteBatch addShopAuthBatch(final FirebaseUser currentUser, final ShopsWithData shop, WriteBatch batch, boolean commit){

        if(currentUser == null) return null;

        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return null;
        }

        Map<String, Object> d = prepareShopMap(shop);

        DocumentReference shopDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SHOPS).document(shop.inn);
        if(batch != null){
            batch.set(shopDocRef,d,SetOptions.merge());
            if(!commit)return batch;
            else batch.commit();
        } else {
            Task<Void> docShopTask = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SHOPS).document(shop.inn)
                    .set(d, SetOptions.merge()).addOnFailureListener(failureListener);
            addTaskList.add(docShopTask);
            docShopTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
        }
        return null;
    }

    /**
     * Performs the same write as addShopAuthBatch's no-batch path; shop.inn is used as the
     * document id without a check.
     */
    public void addShopAuth(final FirebaseUser currentUser, final ShopsWithData shop){
        if(currentUser == null) return;

        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareShopMap(shop);

        Task<Void> docShopTask = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SHOPS).document(shop.inn)
                .set(d, SetOptions.merge()).addOnFailureListener(failureListener);
        addTaskList.add(docShopTask);
        docShopTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);

    }

    /**
     * Public-collection counterpart of addShop for lists, split at 500. Invalid shops are skipped
     * inside the batch instead of ending the call.
     */
    public void addShopsBatch(List<Shops> shopsList){

        WriteBatch batch = db.batch();
        if(shopsList.size() > 500){
            addShopsBatch(shopsList.subList(500, shopsList.size()));
            shopsList.subList(500, shopsList.size()).clear();
        }

        for(Shops shop : shopsList){
            if(shop.name == null || shop.name.equals("")) continue;
            if(shop.inn == null || shop.inn.equals("") || shop.inn.length() <= 9) continue;

            DocumentReference shopDocRef = db.collection("shops").document(shop.inn);
            batch.set(shopDocRef, shop, SetOptions.merge());
        }

        Task<Void> shopTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(shopTask);
        shopTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Like addShopsBatch, but writes shop.getShop(), the plain Shops part of each item.
     */
    public void addShopWithCategoryBatch(List<ShopsWithCategory> shopList){
        WriteBatch batch = db.batch();
        if(shopList.size() > 500){
            addShopWithCategoryBatch(shopList.subList(500, shopList.size()));
            shopList.subList(500, shopList.size()).clear();
        }

        for(ShopsWithCategory shop : shopList){
            if(shop.name == null || shop.name.equals("")) continue;
            if(shop.inn == null || shop.inn.equals("") || shop.inn.length() <= 9) continue;

            DocumentReference shopDocRef = db.collection("shops").document(shop.inn);
            batch.set(shopDocRef, shop.getShop(), SetOptions.merge());
        }

        Task<Void> shopTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(shopTask);
        shopTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Per-user shop batch; only the inn is validated here, not the name.
     */
    public void addShopWithCategoryAuthBatch(FirebaseUser currentUser, List<ShopsWithData> shopList){
        if(currentUser == null)return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        WriteBatch batch = db.batch();
        if(shopList.size() > 500){
            addShopWithCategoryAuthBatch(currentUser, shopList.subList(500, shopList.size()));
            shopList.subList(500, shopList.size()).clear();
        }

        for(ShopsWithData shop : shopList){
            if(shop.inn == null || shop.inn.equals("") || shop.inn.length() <= 9) continue;

            Map<String, Object> d = prepareShopMap(shop);

            DocumentReference shopDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SHOPS).document(shop.inn);
            batch.set(shopDocRef, d, SetOptions.merge());
        }

        Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(batchTask);
        batchTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Tracked merge of one product, keyed by the hash of its name; a null hash skips the write.
     */
    public void addProductsAuth(FirebaseUser currentUser, ProductsWithCategory product){
        if(currentUser == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        String hash = Misc.MakeHash(product.name);
        if(hash != null) {
            Map<String, Object> d = prepareProductMap(product);

            Task<Void> docProductTask = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PRODUCTS).document(hash)
                    .set(d, SetOptions.merge()).addOnFailureListener(failureListener);
            addTaskList.add(docProductTask);
            docProductTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
        }
    }

    /**
     * Adds purchases keyed by the hash of recHash, product name and price. Without a batch, a new
     * one is made and commit is forced to true. With a batch and commit false, the filled batch is
     * returned so more writes can join it before commitBatch. Writes replace rather than merge,
     * and the split truncates the caller's list to its first 500 entries.
     */
    public WriteBatch addPurchasesAuthBatch(final FirebaseUser currentUser, final List<PurchasesWithRP> purchasesList, WriteBatch batch, boolean commit) {
        if(currentUser == null) return null;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return null;
        }
        if(batch == null){
            batch = db.batch();
            commit = true;
        }

        if(purchasesList.size() > 500){
            addPurchasesAuthBatch(currentUser, purchasesList.subList(500, purchasesList.size()), batch, commit);
            purchasesList.subList(500, purchasesList.size()).clear();
        }

        DocumentReference userDocRef = db.collection("users").document(currentUser.getUid());

        for(PurchasesWithRP purchase : purchasesList){
            Log.d("#### addPurchases", purchase.prodName);
            String hashPurchase = Misc.MakeHash(purchase.recHash + purchase.prodName + purchase.price);
            String hashProduct = Misc.MakeHash(purchase.prodName);

            Log.d("#### addPurchases", "hash = " + purchase.recHash );

            // Items whose hash cannot be made are skipped without an error.
            if(hashPurchase == null || hashProduct == null) continue;

            Log.d("#### addPurchases", "hashPurchase = " + hashPurchase);

            Map<String, Object> d = preparePurchaseMap(purchase);

            DocumentReference purchaseDocRef = userDocRef.collection(COLLECTION_PURCHASES).document(hashPurchase);
            batch.set(purchaseDocRef, d);
        }

        if(commit){
            Task<Void> purchasesTask = batch.commit().addOnFailureListener(failureListener);
            addTaskList.add(purchasesTask);
            purchasesTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);

        } else return batch;

        return null;
    }

    /**
     * Like addPurchasesAuthBatch, but ids are built from the given receipt's hash instead of each
     * purchase's recHash, and writes merge instead of replace. updateReceiptsAuth uses it to
     * re-add purchases.
     */
    public void addPurchasesReceiptAuthBatch(FirebaseUser currentUser, Receipts receipt, List<PurchasesWithRP> purchases) {
        if(currentUser == null) return;
        if(receipt == null || purchases == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        WriteBatch batch = db.batch();
        if(purchases.size() > 500){
            addPurchasesReceiptAuthBatch(currentUser,receipt, purchases.subList(500, purchases.size()));
            purchases.subList(500, purchases.size()).clear();
        }
        DocumentReference userDocRef = db.collection("users").document(currentUser.getUid());

        for(PurchasesWithRP purchase : purchases){
            Log.d("#### addPurchases", purchase.prodName);
            String hashPurchase = Misc.MakeHash(receipt.hash + purchase.prodName + purchase.price);
            String hashProduct = Misc.MakeHash(purchase.prodName);

            Log.d("#### addPurchases", "hash = " + receipt.hash );

            if(hashPurchase == null || hashProduct == null) continue;

            Log.d("#### addPurchases", "hashPurchase = " + hashPurchase);

            Map<String, Object> d = preparePurchaseMap(purchase);

            DocumentReference purchaseDocRef = userDocRef.collection(COLLECTION_PURCHASES).document(hashPurchase);
            batch.set(purchaseDocRef, d, SetOptions.merge());
        }


        Task<Void> purchasesTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(purchasesTask);
        purchasesTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    public void addProductWithCategoryAuthBatch(FirebaseUser currentUser, List<ProductsWithCategory> productList){
        if(currentUser == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        WriteBatch batch = db.batch();
        if(productList.size() > 500){
            addProductWithCategoryAuthBatch(currentUser, productList.subList(500, productList.size()));
            productList.subList(500, productList.size()).clear();
        }

        for(ProductsWithCategory product : productList) {
            String hashProduct = Misc.MakeHash(product.name);
            if(hashProduct == null) continue;

            Map<String, Object> dProd = prepareProductMap(product);

            DocumentReference productDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PRODUCTS).document(hashProduct);
            batch.set(productDocRef, dProd, SetOptions.merge());
        }

        Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
        addTaskList.add(batchTask);
        batchTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Writes the Receipts object to the public receipts collection keyed by hash, replacing any
     * existing document.
     */
    public void addReceipt(Receipts receipt){
        Task<Void> docTask = db.collection("receipts").document(receipt.hash)
                .set(receipt);
        addTaskList.add(docTask);
        docTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
    }

    /**
     * Saves in two steps: the receipt document is written first, and only if that succeeds are its
     * purchases committed in one batch. The caller's listener runs only when that batch succeeds.
     * The purchase list is not split, so it is bound by the 500-write batch limit.
     */
    public void addReceiptsPurchasesAuthBatch(final FirebaseUser currentUser, final ReceiptsWithProductList receipt, final OnSuccessListener<Void> listener) {
        if(currentUser == null) return;
        Map<String, Object> d = prepareReceiptMap(receipt);
        DocumentReference userDocRef = db.collection("users").document(currentUser.getUid());

        Task<Void> docTask = userDocRef.collection(COLLECTION_RECEIPTS).document(receipt.hash)
                .set(d).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()) {
                            WriteBatch batch = db.batch();

                            for (PurchasesWithRP purchase : receipt.purchasesList) {
                                String hashPurchase = Misc.MakeHash(purchase.recHash + purchase.prodName + purchase.price);
                                if(hashPurchase == null) continue;

                                Map<String, Object> dPurchase = preparePurchaseMap(purchase);
                                DocumentReference purchaseDocRef = userDocRef.collection(COLLECTION_PURCHASES).document(hashPurchase);
                                batch.set(purchaseDocRef, dPurchase);
                            }

                            Task<Void> batchTask = batch.commit().addOnFailureListener(failureListener);
                            addTaskList.add(batchTask);
                            batchTask.addOnSuccessListener(listener);
                        }
                    }
                }).addOnFailureListener(failureListener);
        addTaskList.add(docTask);
    }

    /**
     * Uses the same batch and commit protocol as addPurchasesAuthBatch for receipts; each receipt
     * document is replaced, not merged.
     */
    public WriteBatch addReceiptsAuthBatch(final FirebaseUser currentUser, final List<ReceiptsWithShops> receiptList, WriteBatch batch, boolean commit) {
        Log.d("#### firestore", "addReceiptsAuthBatch");

        if(currentUser == null) return null;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return null;
        }
        if(batch == null){
            batch = db.batch();
            commit = true;
        }

        if(receiptList.size() > 500){
            addReceiptsAuthBatch(currentUser, receiptList.subList(500, receiptList.size()), batch, commit);
            receiptList.subList(500, receiptList.size()).clear();
        }

        for (ReceiptsWithShops receipt : receiptList) {
            Map<String, Object> d = prepareReceiptMap(receipt);
            DocumentReference receiptDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_RECEIPTS).document(receipt.hash);
            batch.set(receiptDocRef, d);
        }
        if(commit){
            Task<Void> docTask = batch.commit().addOnFailureListener(failureListener);
            addTaskList.add(docTask);
            docTask.addOnCompleteListener((OnCompleteListener<Void>) completeListener);
        }else return batch;
        return null;
    }

    /**
     * Marks every document in a finished query result as soft-deleted inside a batch. taskQuery
     * must already be complete and successful, because getResult throws otherwise. The batch is
     * returned only when one was supplied with commit false; a null batch forces a new batch and a
     * commit.
     */
    public WriteBatch applyDeleteObjects(Task<QuerySnapshot> taskQuery, WriteBatch batch, boolean commit){

        if(batch == null){
            batch = db.batch();
            commit = true;
        }

        Map<String, Object> dMark = prepareDeleteData();

        QuerySnapshot result = taskQuery.getResult();
        if (result == null) {
            return null;
        } else {
            for (QueryDocumentSnapshot document : result) {
                DocumentReference purchaseDocRef = document.getReference();

                batch.set(purchaseDocRef, dMark, SetOptions.merge());
                Log.d("#### firestore", "deleteAllPurchasesAuth - marked is IsDeleted: " + purchaseDocRef);
            }
        }
        if(commit){
            // The commit is untracked, so isIdle does not wait for it.
            batch.commit();
        }else return batch;
        return null;
    }

    /**
     * Soft-deletes every purchase of a receipt with one merge per document rather than a batch,
     * then reports to deleteListener. The callback fires once the writes are queued, without
     * waiting for them; a failed query reports onDeleteError instead.
     */
    public void deleteAllPurchasesAuth(FirebaseUser currentUser, String receiptHash, final DeleteListener deleteListener ){
        if(currentUser == null) return;
        if(receiptHash == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        if(deleteListener == null){
            Log.d("firestore", "deleteAllPurchasesAuth - deleteListener is null!");
        }

        Log.d("#### firestore", "deleteAllPurchasesAuth ####");

        CollectionReference userDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PURCHASES);

        userDocRef.whereEqualTo("receipt", receiptHash)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    Map<String, Object> dMark = prepareDeleteData();

                    QuerySnapshot result = task.getResult();
                    if (result != null) {
                        for (QueryDocumentSnapshot document : result) {
                            DocumentReference purchaseDocRef = document.getReference();

                            purchaseDocRef.set(dMark, SetOptions.merge());
                            Log.d("#### firestore", "deleteAllPurchasesAuth - marked is IsDeleted: " + purchaseDocRef);
                        }
                    }
                    if(deleteListener != null)deleteListener.onDeleteComplete();
                } else {
                    Log.w("#### firebase", "Error getting documents.", task.getException());
                    if(deleteListener != null)deleteListener.onDeleteError();
                }
            }
        });
    }

    /**
     * startBatch and commitBatch bracket calls to the batch-taking methods with commit false, so
     * shops, receipts, purchases and delete marks go out in one atomic commit. A Firestore batch
     * holds at most 500 writes in total.
     */
    public WriteBatch startBatch(){
        return db.batch();
    }

    /**
     * The commit is untracked: neither addTaskList nor the Result listener learns of it.
     */
    public void commitBatch(WriteBatch batch){
        batch.commit();
    }

    //--------------- delete from google firestore---------------------------

    public void deletePurchaseAuth (FirebaseUser currentUser, Receipts receipt, PurchasesWithRP purchase){
        if(currentUser == null) return;
        if(receipt == null || purchase == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        Map<String, Object> d = preparePurchaseMap(purchase);
        d.put(META_IS_DELETED, true);

        String hashPurchase = Misc.MakeHash(receipt.hash + purchase.prodName + purchase.price);
        Log.d("#### deletePurchase", hashPurchase);
        if (hashPurchase == null) return;
        DocumentReference userDocRef = db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PURCHASES).document(hashPurchase);
        userDocRef.set(d, SetOptions.merge());
    }

    /**
     * Soft delete by name. Merging the name into the delete data gives the listener the key it
     * uses to remove the local category.
     */
    public void deleteCategoryAuth(FirebaseUser currentUser, Category category){
        if (currentUser == null) return;
        if (category == null) return;
        if(category.name == null || category.name.length() == 0) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareDeleteData();
        d.put("name", category.name);

        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_CATEGORY).document(category.name)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    /**
     * Only the meta fields are merged. The hash field the listener reads comes from the document's
     * existing content.
     */
    public void  deletePlanExpensesAuth(FirebaseUser currentUser, PlanExpenses item){
        if(currentUser == null) return;
        if (item == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        Map<String, Object> d = prepareDeleteData();

        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PLAN_EXPENSES).document(item.hash)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    public void  deletePlanIncomesAuth(FirebaseUser currentUser, PlanIncomes item){
        if(currentUser == null) return;
        if (item == null) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }
        Map<String, Object> d = prepareDeleteData();

        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PLAN_INCOMES).document(item.hash)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    /**
     * isIncome 1 targets plan_incomes and any other value targets plan_expenses. The expense
     * switch is consulted only for 0 and the income switch only for 1.
     */
    public void  deletePlanEntityAuth(FirebaseUser currentUser, PlanEntityWithName item){
        if(currentUser == null) return;
        if (item == null) return;
        if (!isUploadExpensesEnabled() && item.isIncome == 0) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }
        if (!isUploadIncomesEnabled() && item.isIncome == 1) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareDeleteData();
        String collection = item.isIncome == 1 ? COLLECTION_PLAN_INCOMES : COLLECTION_PLAN_EXPENSES;

        db.collection("users").document(currentUser.getUid()).collection(collection).document(item.hash)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    /**
     * Soft delete keyed by the hash of the name, with the name added back into the body. A null
     * hash stops before anything is written.
     */
    public void deleteProductsAuth(FirebaseUser currentUser, Products product){
        if(currentUser == null) return;
        if(product == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareDeleteData();
        d.put("name", product.name);
        String hash = Misc.MakeHash(product.name);
        if (hash == null) return;

        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PRODUCTS).document(hash)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    /**
     * inn is added so the listener can delete the local shop by it; shop.inn must be non-null.
     */
    public void deleteShopsAuth(FirebaseUser currentUser, Shops shop){
        if(currentUser == null) return;
        if(shop == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareDeleteData();
        d.put("inn", shop.inn);

        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SHOPS).document(shop.inn)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    /**
     * Recomputes the date-based id and stores the timestamp in date, which the listener reads back
     * as a Long to delete by date.
     */
    public void deleteIncomesAuth(FirebaseUser currentUser, Incomes income){
        if(currentUser == null) return;
        if(income == null) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }

        long fsTime = dateToTimestamp(income.date);
        String docId = String.valueOf(fsTime);

        Map<String, Object> d = prepareDeleteData();
        d.put("date", fsTime);

        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_INCOMES).document(docId)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    /**
     * Soft delete keyed by name, with the name written back so the listener can delete the local
     * source by it; source.name must be non-null.
     */
    public void deleteSourcesAuth(FirebaseUser currentUser, Sources source){
        if(currentUser == null) return;
        if(source == null || source.name.equals("")) return;
        if (!isUploadIncomesEnabled()) {
            Log.d("#### firestore", "uploadIncomes is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareDeleteData();
        d.put("name", source.name);

        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_SOURCES).document(source.name)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    /**
     * Persons are soft-deleted without an upload switch check, matching addPersonAuth.
     */
    public void deletePersonAuth(FirebaseUser currentUser, Person item){
        if(currentUser == null) return;
        if(item == null || item.name == null || item.name.equals("")) return;

        Map<String, Object> d = prepareDeleteData();
        d.put("name", item.name);

        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PERSONS).document(item.name)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    /**
     * hash is added because the listener deletes local receipts by that field. The receipt's
     * purchases are not marked here; deleteAllPurchasesAuth does that separately.
     */
    public void deleteReceiptsAuth(FirebaseUser currentUser, Receipts receipt){
        if(currentUser == null) return;
        if(receipt == null) return;
        if (!isUploadExpensesEnabled()) {
            Log.d("#### firestore", "uploadExpenses is disabled! ####");
            return;
        }

        Map<String, Object> d = prepareDeleteData();
        d.put("hash", receipt.hash);

        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_RECEIPTS).document(receipt.hash)
                .set(d, SetOptions.merge()).addOnSuccessListener(deleteSuccessListener).addOnFailureListener(deleteFailureListener);
    }

    //---------------get from google firestore ---------------------------
    public void getInAppPurchase(Purchase purchase, OnCompleteListener<DocumentSnapshot> listener) {
        if(purchase == null) return;

        if (!purchase.getOrderId().equals("")) {
            Log.d("#### getInAppPurchases", "search purchase by orderId: " + purchase.getOrderId());
            db.collection(COLLECTION_INAPP)
                    .document(purchase.getOrderId())
                    .get()
                    .addOnCompleteListener(listener);
        } else {
            Log.d("#### getInAppPurchases", "search purchase by purchaseTime: " + purchase.getPurchaseTime());
            db.collection(COLLECTION_INAPP)
                    .document(String.valueOf(purchase.getPurchaseTime()))
                    .get()
                    .addOnCompleteListener(listener);
        }

    }

    /**
     * Stores the record even without a signed-in user; in that case no user field is written, and
     * getInAppPurchasesBySkuUser cannot find the record. The write is untracked and a failure is
     * only logged.
     */
    public void addInAppPurchase(FirebaseUser currentUser, Purchase item) {
        if(item == null) return;

        String docId = item.getOrderId();
        if (item.getOrderId().equals("")) {
            docId = String.valueOf(item.getPurchaseTime());
        }

        Map<String, Object> d = prepareInAppMap(item);
        if(currentUser != null) d.put("user", currentUser.getUid());

        db.collection(COLLECTION_INAPP).document(docId).set(d).addOnFailureListener(failureListener);
    }

    /**
     * The result arrives through getQuery as onGetComplete with tag COLLECTION_INAPP, at most 500
     * documents.
     */
    public void getInAppPurchasesBySkuUser(FirebaseUser currentUser, String sku){
        if(currentUser == null) return;
        Log.d("#### getInAppPurchBySku", sku);

        getQuery(db.collection(COLLECTION_INAPP)
                .whereEqualTo("productId", sku)
                .whereEqualTo("user", currentUser.getUid())
                .limit(500), COLLECTION_INAPP);
    }

    /**
     * Reads the top-level category collection, not the user's, matching documents whose okveds
     * array contains the code.
     */
    public void getCategoryByOkved(String okved, OnCompleteListener<QuerySnapshot> listener) {
        db.collection(COLLECTION_CATEGORY)
                .whereArrayContains("okveds", okved)
                .get()
                .addOnCompleteListener(listener);
    }

    /**
     * Reads the public shop document whose id is the inn.
     */
    public void getShopByInn(String inn, OnCompleteListener<DocumentSnapshot> listener) {
        db.collection(COLLECTION_SHOPS)
                .document(inn)
                .get()
                .addOnCompleteListener(listener);
    }

    /**
     * Finds public shops whose fiscalDrives array holds fn, as filled by addFnToShopBatch.
     */
    public void getShopByFn(String fn, OnCompleteListener<QuerySnapshot> listener) {
        db.collection(COLLECTION_SHOPS)
                .whereArrayContains("fiscalDrives", fn)
                .get()
                .addOnCompleteListener(listener);
    }

    /**
     * currentUser is dereferenced without a null check, so callers must pass a signed-in user; the
     * same holds for getReceiptAuthByHash.
     */
    public void getPurchasesAuthByReceiptHash(FirebaseUser currentUser, String receiptHash, OnCompleteListener<QuerySnapshot> listener) {
        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_PURCHASES)
                .whereEqualTo("receipt", receiptHash)
                .get()
                .addOnCompleteListener(listener);
    }

    public void getReceiptAuthByHash(FirebaseUser currentUser, String hash, OnCompleteListener<DocumentSnapshot> listener) {
        db.collection("users").document(currentUser.getUid()).collection(COLLECTION_RECEIPTS)
                .document(hash)
                .get()
                .addOnCompleteListener(listener);
    }

    /**
     * Reads a user collection from the local cache only, with no network request; TAG is the
     * collection name.
     */
    public void getCollectionAuthCache(FirebaseUser currentUser, final String TAG, OnCompleteListener<QuerySnapshot> listener) {
        if (currentUser == null) return;

        db.collection("users").document(currentUser.getUid())
                .collection(TAG)
                .get(Source.CACHE)
                .addOnCompleteListener(listener);
    }

    /**
     * One-time pull of documents modified after the stored import mark, at most 500, delivered
     * through getQuery with the collection name as tag. It does not advance the mark. On a device
     * with no stored mark the mark defaults to now, so nothing older is returned.
     */
    public void getCollectionAuthByMetaDate(FirebaseUser currentUser, String tag) {
        if(currentUser == null) return;

        Long modDate = getMetaImportDateByTag(tag);
        Log.d("#### getCollectionMeta", tag + " modDate > " + modDate.toString());

        Query docRef = db.collection("users").document(currentUser.getUid())
                .collection(tag)
                .whereGreaterThan(META_MODIFICATION_DATE, modDate)
                .limit(500);

        getQuery(docRef, tag);
    }

    /**
     * Subscribes to documents in users/{uid}/{collection} whose metaModificationDate is above the
     * stored import mark, at most 500. Each change advances the mark. After a non-empty change set
     * the listener re-registers through updateListener, so the next query starts from the newest
     * stored mark and already imported documents drop out.
     */
    private ListenerRegistration setRealtimeListener(FirebaseUser currentUser, final String collection_tag) {
        if(currentUser == null) return null;

        Long modDate = getMetaImportDateByTag(collection_tag);
        Log.d("#### firestore", "set listener " + collection_tag + " modDate > " + modDate.toString());

        ListenerRegistration registration = db.collection("users")
                .document(currentUser.getUid())
                .collection(collection_tag)
                .whereGreaterThan(META_MODIFICATION_DATE, modDate)
                .limit(500)
                .addSnapshotListener( (snapshots, e) -> {

                    if (e != null) {
                        Log.w("#### firestore", "Listen failed.", e);
                        return;
                    }

                    // Pending writes mean the snapshot includes local changes not yet acknowledged
                    // by the server; the value is used only in the log line.
                    String source = snapshots != null && snapshots.getMetadata().hasPendingWrites()
                            ? "Local" : "Server";

                    if (snapshots != null) {
                        List<DocumentChange> documents = snapshots.getDocumentChanges();

                        for (DocumentChange dc : documents) {
                            QueryDocumentSnapshot ds = dc.getDocument();
                            // The tag comes from the document's parent collection id, which equals
                            // collection_tag for this query.
                            String tag = ds.getReference().getParent().getId();

                            DocumentChange.Type docType = dc.getType();

                            String lastDevice = (String) ds.get(META_LAST_DEVICE);

                            // The mark is set for every change, including ones skipped below as
                            // this device's own, so this device's writes also move the mark
                            // forward.
                            setMetaImportDateByTag(tag, (Long) ds.get("metaModificationDate"));

                            // Refresh callback for the local write tasks: when the main activity
                            // is created, started or resumed and its instance is set, its expenses
                            // fragment is refreshed.
                            IQueryState onAddRefreshState = (result, listTag) -> {
                                Log.d("#### firestore", "Added " + result + " " + tag + " from firestore");
                                App app = (App)App.getAppContext();
                                if (app.mainActivityState == ActivityLifecycleInfo.States.CREATED
                                        || app.mainActivityState == ActivityLifecycleInfo.States.STARTED
                                        || app.mainActivityState == ActivityLifecycleInfo.States.RESUMED) {
                                    Log.d("#### writeDbListener", "refreshing MainActivity");
                                    if(app.mainActivityInstance != null) {
                                        ((MainActivity) app.mainActivityInstance).refreshExpensesFragment();
                                    }
                                }
                            };

                            // Performs the same refresh as onAddRefreshState; only the log text
                            // differs.
                            IQueryState onDeleteRefreshState = (result, listTag) -> {
                                Log.d("#### firestore", "Deleted " + result + " " + tag + " from firestore");
                                App app = (App)App.getAppContext();
                                if (app.mainActivityState == ActivityLifecycleInfo.States.CREATED
                                        || app.mainActivityState == ActivityLifecycleInfo.States.STARTED
                                        || app.mainActivityState == ActivityLifecycleInfo.States.RESUMED) {
                                    Log.d("#### writeDbListener", "refreshing MainActivity");
                                    if(app.mainActivityInstance != null) {
                                        ((MainActivity) app.mainActivityInstance).refreshExpensesFragment();
                                    }
                                }
                            };

                            // REMOVED changes have no case and are ignored, so hard deletes on the
                            // server never reach the local database.
                            switch (docType) {
                                case ADDED:
                                case MODIFIED:
                                    // Changes made by this device, and documents with no device
                                    // marker, are skipped; only other devices' changes are
                                    // applied.
                                    if (lastDevice == null || lastDevice.equals(deviceId)) {
                                        Log.d("#### firestore", "ignore self data # " + docType);
                                        break;
                                    }
                                    Log.d("#### firestore", source + " # " + docType + " #collection : "+ tag + " #id: " + ds.getId() + " #data: " + ds.getData());
                                    // Soft-deleted documents go to a task that deletes by key; all
                                    // others go to an import task that receives the whole
                                    // snapshot.
                                    Boolean isDeleted = (Boolean) ds.get(META_IS_DELETED);

                                    if (isDeleted != null && isDeleted) {
                                        switch (tag) {
                                            case COLLECTION_CATEGORY:
                                                String nameCategory = (String) ds.get("name");
                                                // Category and person deletions need a non-null
                                                // name; the other cases pass their key on as read.
                                                if(nameCategory != null) new DeleteCategoryByNameTask(onDeleteRefreshState, nameCategory).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;
                                            case COLLECTION_PLAN_EXPENSES:
                                                String hashPlanExp = (String) ds.get("hash");
                                                new DeletePlanExpenseByHashTask(onDeleteRefreshState, hashPlanExp).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;

                                            case COLLECTION_PURCHASES:
                                                String hashReceipt = (String) ds.get("receipt");
                                                String prodName = (String) ds.get("product");
                                                // The stored double is turned back into a BigDecimal
                                                // so the delete task can match the local price.
                                                BigDecimal price = toBigDecimal((Double) ds.get("price"));
                                                // All delete tasks run on the serial executor, one
                                                // after another in submission order.
                                                new DeletePurchaseFromReceiptByHashTask(onDeleteRefreshState, hashReceipt, prodName, price).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;

                                            case COLLECTION_RECEIPTS:
                                                String hash = (String) ds.get("hash");
                                                new DeleteReceiptByHashTask(onDeleteRefreshState, hash).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;

                                            case COLLECTION_PERSONS:

                                                String namePerson = (String) ds.get("name");
                                                if(namePerson != null) new DeletePersonByNameTask(onDeleteRefreshState, namePerson).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;

                                            case COLLECTION_SOURCES:
                                                String nameSource = (String) ds.get("name");
                                                new DeleteSourceByNameTask(onDeleteRefreshState, nameSource).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;

                                            case COLLECTION_PLAN_INCOMES:
                                                String hashPlan = (String) ds.get("hash");
                                                new DeletePlanIncomeByHashTask(onDeleteRefreshState, hashPlan).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;
                                            case COLLECTION_INCOMES:
                                                Long fsDate = (Long) ds.get("date");

                                                new DeleteIncomesByDateTask(onDeleteRefreshState, fsDate).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;

                                            case COLLECTION_SHOPS:
                                                String inn = (String) ds.get("inn");

                                                new DeleteShopByInnTask(onDeleteRefreshState, inn).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;
                                        }
                                    } else {
                                        // Imports of categories, products, shops, persons, sources
                                        // and incomes run on the serial executor. Plan expenses,
                                        // purchases, receipts and plan incomes go to the thread
                                        // pool, where they may run at the same time as each other.
                                        switch (tag) {
                                            case COLLECTION_CATEGORY:
                                                new GetCategoryFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;
                                            case COLLECTION_PLAN_EXPENSES:
                                                new GetPlanExpensesFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(THREAD_POOL_EXECUTOR);
                                                break;
                                            case COLLECTION_PURCHASES:
                                                new GetPurchasesFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(THREAD_POOL_EXECUTOR);
                                                break;
                                            case COLLECTION_PRODUCTS:
                                                new GetProductsFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;
                                            case COLLECTION_RECEIPTS:
                                                new GetReceiptsFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(THREAD_POOL_EXECUTOR);
                                                break;
                                            case COLLECTION_SHOPS:
                                                new GetShopsFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;
                                            case COLLECTION_PERSONS:
                                                new GetPersonFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;
                                            case COLLECTION_SOURCES:
                                                new GetSourcesFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;
                                            case COLLECTION_PLAN_INCOMES:
                                                new GetPlanIncomesFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(THREAD_POOL_EXECUTOR);
                                                break;
                                            case COLLECTION_INCOMES:
                                                new GetIncomesFromFirestoreTask(onAddRefreshState, ds).executeOnExecutor(SERIAL_EXECUTOR);
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }

                        Log.d("#### firestore", "changed documents: " + documents.size());

                        // Re-registering inside the callback removes this registration and starts
                        // a new one from the advanced mark. An empty snapshot, such as the first
                        // one when nothing is new, does not trigger this.
                        if(!documents.isEmpty()){
                            updateListener(currentUser, collection_tag);
                        }

                    } else Log.d("#### firestore", source + " data: null");
                });

        return registration;
    }

    /**
     * The preference key is the meta field name plus the tag, e.g. "metaModificationDate" +
     * "receipts" gives "metaModificationDatereceipts". With no stored value the current time is
     * returned, so a first query sees only documents modified from then on.
     */
    public Long getMetaImportDateByTag(String tag) {
        return sharedPref.getLong(META_MODIFICATION_DATE + tag, new Date().getTime());
    }

    /**
     * Written with apply(), so the in-memory preference changes at once and is saved to disk
     * later. metaDate must be non-null, because putLong takes a primitive.
     */
    public void setMetaImportDateByTag(String tag, Long metaDate) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(META_MODIFICATION_DATE + tag, metaDate);
        editor.apply();
    }

    /**
     * Must be called before any query whose results are wanted; getQuery logs and drops snapshots
     * while no listener is set.
     */
    public void setResultListener(Result listener) {
        this.listener = listener;
    }

    /**
     * True when no tracked write or get is pending. Untracked writes such as the update and delete
     * listeners, commitBatch and updateRelatedObject are not counted.
     */
    public boolean isIdle() {
        // check task status
        return addTaskList.isEmpty() && getTaskList.isEmpty();
    }
}
