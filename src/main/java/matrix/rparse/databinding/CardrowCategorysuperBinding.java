/*
 * Binds the views of the cardrow_categorysuper layout to final fields so callers reach them
 * without lookups. The layout is a CardView holding expand, collapse and new-subcategory buttons,
 * a category text view, product and shop count icons and texts, and two linear layouts. Either
 * inflate overload creates the view tree and hands its root to bind. bind finds all ten child
 * views by id and builds the instance only when every one is present; otherwise it throws, naming
 * the first id it could not find. getRoot returns the CardView for placing in a list or container.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class CardrowCategorysuperBinding implements ViewBinding {
  /**
   * Root of the inflated card, kept private and exposed through getRoot with its concrete CardView
   * type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCollapse;

  @NonNull
  public final Button btnExpand;

  @NonNull
  public final Button btnNewSubcategory;

  @NonNull
  public final TextView editCategorySuper;

  @NonNull
  public final ImageView imgProdsCount;

  @NonNull
  public final ImageView imgShopsCount;

  @NonNull
  public final LinearLayout layoutCounts;

  /**
   * Bound from the ll_child_items id; the field name drops the underscores.
   */
  @NonNull
  public final LinearLayout llChildItems;

  @NonNull
  public final TextView txtProdsCount;

  @NonNull
  public final TextView txtShopsCount;

  private CardrowCategorysuperBinding(@NonNull CardView rootView, @NonNull Button btnCollapse,
      @NonNull Button btnExpand, @NonNull Button btnNewSubcategory,
      @NonNull TextView editCategorySuper, @NonNull ImageView imgProdsCount,
      @NonNull ImageView imgShopsCount, @NonNull LinearLayout layoutCounts,
      @NonNull LinearLayout llChildItems, @NonNull TextView txtProdsCount,
      @NonNull TextView txtShopsCount) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.btnExpand = btnExpand;
    this.btnNewSubcategory = btnNewSubcategory;
    this.editCategorySuper = editCategorySuper;
    this.imgProdsCount = imgProdsCount;
    this.imgShopsCount = imgShopsCount;
    this.layoutCounts = layoutCounts;
    this.llChildItems = llChildItems;
    this.txtProdsCount = txtProdsCount;
    this.txtShopsCount = txtShopsCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardrowCategorysuperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardrowCategorysuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so bind receives the
    // card's own root rather than the parent. A non-null parent still lets the inflater build
    // matching layout params for the root.
    View root = inflater.inflate(R.layout.cardrow_categorysuper, parent, false);
    // attachToParent true requires a non-null parent, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardrowCategorysuperBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Ids are checked in declaration order and the first miss leaves the block, so only one id is
    // ever reported. For example, if both btnExpand and txtShopsCount are absent, id stops at
    // btnExpand and that name is the one in the message.
    missingId: {
      id = R.id.btnCollapse;
      Button btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btnExpand;
      Button btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btnNewSubcategory;
      Button btnNewSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (btnNewSubcategory == null) {
        break missingId;
      }

      id = R.id.editCategorySuper;
      TextView editCategorySuper = ViewBindings.findChildViewById(rootView, id);
      if (editCategorySuper == null) {
        break missingId;
      }

      id = R.id.imgProdsCount;
      ImageView imgProdsCount = ViewBindings.findChildViewById(rootView, id);
      if (imgProdsCount == null) {
        break missingId;
      }

      id = R.id.imgShopsCount;
      ImageView imgShopsCount = ViewBindings.findChildViewById(rootView, id);
      if (imgShopsCount == null) {
        break missingId;
      }

      id = R.id.layoutCounts;
      LinearLayout layoutCounts = ViewBindings.findChildViewById(rootView, id);
      if (layoutCounts == null) {
        break missingId;
      }

      id = R.id.ll_child_items;
      LinearLayout llChildItems = ViewBindings.findChildViewById(rootView, id);
      if (llChildItems == null) {
        break missingId;
      }

      id = R.id.txtProdsCount;
      TextView txtProdsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtProdsCount == null) {
        break missingId;
      }

      id = R.id.txtShopsCount;
      TextView txtShopsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtShopsCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type fails here with a
      // ClassCastException.
      return new CardrowCategorysuperBinding((CardView) rootView, btnCollapse, btnExpand,
          btnNewSubcategory, editCategorySuper, imgProdsCount, imgShopsCount, layoutCounts,
          llChildItems, txtProdsCount, txtShopsCount);
    }
    // Turns the numeric id into its package:type/entry resource name so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
