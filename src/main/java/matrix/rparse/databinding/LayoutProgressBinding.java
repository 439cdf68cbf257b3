/*
 * Binds layout_progress, a LinearLayout root holding a stop button, a progress bar and a label.
 * linearProgress is not looked up by id but is the root cast directly, so linearProgress and
 * getRoot refer to the same object. bind checks btnStop, then progressMain, then txtProgressLabel,
 * and throws naming the first one missing.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final LinearLayout linearProgress;

  @NonNull
  public final ProgressBar progressMain;

  @NonNull
  public final TextView txtProgressLabel;

  /**
   * rootView and linearProgress arrive as the same instance from bind.
   */
  private LayoutProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btnStop,
      @NonNull LinearLayout linearProgress, @NonNull ProgressBar progressMain,
      @NonNull TextView txtProgressLabel) {
    this.rootView = rootView;
    this.btnStop = btnStop;
    this.linearProgress = linearProgress;
    this.progressMain = progressMain;
    this.txtProgressLabel = txtProgressLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes inflate return the LinearLayout root itself, which bind casts and
    // searches.
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the failing id in place.
    int id;
    missingId: {
      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      // The root layout itself is the progress container.
      LinearLayout linearProgress = (LinearLayout) rootView;

      // linearProgress above involves no lookup and so can never take the missing-id path;
      // searching resumes with progressMain.
      id = R.id.progressMain;
      ProgressBar progressMain = ViewBindings.findChildViewById(rootView, id);
      if (progressMain == null) {
        break missingId;
      }

      id = R.id.txtProgressLabel;
      TextView txtProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressLabel == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as linearProgress.
      return new LayoutProgressBinding((LinearLayout) rootView, btnStop, linearProgress,
          progressMain, txtProgressLabel);
    }
    // Only btnStop, progressMain or txtProgressLabel can be named here, since those are the only
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
