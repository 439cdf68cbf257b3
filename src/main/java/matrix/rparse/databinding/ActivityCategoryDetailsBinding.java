/*
 * Binds the views of the activity_category_details layout to typed public fields, so callers need
 * no lookups of their own. An instance comes either from one of the two inflate overloads, which
 * inflate the layout and then call bind, or from bind on a root inflated elsewhere. bind looks up
 * 27 required children by R.id in field order and calls the private constructor only when all are
 * found, so every field of a returned binding is non-null. If any child is absent, no binding is
 * built and a NullPointerException names the first ID that was not found.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import matrix.rparse.R;

public final class ActivityCategoryDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the incoming View to RelativeLayout, so a
   * root of any other class fails before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child bound from the R.id of the same name in bind; all are final
   * and set once, so they refer to the same view objects for the binding's whole life.
   */
  @NonNull
  public final Button btnColor;

  @NonNull
  public final CardView cardCategoryCount;

  @NonNull
  public final CardView cardCategoryToSub;

  @NonNull
  public final CardView cardMakeCategorySuper;

  @NonNull
  public final CardView cardProdsCount;

  @NonNull
  public final CardView cardShopsCount;

  @NonNull
  public final ViewPager2 container;

  @NonNull
  public final EditText editCategory;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView imgOpenCategorySuper;

  @NonNull
  public final ImageView imgProdsCount;

  @NonNull
  public final ImageView imgShopsCount;

  @NonNull
  public final ConstraintLayout l1;

  @NonNull
  public final LinearLayout layoutCategoryParent;

  @NonNull
  public final LinearLayout layoutChild;

  @NonNull
  public final Spinner spinCategory;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView txtCategoryCount;

  @NonNull
  public final TextView txtCategoryToSub;

  @NonNull
  public final TextView txtCateogryParent;

  @NonNull
  public final TextView txtPercentMonTotal;

  @NonNull
  public final TextView txtProdsCount;

  @NonNull
  public final TextView txtShopsCount;

  @NonNull
  public final TextView txtSumDay;

  @NonNull
  public final TextView txtSumMon;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores them.
   */
  private ActivityCategoryDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnColor,
      @NonNull CardView cardCategoryCount, @NonNull CardView cardCategoryToSub,
      @NonNull CardView cardMakeCategorySuper, @NonNull CardView cardProdsCount,
      @NonNull CardView cardShopsCount, @NonNull ViewPager2 container,
      @NonNull EditText editCategory, @NonNull FloatingActionButton fabAdd,
      @NonNull ImageView imgOpenCategorySuper, @NonNull ImageView imgProdsCount,
      @NonNull ImageView imgShopsCount, @NonNull ConstraintLayout l1,
      @NonNull LinearLayout layoutCategoryParent, @NonNull LinearLayout layoutChild,
      @NonNull Spinner spinCategory, @NonNull TabLayout tabs, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView txtCategoryCount,
      @NonNull TextView txtCategoryToSub, @NonNull TextView txtCateogryParent,
      @NonNull TextView txtPercentMonTotal, @NonNull TextView txtProdsCount,
      @NonNull TextView txtShopsCount, @NonNull TextView txtSumDay, @NonNull TextView txtSumMon) {
    this.rootView = rootView;
    this.btnColor = btnColor;
    this.cardCategoryCount = cardCategoryCount;
    this.cardCategoryToSub = cardCategoryToSub;
    this.cardMakeCategorySuper = cardMakeCategorySuper;
    this.cardProdsCount = cardProdsCount;
    this.cardShopsCount = cardShopsCount;
    this.container = container;
    this.editCategory = editCategory;
    this.fabAdd = fabAdd;
    this.imgOpenCategorySuper = imgOpenCategorySuper;
    this.imgProdsCount = imgProdsCount;
    this.imgShopsCount = imgShopsCount;
    this.l1 = l1;
    this.layoutCategoryParent = layoutCategoryParent;
    this.layoutChild = layoutChild;
    this.spinCategory = spinCategory;
    this.tabs = tabs;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.txtCategoryCount = txtCategoryCount;
    this.txtCategoryToSub = txtCategoryToSub;
    this.txtCateogryParent = txtCateogryParent;
    this.txtPercentMonTotal = txtPercentMonTotal;
    this.txtProdsCount = txtProdsCount;
    this.txtShopsCount = txtShopsCount;
    this.txtSumDay = txtSumDay;
    this.txtSumMon = txtSumMon;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build the root's LayoutParams from, so whoever
   * later adds the root to a container supplies them.
   */
  @NonNull
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is what bind needs; parent is still passed so the inflater can create matching
    // LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_category_details, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, bind runs after the root is already in parent, so a missing
    // view throws with the root left attached.
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return, so control falls
    // to the throw with id still holding the ID just tried.
    missingId: {
      // id is set before each lookup so it always names the view under test when a break happens.
      id = R.id.btnColor;
      // The generic result is cast to the declared variable type, so a view with this ID but an
      // incompatible class throws ClassCastException here instead of being reported as missing.
      Button btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      // Example: if btnColor is found but this lookup returns null, id equals
      // R.id.cardCategoryCount, none of the 25 later lookups run, and the message names that ID.
      id = R.id.cardCategoryCount;
      CardView cardCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (cardCategoryCount == null) {
        break missingId;
      }

      id = R.id.cardCategoryToSub;
      CardView cardCategoryToSub = ViewBindings.findChildViewById(rootView, id);
      if (cardCategoryToSub == null) {
        break missingId;
      }

      id = R.id.cardMakeCategorySuper;
      CardView cardMakeCategorySuper = ViewBindings.findChildViewById(rootView, id);
      if (cardMakeCategorySuper == null) {
        break missingId;
      }

      id = R.id.cardProdsCount;
      CardView cardProdsCount = ViewBindings.findChildViewById(rootView, id);
      if (cardProdsCount == null) {
        break missingId;
      }

      id = R.id.cardShopsCount;
      CardView cardShopsCount = ViewBindings.findChildViewById(rootView, id);
      if (cardShopsCount == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager2 container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editCategory;
      EditText editCategory = ViewBindings.findChildViewById(rootView, id);
      if (editCategory == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.imgOpenCategorySuper;
      ImageView imgOpenCategorySuper = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenCategorySuper == null) {
        break missingId;
      }

      id = R.id.imgProdsCount;
      ImageView imgProdsCount = ViewBindings.findChildViewById(rootView, id);
      if (imgProdsCount == null) {
        break missingId;
      }

      id = R.id.imgShopsCount;
      ImageView imgShopsCount = ViewBindings.findChildViewById(rootView, id);
      if (imgShopsCount == null) {
        break missingId;
      }

      id = R.id.l1;
      ConstraintLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.layoutCategoryParent;
      LinearLayout layoutCategoryParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryParent == null) {
        break missingId;
      }

      id = R.id.layoutChild;
      LinearLayout layoutChild = ViewBindings.findChildViewById(rootView, id);
      if (layoutChild == null) {
        break missingId;
      }

      id = R.id.spinCategory;
      Spinner spinCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinCategory == null) {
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

      id = R.id.txtCategoryCount;
      TextView txtCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryCount == null) {
        break missingId;
      }

      id = R.id.txtCategoryToSub;
      TextView txtCategoryToSub = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryToSub == null) {
        break missingId;
      }

      id = R.id.txtCateogryParent;
      TextView txtCateogryParent = ViewBindings.findChildViewById(rootView, id);
      if (txtCateogryParent == null) {
        break missingId;
      }

      id = R.id.txtPercentMonTotal;
      TextView txtPercentMonTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentMonTotal == null) {
        break missingId;
      }

      id = R.id.txtProdsCount;
      TextView txtProdsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtProdsCount == null) {
        break missingId;
      }

      id = R.id.txtShopsCount;
      TextView txtShopsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtShopsCount == null) {
        break missingId;
      }

      id = R.id.txtSumDay;
      TextView txtSumDay = ViewBindings.findChildViewById(rootView, id);
      if (txtSumDay == null) {
        break missingId;
      }

      // Passing this check means all 27 lookups succeeded.
      id = R.id.txtSumMon;
      TextView txtSumMon = ViewBindings.findChildViewById(rootView, id);
      if (txtSumMon == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new ActivityCategoryDetailsBinding((RelativeLayout) rootView, btnColor,
          cardCategoryCount, cardCategoryToSub, cardMakeCategorySuper, cardProdsCount,
          cardShopsCount, container, editCategory, fabAdd, imgOpenCategorySuper, imgProdsCount,
          imgShopsCount, l1, layoutCategoryParent, layoutChild, spinCategory, tabs, textView28,
          textView29, txtCategoryCount, txtCategoryToSub, txtCateogryParent, txtPercentMonTotal,
          txtProdsCount, txtShopsCount, txtSumDay, txtSumMon);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message ends
    // with something like id/txtSumDay rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
