/*
 * Binds the activity_forget layout, whose root is a RelativeLayout, to typed fields for a submit
 * button, a phone input, a linear layout and two text views, so callers avoid repeated lookups.
 * Both inflate overloads inflate that layout and finish in bind, which looks up each required
 * child by id and builds the instance through the private constructor only when all five are
 * found. The result holds fixed references and no other state.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityForgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnForgetSubmit;

  @NonNull
  public final EditText editForgetPhone;

  @NonNull
  public final LinearLayout regLinear;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  private ActivityForgetBinding(@NonNull RelativeLayout rootView, @NonNull Button btnForgetSubmit,
      @NonNull EditText editForgetPhone, @NonNull LinearLayout regLinear,
      @NonNull TextView textView3, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnForgetSubmit = btnForgetSubmit;
    this.editForgetPhone = editForgetPhone;
    this.regLinear = regLinear;
    this.textView3 = textView3;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from that parent, while
    // attachToRoot stays false so attaching happens separately below; with attachToParent true the
    // caller must pass a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup writes id before searching, so after a break id still names the view that was
      // absent; e.g. if the button is found but editForgetPhone is not, the exception names
      // editForgetPhone.
      id = R.id.btnForgetSubmit;
      Button btnForgetSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetSubmit == null) {
        break missingId;
      }

      id = R.id.editForgetPhone;
      EditText editForgetPhone = ViewBindings.findChildViewById(rootView, id);
      if (editForgetPhone == null) {
        break missingId;
      }

      id = R.id.reg_linear;
      LinearLayout regLinear = ViewBindings.findChildViewById(rootView, id);
      if (regLinear == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and is reached only after all five
      // children were found.
      return new ActivityForgetBinding((RelativeLayout) rootView, btnForgetSubmit, editForgetPhone,
          regLinear, textView3, textView5);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
