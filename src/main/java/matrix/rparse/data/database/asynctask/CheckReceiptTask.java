/*
 * Fetches a receipt described by QR parameters and stores it locally. On a background thread,
 * doInBackground makes sure a placeholder shop exists, matches a shop by the "fn" parameter and
 * adds the receipt. If the receipt has no purchases, it inserts one unknown-product purchase for
 * the full total and sends shop and receipt to Firestore. getFromOfd then asks operators in a
 * fixed order until one yields a loaded or already-loaded receipt, and reports each attempt
 * through ResponseListener. The field message collects the user-facing text, and onPostExecute
 * passes it with the result code to IQueryState.
 */
package matrix.rparse.data.database.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.IOException;
import java.net.HttpRetryException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.database.DataPicker;
import matrix.rparse.data.database.IPassCounts;
import matrix.rparse.data.database.asynctask.firestore.AddCategoryToShopFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetShopByFnFromFirestoreTask;
import matrix.rparse.data.database.processors.EntityProcessorFirstofd;
import matrix.rparse.data.database.processors.EntityProcessorFns;
import matrix.rparse.data.database.processors.EntityProcessorOfdru;
import matrix.rparse.data.database.processors.EntityProcessorPcheka;
import matrix.rparse.data.database.processors.EntityProcessorTaxcom;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.firebase.AnalyticsEngine;
import matrix.rparse.data.firebase.FirestoreEngine;
import matrix.rparse.exceptions.NotFoundException;
import matrix.rparse.network.ofd.firstofd.FirstofdEngine;
import matrix.rparse.network.ofd.firstofd.ReceiptResponse;
import matrix.rparse.network.ofd.ofdru.RequestOfdru;
import matrix.rparse.network.ofd.taxcom.RequestTaxcom;
import matrix.rparse.network.pcheka.PchekaEngine;
import matrix.rparse.network.pcheka.PchekaResponse;

public class CheckReceiptTask extends AsyncTask<Void, Void, Integer> implements IPassCounts {

    /**
     * Progress callbacks: onSendRequest before each operator request (skipped once cancelled), and
     * onResponse after it, true when that operator returned 0 or -4.
     */
    public interface ResponseListener {
        void onSendRequest(Sources source);
        void onResponse(Sources source, boolean isSuccess);
    }

    /**
     * Labels for progress callbacks and analytics. getFromOfd never sends a request labelled FNS.
     */
    public enum Sources {
        FNS,
        FIRSTOFD,
        OFDRU,
        TAXCOM,
        PROVERKACHEKA
    }

    private AppDB db;
    private IQueryState listener;
    private ResponseListener responseListener;
    /**
     * QR fields. "fn" picks the shop, and the whole map goes to the Receipts constructor and to
     * every operator request.
     */
    private Map<String, String> params;
    /**
     * User-facing text. doInBackground and the getFrom methods write it, the last write wins, and
     * onPostExecute reads it.
     */
    private String message;

    /**
     * Kept as a field because the Firestore callback started in doInBackground reads it after the
     * lookup completes.
     */
    private Receipts receipt;
    private int receiptid;

    /**
     * Resolved once when the class loads, so the application context returned by App must already
     * exist by then.
     */
    private static final String sAlreadyLoaded = App.getAppContext().getResources().getString(R.string.text_already_loaded);
    private static final String sErrorParsingResponse = App.getAppContext().getResources().getString(R.string.text_error_parsing_response);
    private static final String sErrorParsingQr = App.getAppContext().getResources().getString(R.string.text_error_parsing_qr);
    private static final String sLoadSuccess = App.getAppContext().getResources().getString(R.string.text_load_success);
    private static final String sEmptyResponse = App.getAppContext().getResources().getString(R.string.text_empty_response);

    private static final String sReceiptNotReceived = App.getAppContext().getResources().getString(R.string.text_receipt_not_received);
    private static final String sReceiptisAbsent = App.getAppContext().getResources().getString(R.string.text_receipt_is_absent);

    /**
     * Without a ResponseListener, no progress callbacks fire and onPostExecute delivers the result
     * without delay.
     */
    public CheckReceiptTask(IQueryState listener, Map<String, String> params) {
        this.listener = listener;
        this.params = params;

        db = AppDB.getInstance(App.getAppContext());
    }

    public CheckReceiptTask(IQueryState listener, ResponseListener responseListener, Map<String, String> params) {
        this.listener = listener;
        this.params = params;

        db = AppDB.getInstance(App.getAppContext());

        this.responseListener = responseListener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // A missing parameter map ends the task at once with -1 and the QR-parsing message.
        if (params == null) {
            Log.d("checkReceiptTask", message = sErrorParsingQr);
            return -1;
        }

        String fn = params.get("fn");

        // The placeholder shop is created or found first. Its id is the fallback for the receipt,
        // and comparing against it later shows whether a real shop was matched.
        int emptyShopId = addEmptyShop();
        int shopId = emptyShopId;

        Integer shopIdTemp = null;
        try {
            // A null or empty fn skips the lookup, so the receipt stays on the placeholder shop.
            if (fn != null && !fn.equals("")) {
                Shops shop = db.getShopsDao().getShopByFn(fn);
                if (shop != null)
                    shopId = shop.id;
            }

            // Parsing failures in the constructor or while storing, caught below, end the task
            // with -1.
            receipt = new Receipts(params, shopId);
            receiptid = DataPicker.ReceiptAdd(receipt, db);

            // A negative id marks a receipt that is already stored, e.g. -12 means row 12. If its
            // loaded flag is 1 or 3, the task stops here with the already-loaded message and
            // returns the positive id.
            if (receiptid < 0) {
                receiptid = 0 - receiptid;

                Receipts storedReceipt = db.getReceiptsDao().getReceiptById(receiptid);
                if (storedReceipt.loaded == 1 || storedReceipt.loaded == 3) {
                    message = sAlreadyLoaded;
                    return receiptid;
                }
            }
            // The id is set for both new and existing receipts so later steps use the stored row.
            receipt.id = receiptid;

            List<?> purchasesList = new ArrayList<>(db.getPurchasesDao().getPurchasesByReceiptGroup(receiptid));
            // When the receipt has no purchases yet, one purchase is inserted: quantity 1, with
            // totalSum as both price and sum, and the purse and budget centre from the "Main"
            // preferences (default 1 for each).
            if (purchasesList.isEmpty()) {
                Log.d("listPurchases", receipt.totalSum + " isEmpty");

                // This local variable shadows the field, so the product name never becomes the
                // task's message.
                String message = App.getAppContext().getResources().getString(R.string.text_unknown_product);
                int productId = DataPicker.ProductAdd(new Products(message), db);

                SharedPreferences preferences = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
                int purse = preferences.getInt("default_purse_receipt", 1);
                int budgetCenter = preferences.getInt("default_budget_center_receipt", 1);
                db.getPurchasesDao().insertPurchases(new Purchases(receiptid, productId, 1d, receipt.totalSum, receipt.totalSum, purse, budgetCenter));

                EntityProcessorFns processorFns = new EntityProcessorFns(db);
                processorFns.sendShopToFirestoreAuth(shopId);
                processorFns.sendReceiptToFirestoreAuth(receiptid,1);
            } else {
                Log.d("listPurchases", receipt.totalSum + " HAS purchases!");
            }
        } catch (ParseException | NullPointerException | NumberFormatException e) {
            Log.d("checkReceiptTask", message = sErrorParsingQr);
            return -1;
        }

        // The operator chain's code becomes the task result unless an earlier return fired.
        shopIdTemp = getFromOfd(params);

        // The Firestore fallback runs only when no local shop matched fn, fn is present and the
        // chain returned a negative code, which includes -4. The lookups and the category update
        // run asynchronously and can finish after this task returns, so they never change the
        // returned value.
        if ((shopId == emptyShopId) && (shopIdTemp < 0) && (fn != null && !fn.equals(""))) {
            Log.d("#### getFromFirestore","getShopByFn");
            FirestoreEngine firestore = ((App) App.getAppContext()).firestore;
            firestore.getShopByFn(fn, new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        QuerySnapshot result = task.getResult();
                        new GetShopByFnFromFirestoreTask(new IQueryState(){

                            @Override
                            public void onTaskCompleted(Object object, String message) {
                                // The shop found by GetShopByFnFromFirestoreTask may be null. In
                                // that case nothing else happens.
                                final Shops cloudShop = (Shops) object;
                                if (cloudShop != null) {
                                    // Попробуем определить категорию магазина по ОКВЭД
                                    if (cloudShop.okved != null && !cloudShop.okved.equals("")) {
                                        // The category is only looked up when the cloud shop
                                        // carries a non-empty okved value.
                                        firestore.getCategoryByOkved(cloudShop.okved, new OnCompleteListener<QuerySnapshot>() {
                                            @Override
                                            public void onComplete(Task<QuerySnapshot> task) {
                                                if (task.isSuccessful()) {
                                                    QuerySnapshot result = task.getResult();
                                                    new AddCategoryToShopFromFirestoreTask(new IQueryState() {
                                                        @Override
                                                        public void onTaskCompleted(Object result, String message) {
                                                            // A positive count from
                                                            // AddCategoryToShopFromFirestoreTask is only logged.
                                                            // Nothing is reported to the task's listener.
                                                            if ((int)result > 0)
                                                                Log.d("#### AddCategoryToShop", "category updated from firestore by okved => " + cloudShop.name);
                                                        }
                                                    }, result, cloudShop).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                }
                                            }
                                        });

                                    }
                                }
                            }

                        }, result, receipt).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        }

        // Failures that set no text (-1, -2, -3, -5, or -6 from OFDRU or TAXCOM) fall back to the
        // receipt-not-received message. Text written earlier is kept, e.g. the no-internet message
        // from FIRSTOFD stays if PROVERKACHEKA later returns -5.
        if (message == null) message = sReceiptNotReceived;
        return shopIdTemp;
    }

    /**
     * Creates or finds the shop named by the receipt-not-in-FTS string with "0" as its second
     * argument. A negative result from ShopAdd is negated into the existing row's id.
     */
    private int addEmptyShop() {
        String emptyshop = App.getAppContext().getResources().getString(R.string.text_receipt_not_in_fts);
        Shops shop = new Shops(emptyshop, "0");
        int shopId = DataPicker.ShopAdd(shop, db);

        if (shopId < 0) shopId = 0 - shopId;
        return shopId;
    }

    /**
     * Tries OFDRU, FIRSTOFD, TAXCOM, then PROVERKACHEKA. A code of 0 or -4 stops the chain, logs
     * the source to analytics and reports success. Any other code reports failure and moves on.
     * The last code tried is returned, which is TAXCOM's when the PROVERKACHEKA token is empty.
     */
    private Integer getFromOfd(Map<String, String> params) {
        if (params == null) return -1;
        int result;

        AnalyticsEngine analyticsEngine = new AnalyticsEngine(App.getAppContext());

        // onSendRequest is suppressed after cancellation, but the matching onResponse below still
        // fires.
        if (responseListener != null && !isCancelled())
            responseListener.onSendRequest(Sources.OFDRU);

        result  = getFromOfdru(params);
        if (result == 0 || result == -4) {
            analyticsEngine.logGetFromOfd(String.valueOf(Sources.OFDRU));
            if (responseListener != null)
                responseListener.onResponse(Sources.OFDRU, true);
            return result;
        }
        if (responseListener != null)
            responseListener.onResponse(Sources.OFDRU, false);

        if (responseListener != null && !isCancelled())
            responseListener.onSendRequest(Sources.FIRSTOFD);

        result = getFromFirstOfd(params);
        if (result == 0 || result == -4) {
            analyticsEngine.logGetFromOfd(String.valueOf(Sources.FIRSTOFD));
            if (responseListener != null)
                responseListener.onResponse(Sources.FIRSTOFD, true);
            return result;
        }
        if (responseListener != null)
            responseListener.onResponse(Sources.FIRSTOFD, false);

        if (responseListener != null && !isCancelled())
            responseListener.onSendRequest(Sources.TAXCOM);

        result = getFromTaxcom(params);
        if (result == 0 || result == -4) {
            analyticsEngine.logGetFromOfd(String.valueOf(Sources.TAXCOM));
            if (responseListener != null)
                responseListener.onResponse(Sources.TAXCOM, true);
            return result;
        }
        if (responseListener != null)
            responseListener.onResponse(Sources.TAXCOM, false);

        // PROVERKACHEKA is asked only when PchekaEngine holds a non-empty token.
        if (!PchekaEngine.getToken().isEmpty()) {
            if (responseListener != null && !isCancelled())
                responseListener.onSendRequest(Sources.PROVERKACHEKA);

            result = getFromPcheka(params);
            if (result == 0 || result == -4) {
                analyticsEngine.logGetFromOfd(String.valueOf(Sources.PROVERKACHEKA));
                if (responseListener != null)
                    responseListener.onResponse(Sources.PROVERKACHEKA, true);
                return result;
            }
            if (responseListener != null)
                responseListener.onResponse(Sources.PROVERKACHEKA, false);
        }

        return result;
    }

    /**
     * Codes: -2 for a retry error, -6 for an IOException, -1 for a parse or argument error, -5 for
     * an empty response, -3 when the processor rejects the data, -4 when rows were skipped as
     * already present, and 0 after loading.
     */
    private int getFromOfdru(Map<String, String> params) {
        EntityProcessorOfdru processorOfdru = new EntityProcessorOfdru(db);
        RequestOfdru requestOfdru = new RequestOfdru();
        int respcode;
        String response = null;

        try {
            respcode = requestOfdru.getReceipt(params);
            Log.d("#### getFromOfd", "Ofdru respcode: " + respcode);
        } catch (HttpRetryException e) {
            return -2;
        } catch (IOException e) {
            return -6;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return -1;
        }

        // The body is read from the request object after getReceipt returns. respcode is only
        // logged.
        response = requestOfdru.data;

        if (response != null && !response.equals("")) {
            Log.d("#### getFromOfd", "Ofdru response: " + response);
            try {
                int skipped = processorOfdru.loadFromOfdru(response, this);
                Log.d("#### getFromOfd", "skipped: " + skipped);
                // Any skipped row, e.g. skipped = 2, turns the whole load into -4 with the
                // already-loaded message.
                if (skipped > 0) {
                    message = sAlreadyLoaded;
                    return -4;
                }
                message = sLoadSuccess;
                return 0;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.d("#### getFromOfd", e.getMessage());
                return -3;
            }
        } else {
            Log.d("#### getFromOfd", "OfdRu response == null");
            return -5;
        }
    }

    /**
     * An IOException sets the no-internet message and returns -6. A null response returns -5, and
     * the other codes follow getFromOfdru.
     */
    private int getFromFirstOfd(Map<String, String> params) {
        EntityProcessorFirstofd processorFirstofd = new EntityProcessorFirstofd(db);
        ReceiptResponse response = null;

        try {
            response = FirstofdEngine.loadReceiptSync(params);
        } catch (IOException e) {
            message = App.getAppContext().getResources().getString(R.string.text_no_internet);
            return -6;
        }

        if (response != null) {
            Log.d("#### getFromOfd", "got response from FirstOfd");
            try {
                int skipped = processorFirstofd.loadFromFirstofd(response, this);
                Log.d("#### getFromOfd", "skipped: " + skipped);
                if (skipped > 0) {
                    message = sAlreadyLoaded;
                    return -4;
                }
                message = sLoadSuccess;
                return 0;
            } catch (IllegalArgumentException e) {
                Log.d("#### getFromFirstOfd", e.getMessage());
                return -3;
            }
        } else {
            return -5;
        }
    }

    /**
     * NotFoundException maps to -5 both from the request and from the processor, the same code as
     * an empty response.
     */
    private int getFromTaxcom(Map<String, String> params) {
        EntityProcessorTaxcom processorTaxcom = new EntityProcessorTaxcom(db);
        RequestTaxcom requestTaxcom = new RequestTaxcom();
        int respcode;
        String response = null;
        try {
            respcode = requestTaxcom.getReceipt(params);
            Log.d("#### getFromTaxcom", "respcode: " + respcode);
        } catch (HttpRetryException e) {
            return -2;
        } catch (IOException e) {
            return -6;
        } catch (NotFoundException e) {
            Log.d("#### getFromTaxcom",e.getMessage());
            return -5;
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
            return -1;
        }

        response = requestTaxcom.data;
        if (response != null && !response.equals("")) {
            Log.d("#### getFromTaxcom", "response: " + response);
            try {
                int skipped = processorTaxcom.loadFromTaxcom(response, this);
                Log.d("#### getFromTaxcom", "skipped: " + skipped);
                if (skipped > 0) {
                    message = sAlreadyLoaded;
                    return -4;
                }
                message = sLoadSuccess;
                return 0;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.d("#### getFromTaxcom", e.getMessage());
                return -3;
            } catch (NotFoundException e) {
                Log.d("#### getFromTaxcom", e.getMessage());
                return -5;
            }
        } else {
            Log.d("#### getFromTaxcom", "response == null");
            return -5;
        }
    }

    /**
     * An IOException sets the no-internet message and returns -6. A null response falls through to
     * -5.
     */
    private int getFromPcheka(Map<String, String> params) {
        EntityProcessorPcheka processorPcheka = new EntityProcessorPcheka(db);
        PchekaResponse response = null;

        try {
            response = PchekaEngine.loadReceipt(params);
        } catch (IOException e) {
            message = App.getAppContext().getResources().getString(R.string.text_no_internet);
            return -6;
        }

        if (response != null) {
            Log.d("#### getFromPcheka", "got response from Pcheka");
            try {
                int skipped = processorPcheka.loadFromPcheka(response, this);
                Log.d("#### getFromPcheka", "skipped: " + skipped);
                if (skipped > 0) {
                    message = sAlreadyLoaded;
                    return -4;
                }
                message = sLoadSuccess;
                return 0;
            } catch (IllegalArgumentException e) {
                Log.d("#### getFromPcheka", e.getMessage());
                return -3;
            }
        }
        return -5;
    }

    /**
     * Cancellation always reports -8 with the task-cancelled text and ignores the field message.
     */
    @Override
    protected void onCancelled(Integer integer) {
        listener.onTaskCompleted(-8, App.getAppContext().getResources().getString(R.string.text_task_cancelled));
    }

    @Override
    protected void onPostExecute(Integer integer) {
        if (responseListener != null) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        listener.onTaskCompleted(integer, message);
    }

    /**
     * Receives counts from the entity processors. The body is empty, so outcomes depend only on
     * the skipped count each processor returns.
     */
    @Override
    public void passFillingResult(int updated, int skipped) {

    }
}
