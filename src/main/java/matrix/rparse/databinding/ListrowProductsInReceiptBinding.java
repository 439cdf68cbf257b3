/*
 * Gives typed access to the four text views of one row layout, so a caller can hold the binding
 * instead of searching by id again. Both inflate overloads build the tree and pass its root to
 * bind, which finds the children by id in a fixed order and either wraps them with the root in one
 * immutable object or throws at the first one absent.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowProductsInReceiptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtProductInR;

  @NonNull
  public final TextView txtSum;

  private ListrowProductsInReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtCount, @NonNull TextView txtPrice, @NonNull TextView txtProductInR,
      @NonNull TextView txtSum) {
    this.rootView = rootView;
    this.txtCount = txtCount;
    this.txtPrice = txtPrice;
    this.txtProductInR = txtProductInR;
    this.txtSum = txtSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowProductsInReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowProductsInReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the row root, not the parent; the parent
    // still supplies layout params for that root.
    View root = inflater.inflate(R.layout.listrow_products_in_receipt, parent, false);
    // A true flag requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowProductsInReceiptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtProductInR;
      TextView txtProductInR = ViewBindings.findChildViewById(rootView, id);
      if (txtProductInR == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = ViewBindings.findChildViewById(rootView, id);
      if (txtSum == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout.
      return new ListrowProductsInReceiptBinding((ConstraintLayout) rootView, txtCount, txtPrice,
          txtProductInR, txtSum);
    }
    // Only reached through a break, so id holds the first failed lookup: with txtPrice and txtSum
    // both absent, the message names txtPrice alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
