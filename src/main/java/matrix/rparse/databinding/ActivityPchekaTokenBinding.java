/*
 * Holds typed references to the views of the activity_pcheka_token layout, so callers reach its
 * button, edit field, images, layouts and text views without their own lookups. Both inflate
 * overloads lead to the three-argument form, which inflates the layout and passes the root to
 * bind. bind finds each required child by id and only then calls the private constructor, so every
 * public field is set once and is never null. A caller may also skip inflation and call bind on a
 * view it already holds, provided that view is a RelativeLayout containing all twelve ids.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityPchekaTokenBinding implements ViewBinding {
  /**
   * Outermost view of the layout; it is the view bind searched under and the one getRoot hands
   * back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final EditText editToken;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutToken;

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
  public final TextView txtToken;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private ActivityPchekaTokenBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClear,
      @NonNull EditText editToken, @NonNull ImageView imgEdit, @NonNull ImageView imgSave,
      @NonNull LinearLayout layoutEdit, @NonNull LinearLayout layoutToken,
      @NonNull LinearLayout regLinear, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView txtToken) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.editToken = editToken;
    this.imgEdit = imgEdit;
    this.imgSave = imgSave;
    this.layoutEdit = layoutEdit;
    this.layoutToken = layoutToken;
    this.regLinear = regLinear;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.txtToken = txtToken;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPchekaTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPchekaTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build layout params from the
    // parent without adding the view yet. Attaching happens by hand below, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pcheka_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPchekaTokenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A lookup that returns null breaks out of this block with id still holding that view's id.
    // Later lookups are skipped, so only the first missing view is reported even when several are
    // absent.
    missingId: {
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.editToken;
      EditText editToken = ViewBindings.findChildViewById(rootView, id);
      if (editToken == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgSave;
      ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.layoutEdit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layoutToken;
      LinearLayout layoutToken = ViewBindings.findChildViewById(rootView, id);
      if (layoutToken == null) {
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

      id = R.id.txtToken;
      TextView txtToken = ViewBindings.findChildViewById(rootView, id);
      if (txtToken == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new ActivityPchekaTokenBinding((RelativeLayout) rootView, btnClear, editToken,
          imgEdit, imgSave, layoutEdit, layoutToken, regLinear, textView, textView2, textView3,
          textView4, txtToken);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so a failed reg_linear lookup yields a message naming reg_linear rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
