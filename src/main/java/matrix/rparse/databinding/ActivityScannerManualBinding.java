/*
 * Wraps the activity_scanner_manual layout so that callers reach its thirteen child views through
 * typed final fields instead of looking up ids by hand. A binding comes from inflate, which builds
 * the view tree and passes its root to bind, or from bind on a tree that already exists. bind
 * finds each child by id and hands them all to the private constructor, so an instance exists only
 * when every view was found. Fields are assigned once and never change, so the binding always
 * points at the views present when bind ran.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityScannerManualBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. Its declared type requires the layout's top view to be
   * a ConstraintLayout, which the cast in bind relies on.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnCheckByImage;

  @NonNull
  public final Button btnGetQrString;

  @NonNull
  public final EditText editDate;

  @NonNull
  public final EditText editFD;

  /**
   * Declared as AutoCompleteTextView rather than EditText, so callers can use its suggestion API
   * without casting.
   */
  @NonNull
  public final AutoCompleteTextView editFN;

  @NonNull
  public final EditText editFP;

  @NonNull
  public final EditText editTime;

  @NonNull
  public final EditText editTotal;

  @NonNull
  public final TextView txtFd;

  @NonNull
  public final TextView txtFn;

  @NonNull
  public final TextView txtFp;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private ActivityScannerManualBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCheck,
      @NonNull Button btnCheckByImage, @NonNull Button btnGetQrString, @NonNull EditText editDate,
      @NonNull EditText editFD, @NonNull AutoCompleteTextView editFN, @NonNull EditText editFP,
      @NonNull EditText editTime, @NonNull EditText editTotal, @NonNull TextView txtFd,
      @NonNull TextView txtFn, @NonNull TextView txtFp, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnCheckByImage = btnCheckByImage;
    this.btnGetQrString = btnGetQrString;
    this.editDate = editDate;
    this.editFD = editFD;
    this.editFN = editFN;
    this.editFP = editFP;
    this.editTime = editTime;
    this.editTotal = editTotal;
    this.txtFd = txtFd;
    this.txtFn = txtFn;
    this.txtFp = txtFp;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerManualBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is not attached. The
    // caller must place getRoot() somewhere itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is used only to build the root's layout
    // params, and LayoutInflater returns the new root rather than the parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_scanner_manual, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerManualBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first id that was not found,
    // in the order listed here. For example, if btnCheck and btnCheckByImage exist but
    // btnGetQrString does not, id ends as R.id.btnGetQrString and the later views are never
    // searched.
    missingId: {
      id = R.id.btnCheck;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnCheckByImage;
      Button btnCheckByImage = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckByImage == null) {
        break missingId;
      }

      id = R.id.btnGetQrString;
      Button btnGetQrString = ViewBindings.findChildViewById(rootView, id);
      if (btnGetQrString == null) {
        break missingId;
      }

      id = R.id.editDate;
      EditText editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.editFD;
      EditText editFD = ViewBindings.findChildViewById(rootView, id);
      if (editFD == null) {
        break missingId;
      }

      id = R.id.editFN;
      AutoCompleteTextView editFN = ViewBindings.findChildViewById(rootView, id);
      if (editFN == null) {
        break missingId;
      }

      id = R.id.editFP;
      EditText editFP = ViewBindings.findChildViewById(rootView, id);
      if (editFP == null) {
        break missingId;
      }

      id = R.id.editTime;
      EditText editTime = ViewBindings.findChildViewById(rootView, id);
      if (editTime == null) {
        break missingId;
      }

      id = R.id.editTotal;
      EditText editTotal = ViewBindings.findChildViewById(rootView, id);
      if (editTotal == null) {
        break missingId;
      }

      id = R.id.txtFd;
      TextView txtFd = ViewBindings.findChildViewById(rootView, id);
      if (txtFd == null) {
        break missingId;
      }

      id = R.id.txtFn;
      TextView txtFn = ViewBindings.findChildViewById(rootView, id);
      if (txtFn == null) {
        break missingId;
      }

      id = R.id.txtFp;
      TextView txtFp = ViewBindings.findChildViewById(rootView, id);
      if (txtFp == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups succeed. The cast throws a
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityScannerManualBinding((ConstraintLayout) rootView, btnCheck,
          btnCheckByImage, btnGetQrString, editDate, editFD, editFN, editFP, editTime, editTotal,
          txtFd, txtFn, txtFp, txtTotal);
    }
    // This line is reached only through a break. It turns the numeric id into its full resource
    // name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
