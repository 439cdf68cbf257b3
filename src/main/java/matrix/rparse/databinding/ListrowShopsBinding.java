/*
 * Binds the listrow_shops layout to an object whose final fields hold its six TextViews, so
 * callers skip repeated id lookups. Both inflate overloads build the view tree and hand its root
 * to bind. bind finds each child by id and constructs the object only when all of them are
 * present. bind can also be called on a tree that was inflated elsewhere.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowShopsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txtShopCategory;

  @NonNull
  public final TextView txtShopCn;

  @NonNull
  public final TextView txtShopInn;

  @NonNull
  public final TextView txtShopName;

  private ListrowShopsBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView31,
      @NonNull TextView textView6, @NonNull TextView txtShopCategory, @NonNull TextView txtShopCn,
      @NonNull TextView txtShopInn, @NonNull TextView txtShopName) {
    this.rootView = rootView;
    this.textView31 = textView31;
    this.textView6 = textView6;
    this.txtShopCategory = txtShopCategory;
    this.txtShopCn = txtShopCn;
    this.txtShopInn = txtShopInn;
    this.txtShopName = txtShopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowShopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowShopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container.
    // attachToRoot stays false so inflate returns the inflated row rather than the parent, and the
    // row is what bind needs. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.listrow_shops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowShopsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    // Lookups run in a fixed order, so the error names the first absent view in that order. For
    // example, with txtShopCn and txtShopName both absent, the block exits at txtShopCn and
    // txtShopName is never checked.
    missingId: {
      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txtShopCategory;
      TextView txtShopCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtShopCategory == null) {
        break missingId;
      }

      id = R.id.txtShopCn;
      TextView txtShopCn = ViewBindings.findChildViewById(rootView, id);
      if (txtShopCn == null) {
        break missingId;
      }

      id = R.id.txtShopInn;
      TextView txtShopInn = ViewBindings.findChildViewById(rootView, id);
      if (txtShopInn == null) {
        break missingId;
      }

      id = R.id.txtShopName;
      TextView txtShopName = ViewBindings.findChildViewById(rootView, id);
      if (txtShopName == null) {
        break missingId;
      }

      // The cast happens only once every child is found, so a root that is not a RelativeLayout
      // fails here with ClassCastException instead.
      return new ListrowShopsBinding((RelativeLayout) rootView, textView31, textView6,
          txtShopCategory, txtShopCn, txtShopInn, txtShopName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
