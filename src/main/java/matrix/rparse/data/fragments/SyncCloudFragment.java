/*
 * Runs a screen that signs the user in with Google and Firebase and then copies local expense and
 * income data to Firestore and back. Each checkbox and switch state is kept as a 1 or 0 int in the
 * "Main" preferences, and some of them also turn the shared FirestoreEngine's change listeners on
 * or off. Upload reads local rows with background tasks and hands each list to a batch write.
 * Download fills a queue of collection names and requests one at a time; onGetComplete inserts the
 * returned documents, and the insert callbacks pull the next name until the queue is empty. Each
 * request and insert that reports back switches a collection's progress bar to a status icon.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.GetCategoriesWithSuperTask;
import matrix.rparse.data.database.asynctask.GetShopsFilterTask;
import matrix.rparse.data.database.asynctask.GetSourcesTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.firestore.GetCategoryFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetIncomesFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetProductsFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetPurchasesFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetReceiptsFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetShopsFromFirestoreTask;
import matrix.rparse.data.database.asynctask.firestore.GetSourcesFromFirestoreTask;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

/**
 * Acts as its own checkbox listener, Auth sign-in callback and FirestoreEngine result callback, so
 * the view fields below must be bound in onCreateView before any of those callbacks can touch
 * them.
 */
public class SyncCloudFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, Auth.Result, FirestoreEngine.Result {
    /**
     * Opened in onCreateView from the "Main" preferences file; it holds the CLOUD_* keys read by
     * initSwitchStates and written by onCheckedChanged.
     */
    private SharedPreferences sharedPref;
    private Activity activity;
    private Auth auth;
    /**
     * The app-wide engine taken from App in onCreateView; every upload, download and listener call
     * in this fragment goes through it.
     */
    private FirestoreEngine firestore;
    /**
     * Collection names still waiting to be downloaded, in request order; shared by the download
     * button, runNextDownloadTask and the insert callbacks in onGetComplete.
     */
    private Queue<String> downloadTasksList = new LinkedList<>();

    private LinearLayout rowLogin, rowLogout, rowUpload, rowDownload, rowSync;
    private ProgressBar progressCategory, progressProducts, progressShops, progressIncomes, progressSources, progressReceipts, progressExpenses;
    private ImageView imgShops, imgCategory, imgProducts, imgIncomes, imgReceipts, imgSources, imgExpenses;
    private TextView txtUser;
    private CheckBox chkCategory, chkProducts, chkShops, chkIncomes, chkSources, chkReceipts, chkExpenses;
    private Button btnUpload, btnDownload, btnLogin, btnLogout, btnSync;
    private Switch swUploadNew;
    /**
     * Signed-in Firebase user, set in onCreateView and again by authComplete; upload and download
     * do nothing while it is null.
     */
    private FirebaseUser user;

    /**
     * Preference keys for the switch and checkboxes; 1 means checked, 0 unchecked, and a missing
     * key reads as 1, so every box starts checked on first run.
     */
    private static final String CLOUD_UPLOAD_NEW = "cloud_upload_new";
    private static final String CLOUD_UPLOAD_CATEGORY = "cloud_upload_category";
    private static final String CLOUD_UPLOAD_SHOPS = "cloud_upload_shops";
    private static final String CLOUD_UPLOAD_PRODUCTS = "cloud_upload_products";
    private static final String CLOUD_UPLOAD_INCOMES = "cloud_upload_incomes";
    private static final String CLOUD_UPLOAD_SOURCES = "cloud_upload_sources";
    private static final String CLOUD_UPLOAD_RECEIPTS = "cloud_upload_receipts";
    private static final String CLOUD_UPLOAD_EXPENSES = "cloud_upload_expenses";

    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the Google sign-in screen; its result returns to onActivityResult under the
            // same Auth.RC_SIGN_IN request code.
            Intent signInIntent = new Auth(activity).getSignInIntent();
            startActivityForResult(signInIntent, Auth.RC_SIGN_IN);
        }
    };

    private View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After sign-out, the rows are set the same way checkIsAutorized sets them for a null
            // user: only the login row stays visible.
            auth.signOut();
            rowLogin.setVisibility(View.VISIBLE);
            rowLogout.setVisibility(View.GONE);
            rowUpload.setVisibility(View.GONE);
            rowDownload.setVisibility(View.GONE);
            rowSync.setVisibility(View.GONE);
            // Removes every Firestore listener so that local changes are no longer pushed after
            // sign-out.
            firestore.deleteAllListeners();
        }
    };

    private View.OnClickListener syncListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    // cloud upload comments:
    // AsyncTask.THREAD_POOL_EXECUTOR <-- for parallel tasks
    // AsyncTask.SERIAL_EXECUTOR <-- for running task one by one in a queue (default execute)
    // default execute --> executeOnExecutor(Executor exec, Params... params) with SERIAL execution
    private View.OnClickListener uploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Upload needs a signed-in user because every batch write is made under that user.
            if (user != null) {
                if (chkExpenses.isChecked()) {
                    // Shows the expenses spinner; this listener never hides it, and
                    // onTasksComplete later resets every row to the complete icon.
                    setSyncAnimation(progressExpenses, imgExpenses, false);
                    // Shops and categories are read and sent on the thread pool, so the two reads
                    // run in parallel and their batches can start in either order.
                    new GetShopsFilterTask((result, message) -> firestore.addShopWithCategoryAuthBatch(user, (List) result),
                            null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    new GetCategoriesWithSuperTask((result, message) -> {
                        if (result != null) {
                            Log.d("#### Cloud upload", "Category upload started");
                            firestore.addCategoryAuthBatch(user, (List) result);
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // The incomes group only uploads sources here; the raw list from the task is
                // passed straight to the batch write.
                if (chkIncomes.isChecked()) {
                    setSyncAnimation(progressIncomes, imgIncomes, false);
                    new GetSourcesTask((result, message) -> {
                        if (result != null) {
                            Log.d("#### Cloud upload", "Sources upload started");
                            firestore.addSourceAuthBatch(user, (List) result);
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }


            }
        }

    };

    private View.OnClickListener downloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (user != null) {
                // Clearing drops names left from an earlier run, and the button stays unclickable
                // until runNextDownloadTask finds the queue empty.
                downloadTasksList.clear();
                btnDownload.setClickable(false);
                // Names are fetched in insertion order. With both groups checked the queue holds
                // six names: category, shops, products, receipts, sources, incomes.
                if (chkExpenses.isChecked()) {
                    downloadTasksList.add("category");
                    downloadTasksList.add("shops");
                    downloadTasksList.add("products");
                    downloadTasksList.add("receipts");
                    setSyncAnimation(progressExpenses, imgExpenses, false);
                }
                if (chkIncomes.isChecked()) {
                    downloadTasksList.add("sources");
                    downloadTasksList.add("incomes");
                    setSyncAnimation(progressIncomes, imgIncomes, false);
                }

                // Starts the chain; each later step is triggered from onGetComplete or its insert
                // callbacks.
                runNextDownloadTask();
            }

        }
    };

    /**
     * Takes the next collection name off the queue and requests it. When the queue is empty, it
     * re-enables the download button and marks both group rows complete.
     */
    private void runNextDownloadTask() {
        if (!downloadTasksList.isEmpty()) {
            // Poll removes the head, so each queued name is requested once per pass through the
            // chain.
            String task = downloadTasksList.poll();
            // Requests the collection for this user by meta date; the answer comes back through
            // onGetComplete with the same name. A polled "receipts" also requests "purchases",
            // which is never in the queue itself.
            firestore.getCollectionAuthByMetaDate(user, task);
            // with receipts always get purchases
            if (task.equals("receipts"))
                firestore.getCollectionAuthByMetaDate(user, "purchases");
        } else {
            // Empty queue means the chain is finished: both group icons switch to the green
            // complete state and their spinners hide.
            btnDownload.setClickable(true);
            imageSetSyncState(imgExpenses, true);
            setSyncAnimation(progressExpenses, imgExpenses, true);
            imageSetSyncState(imgIncomes, true);
            setSyncAnimation(progressIncomes, imgIncomes, true);
        }
    }

    /**
     * Takes no arguments; all state is loaded in onCreateView from preferences, App and Firebase.
     */
    public static SyncCloudFragment newInstance() {
        return new SyncCloudFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View rootView = inflater.inflate(R.layout.activity_sync_cloud, container, false);
        activity = getActivity();
        if (activity != null) {
            // Both the preferences and the Auth helper depend on the host activity.
            sharedPref = activity.getSharedPreferences("Main", Context.MODE_PRIVATE);
            auth = new Auth(activity);
        }

        rowLogin = rootView.findViewById(R.id.rowLogin);
        rowLogout = rootView.findViewById(R.id.rowLogout);
        rowUpload = rootView.findViewById(R.id.rowUpload);
        rowDownload = rootView.findViewById(R.id.rowDownload);
        rowSync = rootView.findViewById(R.id.rowSync);

        txtUser = rootView.findViewById(R.id.txtUser);
        chkCategory = rootView.findViewById(R.id.chkCategory);
        chkProducts = rootView.findViewById(R.id.chkProducts);
        chkShops = rootView.findViewById(R.id.chkShops);
        chkIncomes = rootView.findViewById(R.id.chkIncomes);
        chkSources = rootView.findViewById(R.id.chkSources);
        chkReceipts = rootView.findViewById(R.id.chkReceipts);
        chkExpenses = rootView.findViewById(R.id.chkExpenses);

        progressCategory = rootView.findViewById(R.id.progressCategory);
        progressProducts = rootView.findViewById(R.id.progressProducts);
        progressShops = rootView.findViewById(R.id.progressShops);
        progressIncomes = rootView.findViewById(R.id.progressIncomes);
        progressSources = rootView.findViewById(R.id.progressSources);
        progressReceipts = rootView.findViewById(R.id.progressReceipts);
        progressExpenses = rootView.findViewById(R.id.progressExpenses);

        imgCategory = rootView.findViewById(R.id.imgLoadCategory);
        imgShops = rootView.findViewById(R.id.imgLoadShops);
        imgProducts = rootView.findViewById(R.id.imgLoadProducts);
        imgIncomes = rootView.findViewById(R.id.imgLoadIncomes);
        imgSources = rootView.findViewById(R.id.imgLoadSources);
        imgReceipts = rootView.findViewById(R.id.imgLoadReceipts);
        imgExpenses = rootView.findViewById(R.id.imgLoadExpenses);

        btnDownload = rootView.findViewById(R.id.btnDownload);
        btnUpload = rootView.findViewById(R.id.btnUpload);
        btnLogin = rootView.findViewById(R.id.btnLogin);
        btnLogout = rootView.findViewById(R.id.btnLogout);
        btnSync = rootView.findViewById(R.id.btnSync);
        swUploadNew = rootView.findViewById(R.id.swUploadNew);

        // Listeners are attached before the saved states are restored below, so any restore that
        // changes a box also runs onCheckedChanged.
        chkCategory.setOnCheckedChangeListener(this);
        chkShops.setOnCheckedChangeListener(this);
        chkProducts.setOnCheckedChangeListener(this);
        chkIncomes.setOnCheckedChangeListener(this);
        chkSources.setOnCheckedChangeListener(this);
        chkReceipts.setOnCheckedChangeListener(this);
        chkExpenses.setOnCheckedChangeListener(this);
        swUploadNew.setOnCheckedChangeListener(this);

        // Reads the current Firebase user and shows either the login row or the logged-in rows to
        // match.
        user = auth.checkIsAuthFireBase();
        checkIsAutorized(user);

        App app = (App) App.getAppContext();

        btnDownload.setOnClickListener(downloadListener);
        btnUpload.setOnClickListener(uploadListener);
        btnLogin.setOnClickListener(loginListener);
        btnLogout.setOnClickListener(logoutListener);
        btnSync.setOnClickListener(syncListener);

        btnSync.setVisibility(View.GONE);

        // The engine must be set, and this fragment registered as its result listener, before
        // initSwitchStates runs, because the restore can reach onCheckedChanged, which calls into
        // the engine.
        firestore = app.firestore;
        firestore.setResultListener(this);

        // Restores each saved state; for example, a stored 0 for CLOUD_UPLOAD_EXPENSES unchecks
        // chkExpenses, and that change removes the expenses listeners.
        initSwitchStates(CLOUD_UPLOAD_NEW, swUploadNew);
        initSwitchStates(CLOUD_UPLOAD_CATEGORY, chkCategory);
        initSwitchStates(CLOUD_UPLOAD_SHOPS, chkShops);
        initSwitchStates(CLOUD_UPLOAD_PRODUCTS, chkProducts);
        initSwitchStates(CLOUD_UPLOAD_INCOMES, chkIncomes);
        initSwitchStates(CLOUD_UPLOAD_SOURCES, chkSources);
        initSwitchStates(CLOUD_UPLOAD_RECEIPTS, chkReceipts);
        initSwitchStates(CLOUD_UPLOAD_EXPENSES, chkExpenses);

        return rootView;
    }

    /**
     * Receives the Google sign-in result started by loginListener; other request codes are only
     * passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("#### Sync Cloud", "onActivityResult");
        if (requestCode == Auth.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; that case is
                // only logged, and the screen stays on the login row.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // Exchanges the Google account for a Firebase sign-in, passing this fragment as
                // the Auth.Result so the outcome arrives in authComplete.
                auth.firebaseAuthWithGoogle(activity, this, account);
            } catch (ApiException e) {
                Log.w("#### Sync Cloud", "Google sign in failed", e);
            }
        }
    }

    /**
     * Shows either the login row alone or the logout, upload, download and sync rows together with
     * the user's email, depending on whether a user is present.
     */
    private void checkIsAutorized(FirebaseUser user) {
        if (user == null) {
            rowLogin.setVisibility(View.VISIBLE);
            rowLogout.setVisibility(View.GONE);
            rowUpload.setVisibility(View.GONE);
            rowDownload.setVisibility(View.GONE);
            rowSync.setVisibility(View.GONE);
        } else {
            rowLogin.setVisibility(View.GONE);
            rowLogout.setVisibility(View.VISIBLE);
            rowUpload.setVisibility(View.VISIBLE);
            rowDownload.setVisibility(View.VISIBLE);
            rowSync.setVisibility(View.VISIBLE);
            txtUser.setText(user.getEmail());
        }
    }

    /**
     * true shows the complete drawable tinted green; false shows the system alert icon tinted
     * orange.
     */
    private void imageSetSyncState(ImageView img, boolean state) {
        if (state) {
            img.setImageResource(R.drawable.ic_complete);
            // The color filter tints the drawable itself, so the same ImageView can switch between
            // the two states without another view.
            img.setColorFilter(ContextCompat.getColor(activity, android.R.color.holo_green_light));
        } else {
            img.setImageResource(android.R.drawable.ic_dialog_alert);
            img.setColorFilter(ContextCompat.getColor(activity, android.R.color.holo_orange_light));
        }
    }

    /**
     * Any stored value other than 1 unchecks the box; with no stored value the default 1 checks
     * it.
     */
    private void initSwitchStates(String TAG, CompoundButton chk) {
        int checked = sharedPref.getInt(TAG, 1);
        if (checked == 1)
            chk.setChecked(true);
        else
            chk.setChecked(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // One editor is opened per change and applied once after the switch, so each case only
        // stages its own key.
        SharedPreferences.Editor editor = sharedPref.edit();

        // Dispatch is by view id, so each box must keep its own id for its key to be saved.
        switch (cb.getId()) {
            case R.id.swUploadNew:
                editor.putInt(CLOUD_UPLOAD_NEW, (isChecked) ? 1 : 0);
                // Turning the switch on registers the listener groups that the engine reports as
                // enabled, under the current user; turning it off removes all of them.
                if (isChecked) {
                    if (firestore.isUploadExpensesEnabled()) {
                        firestore.setExpensesListeners(user);
                    }
                    if (firestore.isUploadIncomesEnabled()) {
                        firestore.setIncomesListeners(user);
                    }
                } else
                    firestore.deleteAllListeners();
                break;
            case R.id.chkCategory:
                editor.putInt(CLOUD_UPLOAD_CATEGORY, (isChecked) ? 1 : 0);
                break;
            case R.id.chkShops:
                editor.putInt(CLOUD_UPLOAD_SHOPS, (isChecked) ? 1 : 0);
                break;
            case R.id.chkProducts:
                editor.putInt(CLOUD_UPLOAD_PRODUCTS, (isChecked) ? 1 : 0);
                break;
            case R.id.chkIncomes:
                editor.putInt(CLOUD_UPLOAD_INCOMES, (isChecked) ? 1 : 0);
                // The incomes checkbox adds or removes the incomes listeners directly, whatever
                // the swUploadNew state is.
                if (isChecked)
                    firestore.setIncomesListeners(user);
                else
                    firestore.deleteIncomesListeners();
                break;
            case R.id.chkSources:
                editor.putInt(CLOUD_UPLOAD_SOURCES, (isChecked) ? 1 : 0);
                break;
            case R.id.chkReceipts:
                editor.putInt(CLOUD_UPLOAD_RECEIPTS, (isChecked) ? 1 : 0);
                break;
            case R.id.chkExpenses:
                editor.putInt(CLOUD_UPLOAD_EXPENSES, (isChecked) ? 1 : 0);
                // Same pattern as incomes, but for the expenses listener group.
                if (isChecked)
                    firestore.setExpensesListeners(user);
                else
                    firestore.deleteExpensesListeners();
                break;
        }
        // apply writes asynchronously, so a read straight after may still see the old value in the
        // file, though the in-memory preferences are already updated.
        editor.apply();
    }

    /**
     * Called by the engine for each requested collection. It marks the collection done and
     * advances the queue at once when nothing came back; otherwise it inserts every document and
     * lets the insert callbacks advance.
     */
    @Override
    public void onGetComplete(QuerySnapshot snapshot, final String collection) {

        // if snapshot is NULL then nothing to insert
        if (snapshot == null) {
            // A null snapshot is treated like an empty one: the collection is marked complete and
            // the chain moves on, so one missing collection does not stall the download.
            setSyncComplete(collection);
            runNextDownloadTask();
            return;
        }

        Log.d("#### SyncCloud", "snapshot received: " + collection);
        // refresh the listener for this collection
        firestore.updateListener(user, collection);
        // The listener for this collection has already been refreshed, even if the document list
        // turns out to be empty.
        List<DocumentSnapshot> list = snapshot.getDocuments();
        // if snapshot is EMPTY then nothing to insert
        if (list.isEmpty()) {
            setSyncComplete(collection);
            runNextDownloadTask();
            return;
        }

        // run task to insert received documents
        switch (collection) {
            // Each case builds one callback shared by all of its per-document tasks; the callback
            // logs the count the task returns, marks the collection complete and polls the next
            // queued name.
            case "receipts": {
                IQueryState taskGetReceipts = new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        Log.d("#### getReceipts", (Integer) result + " receipts inserted");
                        setSyncComplete(collection);
                        runNextDownloadTask();
                    }
                };

                // Each document gets its own insert task on the serial executor, so inserts run
                // one after another rather than in parallel with each other.
                for (DocumentSnapshot doc : list)
                    new GetReceiptsFromFirestoreTask(taskGetReceipts, doc).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                break;
            }
            case "products": {
                IQueryState taskGetProducts = new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        Log.d("#### getProducts", (Integer) result + " products inserted");
                        setSyncComplete(collection);
                        runNextDownloadTask();
                    }
                };

                for (DocumentSnapshot doc : list)
                    new GetProductsFromFirestoreTask(taskGetProducts, doc).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                break;
            }
            // Purchases have no row of their own in setSyncComplete, so this callback only logs
            // and advances the queue.
            case "purchases": {
                IQueryState taskGetPurchases = new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        Log.d("#### getPurchases", (Integer) result + " purchases inserted");
                        runNextDownloadTask();
                    }
                };

                for (DocumentSnapshot doc : list)
                    new GetPurchasesFromFirestoreTask(taskGetPurchases, doc).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                break;
            }
            case "category": {
                IQueryState taskGetCategory = new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        Log.d("#### getCategory", (Integer) result + " category inserted");
                        setSyncComplete(collection);
                        runNextDownloadTask();
                    }
                };

                for (DocumentSnapshot doc : list)
                    new GetCategoryFromFirestoreTask(taskGetCategory, doc).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                break;
            }
            case "shops": {
                IQueryState taskSetShops = new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        Log.d("#### getShops", (Integer) result + " shops inserted");
                        setSyncComplete(collection);
                        runNextDownloadTask();
                    }
                };

                for (DocumentSnapshot doc : list)
                    new GetShopsFromFirestoreTask(taskSetShops, doc).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                break;
            }
            case "incomes": {
                IQueryState taskGetIncomes = new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        Log.d("#### getIncomes", (Integer) result + " incomes inserted");
                        setSyncComplete(collection);
                        runNextDownloadTask();
                    }
                };

                for (DocumentSnapshot doc : list)
                    new GetIncomesFromFirestoreTask(taskGetIncomes, doc).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                break;
            }
            case "sources": {
                IQueryState taskGetSources = new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String message) {
                        Log.d("#### getSources", (Integer) result + " sources inserted");
                        setSyncComplete(collection);
                        runNextDownloadTask();
                    }
                };

                for (DocumentSnapshot doc : list)
                    new GetSourcesFromFirestoreTask(taskGetSources, doc).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                break;
            }
        }
    }

    /**
     * Maps a collection name to its status icon and spinner and marks that row complete; a name
     * without a case, such as "purchases", leaves both null and changes nothing.
     */
    private void setSyncComplete(String collection) {
        ImageView img = null;
        ProgressBar progress = null;
        switch (collection) {
            case "receipts": {
                img = imgReceipts;
                progress = progressReceipts;
                break;
            }
            case "products": {
                img = imgProducts;
                progress = progressProducts;
                break;
            }
            case "category": {
                img = imgCategory;
                progress = progressCategory;
                break;
            }
            case "shops": {
                img = imgShops;
                progress = progressShops;
                break;
            }
            case "incomes": {
                img = imgIncomes;
                progress = progressIncomes;
                break;
            }
            case "sources": {
                img = imgSources;
                progress = progressSources;
                break;
            }
        }

        // Both views are needed to switch the row, so unknown names fall through without touching
        // the layout.
        if (img != null && progress != null) {
            imageSetSyncState(img, true);
            setSyncAnimation(progress, img, true);
        }
    }

    /**
     * Either shows the spinner and hides the icon (in progress) or hides the spinner and shows the
     * icon (complete); the icon's image is set separately by imageSetSyncState.
     */
    private void setSyncAnimation(ProgressBar progress, ImageView img, Boolean isComplete) {
        if (isComplete) {
            progress.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one state to all seven rows, first spinner visibility and then icon image, so false
     * would show spinners and orange alert icons together.
     */
    private void setSyncAnimationAll(Boolean isComplete) {
        setSyncAnimation(progressCategory, imgCategory, isComplete);
        setSyncAnimation(progressSources, imgSources, isComplete);
        setSyncAnimation(progressProducts, imgProducts, isComplete);
        setSyncAnimation(progressShops, imgShops, isComplete);
        setSyncAnimation(progressIncomes, imgIncomes, isComplete);
        setSyncAnimation(progressReceipts, imgReceipts, isComplete);
        setSyncAnimation(progressExpenses, imgExpenses, isComplete);
        imageSetSyncState(imgCategory, isComplete);
        imageSetSyncState(imgSources, isComplete);
        imageSetSyncState(imgShops, isComplete);
        imageSetSyncState(imgProducts, isComplete);
        imageSetSyncState(imgIncomes, isComplete);
        imageSetSyncState(imgReceipts, isComplete);
        imageSetSyncState(imgExpenses, isComplete);
    }

    /**
     * Engine callback after its work has finished; every row is reset to the green complete icon
     * with its spinner hidden, including rows that were not part of the run.
     */
    @Override
    public void onTasksComplete() {
        // if no more active tasks
        Log.d("#### SyncCloud", "All firestore tasks COMPLETE! Run checkSyncState");
        setSyncAnimationAll(true);
    }

    /**
     * Stores the signed-in user, which upload and download need, and refreshes the visible rows.
     */
    @Override
    public void authComplete(FirebaseUser user) {
        this.user = user;
        // обновляем статус
        checkIsAutorized(user);
        // authorization completed, then getting state and update the listeners
        if (user != null && firestore.isUploadNewEnabled()) {
            // Listeners are registered only when the user exists and live upload is enabled, and
            // then only for the groups the engine reports as enabled.
            if (firestore.isUploadExpensesEnabled()) {
                firestore.setExpensesListeners(user);
            }
            if (firestore.isUploadIncomesEnabled()) {
                firestore.setIncomesListeners(user);
            }
        }
    }
}
