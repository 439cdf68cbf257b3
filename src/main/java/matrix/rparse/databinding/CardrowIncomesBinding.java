/*
 * Binds the cardrow_incomes layout, a CardView root with a person image and a child-items linear
 * layout, to final fields. inflate creates the tree detached and hands its root to bind. bind
 * looks up both ids and builds the instance only if both are found; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class CardrowIncomesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final LinearLayout llChildItems;

  private CardrowIncomesBinding(@NonNull CardView rootView, @NonNull ImageView imgPerson,
      @NonNull LinearLayout llChildItems) {
    this.rootView = rootView;
    this.imgPerson = imgPerson;
    this.llChildItems = llChildItems;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardrowIncomesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardrowIncomesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the card itself. Attachment, when requested, happens on the
    // next line and then requires a non-null parent.
    View root = inflater.inflate(R.layout.cardrow_incomes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardrowIncomesBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // imgPerson is checked before ll_child_items, so if both are missing the message names
    // imgPerson. The final cast requires a CardView root.
    missingId: {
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

      return new CardrowIncomesBinding((CardView) rootView, imgPerson, llChildItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
