/*
 * Binds the dropdown_2text layout, a LinearLayout holding a primary and a secondary text view, to
 * a holder object. inflate builds the tree and passes its root to bind, which finds both text
 * views by id or throws naming the first one absent.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class Dropdown2textBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPrimary;

  @NonNull
  public final TextView txtSecondary;

  private Dropdown2textBinding(@NonNull LinearLayout rootView, @NonNull TextView txtPrimary,
      @NonNull TextView txtSecondary) {
    this.rootView = rootView;
    this.txtPrimary = txtPrimary;
    this.txtSecondary = txtSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dropdown2textBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dropdown2textBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, then adds the root to parent itself. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dropdown_2text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dropdown2textBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // txtPrimary is checked before txtSecondary, so when both are absent the message names
      // txtPrimary.
      id = R.id.txtPrimary;
      TextView txtPrimary = ViewBindings.findChildViewById(rootView, id);
      if (txtPrimary == null) {
        break missingId;
      }

      id = R.id.txtSecondary;
      TextView txtSecondary = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondary == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws.
      return new Dropdown2textBinding((LinearLayout) rootView, txtPrimary, txtSecondary);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
