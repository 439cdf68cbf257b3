/*
 * Binds the fragment_linechart layout, a ConstraintLayout root holding a single LineChart from the
 * charting library. inflate creates the root and passes it to bind, which finds the chart by id or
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

import com.github.mikephil.charting.charts.LineChart;

import matrix.rparse.R;

public final class FragmentLinechartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart lineChart1;

  /**
   * Private; reached only from bind once the chart has been found.
   */
  private FragmentLinechartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart lineChart1) {
    this.rootView = rootView;
    this.lineChart1 = lineChart1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinechartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinechartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching, so the returned view is the
    // ConstraintLayout root bind needs.
    View root = inflater.inflate(R.layout.fragment_linechart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinechartBinding bind(@NonNull View rootView) {
    // Here the resource name itself is stored instead of an int id, and it is only built inside
    // the failure branch when the chart is missing.
    String missingId;
    missingId: {
      LineChart lineChart1 = ViewBindings.findChildViewById(rootView, R.id.lineChart1);
      if (lineChart1 == null) {
        missingId = rootView.getResources().getResourceName(R.id.lineChart1);
        break missingId;
      }
      // The cast requires rootView to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new FragmentLinechartBinding((ConstraintLayout) rootView, lineChart1);
    }
    // Reached only through the break, where missingId has already been assigned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
