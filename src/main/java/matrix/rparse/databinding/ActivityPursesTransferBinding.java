/*
 * Binds the activity_purses_transfer layout, whose root is a LinearLayout, to typed fields for its
 * buttons, spinners, text inputs and labels. Both inflate overloads end in bind, which checks
 * every required child ID in field order and only then calls the private constructor, so any
 * instance has all fields non-null. The first missing ID aborts binding with a
 * NullPointerException that names it.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityPursesTransferBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout; it is the same view passed to bind, not one of its
     * children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final EditText editComment;

    @NonNull
    public final EditText editTotal;

    @NonNull
    public final Spinner spinPurseFrom;

    @NonNull
    public final Spinner spinPurseTo;

    @NonNull
    public final EditText textDateFrom;

    @NonNull
    public final EditText textTimeFrom;

    @NonNull
    public final TextView txtComment;

    @NonNull
    public final TextView txtDateTransfer;

    @NonNull
    public final TextView txtPurseFrom;

    @NonNull
    public final TextView txtPurseTo;

    @NonNull
    public final TextView txtSumTransfer;

    /**
     * Private, so bind is the only caller; it stores the references without checks because bind
     * has already refused any null.
     */
    private ActivityPursesTransferBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull EditText editComment, @NonNull EditText editTotal,
            @NonNull Spinner spinPurseFrom, @NonNull Spinner spinPurseTo,
            @NonNull EditText textDateFrom, @NonNull EditText textTimeFrom,
            @NonNull TextView txtComment, @NonNull TextView txtDateTransfer,
            @NonNull TextView txtPurseFrom, @NonNull TextView txtPurseTo,
            @NonNull TextView txtSumTransfer) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.editComment = editComment;
        this.editTotal = editTotal;
        this.spinPurseFrom = spinPurseFrom;
        this.spinPurseTo = spinPurseTo;
        this.textDateFrom = textDateFrom;
        this.textTimeFrom = textTimeFrom;
        this.txtComment = txtComment;
        this.txtDateTransfer = txtDateTransfer;
        this.txtPurseFrom = txtPurseFrom;
        this.txtPurseTo = txtPurseTo;
        this.txtSumTransfer = txtSumTransfer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPursesTransferBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the caller receives a detached
        // root it must place itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPursesTransferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here so the inflater returns the layout's own root rather than
        // parent. Parent is still passed so the root gets layout params suited to it, and
        // attaching happens afterwards through addView.
        View root = inflater.inflate(R.layout.activity_purses_transfer, parent, false);
        // When attachToParent is true, parent must be non-null, or the addView call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPursesTransferBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a break out of the labeled block, it names
        // the view that was not found.
        int id;
        missingId: {
            // Lookups run in field order, and each null result breaks out before the return. For
            // example, with both btnOk and txtSumTransfer absent, id stays at btnOk and only that
            // name is reported.
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.editComment;
            EditText editComment = ViewBindings.findChildViewById(rootView, id);
            if (editComment == null) {
                break missingId;
            }

            id = R.id.editTotal;
            EditText editTotal = ViewBindings.findChildViewById(rootView, id);
            if (editTotal == null) {
                break missingId;
            }

            id = R.id.spinPurseFrom;
            Spinner spinPurseFrom = ViewBindings.findChildViewById(rootView, id);
            if (spinPurseFrom == null) {
                break missingId;
            }

            id = R.id.spinPurseTo;
            Spinner spinPurseTo = ViewBindings.findChildViewById(rootView, id);
            if (spinPurseTo == null) {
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

            id = R.id.txtComment;
            TextView txtComment = ViewBindings.findChildViewById(rootView, id);
            if (txtComment == null) {
                break missingId;
            }

            id = R.id.txtDateTransfer;
            TextView txtDateTransfer = ViewBindings.findChildViewById(rootView, id);
            if (txtDateTransfer == null) {
                break missingId;
            }

            id = R.id.txtPurseFrom;
            TextView txtPurseFrom = ViewBindings.findChildViewById(rootView, id);
            if (txtPurseFrom == null) {
                break missingId;
            }

            id = R.id.txtPurseTo;
            TextView txtPurseTo = ViewBindings.findChildViewById(rootView, id);
            if (txtPurseTo == null) {
                break missingId;
            }

            id = R.id.txtSumTransfer;
            TextView txtSumTransfer = ViewBindings.findChildViewById(rootView, id);
            if (txtSumTransfer == null) {
                break missingId;
            }

            // The cast needs the root given to bind to be a LinearLayout; any other root type
            // fails here with a ClassCastException once every child has been found.
            return new ActivityPursesTransferBinding((LinearLayout) rootView, btnCancel, btnOk,
                    editComment, editTotal, spinPurseFrom, spinPurseTo, textDateFrom, textTimeFrom,
                    txtComment, txtDateTransfer, txtPurseFrom, txtPurseTo, txtSumTransfer);
        }
        // The ID is resolved to its full resource name so the message names the missing view
        // readably. Throwing instead of returning null keeps bind's non-null result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
