/*
 * Binds the dialog_shop_info_cloud layout to typed fields. Either inflate call builds the view
 * tree and hands its root to bind. bind looks up two buttons and three text views by id and wraps
 * them, with the LinearLayout root, in one holder whose fields are final. Callers read the public
 * fields and getRoot; bind returns the holder only when every view was found.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class DialogShopInfoCloudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView txtShopCategory;

  @NonNull
  public final TextView txtShopName;

  @NonNull
  public final TextView txtShopOkved;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so each field
   * is set once and is never null.
   */
  private DialogShopInfoCloudBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull TextView txtShopCategory, @NonNull TextView txtShopName,
      @NonNull TextView txtShopOkved) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.txtShopCategory = txtShopCategory;
    this.txtShopName = txtShopName;
    this.txtShopOkved = txtShopOkved;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShopInfoCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a container
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShopInfoCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the inflater returns the inflated root rather than
    // parent, and bind receives the layout's own root. Attaching is done by addView below, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_shop_info_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShopInfoCloudBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so the error names the first absent id. For example, if both
      // btnOk and txtShopName are missing, only btnOk is reported.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.txtShopCategory;
      TextView txtShopCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtShopCategory == null) {
        break missingId;
      }

      id = R.id.txtShopName;
      TextView txtShopName = ViewBindings.findChildViewById(rootView, id);
      if (txtShopName == null) {
        break missingId;
      }

      id = R.id.txtShopOkved;
      TextView txtShopOkved = ViewBindings.findChildViewById(rootView, id);
      if (txtShopOkved == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogShopInfoCloudBinding((LinearLayout) rootView, btnCancel, btnOk,
          txtShopCategory, txtShopName, txtShopOkved);
    }
    // Turns the int id back into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
