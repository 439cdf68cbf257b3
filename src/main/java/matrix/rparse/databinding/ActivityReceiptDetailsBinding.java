/*
 * Wraps the receipt-details view tree, whose root is a ScrollView, and gives typed, non-null
 * references to its child views: layout sections, Spinner selectors, TextView labels and a
 * LinearLayout container. Callers either inflate the layout through one of the two inflate methods
 * or hand an already inflated tree to bind. Both routes end in bind, which resolves every id once
 * and passes the results to the private constructor. If any required view is absent, no instance
 * is created and bind throws, naming the id. The references never change after construction, so
 * callers read the public fields directly instead of repeating lookups.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityReceiptDetailsBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, as the ViewBinding contract requires; it is
   * the same object that was passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout headerList;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final ConstraintLayout layoutBudgetCenter;

  @NonNull
  public final ConstraintLayout layoutPerson;

  @NonNull
  public final ConstraintLayout layoutPurse;

  /**
   * The field name is the camelCase form of the layout id ll_child_items, and bind looks it up
   * under that id.
   */
  @NonNull
  public final LinearLayout llChildItems;

  /**
   * The Spinner fields are only located here; nothing in this class sets adapters or selections,
   * so that work stays with the caller.
   */
  @NonNull
  public final Spinner spinBudgetCenter;

  @NonNull
  public final Spinner spinPerson;

  @NonNull
  public final Spinner spinPurses;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView txtBudgetCenter;

  @NonNull
  public final TextView txtBudgetCenterHint;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtPerson;

  @NonNull
  public final TextView txtPersonHint;

  @NonNull
  public final TextView txtPurses;

  @NonNull
  public final TextView txtPursesHint;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null; the constructor just stores each reference.
   */
  private ActivityReceiptDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout headerList, @NonNull LinearLayout l1,
      @NonNull ConstraintLayout layoutBudgetCenter, @NonNull ConstraintLayout layoutPerson,
      @NonNull ConstraintLayout layoutPurse, @NonNull LinearLayout llChildItems,
      @NonNull Spinner spinBudgetCenter, @NonNull Spinner spinPerson,
      @NonNull Spinner spinPurses, @NonNull TextView textView22, @NonNull TextView textView24,
      @NonNull TextView textView25, @NonNull TextView textView26,
      @NonNull TextView txtBudgetCenter, @NonNull TextView txtBudgetCenterHint,
      @NonNull TextView txtComment, @NonNull TextView txtPerson, @NonNull TextView txtPersonHint,
      @NonNull TextView txtPurses, @NonNull TextView txtPursesHint) {
    this.rootView = rootView;
    this.headerList = headerList;
    this.l1 = l1;
    this.layoutBudgetCenter = layoutBudgetCenter;
    this.layoutPerson = layoutPerson;
    this.layoutPurse = layoutPurse;
    this.llChildItems = llChildItems;
    this.spinBudgetCenter = spinBudgetCenter;
    this.spinPerson = spinPerson;
    this.spinPurses = spinPurses;
    this.textView22 = textView22;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.txtBudgetCenter = txtBudgetCenter;
    this.txtBudgetCenterHint = txtBudgetCenterHint;
    this.txtComment = txtComment;
    this.txtPerson = txtPerson;
    this.txtPersonHint = txtPersonHint;
    this.txtPurses = txtPurses;
    this.txtPursesHint = txtPursesHint;
  }

  /**
   * Narrows the return type from the contract's View to ScrollView, matching the cast done in
   * bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the returned root has no parent and layout parameters from
   * a container; the caller must place it in a hierarchy.
   */
  @NonNull
  public static ActivityReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false, so the parent only supplies layout parameters, then
   * adds the root by hand when attachToParent is set. The parent must therefore be non-null
   * whenever attachToParent is true, or the addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivityReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receipt_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned fields point into the tree that now sits
    // inside parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ScrollView, or the cast at construction throws ClassCastException,
   * and every required id must be present among its descendants.
   */
  @NonNull
  public static ActivityReceiptDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first in this order
    // is reported; reordering them changes which id appears in the error.
    missingId: {
      id = R.id.headerList;
      ConstraintLayout headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.layoutBudgetCenter;
      ConstraintLayout layoutBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutBudgetCenter == null) {
        break missingId;
      }

      id = R.id.layoutPerson;
      ConstraintLayout layoutPerson = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerson == null) {
        break missingId;
      }

      id = R.id.layoutPurse;
      ConstraintLayout layoutPurse = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurse == null) {
        break missingId;
      }

      id = R.id.ll_child_items;
      LinearLayout llChildItems = ViewBindings.findChildViewById(rootView, id);
      if (llChildItems == null) {
        break missingId;
      }

      id = R.id.spinBudgetCenter;
      Spinner spinBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (spinBudgetCenter == null) {
        break missingId;
      }

      id = R.id.spinPerson;
      Spinner spinPerson = ViewBindings.findChildViewById(rootView, id);
      if (spinPerson == null) {
        break missingId;
      }

      id = R.id.spinPurses;
      Spinner spinPurses = ViewBindings.findChildViewById(rootView, id);
      if (spinPurses == null) {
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

      id = R.id.txtBudgetCenter;
      TextView txtBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtBudgetCenter == null) {
        break missingId;
      }

      id = R.id.txtBudgetCenterHint;
      TextView txtBudgetCenterHint = ViewBindings.findChildViewById(rootView, id);
      if (txtBudgetCenterHint == null) {
        break missingId;
      }

      id = R.id.txtComment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txtPerson;
      TextView txtPerson = ViewBindings.findChildViewById(rootView, id);
      if (txtPerson == null) {
        break missingId;
      }

      id = R.id.txtPersonHint;
      TextView txtPersonHint = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonHint == null) {
        break missingId;
      }

      id = R.id.txtPurses;
      TextView txtPurses = ViewBindings.findChildViewById(rootView, id);
      if (txtPurses == null) {
        break missingId;
      }

      id = R.id.txtPursesHint;
      TextView txtPursesHint = ViewBindings.findChildViewById(rootView, id);
      if (txtPursesHint == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter list, because many arguments share a type and a swap would compile but wire the
      // wrong views.
      return new ActivityReceiptDetailsBinding((ScrollView) rootView, headerList, l1,
          layoutBudgetCenter, layoutPerson, layoutPurse, llChildItems, spinBudgetCenter, spinPerson,
          spinPurses, textView22, textView24, textView25, textView26, txtBudgetCenter,
          txtBudgetCenterHint, txtComment, txtPerson, txtPersonHint, txtPurses, txtPursesHint);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
