/*
 * Wraps a dialog layout whose root is a ScrollView and gives callers typed references to its two
 * buttons, one spinner and one text view. Either inflate overload builds the view tree and passes
 * it to bind. bind finds each child by ID and throws an exception that names the first one it
 * cannot find. A returned object only holds those views, and getRoot returns the top-level view to
 * put on screen.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class DialogCategoryToSubBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Spinner spinCategory;

  @NonNull
  public final TextView txtCatToSub;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found
   * non-null.
   */
  private DialogCategoryToSubBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Spinner spinCategory, @NonNull TextView txtCatToSub) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.spinCategory = spinCategory;
    this.txtCatToSub = txtCatToSub;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryToSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryToSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view here lets parent supply layout
    // params while attaching stays optional. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_category_to_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryToSubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id holds the ID of
    // the first view not found, and the message below reports it.
    missingId: {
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

      id = R.id.spinCategory;
      Spinner spinCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinCategory == null) {
        break missingId;
      }

      id = R.id.txtCatToSub;
      TextView txtCatToSub = ViewBindings.findChildViewById(rootView, id);
      if (txtCatToSub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ScrollView.
      return new DialogCategoryToSubBinding((ScrollView) rootView, btnCancel, btnOk, spinCategory,
          txtCatToSub);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the error reads as
    // a layout name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
