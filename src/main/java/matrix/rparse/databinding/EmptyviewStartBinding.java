/*
 * Binds the emptyview_start layout, a RelativeLayout with three image buttons and six text views,
 * to a holder with a public field for each. inflate builds the tree and passes its root to bind.
 * bind finds the views by id in field order, stops at the first one absent, and throws with its
 * resource name. The root is also exposed a second time as emptyViewLayout, so that field and
 * getRoot return the same view.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class EmptyviewStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAccount;

  @NonNull
  public final ImageButton btnScan;

  @NonNull
  public final ImageButton btnSync;

  /**
   * This is not a child: bind sets it to the root itself, so it equals getRoot.
   */
  @NonNull
  public final RelativeLayout emptyViewLayout;

  @NonNull
  public final TextView txtAboutFaq;

  @NonNull
  public final TextView txtAboutManual;

  @NonNull
  public final TextView txtEmptyHello;

  @NonNull
  public final TextView txtEmptyTip1;

  /**
   * Filled from the id txtEmptyTip2_1; txtEmptyTip22 likewise comes from txtEmptyTip2_2.
   */
  @NonNull
  public final TextView txtEmptyTip21;

  @NonNull
  public final TextView txtEmptyTip22;

  /**
   * Argument order must match the parameter order here. Since most arguments are TextViews,
   * swapping two of them would still compile and silently mislabel the views.
   */
  private EmptyviewStartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAccount, @NonNull ImageButton btnScan, @NonNull ImageButton btnSync,
      @NonNull RelativeLayout emptyViewLayout, @NonNull TextView txtAboutFaq,
      @NonNull TextView txtAboutManual, @NonNull TextView txtEmptyHello,
      @NonNull TextView txtEmptyTip1, @NonNull TextView txtEmptyTip21,
      @NonNull TextView txtEmptyTip22) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.btnScan = btnScan;
    this.btnSync = btnSync;
    this.emptyViewLayout = emptyViewLayout;
    this.txtAboutFaq = txtAboutFaq;
    this.txtAboutManual = txtAboutManual;
    this.txtEmptyHello = txtEmptyHello;
    this.txtEmptyTip1 = txtEmptyTip1;
    this.txtEmptyTip21 = txtEmptyTip21;
    this.txtEmptyTip22 = txtEmptyTip22;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyviewStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyviewStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the inflater returns the inflated RelativeLayout, not
    // parent, which bind then casts.
    View root = inflater.inflate(R.layout.emptyview_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyviewStartBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id pointing at the view that failed. For
      // example, a missing btnSync gives a message naming btnSync even though btnAccount and
      // btnScan were found.
      id = R.id.btnAccount;
      ImageButton btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnScan;
      ImageButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnSync;
      ImageButton btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      // Taken without a lookup or null check, so it cannot trigger the error path. A root that is
      // not a RelativeLayout throws ClassCastException here, before the remaining text views are
      // looked up.
      RelativeLayout emptyViewLayout = (RelativeLayout) rootView;

      id = R.id.txtAboutFaq;
      TextView txtAboutFaq = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutFaq == null) {
        break missingId;
      }

      id = R.id.txtAboutManual;
      TextView txtAboutManual = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutManual == null) {
        break missingId;
      }

      id = R.id.txtEmptyHello;
      TextView txtEmptyHello = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyHello == null) {
        break missingId;
      }

      id = R.id.txtEmptyTip1;
      TextView txtEmptyTip1 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTip1 == null) {
        break missingId;
      }

      // The id name differs from the field name: txtEmptyTip2_1 maps to txtEmptyTip21, and a
      // failure here reports the underscored id.
      id = R.id.txtEmptyTip2_1;
      TextView txtEmptyTip21 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTip21 == null) {
        break missingId;
      }

      id = R.id.txtEmptyTip2_2;
      TextView txtEmptyTip22 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTip22 == null) {
        break missingId;
      }

      return new EmptyviewStartBinding((RelativeLayout) rootView, btnAccount, btnScan, btnSync,
          emptyViewLayout, txtAboutFaq, txtAboutManual, txtEmptyHello, txtEmptyTip1, txtEmptyTip21,
          txtEmptyTip22);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
