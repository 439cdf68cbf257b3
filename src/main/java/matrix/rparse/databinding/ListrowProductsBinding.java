/*
 * Gives typed access to the listrow_products tree: a RelativeLayout root with two ImageViews and
 * seven TextViews. inflate creates the tree and delegates to bind. bind checks each child in
 * declaration order, imgDislike through txtShop. It either returns a fully filled holder or throws
 * with the resource name of the first child it could not find. bind also works alone on a view
 * inflated elsewhere.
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

/**
 * Final class with public final fields, so once built, the holder's references do not change.
 */
public final class ListrowProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDislike;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final TextView shop;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtLast;

  @NonNull
  public final TextView txtLastPrice;

  @NonNull
  public final TextView txtMinMax;

  @NonNull
  public final TextView txtProdCategory;

  @NonNull
  public final TextView txtShop;

  /**
   * Only bind calls this, after all nine child lookups returned non-null.
   */
  private ListrowProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDislike, @NonNull ImageView imgLike, @NonNull TextView shop,
      @NonNull TextView txtDate, @NonNull TextView txtLast, @NonNull TextView txtLastPrice,
      @NonNull TextView txtMinMax, @NonNull TextView txtProdCategory, @NonNull TextView txtShop) {
    this.rootView = rootView;
    this.imgDislike = imgDislike;
    this.imgLike = imgLike;
    this.shop = shop;
    this.txtDate = txtDate;
    this.txtLast = txtLast;
    this.txtLastPrice = txtLastPrice;
    this.txtMinMax = txtMinMax;
    this.txtProdCategory = txtProdCategory;
    this.txtShop = txtShop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row comes back detached, and the root's layout_ attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the row root that bind needs. Attachment, if
    // requested, happens once through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.listrow_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowProductsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below the given root and returns null when nothing
      // matches. Each following null check turns that case into a break.
      id = R.id.imgDislike;
      ImageView imgDislike = ViewBindings.findChildViewById(rootView, id);
      if (imgDislike == null) {
        break missingId;
      }

      id = R.id.imgLike;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.shop;
      TextView shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtLast;
      TextView txtLast = ViewBindings.findChildViewById(rootView, id);
      if (txtLast == null) {
        break missingId;
      }

      id = R.id.txtLastPrice;
      TextView txtLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtLastPrice == null) {
        break missingId;
      }

      id = R.id.txtMinMax;
      TextView txtMinMax = ViewBindings.findChildViewById(rootView, id);
      if (txtMinMax == null) {
        break missingId;
      }

      id = R.id.txtProdCategory;
      TextView txtProdCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtProdCategory == null) {
        break missingId;
      }

      id = R.id.txtShop;
      TextView txtShop = ViewBindings.findChildViewById(rootView, id);
      if (txtShop == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all lookups have
      // passed.
      return new ListrowProductsBinding((RelativeLayout) rootView, imgDislike, imgLike, shop,
          txtDate, txtLast, txtLastPrice, txtMinMax, txtProdCategory, txtShop);
    }
    // Example: imgDislike and imgLike are found and shop is missing, so id is R.id.shop and the
    // message names that ID; txtDate onward is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
