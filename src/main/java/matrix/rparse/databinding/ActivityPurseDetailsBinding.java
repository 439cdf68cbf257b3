/*
 * Wraps the activity_purse_details layout so callers reach each of its views through a typed final
 * field instead of repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated root to bind. Both routes end in bind, which looks up
 * every required child by its resource ID and passes them to the private constructor only when all
 * of them are found. Since an instance can only be built through bind, every field is non-null
 * once one exists. A missing view stops binding with a NullPointerException naming the first
 * absent ID.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import matrix.rparse.NonSwipeableViewPager;
import matrix.rparse.R;

public final class ActivityPurseDetailsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as a RelativeLayout so
     * callers get the layout's own root type without a cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is set once by the constructor from a lookup in bind that already
     * rejected null, so code holding a binding can use these views without null checks.
     */
    @NonNull
    public final Button btnColor;

    @NonNull
    public final CardView cardBalance;

    @NonNull
    public final CardView cardCancel;

    @NonNull
    public final CardView cardChangeBalance;

    @NonNull
    public final CardView cardDone;

    @NonNull
    public final CardView cardPurseTransfer;

    @NonNull
    public final CardView cardTbl;

    @NonNull
    public final NonSwipeableViewPager container;

    @NonNull
    public final EditText editBalanceSum;

    @NonNull
    public final EditText editPurse;

    @NonNull
    public final FloatingActionButton fabAdd;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final ConstraintLayout l1;

    @NonNull
    public final ConstraintLayout layoutEditBalance;

    @NonNull
    public final ConstraintLayout layoutSetDate;

    @NonNull
    public final Switch swActive;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final EditText textDateFrom;

    @NonNull
    public final EditText textTimeFrom;

    @NonNull
    public final TextView textView28;

    @NonNull
    public final TextView textView29;

    @NonNull
    public final TextView txtBalance;

    @NonNull
    public final TextView txtBalance2;

    @NonNull
    public final TextView txtBalanceSum;

    @NonNull
    public final TextView txtCommentDetails;

    @NonNull
    public final TextView txtPercentMonTotal;

    @NonNull
    public final TextView txtSetDate;

    @NonNull
    public final TextView txtSumDay;

    @NonNull
    public final TextView txtSumMon;

    /**
     * Private so that bind is the only way to build an instance; it stores the references as given
     * and does no checks of its own, relying on bind having rejected every null.
     */
    private ActivityPurseDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnColor,
            @NonNull CardView cardBalance, @NonNull CardView cardCancel,
            @NonNull CardView cardChangeBalance, @NonNull CardView cardDone,
            @NonNull CardView cardPurseTransfer, @NonNull CardView cardTbl,
            @NonNull NonSwipeableViewPager container, @NonNull EditText editBalanceSum,
            @NonNull EditText editPurse, @NonNull FloatingActionButton fabAdd,
            @NonNull ImageView imgLogo, @NonNull ConstraintLayout l1,
            @NonNull ConstraintLayout layoutEditBalance, @NonNull ConstraintLayout layoutSetDate,
            @NonNull Switch swActive, @NonNull TabLayout tabs, @NonNull EditText textDateFrom,
            @NonNull EditText textTimeFrom, @NonNull TextView textView28,
            @NonNull TextView textView29, @NonNull TextView txtBalance,
            @NonNull TextView txtBalance2, @NonNull TextView txtBalanceSum,
            @NonNull TextView txtCommentDetails, @NonNull TextView txtPercentMonTotal,
            @NonNull TextView txtSetDate, @NonNull TextView txtSumDay, @NonNull TextView txtSumMon) {
        this.rootView = rootView;
        this.btnColor = btnColor;
        this.cardBalance = cardBalance;
        this.cardCancel = cardCancel;
        this.cardChangeBalance = cardChangeBalance;
        this.cardDone = cardDone;
        this.cardPurseTransfer = cardPurseTransfer;
        this.cardTbl = cardTbl;
        this.container = container;
        this.editBalanceSum = editBalanceSum;
        this.editPurse = editPurse;
        this.fabAdd = fabAdd;
        this.imgLogo = imgLogo;
        this.l1 = l1;
        this.layoutEditBalance = layoutEditBalance;
        this.layoutSetDate = layoutSetDate;
        this.swActive = swActive;
        this.tabs = tabs;
        this.textDateFrom = textDateFrom;
        this.textTimeFrom = textTimeFrom;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.txtBalance = txtBalance;
        this.txtBalance2 = txtBalance2;
        this.txtBalanceSum = txtBalanceSum;
        this.txtCommentDetails = txtCommentDetails;
        this.txtPercentMonTotal = txtPercentMonTotal;
        this.txtSetDate = txtSetDate;
        this.txtSumDay = txtSumDay;
        this.txtSumMon = txtSumMon;
    }

    /**
     * Narrows ViewBinding's View-typed getRoot to RelativeLayout; the object returned is the same
     * view bind received as rootView, not one of its children.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument inflate with no parent and no attachment, so the returned
     * root has no parent and the caller must place it in the hierarchy itself.
     */
    @NonNull
    public static ActivityPurseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPurseDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, even when attachToParent is true.
        // With attachToRoot true the inflater would return parent instead of the layout's root.
        // Passing parent still lets the inflater build layout params for the root, and attaching
        // is done separately by addView so that root is what bind receives.
        View root = inflater.inflate(R.layout.activity_purse_details, parent, false);
        // attachToParent true requires a non-null parent, since addView is called directly on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPurseDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup just failed and the code after the block can report it.
        int id;
        // Each lookup assigns id before searching, then breaks out of this block on null, skipping
        // the return. Lookups run in field order, so when several views are missing only the first
        // is reported; for example, if both btnColor and txtSumMon are absent, the message names
        // btnColor.
        missingId: {
            id = R.id.btnColor;
            // findChildViewById searches the children of rootView by ID. Its generic result is
            // assigned to the declared type, so a view of another class under this ID makes bind
            // fail with a ClassCastException rather than the missing-view error; the same holds
            // for every lookup below.
            Button btnColor = ViewBindings.findChildViewById(rootView, id);
            if (btnColor == null) {
                break missingId;
            }

            id = R.id.cardBalance;
            CardView cardBalance = ViewBindings.findChildViewById(rootView, id);
            if (cardBalance == null) {
                break missingId;
            }

            id = R.id.cardCancel;
            CardView cardCancel = ViewBindings.findChildViewById(rootView, id);
            if (cardCancel == null) {
                break missingId;
            }

            id = R.id.cardChangeBalance;
            CardView cardChangeBalance = ViewBindings.findChildViewById(rootView, id);
            if (cardChangeBalance == null) {
                break missingId;
            }

            id = R.id.cardDone;
            CardView cardDone = ViewBindings.findChildViewById(rootView, id);
            if (cardDone == null) {
                break missingId;
            }

            id = R.id.cardPurseTransfer;
            CardView cardPurseTransfer = ViewBindings.findChildViewById(rootView, id);
            if (cardPurseTransfer == null) {
                break missingId;
            }

            id = R.id.cardTbl;
            CardView cardTbl = ViewBindings.findChildViewById(rootView, id);
            if (cardTbl == null) {
                break missingId;
            }

            id = R.id.container;
            NonSwipeableViewPager container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.editBalanceSum;
            EditText editBalanceSum = ViewBindings.findChildViewById(rootView, id);
            if (editBalanceSum == null) {
                break missingId;
            }

            id = R.id.editPurse;
            EditText editPurse = ViewBindings.findChildViewById(rootView, id);
            if (editPurse == null) {
                break missingId;
            }

            id = R.id.fabAdd;
            FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
            if (fabAdd == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.l1;
            ConstraintLayout l1 = ViewBindings.findChildViewById(rootView, id);
            if (l1 == null) {
                break missingId;
            }

            id = R.id.layoutEditBalance;
            ConstraintLayout layoutEditBalance = ViewBindings.findChildViewById(rootView, id);
            if (layoutEditBalance == null) {
                break missingId;
            }

            id = R.id.layoutSetDate;
            ConstraintLayout layoutSetDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutSetDate == null) {
                break missingId;
            }

            id = R.id.swActive;
            Switch swActive = ViewBindings.findChildViewById(rootView, id);
            if (swActive == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.textDateFrom;
            EditText textDateFrom = ViewBindings.findChildViewById(rootView, id);
            if (textDateFrom == null) {
                break missingId;
            }

            id = R.id.textTimeFrom;
            EditText textTimeFrom = ViewBindings.findChildViewById(rootView, id);
            if (textTimeFrom == null) {
                break missingId;
            }

            id = R.id.textView28;
            TextView textView28 = ViewBindings.findChildViewById(rootView, id);
            if (textView28 == null) {
                break missingId;
            }

            id = R.id.textView29;
            TextView textView29 = ViewBindings.findChildViewById(rootView, id);
            if (textView29 == null) {
                break missingId;
            }

            id = R.id.txtBalance;
            TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
            if (txtBalance == null) {
                break missingId;
            }

            id = R.id.txtBalance2;
            TextView txtBalance2 = ViewBindings.findChildViewById(rootView, id);
            if (txtBalance2 == null) {
                break missingId;
            }

            id = R.id.txtBalanceSum;
            TextView txtBalanceSum = ViewBindings.findChildViewById(rootView, id);
            if (txtBalanceSum == null) {
                break missingId;
            }

            id = R.id.txtCommentDetails;
            TextView txtCommentDetails = ViewBindings.findChildViewById(rootView, id);
            if (txtCommentDetails == null) {
                break missingId;
            }

            id = R.id.txtPercentMonTotal;
            TextView txtPercentMonTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtPercentMonTotal == null) {
                break missingId;
            }

            id = R.id.txtSetDate;
            TextView txtSetDate = ViewBindings.findChildViewById(rootView, id);
            if (txtSetDate == null) {
                break missingId;
            }

            id = R.id.txtSumDay;
            TextView txtSumDay = ViewBindings.findChildViewById(rootView, id);
            if (txtSumDay == null) {
                break missingId;
            }

            id = R.id.txtSumMon;
            TextView txtSumMon = ViewBindings.findChildViewById(rootView, id);
            if (txtSumMon == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The cast requires the root passed to bind
            // to be a RelativeLayout; otherwise a ClassCastException is thrown here after all the
            // lookups have already run.
            return new ActivityPurseDetailsBinding((RelativeLayout) rootView, btnColor, cardBalance,
                    cardCancel, cardChangeBalance, cardDone, cardPurseTransfer, cardTbl, container,
                    editBalanceSum, editPurse, fabAdd, imgLogo, l1, layoutEditBalance, layoutSetDate,
                    swActive, tabs, textDateFrom, textTimeFrom, textView28, textView29, txtBalance,
                    txtBalance2, txtBalanceSum, txtCommentDetails, txtPercentMonTotal, txtSetDate,
                    txtSumDay, txtSumMon);
        }
        // getResourceName turns the numeric ID into its full resource name (package, type and
        // entry), so the message shows a readable view name. This local variable does not clash
        // with the block label of the same name, because Java keeps labels and variables in
        // separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull return promise, so callers
        // never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
