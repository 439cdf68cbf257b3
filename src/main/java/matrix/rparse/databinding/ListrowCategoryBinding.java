/*
 * Binds the listrow_category tree, a ConstraintLayout root with text, image and LinearLayout
 * children, to public final fields. The two inflate overloads produce the tree and feed it to
 * bind. bind checks six children in declaration order and takes layoutCategory straight from the
 * root. A holder is returned only when every checked child exists; otherwise bind throws with the
 * resource name of the first missing one.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editCategory;

  @NonNull
  public final ImageView imgProdsCount;

  @NonNull
  public final ImageView imgShopsCount;

  /**
   * Same object as the root returned by getRoot, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout layoutCategory;

  /**
   * The generic lookup casts to the declared type, so a view of another class under this ID throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout layoutCounts;

  @NonNull
  public final TextView txtProdsCount;

  @NonNull
  public final TextView txtShopsCount;

  private ListrowCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editCategory, @NonNull ImageView imgProdsCount,
      @NonNull ImageView imgShopsCount, @NonNull ConstraintLayout layoutCategory,
      @NonNull LinearLayout layoutCounts, @NonNull TextView txtProdsCount,
      @NonNull TextView txtShopsCount) {
    this.rootView = rootView;
    this.editCategory = editCategory;
    this.imgProdsCount = imgProdsCount;
    this.imgShopsCount = imgShopsCount;
    this.layoutCategory = layoutCategory;
    this.layoutCounts = layoutCounts;
    this.txtProdsCount = txtProdsCount;
    this.txtShopsCount = txtShopsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment keeps the returned view as the row root, which bind needs. The
    // optional addView then attaches it; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.listrow_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Example of the reporting order: if editCategory is present but imgProdsCount and
      // txtShopsCount are both absent, the block breaks at imgProdsCount and only that ID appears
      // in the message.
      id = R.id.editCategory;
      TextView editCategory = ViewBindings.findChildViewById(rootView, id);
      if (editCategory == null) {
        break missingId;
      }

      id = R.id.imgProdsCount;
      ImageView imgProdsCount = ViewBindings.findChildViewById(rootView, id);
      if (imgProdsCount == null) {
        break missingId;
      }

      id = R.id.imgShopsCount;
      ImageView imgShopsCount = ViewBindings.findChildViewById(rootView, id);
      if (imgShopsCount == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never cause a break. id keeps holding
      // R.id.imgShopsCount until the next assignment.
      ConstraintLayout layoutCategory = (ConstraintLayout) rootView;

      id = R.id.layoutCounts;
      LinearLayout layoutCounts = ViewBindings.findChildViewById(rootView, id);
      if (layoutCounts == null) {
        break missingId;
      }

      id = R.id.txtProdsCount;
      TextView txtProdsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtProdsCount == null) {
        break missingId;
      }

      id = R.id.txtShopsCount;
      TextView txtShopsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtShopsCount == null) {
        break missingId;
      }

      return new ListrowCategoryBinding((ConstraintLayout) rootView, editCategory, imgProdsCount,
          imgShopsCount, layoutCategory, layoutCounts, txtProdsCount, txtShopsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
