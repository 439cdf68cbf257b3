/*
 * Wraps the dropdown layout, whose root is itself a single TextView, so bind needs no id lookup.
 * It casts the root and exposes that one view twice, as getRoot and as textAutoComplete.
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

public final class DropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textAutoComplete;

  private DropdownBinding(@NonNull TextView rootView, @NonNull TextView textAutoComplete) {
    this.rootView = rootView;
    this.textAutoComplete = textAutoComplete;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below, since casting null never throws,
    // and the holder would carry null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root; a root that is not a TextView throws ClassCastException
    // here.
    TextView textAutoComplete = (TextView) rootView;
    return new DropdownBinding((TextView) rootView, textAutoComplete);
  }
}
