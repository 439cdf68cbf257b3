/*
 * Binds icd_item_header, a layout whose root view is itself a TextView, so bind has no child ids
 * to look up and only casts the root.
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

public final class IcdItemHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView icdHeaderTxv;

  private IcdItemHeaderBinding(@NonNull TextView rootView, @NonNull TextView icdHeaderTxv) {
    this.rootView = rootView;
    this.icdHeaderTxv = icdHeaderTxv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IcdItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it after inflating.
   */
  @NonNull
  public static IcdItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icd_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcdItemHeaderBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check bind would return a binding whose
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header field is the root itself, so icdHeaderTxv and getRoot return the same TextView; a
    // view that is not a TextView throws ClassCastException here.
    TextView icdHeaderTxv = (TextView) rootView;

    return new IcdItemHeaderBinding((TextView) rootView, icdHeaderTxv);
  }
}
