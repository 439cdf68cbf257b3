/*
 * Binds icd_item_icon, whose whole layout is a single AppCompatImageView; the binding exposes only
 * that root and has no child fields.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import matrix.rparse.R;

public final class IcdItemIconBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private IcdItemIconBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IcdItemIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcdItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the returned view the image view itself, which bind
    // casts.
    View root = inflater.inflate(R.layout.icd_item_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcdItemIconBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check is the only thing that stops a binding being
    // built around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an AppCompatImageView.
    return new IcdItemIconBinding((AppCompatImageView) rootView);
  }
}
