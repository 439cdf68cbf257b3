/*
 * Binds the cardrow_receipts_group layout to final fields. The layout is a CardView root with
 * collapse and expand buttons, a person image and a child-items linear layout. inflate builds the
 * tree detached and optionally adds it to a parent, then bind resolves the four ids. bind returns
 * an instance only when all four are found; otherwise it throws a NullPointerException carrying
 * the resource name of the first missing one.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class CardrowReceiptsGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCollapse;

  @NonNull
  public final Button btnExpand;

  @NonNull
  public final ImageView imgPerson;

  /**
   * Bound from the ll_child_items id; the field name drops the underscores.
   */
  @NonNull
  public final LinearLayout llChildItems;

  private CardrowReceiptsGroupBinding(@NonNull CardView rootView, @NonNull Button btnCollapse,
      @NonNull Button btnExpand, @NonNull ImageView imgPerson,
      @NonNull LinearLayout llChildItems) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.btnExpand = btnExpand;
    this.imgPerson = imgPerson;
    this.llChildItems = llChildItems;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardrowReceiptsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardrowReceiptsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the card itself, while a given parent still
    // supplies layout params. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.cardrow_receipts_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardrowReceiptsGroupBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // Lookup order is btnCollapse, btnExpand, imgPerson, ll_child_items. If btnExpand and
    // imgPerson are both absent, id stops at btnExpand and that name is reported.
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

      id = R.id.imgPerson;
      ImageView imgPerson = ViewBindings.findChildViewById(rootView, id);
      if (imgPerson == null) {
        break missingId;
      }

      id = R.id.ll_child_items;
      LinearLayout llChildItems = ViewBindings.findChildViewById(rootView, id);
      if (llChildItems == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView, or it throws a ClassCastException.
      return new CardrowReceiptsGroupBinding((CardView) rootView, btnCollapse, btnExpand, imgPerson,
          llChildItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
