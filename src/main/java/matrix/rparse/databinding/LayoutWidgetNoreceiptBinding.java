/*
 * Binds layout_widget_noreceipt, a FrameLayout root holding an ImageView with id imgHand. inflate
 * produces the root and bind finds the image by id, returning a binding or throwing when it is
 * absent.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class LayoutWidgetNoreceiptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgHand;

  /**
   * Private; built only by bind once imgHand has been found.
   */
  private LayoutWidgetNoreceiptBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgHand) {
    this.rootView = rootView;
    this.imgHand = imgHand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetNoreceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetNoreceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters without attaching, so the returned view is the
    // FrameLayout root bind needs.
    View root = inflater.inflate(R.layout.layout_widget_noreceipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetNoreceiptBinding bind(@NonNull View rootView) {
    // Holds a resource name, not an int id, and is assigned only in the branch where imgHand is
    // missing.
    String missingId;
    missingId: {
      // findChildViewById searches below the root only and returns null when no descendant has
      // this id.
      ImageView imgHand = ViewBindings.findChildViewById(rootView, R.id.imgHand);
      if (imgHand == null) {
        missingId = rootView.getResources().getResourceName(R.id.imgHand);
        break missingId;
      }
      // The cast requires rootView to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new LayoutWidgetNoreceiptBinding((FrameLayout) rootView, imgHand);
    }
    // Reached only through the break, so missingId is always set before it is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
