/*
 * Binds the registration layout to typed fields. inflate builds the view tree from
 * R.layout.activity_registration, then bind looks up eleven child views by id and passes them,
 * with the RelativeLayout root, to the private constructor. Every lookup must succeed, so a
 * returned binding always holds non-null views. A missing view stops binding with an exception
 * that names its id.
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

public final class ActivityRegistrationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRegistrationCancel;

  @NonNull
  public final Button btnRegistrationSubmit;

  @NonNull
  public final EditText editAccountEmail;

  @NonNull
  public final EditText editAccountName;

  @NonNull
  public final EditText editAccountPhone;

  @NonNull
  public final LinearLayout regLinear;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Only bind calls this, after checking every view, so each field is set once and is never null.
   */
  private ActivityRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRegistrationCancel, @NonNull Button btnRegistrationSubmit,
      @NonNull EditText editAccountEmail, @NonNull EditText editAccountName,
      @NonNull EditText editAccountPhone, @NonNull LinearLayout regLinear,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnRegistrationCancel = btnRegistrationCancel;
    this.btnRegistrationSubmit = btnRegistrationSubmit;
    this.editAccountEmail = editAccountEmail;
    this.editAccountName = editAccountName;
    this.editAccountPhone = editAccountPhone;
    this.regLinear = regLinear;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching; the returned root is
   * not attached to anything.
   */
  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // and bind needs that root. A non-null parent still supplies layout params, and attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in a fixed order; the first one not found ends the search, so a partial
   * binding is never returned.
   */
  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btnRegistrationCancel;
      Button btnRegistrationCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationCancel == null) {
        break missingId;
      }

      id = R.id.btnRegistrationSubmit;
      Button btnRegistrationSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationSubmit == null) {
        break missingId;
      }

      // Example: if the email field is absent, id is R.id.editAccountEmail at the break.
      // editAccountName and every later view are never searched, and the message names the email
      // id.
      id = R.id.editAccountEmail;
      EditText editAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (editAccountEmail == null) {
        break missingId;
      }

      id = R.id.editAccountName;
      EditText editAccountName = ViewBindings.findChildViewById(rootView, id);
      if (editAccountName == null) {
        break missingId;
      }

      id = R.id.editAccountPhone;
      EditText editAccountPhone = ViewBindings.findChildViewById(rootView, id);
      if (editAccountPhone == null) {
        break missingId;
      }

      id = R.id.reg_linear;
      LinearLayout regLinear = ViewBindings.findChildViewById(rootView, id);
      if (regLinear == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type makes this
      // throw ClassCastException.
      return new ActivityRegistrationBinding((RelativeLayout) rootView, btnRegistrationCancel,
          btnRegistrationSubmit, editAccountEmail, editAccountName, editAccountPhone, regLinear,
          textView, textView2, textView3, textView4, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
