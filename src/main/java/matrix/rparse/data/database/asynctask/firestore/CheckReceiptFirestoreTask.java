/*
 * Looks up a receipt in Firestore by its hash for the signed-in user and copies it into the local
 * database, optionally with its purchases. The work runs through nested callbacks. doInBackground
 * only starts the cloud read and returns at once. The receipt callback hands the database writes
 * to AsyncTask.execute, and those writes may start a purchases query. That query's callback runs a
 * second background block, which starts one GetPurchasesFromFirestoreTask per purchase document.
 * Completion is therefore reported through UpdateListener instead of the task's return value, and
 * each early exit on a failed, empty or deleted result calls the listener as well.
 */
package matrix.rparse.data.database.asynctask.firestore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.QueryTask;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithData;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class CheckReceiptFirestoreTask extends QueryTask<Integer> {

    /**
     * Used both as the Firestore lookup key and, later, to find the local receipt id.
     */
    private String hash;
    /**
     * Optional; each call site checks it for null first.
     */
    private UpdateListener onCompleteListener;
    /**
     * Captured in the constructor, so doInBackground checks the auth state as it was when the task
     * was built.
     */
    private FirebaseUser user;
    private FirestoreEngine firestore;
    /**
     * When false, only the receipt, shop and person are imported, and the listener fires once the
     * receipt is stored.
     */
    private boolean addPurchases;

    public CheckReceiptFirestoreTask(String hash, boolean addPurchases, IQueryState listener, UpdateListener onCompleteListener) {
        super(listener);
        this.hash = hash;
        this.onCompleteListener = onCompleteListener;
        user = (new Auth(App.getAppContext())).checkIsAuthFireBase();
        firestore = ((App) App.getAppContext()).firestore;
        this.addPurchases = addPurchases;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        // -1 and -2 separate a missing hash from a missing user or disabled upload; no cloud call
        // is made in either case.
        if (hash == null || hash.equals("")) return -1;

        if (user == null || !firestore.isUploadNewEnabled()) return -2;

        firestore.getReceiptAuthByHash(user, hash, task -> {

            if (!task.isSuccessful()) {
                Log.d("#### CheckRecFirestore", "!task.isSuccessful()");
                if (onCompleteListener!=null) onCompleteListener.onComplete();
                return;
            }

            DocumentSnapshot snapshot = task.getResult();
            if (snapshot==null) {
                Log.d("#### CheckRecFirestore", "snapshot == null");
                if (onCompleteListener!=null) onCompleteListener.onComplete();
                return;
            }

            Map<String, Object> documentData;
            documentData = snapshot.getData();
            if (documentData==null) {
                Log.d("#### CheckRecFirestore", "documentData == null");
                if (onCompleteListener!=null) onCompleteListener.onComplete();
                return;
            }

            // Receipts flagged metaIsDeleted=true in the cloud are skipped without touching local
            // data; a missing flag counts as not deleted.
            Boolean isDeleted = (Boolean) documentData.get("metaIsDeleted");
            if (isDeleted!=null && isDeleted){
                Log.d("#### CheckRecFirestore", "receipt marked as deleted " + hash);
                if (onCompleteListener!=null) onCompleteListener.onComplete();
                return;
            }

            // The Firestore callback returns at once, and the local database writes run on a
            // background thread.
            AsyncTask.execute(() -> {
                Shops shop;
                Person person;
                Receipts receipt;

                receipt = new Receipts(documentData);
                shop = new Shops(documentData, true);
                // A positive value is a new shop, whose extra info is then fetched through
                // Shops.getShopInfoFromCloud. Otherwise the negated value is the existing shop id,
                // so -12 gives shop 12.
                int shopID = DataPicker.ShopAdd(shop, db);

                if (shopID>0){
                    Shops.getShopInfoFromCloud(shop, true, (result, reason) -> {
                        if ((int)result>0) Log.d("#### AddCategoryToShop", "category updated from firestore by okved => " + shop.inn);
                    });
                } else {
                    shopID = 0-shopID;
                    shop.id = shopID;
                }
                receipt.shop_id = shopID;
                person = new Person(documentData, true);
                // Only a negative result is flipped into the id of an existing person; 0 or a
                // positive value is used as is.
                int personID = DataPicker.personAdd(person, db);

                if (personID<0) {
                    personID = 0-personID;
                    person.id = personID;
                }
                receipt.person_id = personID;

                int receiptId = DataPicker.ReceiptAdd(receipt, db);
                // Here 0 counts as a successful insert. A negative value means the hash is already
                // stored locally.
                if (receiptId>=0){
                    Log.d("#### CheckRecFirestore", "receipt added with id: " + receiptId);
                } else {
                    receiptId = 0 - receiptId;
                    Log.d("#### CheckRecFirestore", "receipt already exists with id: " + receiptId);

                    // если такой чек в локальной базе уже есть - то обновляем его с информацией из облака
                    receipt.id = receiptId;
                    Log.d("#### CheckRecFirestore", "receipts updated: " + db.getReceiptsDao().updateReceipts(receipt));
                }

                if (addPurchases) firestore.getPurchasesAuthByReceiptHash(user, hash, task2 ->{
                    if (!task2.isSuccessful()){
                        if (onCompleteListener!=null) onCompleteListener.onComplete();
                        return;
                    }

                    QuerySnapshot result = task2.getResult();
                    if (result==null) {
                        if (onCompleteListener!=null) onCompleteListener.onComplete();
                        return;
                    }

                    List<DocumentSnapshot> documents = result.getDocuments();
                    if (documents.isEmpty()) {
                        if (onCompleteListener!=null) onCompleteListener.onComplete();
                        return;
                    }

                    AsyncTask.execute(() -> {
                        // The id is looked up again by hash because receiptId is reassigned above,
                        // so Java does not let this lambda capture it.
                        int receiptId_ = db.getReceiptsDao().getReceiptIdByHash(hash);
                        SharedPreferences sp = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
                        int purseID = sp.getInt("default_purse_receipt", 1); // кошелек по умолчанию
                        int BudgetCenterID = sp.getInt("default_budget_center_receipt", 1); // центр бюджета по умолчанию

                        ReceiptsWithData receiptWithData = db.getReceiptsDao().getReceiptWithDataById(receiptId_);
                        // If the receipt already has purchases, the purse and budget center of its
                        // first purchase replace the preference defaults, so re-imported items
                        // keep the earlier choice. The defaults are 1 when the preferences are
                        // unset.
                        if (receiptWithData!=null && receiptWithData.listPurchases!=null && receiptWithData.listPurchases.size()>0){
                            purseID = receiptWithData.listPurchases.get(0).purse_id;
                            BudgetCenterID = receiptWithData.listPurchases.get(0).budgetCenter;
                        }

                        // This delete must come after listPurchases is read above; otherwise the
                        // previous purse and budget center would be lost.
                        db.getPurchasesDao().deletePurchasesByReceipt(receiptId_); // очищаем предыдущие занесения позиции для этого чека

                        // Each purchase document that is not deleted gets its own task on the
                        // thread pool. The tasks run in parallel, and the listener is called once
                        // for each task that finishes with a non-null result.
                        for (DocumentSnapshot snapshot_: documents) {
                            // A null document ends the loop and reports completion, and later
                            // documents are not imported.
                            if (snapshot_==null) {
                                if (onCompleteListener != null) onCompleteListener.onComplete();
                                return;
                            }

                            Boolean isDeleted_ = (Boolean) snapshot_.get("metaIsDeleted");
                            if (isDeleted_!=null && isDeleted_){
                                Log.d("#### CheckRecFirestore", "purchase marked as deleted ");
                                continue;
                            }

                            GetPurchasesFromFirestoreTask getPurchasesTask = new GetPurchasesFromFirestoreTask((result_, reason_) -> {
                                if (result_!=null){
                                    if (onCompleteListener!=null) onCompleteListener.onComplete();
                                    Log.d("#### CheckRecFirestore", "purchases inserted: " + (int)result_);
                                }    

                            }, snapshot_, purseID, BudgetCenterID);
                            getPurchasesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                }); // получение purchases
                else {
                    // Without purchases, the listener fires right after the receipt has been
                    // written.
                    if (onCompleteListener!=null) onCompleteListener.onComplete();
                }

            });
        }); // получение receipts
        return null;
    }

    /**
     * Takes no arguments, so callers learn only that the chain ended, not whether it succeeded.
     */
    public interface UpdateListener {
        void onComplete();
    }
}
