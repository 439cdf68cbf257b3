/*
 * Binds the bar-chart report layout. inflate builds R.layout.activity_report_barchart, and bind
 * finds its BarChart from the charting library and a TextView, then wraps both with the
 * ConstraintLayout root.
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

import com.github.mikephil.charting.charts.BarChart;

import matrix.rparse.R;

public final class ActivityReportBarchartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart chart1;

  @NonNull
  public final TextView hint1;

  private ActivityReportBarchartBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart chart1, @NonNull TextView hint1) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.hint1 = hint1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBarchartBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBarchartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens separately, so the
    // inflated root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_report_barchart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * chart1 is looked up before hint1, so when both are absent the exception names chart1. A root
   * that is not a ConstraintLayout fails at the cast below.
   */
  @NonNull
  public static ActivityReportBarchartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart1;
      BarChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.hint1;
      TextView hint1 = ViewBindings.findChildViewById(rootView, id);
      if (hint1 == null) {
        break missingId;
      }

      return new ActivityReportBarchartBinding((ConstraintLayout) rootView, chart1, hint1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
