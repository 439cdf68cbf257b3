/*
 * Binds the listrow_transactions layout, rooted in a FrameLayout, to an object with eleven typed
 * fields: six TextViews, three ImageViews and two LinearLayouts. The inflate overloads build the
 * tree and pass its root to bind. bind resolves each child by id in a fixed order and constructs
 * the object only after all are found. Otherwise it throws with the name of the first missing id.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowTransactionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imgBudgetCenter;

  @NonNull
  public final ImageView imgPerson2;

  @NonNull
  public final ImageView imgPurse;

  @NonNull
  public final LinearLayout layoutImg;

  /**
   * layoutParent is a LinearLayout found by id below the root, and it is a separate view from the
   * FrameLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRemainder;

  @NonNull
  public final TextView txtSum;

  private ListrowTransactionsBinding(@NonNull FrameLayout rootView, @NonNull TextView date,
      @NonNull ImageView imgBudgetCenter, @NonNull ImageView imgPerson2, @NonNull ImageView imgPurse,
      @NonNull LinearLayout layoutImg, @NonNull LinearLayout layoutParent,
      @NonNull TextView txtCategory, @NonNull TextView txtComment, @NonNull TextView txtName,
      @NonNull TextView txtRemainder, @NonNull TextView txtSum) {
    this.rootView = rootView;
    this.date = date;
    this.imgBudgetCenter = imgBudgetCenter;
    this.imgPerson2 = imgPerson2;
    this.imgPurse = imgPurse;
    this.layoutImg = layoutImg;
    this.layoutParent = layoutParent;
    this.txtCategory = txtCategory;
    this.txtComment = txtComment;
    this.txtName = txtName;
    this.txtRemainder = txtRemainder;
    this.txtSum = txtSum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller receives a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the new FrameLayout root rather than parent.
    // addView then attaches the root when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.listrow_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowTransactionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    // Containers and leaf views are looked up the same way, anywhere below the root. layoutImg and
    // layoutParent are checked after the three images, so a missing image is reported before a
    // missing container.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imgBudgetCenter;
      ImageView imgBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgBudgetCenter == null) {
        break missingId;
      }

      id = R.id.imgPerson2;
      ImageView imgPerson2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPerson2 == null) {
        break missingId;
      }

      id = R.id.imgPurse;
      ImageView imgPurse = ViewBindings.findChildViewById(rootView, id);
      if (imgPurse == null) {
        break missingId;
      }

      id = R.id.layoutImg;
      // The assignment casts to LinearLayout, so a view of another class carrying this id fails
      // with ClassCastException, not the missing-view error.
      LinearLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.layoutParent;
      LinearLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtComment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRemainder;
      TextView txtRemainder = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainder == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = ViewBindings.findChildViewById(rootView, id);
      if (txtSum == null) {
        break missingId;
      }

      // Reached only when all eleven lookups are non-null. The root must be a FrameLayout or this
      // cast throws.
      return new ListrowTransactionsBinding((FrameLayout) rootView, date, imgBudgetCenter,
          imgPerson2, imgPurse, layoutImg, layoutParent, txtCategory, txtComment, txtName,
          txtRemainder, txtSum);
    }
    // Builds the message from the id left when the block exits. For example, it holds the full
    // name of R.id.txtComment if that was the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
