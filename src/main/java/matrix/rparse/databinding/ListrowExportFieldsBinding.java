/*
 * Holds the listrow_export_fields tree, a ConstraintLayout root with one TextView, txtField.
 * inflate builds it and calls bind, which can also be used alone on an existing view. bind returns
 * the holder only when txtField is found below the root.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowExportFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtField;

  private ListrowExportFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtField) {
    this.rootView = rootView;
    this.txtField = txtField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowExportFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload: the row is returned unattached. Its root layout_ attributes are not
    // turned into LayoutParams because there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowExportFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listrow_export_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowExportFieldsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.txtField;
      TextView txtField = ViewBindings.findChildViewById(rootView, id);
      if (txtField == null) {
        break missingId;
      }

      // Reached only after txtField passed the null check. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ListrowExportFieldsBinding((ConstraintLayout) rootView, txtField);
    }
    // On a miss, id can only be R.id.txtField, the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
