/*
 * Binds the activity_account layout, which has login and password fields, two switches, two
 * buttons, a progress bar and some labels, to typed fields. inflate creates the view tree, and
 * bind fetches each of the twelve required children by id in sequence. If any is absent, bind
 * throws NullPointerException with that id's name. getRoot exposes the root ConstraintLayout.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

/**
 * Every field is final and assigned only in the constructor, so an instance is tied to the single
 * view tree it was bound from.
 */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnForget;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relative1;

  @NonNull
  public final Switch swActive;

  @NonNull
  public final Switch swSyncEnabled;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final EditText txtLogin;

  @NonNull
  public final EditText txtPass;

  /**
   * Only bind calls this, and only once all twelve lookups have succeeded, so no field is ever
   * null.
   */
  private ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnForget,
      @NonNull Button btnRegister, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relative1, @NonNull Switch swActive,
      @NonNull Switch swSyncEnabled, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull EditText txtLogin, @NonNull EditText txtPass) {
    this.rootView = rootView;
    this.btnForget = btnForget;
    this.btnRegister = btnRegister;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.relative1 = relative1;
    this.swActive = swActive;
    this.swSyncEnabled = swSyncEnabled;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.txtLogin = txtLogin;
    this.txtPass = txtPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout params from the XML are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so root stays the layout root that bind
    // expects instead of the parent group.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If a lookup returns null, execution leaves this labelled block with id still set to that
    // lookup's id. The code after the block then reports that id.
    missingId: {
      id = R.id.btnForget;
      Button btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relative1;
      RelativeLayout relative1 = ViewBindings.findChildViewById(rootView, id);
      if (relative1 == null) {
        break missingId;
      }

      id = R.id.swActive;
      // Both switches are the framework android.widget.Switch class, so the views in the layout
      // must be of that type for these lookups to return them.
      Switch swActive = ViewBindings.findChildViewById(rootView, id);
      if (swActive == null) {
        break missingId;
      }

      id = R.id.swSyncEnabled;
      Switch swSyncEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swSyncEnabled == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txtLogin;
      EditText txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txtPass;
      EditText txtPass = ViewBindings.findChildViewById(rootView, id);
      if (txtPass == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityAccountBinding((ConstraintLayout) rootView, btnForget, btnRegister,
          linearLayout, progressBar, relative1, swActive, swSyncEnabled, textView7, textView8,
          textView9, txtLogin, txtPass);
    }
    // Turns the numeric id of the first missing view into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is an error, not a null return, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
