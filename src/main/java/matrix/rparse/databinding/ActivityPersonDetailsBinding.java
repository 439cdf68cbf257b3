/*
 * Holds typed references to the views of the activity_person_details layout, among them a
 * NonSwipeableViewPager, a TabLayout, a FloatingActionButton, two CardViews and several text
 * views. The two inflate overloads lead to the three-argument form, which inflates the layout and
 * hands its root to bind. bind looks up all fourteen child ids and calls the private constructor
 * only when each one was found, so no public field is ever null. bind can also be called on an
 * existing view, as long as it is a RelativeLayout that contains every one of those ids.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityPersonDetailsBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy; bind searches beneath it and getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnColor;

  @NonNull
  public final CardView cardBalance;

  @NonNull
  public final CardView cardTbl;

  /**
   * Typed to the app's own NonSwipeableViewPager class rather than a framework pager, so the view
   * carrying the container id must be of that class.
   */
  @NonNull
  public final NonSwipeableViewPager container;

  @NonNull
  public final EditText editName;

  @NonNull
  public final FloatingActionButton fabAdd;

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
  public final TextView txtSumDay;

  @NonNull
  public final TextView txtSumMon;

  private ActivityPersonDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnColor,
      @NonNull CardView cardBalance, @NonNull CardView cardTbl,
      @NonNull NonSwipeableViewPager container, @NonNull EditText editName,
      @NonNull FloatingActionButton fabAdd, @NonNull ConstraintLayout l1, @NonNull TabLayout tabs,
      @NonNull TextView textView28, @NonNull TextView textView29, @NonNull TextView txtBalance,
      @NonNull TextView txtBalanceSum, @NonNull TextView txtSumDay, @NonNull TextView txtSumMon) {
    this.rootView = rootView;
    this.btnColor = btnColor;
    this.cardBalance = cardBalance;
    this.cardTbl = cardTbl;
    this.container = container;
    this.editName = editName;
    this.fabAdd = fabAdd;
    this.l1 = l1;
    this.tabs = tabs;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.txtBalance = txtBalance;
    this.txtBalanceSum = txtBalanceSum;
    this.txtSumDay = txtSumDay;
    this.txtSumMon = txtSumMon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent, so it is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false on purpose: the parent still supplies layout params, but
    // adding the view is done below. A true flag therefore needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_person_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each null result jumps past the return with id naming the view that failed. Because the
    // block stops at the first gap, a layout missing both tabs and fabAdd reports only fabAdd,
    // which is checked earlier.
    missingId: {
      id = R.id.btnColor;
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
      // findChildViewById returns whatever view carries the id. Assigning it to this type throws
      // ClassCastException if that view is of another class, before the null check is reached.
      NonSwipeableViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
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

      // The root view is cast to RelativeLayout; a root of another type fails here with
      // ClassCastException rather than with the missing-view message.
      return new ActivityPersonDetailsBinding((RelativeLayout) rootView, btnColor, cardBalance,
          cardTbl, container, editName, fabAdd, l1, tabs, textView28, textView29, txtBalance,
          txtBalanceSum, txtSumDay, txtSumMon);
    }
    // Only a break reaches this point. The resource name makes the NullPointerException message
    // identify the layout id, for example txtSumMon, instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
