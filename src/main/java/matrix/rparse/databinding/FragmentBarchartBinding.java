/*
 * Binds the fragment_barchart layout, a ConstraintLayout holding one MPAndroidChart BarChart, to a
 * holder. inflate creates the tree, and bind finds chart1 by id, returning the holder or throwing
 * with the id's resource name.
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

import com.github.mikephil.charting.charts.BarChart;

import matrix.rparse.R;

public final class FragmentBarchartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart chart1;

  private FragmentBarchartBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart chart1) {
    this.rootView = rootView;
    this.chart1 = chart1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarchartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarchartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root rather than parent;
    // attachToParent then decides whether addView runs.
    View root = inflater.inflate(R.layout.fragment_barchart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarchartBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.chart1;
      // The lookup's result type comes from the assignment. A view with this id that is not a
      // BarChart therefore fails with ClassCastException, not with the missing-view error.
      BarChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentBarchartBinding((ConstraintLayout) rootView, chart1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
