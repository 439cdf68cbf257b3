/*
 * Binds the nav_header_main layout, a LinearLayout holding an image and two text views, to final
 * fields. inflate creates the root, optionally adds it to the given parent, and passes it to bind.
 * bind checks the three children in order and throws naming the first missing one.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

/**
 * Wrapper class for nav_header_main layout file.
 */

public final class NavHeaderMainBinding implements ViewBinding {
  /**
   * Root cast from the view given to bind, so the layout must start with a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNavLogo;

  @NonNull
  public final TextView txtNav1;

  @NonNull
  public final TextView txtNav2;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNavLogo,
      @NonNull TextView txtNav1, @NonNull TextView txtNav2) {
    this.rootView = rootView;
    this.imgNavLogo = imgNavLogo;
    this.txtNav1 = txtNav1;
    this.txtNav2 = txtNav2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // With imgNavLogo present but both text views missing, the break at txtNav1 leaves id at
      // R.id.txtNav1, and that is the ID reported.
      id = R.id.imgNavLogo;
      ImageView imgNavLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgNavLogo == null) {
        break missingId;
      }

      id = R.id.txtNav1;
      TextView txtNav1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNav1 == null) {
        break missingId;
      }

      id = R.id.txtNav2;
      TextView txtNav2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNav2 == null) {
        break missingId;
      }

      // All three children exist, so the cast root and the three views become the binding.
      return new NavHeaderMainBinding((LinearLayout) rootView, imgNavLogo, txtNav1, txtNav2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
