/*
 * Binds the emptyview_report layout, a RelativeLayout with a single text view, txtEmptyReport, to
 * a holder. Both inflate calls end in bind, which finds that view by id or throws naming it.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class EmptyviewReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtEmptyReport;

  private EmptyviewReportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtEmptyReport) {
    this.rootView = rootView;
    this.txtEmptyReport = txtEmptyReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyviewReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyviewReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws at addView; with false, parent may be null.
    View root = inflater.inflate(R.layout.emptyview_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyviewReportBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // With only one required view, the error message, if any, always names txtEmptyReport.
      id = R.id.txtEmptyReport;
      TextView txtEmptyReport = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyReport == null) {
        break missingId;
      }

      // The cast throws if the root is not a RelativeLayout.
      return new EmptyviewReportBinding((RelativeLayout) rootView, txtEmptyReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
