/*
 * Holds typed references to the views of the activity_budget_plan layout: a header container, a
 * ListView, a LinearLayout and eight text views, all found by id. inflate creates the layout and
 * calls bind on its root. bind may also be called directly on a root inflated elsewhere. bind
 * searches for the children in a fixed order and stops at the first absent one, throwing a
 * NullPointerException with that id's resource name. Otherwise it passes every view to the private
 * constructor, and the resulting fields never change.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityBudgetPlanBinding implements ViewBinding {
  /**
   * Unlike the other two bindings, the root here is a ConstraintLayout, and bind casts the given
   * view to that type only after all children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by the constructor from a lookup bind has already checked, as are the fields below,
   * so no field on an instance is null.
   */
  @NonNull
  public final ConstraintLayout headerList;

  @NonNull
  public final ListView lvData;

  @NonNull
  public final LinearLayout tblTotal;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView txtBalancePlan;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtRemainder;

  @NonNull
  public final TextView txtTotalSum;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityBudgetPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerList, @NonNull ListView lvData,
      @NonNull LinearLayout tblTotal, @NonNull TextView textView22, @NonNull TextView textView30,
      @NonNull TextView textView31, @NonNull TextView textViewCount, @NonNull TextView txtBalancePlan,
      @NonNull TextView txtData, @NonNull TextView txtRemainder, @NonNull TextView txtTotalSum) {
    this.rootView = rootView;
    this.headerList = headerList;
    this.lvData = lvData;
    this.tblTotal = tblTotal;
    this.textView22 = textView22;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textViewCount = textViewCount;
    this.txtBalancePlan = txtBalancePlan;
    this.txtData = txtData;
    this.txtRemainder = txtRemainder;
    this.txtTotalSum = txtTotalSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBudgetPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached anywhere and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBudgetPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent; the root it returns is what bind casts
    // and searches. When attachToParent is requested, the root is added by hand on the next line.
    View root = inflater.inflate(R.layout.activity_budget_plan, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBudgetPlanBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose breaks jump to the error path after it. Each lookup first stores its id,
    // so a failed lookup leaves that id in place for the message; with several views absent, the
    // earliest in this order is reported.
    missingId: {
      id = R.id.headerList;
      ConstraintLayout headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.lvData;
      // The result is cast to ListView on assignment, so a view of another class carrying this id
      // throws ClassCastException rather than the missing-view exception.
      ListView lvData = ViewBindings.findChildViewById(rootView, id);
      if (lvData == null) {
        break missingId;
      }

      id = R.id.tblTotal;
      LinearLayout tblTotal = ViewBindings.findChildViewById(rootView, id);
      if (tblTotal == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.txtBalancePlan;
      TextView txtBalancePlan = ViewBindings.findChildViewById(rootView, id);
      if (txtBalancePlan == null) {
        break missingId;
      }

      id = R.id.txtData;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txtRemainder;
      TextView txtRemainder = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainder == null) {
        break missingId;
      }

      id = R.id.txtTotalSum;
      TextView txtTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSum == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityBudgetPlanBinding((ConstraintLayout) rootView, headerList, lvData, tblTotal,
          textView22, textView30, textView31, textViewCount, txtBalancePlan, txtData, txtRemainder,
          txtTotalSum);
    }
    // Converts the failed numeric id into its package:type/name form so the exception tells which
    // view the layout lacks; an id unknown to the resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
