/*
 * Gives typed access to the views of the activity_syncauto layout, whose root is a LinearLayout
 * holding six table rows, a switch, an editable time field and ten text views. The inflate methods
 * inflate that layout and pass its root to bind. bind looks up each of the 18 required ids below
 * the root in a fixed order and throws on the first one missing. Only bind calls the private
 * constructor, so every field of a returned binding is set.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivitySyncautoBinding implements ViewBinding {
    /**
     * The view bind was given, exposed through getRoot as a LinearLayout; it is the starting point
     * of every lookup and is not itself looked up.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The six TableRow fields come in pairs named as header and data rows for start, last result
     * and failure; bind requires all six.
     */
    @NonNull
    public final TableRow rowFailure;

    @NonNull
    public final TableRow rowFailureHeader;

    @NonNull
    public final TableRow rowLastHeader;

    @NonNull
    public final TableRow rowLastResult;

    @NonNull
    public final TableRow rowStartData;

    @NonNull
    public final TableRow rowStartHeader;

    @NonNull
    public final Switch swSyncAuto;

    /**
     * Declared as EditText, so the view with this id must be an EditText or a subclass, otherwise
     * bind fails with ClassCastException at its lookup.
     */
    @NonNull
    public final EditText textTimeFrom;

    /**
     * The numbered text views are required like the named ones: a layout without any of
     * textView37, textView40, textView47, textView54 or textView56 makes bind throw.
     */
    @NonNull
    public final TextView textView37;

    @NonNull
    public final TextView textView40;

    @NonNull
    public final TextView textView47;

    @NonNull
    public final TextView textView54;

    @NonNull
    public final TextView textView56;

    @NonNull
    public final TextView txtFailure;

    @NonNull
    public final TextView txtLast;

    @NonNull
    public final TextView txtLastResult;

    @NonNull
    public final TextView txtStart;

    @NonNull
    public final TextView txtSyncAutoInfo;

    /**
     * Private and called only by bind after all 18 lookups succeed; it just stores each argument
     * in the field of the same name.
     */
    private ActivitySyncautoBinding(@NonNull LinearLayout rootView, @NonNull TableRow rowFailure,
            @NonNull TableRow rowFailureHeader, @NonNull TableRow rowLastHeader,
            @NonNull TableRow rowLastResult, @NonNull TableRow rowStartData,
            @NonNull TableRow rowStartHeader, @NonNull Switch swSyncAuto,
            @NonNull EditText textTimeFrom, @NonNull TextView textView37, @NonNull TextView textView40,
            @NonNull TextView textView47, @NonNull TextView textView54, @NonNull TextView textView56,
            @NonNull TextView txtFailure, @NonNull TextView txtLast, @NonNull TextView txtLastResult,
            @NonNull TextView txtStart, @NonNull TextView txtSyncAutoInfo) {
        this.rootView = rootView;
        this.rowFailure = rowFailure;
        this.rowFailureHeader = rowFailureHeader;
        this.rowLastHeader = rowLastHeader;
        this.rowLastResult = rowLastResult;
        this.rowStartData = rowStartData;
        this.rowStartHeader = rowStartHeader;
        this.swSyncAuto = swSyncAuto;
        this.textTimeFrom = textTimeFrom;
        this.textView37 = textView37;
        this.textView40 = textView40;
        this.textView47 = textView47;
        this.textView54 = textView54;
        this.textView56 = textView56;
        this.txtFailure = txtFailure;
        this.txtLast = txtLast;
        this.txtLastResult = txtLastResult;
        this.txtStart = txtStart;
        this.txtSyncAutoInfo = txtSyncAutoInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root stays detached and has no
     * parent-derived layout params until the caller places it.
     */
    @NonNull
    public static ActivitySyncautoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySyncautoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed so the inflater never attaches, and a non-null parent only shapes the
        // root's layout params. The addView below does the attaching when asked, which needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.activity_syncauto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySyncautoBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id set for the error below.
        int id;
        // Every lookup that returns null breaks out here, skipping the constructor call; falling
        // through to the return means all 18 views were found.
        missingId: {
            // id is set before each lookup in field order, so with several views missing the first
            // in this order is reported. For example, if rowFailure and txtStart are both absent,
            // the message names rowFailure.
            id = R.id.rowFailure;
            TableRow rowFailure = ViewBindings.findChildViewById(rootView, id);
            if (rowFailure == null) {
                break missingId;
            }

            id = R.id.rowFailureHeader;
            TableRow rowFailureHeader = ViewBindings.findChildViewById(rootView, id);
            if (rowFailureHeader == null) {
                break missingId;
            }

            id = R.id.rowLastHeader;
            TableRow rowLastHeader = ViewBindings.findChildViewById(rootView, id);
            if (rowLastHeader == null) {
                break missingId;
            }

            id = R.id.rowLastResult;
            TableRow rowLastResult = ViewBindings.findChildViewById(rootView, id);
            if (rowLastResult == null) {
                break missingId;
            }

            id = R.id.rowStartData;
            TableRow rowStartData = ViewBindings.findChildViewById(rootView, id);
            if (rowStartData == null) {
                break missingId;
            }

            id = R.id.rowStartHeader;
            TableRow rowStartHeader = ViewBindings.findChildViewById(rootView, id);
            if (rowStartHeader == null) {
                break missingId;
            }

            id = R.id.swSyncAuto;
            Switch swSyncAuto = ViewBindings.findChildViewById(rootView, id);
            if (swSyncAuto == null) {
                break missingId;
            }

            id = R.id.textTimeFrom;
            EditText textTimeFrom = ViewBindings.findChildViewById(rootView, id);
            if (textTimeFrom == null) {
                break missingId;
            }

            id = R.id.textView37;
            TextView textView37 = ViewBindings.findChildViewById(rootView, id);
            if (textView37 == null) {
                break missingId;
            }

            id = R.id.textView40;
            TextView textView40 = ViewBindings.findChildViewById(rootView, id);
            if (textView40 == null) {
                break missingId;
            }

            id = R.id.textView47;
            TextView textView47 = ViewBindings.findChildViewById(rootView, id);
            if (textView47 == null) {
                break missingId;
            }

            id = R.id.textView54;
            TextView textView54 = ViewBindings.findChildViewById(rootView, id);
            if (textView54 == null) {
                break missingId;
            }

            id = R.id.textView56;
            TextView textView56 = ViewBindings.findChildViewById(rootView, id);
            if (textView56 == null) {
                break missingId;
            }

            id = R.id.txtFailure;
            TextView txtFailure = ViewBindings.findChildViewById(rootView, id);
            if (txtFailure == null) {
                break missingId;
            }

            id = R.id.txtLast;
            TextView txtLast = ViewBindings.findChildViewById(rootView, id);
            if (txtLast == null) {
                break missingId;
            }

            id = R.id.txtLastResult;
            TextView txtLastResult = ViewBindings.findChildViewById(rootView, id);
            if (txtLastResult == null) {
                break missingId;
            }

            id = R.id.txtStart;
            TextView txtStart = ViewBindings.findChildViewById(rootView, id);
            if (txtStart == null) {
                break missingId;
            }

            id = R.id.txtSyncAutoInfo;
            TextView txtSyncAutoInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtSyncAutoInfo == null) {
                break missingId;
            }

            // rootView is cast only after all children are found, so a root that is not a
            // LinearLayout fails here with ClassCastException rather than with the missing-view
            // message.
            return new ActivitySyncautoBinding((LinearLayout) rootView, rowFailure,
                    rowFailureHeader, rowLastHeader, rowLastResult, rowStartData, rowStartHeader,
                    swSyncAuto, textTimeFrom, textView37, textView40, textView47, textView54,
                    textView56, txtFailure, txtLast, txtLastResult, txtStart, txtSyncAutoInfo);
        }
        // getResourceName gives the full name of the failed id, of the form package:id/entry, and
        // the NullPointerException carries it so the absent view is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
