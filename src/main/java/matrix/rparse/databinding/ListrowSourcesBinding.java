/*
 * Binds the listrow_sources layout, whose root is a ConstraintLayout, to an object exposing its
 * single TextView. The inflate overloads build the tree, and bind looks up txtSources, throwing
 * with its resource name if it is absent.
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

public final class ListrowSourcesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtSources;

  private ListrowSourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtSources) {
    this.rootView = rootView;
    this.txtSources = txtSources;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false. If parent is given, it only
    // shapes the root's layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.listrow_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowSourcesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    missingId: {
      id = R.id.txtSources;
      TextView txtSources = ViewBindings.findChildViewById(rootView, id);
      if (txtSources == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes the lookup but fails on this cast with
      // ClassCastException.
      return new ListrowSourcesBinding((ConstraintLayout) rootView, txtSources);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
