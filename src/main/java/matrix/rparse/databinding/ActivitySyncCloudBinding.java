/*
 * Gives typed access to the views of the activity_sync_cloud layout, whose root is a ScrollView.
 * Screen code can then use its buttons, check boxes, load images, progress bars, rows, switch and
 * text views as fields instead of looking each one up. A binding is made only by bind, called
 * either directly on a view that is already inflated or through the two inflate methods, which
 * inflate the layout and then hand its root to bind. bind finds each of the 41 required ids below
 * the root in a fixed order and throws on the first one it cannot find, so a binding that is
 * returned never holds a null field.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

/**
 * Final and built only through the private constructor, so every instance has passed the checks in
 * bind; getRoot narrows the ViewBinding root type to ScrollView.
 */
public final class ActivitySyncCloudBinding implements ViewBinding {
    /**
     * The view given to bind, kept private and exposed only through getRoot; no lookup is made for
     * it, since bind uses it as the starting point of every search.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Like every public field below, this is set once by the constructor and never reassigned;
     * each field refers to a view inside the tree under rootView, found by bind with the id of the
     * same name.
     */
    @NonNull
    public final Button btnDownload;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final Button btnSync;

    @NonNull
    public final Button btnUpload;

    /**
     * The check boxes, the imgLoad images and the progress bars form three parallel sets of seven,
     * one per name: Category, Expenses, Incomes, Products, Receipts, Shops and Sources. Code that
     * handles one of these names can reach its check box, image and progress bar by the same
     * suffix.
     */
    @NonNull
    public final CheckBox chkCategory;

    @NonNull
    public final CheckBox chkExpenses;

    @NonNull
    public final CheckBox chkIncomes;

    @NonNull
    public final CheckBox chkProducts;

    @NonNull
    public final CheckBox chkReceipts;

    @NonNull
    public final CheckBox chkShops;

    @NonNull
    public final CheckBox chkSources;

    @NonNull
    public final ImageView imgLoadCategory;

    @NonNull
    public final ImageView imgLoadExpenses;

    @NonNull
    public final ImageView imgLoadIncomes;

    @NonNull
    public final ImageView imgLoadProducts;

    @NonNull
    public final ImageView imgLoadReceipts;

    @NonNull
    public final ImageView imgLoadShops;

    @NonNull
    public final ImageView imgLoadSources;

    @NonNull
    public final ProgressBar progressCategory;

    @NonNull
    public final ProgressBar progressExpenses;

    @NonNull
    public final ProgressBar progressIncomes;

    @NonNull
    public final ProgressBar progressProducts;

    @NonNull
    public final ProgressBar progressReceipts;

    @NonNull
    public final ProgressBar progressShops;

    @NonNull
    public final ProgressBar progressSources;

    /**
     * The six rows are LinearLayout containers that bind requires just like the widgets, so a
     * layout missing any row id makes bind throw even if all the widgets are present.
     */
    @NonNull
    public final LinearLayout rowDownload;

    @NonNull
    public final LinearLayout rowInfo;

    @NonNull
    public final LinearLayout rowLogin;

    @NonNull
    public final LinearLayout rowLogout;

    @NonNull
    public final LinearLayout rowSync;

    @NonNull
    public final LinearLayout rowUpload;

    /**
     * Typed as the platform android.widget.Switch, so the view with this id in the layout must be
     * that class or a subclass for bind to succeed.
     */
    @NonNull
    public final Switch swUploadNew;

    @NonNull
    public final TextView textHintDownloadCloud;

    @NonNull
    public final TextView textHintSw;

    @NonNull
    public final TextView textHintUploadCloud;

    @NonNull
    public final TextView txtDownload;

    @NonNull
    public final TextView txtInfo;

    @NonNull
    public final TextView txtLogin;

    @NonNull
    public final TextView txtUpload;

    @NonNull
    public final TextView txtUser;

    private ActivitySyncCloudBinding(@NonNull ScrollView rootView, @NonNull Button btnDownload,
            @NonNull Button btnLogin, @NonNull Button btnLogout, @NonNull Button btnSync,
            @NonNull Button btnUpload, @NonNull CheckBox chkCategory, @NonNull CheckBox chkExpenses,
            @NonNull CheckBox chkIncomes, @NonNull CheckBox chkProducts,
            @NonNull CheckBox chkReceipts, @NonNull CheckBox chkShops, @NonNull CheckBox chkSources,
            @NonNull ImageView imgLoadCategory, @NonNull ImageView imgLoadExpenses,
            @NonNull ImageView imgLoadIncomes, @NonNull ImageView imgLoadProducts,
            @NonNull ImageView imgLoadReceipts, @NonNull ImageView imgLoadShops,
            @NonNull ImageView imgLoadSources, @NonNull ProgressBar progressCategory,
            @NonNull ProgressBar progressExpenses, @NonNull ProgressBar progressIncomes,
            @NonNull ProgressBar progressProducts, @NonNull ProgressBar progressReceipts,
            @NonNull ProgressBar progressShops, @NonNull ProgressBar progressSources,
            @NonNull LinearLayout rowDownload, @NonNull LinearLayout rowInfo,
            @NonNull LinearLayout rowLogin, @NonNull LinearLayout rowLogout,
            @NonNull LinearLayout rowSync, @NonNull LinearLayout rowUpload,
            @NonNull Switch swUploadNew, @NonNull TextView textHintDownloadCloud,
            @NonNull TextView textHintSw, @NonNull TextView textHintUploadCloud,
            @NonNull TextView txtDownload, @NonNull TextView txtInfo, @NonNull TextView txtLogin,
            @NonNull TextView txtUpload, @NonNull TextView txtUser) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.btnLogin = btnLogin;
        this.btnLogout = btnLogout;
        this.btnSync = btnSync;
        this.btnUpload = btnUpload;
        this.chkCategory = chkCategory;
        this.chkExpenses = chkExpenses;
        this.chkIncomes = chkIncomes;
        this.chkProducts = chkProducts;
        this.chkReceipts = chkReceipts;
        this.chkShops = chkShops;
        this.chkSources = chkSources;
        this.imgLoadCategory = imgLoadCategory;
        this.imgLoadExpenses = imgLoadExpenses;
        this.imgLoadIncomes = imgLoadIncomes;
        this.imgLoadProducts = imgLoadProducts;
        this.imgLoadReceipts = imgLoadReceipts;
        this.imgLoadShops = imgLoadShops;
        this.imgLoadSources = imgLoadSources;
        this.progressCategory = progressCategory;
        this.progressExpenses = progressExpenses;
        this.progressIncomes = progressIncomes;
        this.progressProducts = progressProducts;
        this.progressReceipts = progressReceipts;
        this.progressShops = progressShops;
        this.progressSources = progressSources;
        this.rowDownload = rowDownload;
        this.rowInfo = rowInfo;
        this.rowLogin = rowLogin;
        this.rowLogout = rowLogout;
        this.rowSync = rowSync;
        this.rowUpload = rowUpload;
        this.swUploadNew = swUploadNew;
        this.textHintDownloadCloud = textHintDownloadCloud;
        this.textHintSw = textHintSw;
        this.textHintUploadCloud = textHintUploadCloud;
        this.txtDownload = txtDownload;
        this.txtInfo = txtInfo;
        this.txtLogin = txtLogin;
        this.txtUpload = txtUpload;
        this.txtUser = txtUser;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching: the root gets no layout
     * params from a parent and stays detached, so the caller must place it, for example through
     * getRoot.
     */
    @NonNull
    public static ActivitySyncCloudBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then binds it. A missing required view
     * makes the call throw after inflation, before the binding exists, and with attachToParent
     * true the root has already been added by then.
     */
    @NonNull
    public static ActivitySyncCloudBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attaching, so parent, when not null, only supplies layout params for
        // the root; the attaching, if asked for, is done by the addView call below.
        View root = inflater.inflate(R.layout.activity_sync_cloud, parent, false);
        // With attachToParent true the parent must not be null, as addView is called on it; the
        // root goes in as the parent's last child, with the layout params set during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree holds the required ids, not only one made by inflate. The views
     * are found with ViewBindings.findChildViewById, which searches the root's descendants, and
     * the root itself must be a ScrollView.
     */
    @NonNull
    public static ActivitySyncCloudBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id set for the error below.
        int id;
        // Reaching the return at the end of this block means all 41 lookups succeeded; each
        // failure breaks out of it instead, skipping the constructor call.
        missingId: {
            // Lookups run in the same order as the fields, and id is overwritten before each one,
            // so when several views are missing only the first in this order is named. For
            // example, with both btnLogin and txtUser absent, the error reports btnLogin.
            id = R.id.btnDownload;
            // The result is assigned to the declared type, so a view with this id of another class
            // fails here with ClassCastException instead of breaking out of the block.
            Button btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnLogout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.btnSync;
            Button btnSync = ViewBindings.findChildViewById(rootView, id);
            if (btnSync == null) {
                break missingId;
            }

            id = R.id.btnUpload;
            Button btnUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnUpload == null) {
                break missingId;
            }

            id = R.id.chkCategory;
            CheckBox chkCategory = ViewBindings.findChildViewById(rootView, id);
            if (chkCategory == null) {
                break missingId;
            }

            id = R.id.chkExpenses;
            CheckBox chkExpenses = ViewBindings.findChildViewById(rootView, id);
            if (chkExpenses == null) {
                break missingId;
            }

            id = R.id.chkIncomes;
            CheckBox chkIncomes = ViewBindings.findChildViewById(rootView, id);
            if (chkIncomes == null) {
                break missingId;
            }

            id = R.id.chkProducts;
            CheckBox chkProducts = ViewBindings.findChildViewById(rootView, id);
            if (chkProducts == null) {
                break missingId;
            }

            id = R.id.chkReceipts;
            CheckBox chkReceipts = ViewBindings.findChildViewById(rootView, id);
            if (chkReceipts == null) {
                break missingId;
            }

            id = R.id.chkShops;
            CheckBox chkShops = ViewBindings.findChildViewById(rootView, id);
            if (chkShops == null) {
                break missingId;
            }

            id = R.id.chkSources;
            CheckBox chkSources = ViewBindings.findChildViewById(rootView, id);
            if (chkSources == null) {
                break missingId;
            }

            id = R.id.imgLoadCategory;
            ImageView imgLoadCategory = ViewBindings.findChildViewById(rootView, id);
            if (imgLoadCategory == null) {
                break missingId;
            }

            id = R.id.imgLoadExpenses;
            ImageView imgLoadExpenses = ViewBindings.findChildViewById(rootView, id);
            if (imgLoadExpenses == null) {
                break missingId;
            }

            id = R.id.imgLoadIncomes;
            ImageView imgLoadIncomes = ViewBindings.findChildViewById(rootView, id);
            if (imgLoadIncomes == null) {
                break missingId;
            }

            id = R.id.imgLoadProducts;
            ImageView imgLoadProducts = ViewBindings.findChildViewById(rootView, id);
            if (imgLoadProducts == null) {
                break missingId;
            }

            id = R.id.imgLoadReceipts;
            ImageView imgLoadReceipts = ViewBindings.findChildViewById(rootView, id);
            if (imgLoadReceipts == null) {
                break missingId;
            }

            id = R.id.imgLoadShops;
            ImageView imgLoadShops = ViewBindings.findChildViewById(rootView, id);
            if (imgLoadShops == null) {
                break missingId;
            }

            id = R.id.imgLoadSources;
            ImageView imgLoadSources = ViewBindings.findChildViewById(rootView, id);
            if (imgLoadSources == null) {
                break missingId;
            }

            id = R.id.progressCategory;
            ProgressBar progressCategory = ViewBindings.findChildViewById(rootView, id);
            if (progressCategory == null) {
                break missingId;
            }

            id = R.id.progressExpenses;
            ProgressBar progressExpenses = ViewBindings.findChildViewById(rootView, id);
            if (progressExpenses == null) {
                break missingId;
            }

            id = R.id.progressIncomes;
            ProgressBar progressIncomes = ViewBindings.findChildViewById(rootView, id);
            if (progressIncomes == null) {
                break missingId;
            }

            id = R.id.progressProducts;
            ProgressBar progressProducts = ViewBindings.findChildViewById(rootView, id);
            if (progressProducts == null) {
                break missingId;
            }

            id = R.id.progressReceipts;
            ProgressBar progressReceipts = ViewBindings.findChildViewById(rootView, id);
            if (progressReceipts == null) {
                break missingId;
            }

            id = R.id.progressShops;
            ProgressBar progressShops = ViewBindings.findChildViewById(rootView, id);
            if (progressShops == null) {
                break missingId;
            }

            id = R.id.progressSources;
            ProgressBar progressSources = ViewBindings.findChildViewById(rootView, id);
            if (progressSources == null) {
                break missingId;
            }

            id = R.id.rowDownload;
            LinearLayout rowDownload = ViewBindings.findChildViewById(rootView, id);
            if (rowDownload == null) {
                break missingId;
            }

            id = R.id.rowInfo;
            LinearLayout rowInfo = ViewBindings.findChildViewById(rootView, id);
            if (rowInfo == null) {
                break missingId;
            }

            id = R.id.rowLogin;
            LinearLayout rowLogin = ViewBindings.findChildViewById(rootView, id);
            if (rowLogin == null) {
                break missingId;
            }

            id = R.id.rowLogout;
            LinearLayout rowLogout = ViewBindings.findChildViewById(rootView, id);
            if (rowLogout == null) {
                break missingId;
            }

            id = R.id.rowSync;
            LinearLayout rowSync = ViewBindings.findChildViewById(rootView, id);
            if (rowSync == null) {
                break missingId;
            }

            id = R.id.rowUpload;
            LinearLayout rowUpload = ViewBindings.findChildViewById(rootView, id);
            if (rowUpload == null) {
                break missingId;
            }

            id = R.id.swUploadNew;
            Switch swUploadNew = ViewBindings.findChildViewById(rootView, id);
            if (swUploadNew == null) {
                break missingId;
            }

            id = R.id.textHintDownloadCloud;
            TextView textHintDownloadCloud = ViewBindings.findChildViewById(rootView, id);
            if (textHintDownloadCloud == null) {
                break missingId;
            }

            id = R.id.textHintSw;
            TextView textHintSw = ViewBindings.findChildViewById(rootView, id);
            if (textHintSw == null) {
                break missingId;
            }

            id = R.id.textHintUploadCloud;
            TextView textHintUploadCloud = ViewBindings.findChildViewById(rootView, id);
            if (textHintUploadCloud == null) {
                break missingId;
            }

            id = R.id.txtDownload;
            TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
            if (txtDownload == null) {
                break missingId;
            }

            id = R.id.txtInfo;
            TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtInfo == null) {
                break missingId;
            }

            id = R.id.txtLogin;
            TextView txtLogin = ViewBindings.findChildViewById(rootView, id);
            if (txtLogin == null) {
                break missingId;
            }

            id = R.id.txtUpload;
            TextView txtUpload = ViewBindings.findChildViewById(rootView, id);
            if (txtUpload == null) {
                break missingId;
            }

            id = R.id.txtUser;
            TextView txtUser = ViewBindings.findChildViewById(rootView, id);
            if (txtUser == null) {
                break missingId;
            }

            // The cast of rootView happens only after every child is found, so a root that is not
            // a ScrollView fails here with ClassCastException rather than with the missing-view
            // error.
            return new ActivitySyncCloudBinding((ScrollView) rootView, btnDownload, btnLogin,
                    btnLogout, btnSync, btnUpload, chkCategory, chkExpenses, chkIncomes,
                    chkProducts, chkReceipts, chkShops, chkSources, imgLoadCategory,
                    imgLoadExpenses, imgLoadIncomes, imgLoadProducts, imgLoadReceipts, imgLoadShops,
                    imgLoadSources, progressCategory, progressExpenses, progressIncomes,
                    progressProducts, progressReceipts, progressShops, progressSources, rowDownload,
                    rowInfo, rowLogin, rowLogout, rowSync, rowUpload, swUploadNew,
                    textHintDownloadCloud, textHintSw, textHintUploadCloud, txtDownload, txtInfo,
                    txtLogin, txtUpload, txtUser);
        }
        // id still holds the id whose lookup failed, and getResourceName turns it into its full
        // resource name of the form package:id/entry, such as one ending in id/btnSync when
        // btnSync was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a caller gets either a binding with every field set
        // or an exception whose message names the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
