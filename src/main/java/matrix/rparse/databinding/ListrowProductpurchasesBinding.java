/*
 * Binds the listrow_productpurchases tree, a RelativeLayout root with eight TextViews, to public
 * final fields. inflate builds the tree and passes it to bind. bind looks the children up in a
 * fixed order, date first and txtSum last, and stops at the first one not found. The thrown
 * NullPointerException carries that child's resource name, so only one missing ID is reported per
 * call even when several are absent.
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

public final class ListrowProductpurchasesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView shop;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtSum;

  /**
   * Private, so every instance passes through bind and holds eight non-null TextViews plus the
   * root.
   */
  private ListrowProductpurchasesBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull TextView shop, @NonNull TextView textView12, @NonNull TextView textView21,
      @NonNull TextView textView23, @NonNull TextView txtCount, @NonNull TextView txtPrice,
      @NonNull TextView txtSum) {
    this.rootView = rootView;
    this.date = date;
    this.shop = shop;
    this.textView12 = textView12;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.txtCount = txtCount;
    this.txtPrice = txtPrice;
    this.txtSum = txtSum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowProductpurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowProductpurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the value returned is the row root rather than the parent. The
    // requested attachment is then done by addView, which fails with a null parent.
    View root = inflater.inflate(R.layout.listrow_productpurchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowProductpurchasesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, the value the error path reads after a break. A
      // view found under an ID but of another class throws ClassCastException at the typed
      // assignment.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.shop;
      TextView shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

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

      id = R.id.txtSum;
      TextView txtSum = ViewBindings.findChildViewById(rootView, id);
      if (txtSum == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; a different root class throws ClassCastException here even
      // though every child was found.
      return new ListrowProductpurchasesBinding((RelativeLayout) rootView, date, shop, textView12,
          textView21, textView23, txtCount, txtPrice, txtSum);
    }
    // Example: date and shop are found and textView12 is missing, so id holds R.id.textView12 and
    // the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
