/*
 * Binds the listrow_sku layout to an object holding its four TextViews and one ImageView as typed
 * final fields. The inflate overloads create the view tree from the layout and pass its root to
 * bind. bind resolves each child by id in declaration order and throws, naming the first one it
 * cannot find.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowSkuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView skuDescription;

  @NonNull
  public final ImageView skuIcon;

  @NonNull
  public final TextView skuPrice;

  @NonNull
  public final TextView skuState;

  @NonNull
  public final TextView skuTitle;

  private ListrowSkuBinding(@NonNull RelativeLayout rootView, @NonNull TextView skuDescription,
      @NonNull ImageView skuIcon, @NonNull TextView skuPrice, @NonNull TextView skuState,
      @NonNull TextView skuTitle) {
    this.rootView = rootView;
    this.skuDescription = skuDescription;
    this.skuIcon = skuIcon;
    this.skuPrice = skuPrice;
    this.skuState = skuState;
    this.skuTitle = skuTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowSkuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have no container to be resolved against, and
    // the result is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the row root rather than parent. Attaching is
    // then done by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listrow_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowSkuBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    missingId: {
      id = R.id.sku_description;
      TextView skuDescription = ViewBindings.findChildViewById(rootView, id);
      if (skuDescription == null) {
        break missingId;
      }

      // skuIcon is assigned to an ImageView, so the assignment casts the found view. A view of
      // another class carrying this id fails with ClassCastException rather than the missing-view
      // error.
      id = R.id.sku_icon;
      ImageView skuIcon = ViewBindings.findChildViewById(rootView, id);
      if (skuIcon == null) {
        break missingId;
      }

      id = R.id.sku_price;
      TextView skuPrice = ViewBindings.findChildViewById(rootView, id);
      if (skuPrice == null) {
        break missingId;
      }

      id = R.id.sku_state;
      TextView skuState = ViewBindings.findChildViewById(rootView, id);
      if (skuState == null) {
        break missingId;
      }

      id = R.id.sku_title;
      TextView skuTitle = ViewBindings.findChildViewById(rootView, id);
      if (skuTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every field passed in is non-null, as the
      // annotations declare.
      return new ListrowSkuBinding((RelativeLayout) rootView, skuDescription, skuIcon, skuPrice,
          skuState, skuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
