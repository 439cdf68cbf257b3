/*
 * Binds the toolbar_filter layout, whose root is a Toolbar holding three Spinner children, to
 * typed fields. Both inflate overloads end in bind, which looks up each spinner by id and fails on
 * the first one that is absent. getRoot and the toolbar field return the same object.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ToolbarFilterBinding implements ViewBinding {
  @NonNull private final Toolbar rootView;

  @NonNull public final Spinner spin1;

  @NonNull public final Spinner spin2;

  @NonNull public final Spinner spin3;

  @NonNull public final Toolbar toolbar;

  private ToolbarFilterBinding(@NonNull Toolbar rootView, @NonNull Spinner spin1,
      @NonNull Spinner spin2, @NonNull Spinner spin3, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.spin1 = spin1;
    this.spin2 = spin2;
    this.spin3 = spin3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view is added by hand below. Passing
    // attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.toolbar_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.spin1;
      Spinner spin1 = ViewBindings.findChildViewById(rootView, id);
      if (spin1 == null) {
        break missingId;
      }

      id = R.id.spin2;
      Spinner spin2 = ViewBindings.findChildViewById(rootView, id);
      if (spin2 == null) {
        break missingId;
      }

      id = R.id.spin3;
      Spinner spin3 = ViewBindings.findChildViewById(rootView, id);
      if (spin3 == null) {
        break missingId;
      }

      // The toolbar needs no lookup because it is the root itself, so a root that is not a Toolbar
      // fails this cast with ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarFilterBinding((Toolbar) rootView, spin1, spin2, spin3, toolbar);
    }
    // id still holds the last id tried, so the message names the first missing spinner; for
    // example, a layout without spin2 reports spin2's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
