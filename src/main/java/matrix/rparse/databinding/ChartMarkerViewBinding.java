/*
 * Binds the chart_marker_view layout, whose root is a ConstraintLayout rather than a card, to
 * final fields. The layout holds two text views, bound as tvContentX and tvContentY. inflate
 * builds the tree detached, optionally attaches it, and passes the root to bind. bind requires
 * both ids and otherwise throws, naming the first missing one.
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

public final class ChartMarkerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContentX;

  @NonNull
  public final TextView tvContentY;

  private ChartMarkerViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContentX,
      @NonNull TextView tvContentY) {
    this.rootView = rootView;
    this.tvContentX = tvContentX;
    this.tvContentY = tvContentY;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartMarkerViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // The resource ids carry an underscore, tvContent_X and tvContent_Y, which the field names
      // drop. The X view is checked first, so it is reported if both are absent.
      id = R.id.tvContent_X;
      TextView tvContentX = ViewBindings.findChildViewById(rootView, id);
      if (tvContentX == null) {
        break missingId;
      }

      id = R.id.tvContent_Y;
      TextView tvContentY = ViewBindings.findChildViewById(rootView, id);
      if (tvContentY == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw a
      // ClassCastException.
      return new ChartMarkerViewBinding((ConstraintLayout) rootView, tvContentX, tvContentY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
