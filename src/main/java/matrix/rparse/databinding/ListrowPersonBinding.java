/*
 * Wraps the listrow_person tree, a ConstraintLayout root with an ImageView and a TextView, in
 * typed final fields. Both inflate overloads reach bind, which finds imgLogo and then txtName. It
 * throws, naming whichever is missing first, so a returned holder always has both views.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtName;

  /**
   * Private: instances come only from bind, after every field value has passed its null check.
   */
  private ListrowPersonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row root instead of the parent, which is what bind
    // expects. Attaching, when asked for, is done once by addView.
    View root = inflater.inflate(R.layout.listrow_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowPersonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new ListrowPersonBinding((ConstraintLayout) rootView, imgLogo, txtName);
    }
    // Example: imgLogo is present and txtName is absent, so id equals R.id.txtName and the
    // NullPointerException message ends in that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
