/*
 * Binds the dropdown_logo_text_parent layout, which exposes no child views. The holder keeps only
 * the LinearLayout root, so bind does a null check and a cast and nothing else.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import matrix.rparse.R;

public final class DropdownLogoTextParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DropdownLogoTextParentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownLogoTextParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownLogoTextParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by addView only when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.dropdown_logo_text_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownLogoTextParentBinding bind(@NonNull View rootView) {
    // This check is needed because the cast below lets null through without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws here.
    return new DropdownLogoTextParentBinding((LinearLayout) rootView);
  }
}
