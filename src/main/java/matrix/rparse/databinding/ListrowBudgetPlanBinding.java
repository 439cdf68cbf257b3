/*
 * Wraps the listrow_budget_plan tree, a ConstraintLayout root with four TextViews, in a holder
 * with final fields. inflate creates the tree and passes it on to bind. bind looks up txtCount,
 * txtPrice, txtProductInR and txtSum in that order and throws on the first one that is absent.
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

public final class ListrowBudgetPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout object that getRoot returns. bind takes it from the root
   * itself rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout layoutBudgetItem;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtProductInR;

  @NonNull
  public final TextView txtSum;

  private ListrowBudgetPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBudgetItem, @NonNull TextView txtCount,
      @NonNull TextView txtPrice, @NonNull TextView txtProductInR, @NonNull TextView txtSum) {
    this.rootView = rootView;
    this.layoutBudgetItem = layoutBudgetItem;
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
  public static ListrowBudgetPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowBudgetPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the row root rather than the parent.
    // addView below then attaches it when asked, and requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.listrow_budget_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowBudgetPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // There is no lookup and no null check here, because the root is this view. It can never be
      // reported missing, and id is not set for it. A root of any other type throws
      // ClassCastException at this cast.
      ConstraintLayout layoutBudgetItem = (ConstraintLayout) rootView;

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

      return new ListrowBudgetPlanBinding((ConstraintLayout) rootView, layoutBudgetItem, txtCount,
          txtPrice, txtProductInR, txtSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
