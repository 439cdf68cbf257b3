/*
 * Wraps the dropdown_item_category layout, whose root is a lone TextView. bind checks for null,
 * casts the root, and stores that same view both as the root and as text1; the inflate calls feed
 * it freshly inflated trees.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import matrix.rparse.R;

public final class DropdownItemCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private DropdownItemCategoryBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemCategoryBinding bind(@NonNull View rootView) {
    // Casting null never throws, so this check is what stops a null root from producing a holder
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and rootView refer to one view; a root that is not a TextView fails this cast.
    TextView text1 = (TextView) rootView;
    return new DropdownItemCategoryBinding((TextView) rootView, text1);
  }
}
