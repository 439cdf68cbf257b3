/*
 * Binds the listrow_receipts_group layout, whose root is a LinearLayout, to fields for a header
 * container, four images and nine text views, plus the root itself under a second name. inflate
 * builds the tree and calls bind; bind searches below the root for each id in field order, throws
 * a NullPointerException naming the first one it cannot find, and otherwise returns one binding
 * holding them all.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowReceiptsGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout found by id below the root; bind checks it before any of the images.
   */
  @NonNull
  public final ConstraintLayout headerList;

  @NonNull
  public final ImageView imgBudgetCenter;

  @NonNull
  public final ImageView imgPurse;

  @NonNull
  public final ImageView imgRefund;

  @NonNull
  public final ImageView imgStatus;

  /**
   * Not looked up by id: it is the root view, so getRoot() and this field always refer to one
   * instance.
   */
  @NonNull
  public final LinearLayout receiptsGroup;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtShop;

  @NonNull
  public final TextView txtShopCategory;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private so that only bind, after every lookup succeeded, can create an instance; arguments
   * must keep the field order.
   */
  private ListrowReceiptsGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout headerList, @NonNull ImageView imgBudgetCenter,
      @NonNull ImageView imgPurse, @NonNull ImageView imgRefund, @NonNull ImageView imgStatus,
      @NonNull LinearLayout receiptsGroup, @NonNull TextView textView13,
      @NonNull TextView textView22, @NonNull TextView textView24, @NonNull TextView textView25,
      @NonNull TextView textView26, @NonNull TextView txtDate, @NonNull TextView txtShop,
      @NonNull TextView txtShopCategory, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.headerList = headerList;
    this.imgBudgetCenter = imgBudgetCenter;
    this.imgPurse = imgPurse;
    this.imgRefund = imgRefund;
    this.imgStatus = imgStatus;
    this.receiptsGroup = receiptsGroup;
    this.textView13 = textView13;
    this.textView22 = textView22;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.txtDate = txtDate;
    this.txtShop = txtShop;
    this.txtShopCategory = txtShopCategory;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowReceiptsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowReceiptsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the group root itself, which bind requires; the parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.listrow_receipts_group, parent, false);
    // A true flag needs a non-null parent since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowReceiptsGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.headerList;
      ConstraintLayout headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.imgBudgetCenter;
      ImageView imgBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgBudgetCenter == null) {
        break missingId;
      }

      id = R.id.imgPurse;
      ImageView imgPurse = ViewBindings.findChildViewById(rootView, id);
      if (imgPurse == null) {
        break missingId;
      }

      id = R.id.imgRefund;
      ImageView imgRefund = ViewBindings.findChildViewById(rootView, id);
      if (imgRefund == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      // receiptsGroup is taken from the root by cast with no lookup, so id is not updated and this
      // step can never trigger the missing-view error; a root that is not a LinearLayout throws
      // ClassCastException here, before the text lookups run.
      LinearLayout receiptsGroup = (LinearLayout) rootView;

      // Text views are checked after the images, so the error for a missing textView13 appears
      // only when all four images exist.
      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtShop;
      TextView txtShop = ViewBindings.findChildViewById(rootView, id);
      if (txtShop == null) {
        break missingId;
      }

      id = R.id.txtShopCategory;
      TextView txtShopCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtShopCategory == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Passes the root once as rootView and again, via the earlier cast, as receiptsGroup.
      return new ListrowReceiptsGroupBinding((LinearLayout) rootView, headerList, imgBudgetCenter,
          imgPurse, imgRefund, imgStatus, receiptsGroup, textView13, textView22, textView24,
          textView25, textView26, txtDate, txtShop, txtShopCategory, txtTotal);
    }
    // At a break id still holds the last assigned lookup, which is the one that failed; for
    // instance a missing txtShop yields a message ending in id/txtShop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
