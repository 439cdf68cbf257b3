/*
 * Binds the three required views of the activity_cleardb layout, a Button, a ProgressBar and a
 * TextView, to final typed fields. inflate always inflates without attaching, adds the root to
 * parent only on request and then calls bind. bind looks up each view in turn and builds the
 * binding only if all three exist; otherwise it throws NullPointerException naming the first ID
 * not found.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityCleardbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClear;

  /**
   * Bound from R.id.progressBar_cleardb; the field name drops the underscore, so the layout ID
   * differs from the field name.
   */
  @NonNull
  public final ProgressBar progressBarCleardb;

  @NonNull
  public final TextView textView10;

  private ActivityCleardbBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClear,
      @NonNull ProgressBar progressBarCleardb, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.progressBarCleardb = progressBarCleardb;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleardbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleardbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cleardb, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleardbBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.progressBar_cleardb;
      ProgressBar progressBarCleardb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCleardb == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityCleardbBinding((ConstraintLayout) rootView, btnClear, progressBarCleardb,
          textView10);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
