/*
 * Binds the layout_widget_scan tree, a FrameLayout root with two ImageViews (imgNoReceipt and
 * imgScan), to final fields. inflate builds the tree and hands it to bind. bind looks the two
 * children up one after another and either returns a filled holder or throws, naming the first ID
 * it could not find.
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

public final class LayoutWidgetScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgNoReceipt;

  @NonNull
  public final ImageView imgScan;

  private LayoutWidgetScanBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgNoReceipt,
      @NonNull ImageView imgScan) {
    this.rootView = rootView;
    this.imgNoReceipt = imgNoReceipt;
    this.imgScan = imgScan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_widget_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookup order decides the error: if both images are absent, only imgNoReceipt is reported,
      // because the block is left at its first failure.
      id = R.id.imgNoReceipt;
      ImageView imgNoReceipt = ViewBindings.findChildViewById(rootView, id);
      if (imgNoReceipt == null) {
        break missingId;
      }

      id = R.id.imgScan;
      ImageView imgScan = ViewBindings.findChildViewById(rootView, id);
      if (imgScan == null) {
        break missingId;
      }

      return new LayoutWidgetScanBinding((FrameLayout) rootView, imgNoReceipt, imgScan);
    }
    // Example: imgNoReceipt is found and imgScan is missing, so id still equals R.id.imgScan and
    // the message ends in its full resource name, of the form package:id/imgScan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
