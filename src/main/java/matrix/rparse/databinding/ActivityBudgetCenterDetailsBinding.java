/*
 * Holds direct references to the views of the activity_budget_center_details layout, so callers
 * can reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which pass the new root on to bind, or calls bind on a root that is already
 * inflated. bind resolves all seventeen required children by resource id and builds the object
 * only if every one of them is found. The first id it cannot find ends the search with a
 * NullPointerException naming that id. The instance cannot change afterwards, and getRoot returns
 * the RelativeLayout that was bound.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import matrix.rparse.NonSwipeableViewPager;
import matrix.rparse.R;

public final class ActivityBudgetCenterDetailsBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reached only through getRoot; bind casts the
   * view it is given to RelativeLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup that bind has
   * already checked, so none of them is null on a constructed instance.
   */
  @NonNull
  public final Button btnColor;

  @NonNull
  public final CardView cardBalance;

  @NonNull
  public final CardView cardTbl;

  @NonNull
  public final NonSwipeableViewPager container;

  @NonNull
  public final EditText editBc;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ConstraintLayout l1;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtBalanceSum;

  @NonNull
  public final TextView txtCommentDetails;

  @NonNull
  public final TextView txtPercentMonTotal;

  @NonNull
  public final TextView txtSumDay;

  @NonNull
  public final TextView txtSumMon;

  /**
   * Private, so instances come only from bind, which has checked every argument against null
   * before calling.
   */
  private ActivityBudgetCenterDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnColor, @NonNull CardView cardBalance, @NonNull CardView cardTbl,
      @NonNull NonSwipeableViewPager container, @NonNull EditText editBc,
      @NonNull FloatingActionButton fabAdd, @NonNull ImageView imgLogo, @NonNull ConstraintLayout l1,
      @NonNull TabLayout tabs, @NonNull TextView textView28, @NonNull TextView textView29,
      @NonNull TextView txtBalance, @NonNull TextView txtBalanceSum,
      @NonNull TextView txtCommentDetails, @NonNull TextView txtPercentMonTotal,
      @NonNull TextView txtSumDay, @NonNull TextView txtSumMon) {
    this.rootView = rootView;
    this.btnColor = btnColor;
    this.cardBalance = cardBalance;
    this.cardTbl = cardTbl;
    this.container = container;
    this.editBc = editBc;
    this.fabAdd = fabAdd;
    this.imgLogo = imgLogo;
    this.l1 = l1;
    this.tabs = tabs;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.txtBalance = txtBalance;
    this.txtBalanceSum = txtBalanceSum;
    this.txtCommentDetails = txtCommentDetails;
    this.txtPercentMonTotal = txtPercentMonTotal;
    this.txtSumDay = txtSumDay;
    this.txtSumMon = txtSumMon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBudgetCenterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; without a parent the inflater cannot create
    // layout parameters for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBudgetCenterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the inflater returns the new layout root
    // rather than the parent; bind needs that root to cast and search. Passing parent still lets
    // the inflater build matching layout parameters.
    View root = inflater.inflate(R.layout.activity_budget_center_details, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBudgetCenterDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the error path below and skips construction.
    // id is assigned before every lookup, so after a break it still holds the id that failed.
    // Because the lookups run in this order, when several views are absent only the first in this
    // sequence is reported.
    missingId: {
      id = R.id.btnColor;
      // findChildViewById returns null when no view under rootView has the id; the result is cast
      // to the declared type on assignment, so a view of another class with this id throws
      // ClassCastException instead of taking the missing-id path.
      Button btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.cardBalance;
      CardView cardBalance = ViewBindings.findChildViewById(rootView, id);
      if (cardBalance == null) {
        break missingId;
      }

      id = R.id.cardTbl;
      CardView cardTbl = ViewBindings.findChildViewById(rootView, id);
      if (cardTbl == null) {
        break missingId;
      }

      id = R.id.container;
      NonSwipeableViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editBc;
      EditText editBc = ViewBindings.findChildViewById(rootView, id);
      if (editBc == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.l1;
      ConstraintLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtBalanceSum;
      TextView txtBalanceSum = ViewBindings.findChildViewById(rootView, id);
      if (txtBalanceSum == null) {
        break missingId;
      }

      id = R.id.txtCommentDetails;
      TextView txtCommentDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentDetails == null) {
        break missingId;
      }

      id = R.id.txtPercentMonTotal;
      TextView txtPercentMonTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentMonTotal == null) {
        break missingId;
      }

      id = R.id.txtSumDay;
      TextView txtSumDay = ViewBindings.findChildViewById(rootView, id);
      if (txtSumDay == null) {
        break missingId;
      }

      id = R.id.txtSumMon;
      TextView txtSumMon = ViewBindings.findChildViewById(rootView, id);
      if (txtSumMon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast throws ClassCastException if the
      // bound view is not a RelativeLayout.
      return new ActivityBudgetCenterDetailsBinding((RelativeLayout) rootView, btnColor, cardBalance,
          cardTbl, container, editBc, fabAdd, imgLogo, l1, tabs, textView28, textView29, txtBalance,
          txtBalanceSum, txtCommentDetails, txtPercentMonTotal, txtSumDay, txtSumMon);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message, and it throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
