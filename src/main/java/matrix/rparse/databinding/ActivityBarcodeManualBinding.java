/*
 * Binds the activity_barcode_manual layout into one object. Its root is a RelativeLayout, and the
 * object has a non-null field for each of three child widgets: a button, an auto-completing text
 * field and a text label. inflate creates the tree and hands it to bind. bind checks the three ids
 * in order and either builds the binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityBarcodeManualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final AutoCompleteTextView editBarcode;

  @NonNull
  public final TextView txtBarcode;

  private ActivityBarcodeManualBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCheck, @NonNull AutoCompleteTextView editBarcode,
      @NonNull TextView txtBarcode) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.editBarcode = editBarcode;
    this.txtBarcode = txtBarcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeManualBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays unattached; the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_barcode_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeManualBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCheck;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.editBarcode;
      // The view must be an AutoCompleteTextView or a subclass; a plain EditText with this id
      // fails the cast on assignment.
      AutoCompleteTextView editBarcode = ViewBindings.findChildViewById(rootView, id);
      if (editBarcode == null) {
        break missingId;
      }

      id = R.id.txtBarcode;
      TextView txtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcode == null) {
        break missingId;
      }

      // The root is cast only here, so a missing child is reported before a wrong root type would
      // be.
      return new ActivityBarcodeManualBinding((RelativeLayout) rootView, btnCheck, editBarcode,
          txtBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
