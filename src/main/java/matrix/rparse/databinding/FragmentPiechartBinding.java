/*
 * Binds the fragment_piechart layout, a ConstraintLayout root holding a single PieChart from the
 * charting library. inflate produces the root and hands it to bind, which finds the chart by id or
 * throws.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import matrix.rparse.R;

public final class FragmentPiechartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PieChart pieChart1;

  /**
   * Private; bind creates an instance only after the chart lookup has succeeded.
   */
  private FragmentPiechartBinding(@NonNull ConstraintLayout rootView,
      @NonNull PieChart pieChart1) {
    this.rootView = rootView;
    this.pieChart1 = pieChart1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPiechartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPiechartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root its layout parameters and returns the
    // root itself for bind.
    View root = inflater.inflate(R.layout.fragment_piechart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPiechartBinding bind(@NonNull View rootView) {
    // The name is resolved only when the chart is missing, inside the branch that leaves the
    // labelled block.
    String missingId;
    missingId: {
      PieChart pieChart1 = ViewBindings.findChildViewById(rootView, R.id.pieChart1);
      if (pieChart1 == null) {
        missingId = rootView.getResources().getResourceName(R.id.pieChart1);
        break missingId;
      }
      // rootView must be the layout's ConstraintLayout root, or this cast throws
      // ClassCastException.
      return new FragmentPiechartBinding((ConstraintLayout) rootView, pieChart1);
    }
    // Only reachable after the break, so missingId is always assigned when this runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
