/*
 * Binds the activity_productgr_details layout the same way as the product-details binding. inflate
 * hands the new root to bind, which looks up 21 required views under it. bind then returns a
 * binding whose fields never change, or throws naming the first missing id. The pager field uses
 * the project's NonSwipeableViewPager type instead of ViewPager2.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import matrix.rparse.NonSwipeableViewPager;
import matrix.rparse.R;

public final class ActivityProductgrDetailsBinding implements ViewBinding {
  /**
   * The same object handed to bind, narrowed to ConstraintLayout; it is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as NonSwipeableViewPager, so the layout element with id container must be that class or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final NonSwipeableViewPager container;

  @NonNull
  public final AutoCompleteTextView editCN;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout layStat;

  @NonNull
  public final RadioButton radioFilterAll;

  @NonNull
  public final RadioButton radioFilterMon;

  @NonNull
  public final RadioButton radioFilterYear;

  @NonNull
  public final RadioGroup radioGrFilter;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView txtAvgPrice;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtMaxPrice;

  @NonNull
  public final TextView txtMinPrice;

  @NonNull
  public final TextView txtStats;

  @NonNull
  public final TextView txtSum;

  /**
   * Only bind calls this, after every view has passed its null check. Several TextView parameters
   * sit side by side, so their order must stay in step with the argument list in bind.
   */
  private ActivityProductgrDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NonSwipeableViewPager container, @NonNull AutoCompleteTextView editCN,
      @NonNull FloatingActionButton fabAdd, @NonNull LinearLayout l1, @NonNull LinearLayout layStat,
      @NonNull RadioButton radioFilterAll, @NonNull RadioButton radioFilterMon,
      @NonNull RadioButton radioFilterYear, @NonNull RadioGroup radioGrFilter,
      @NonNull TabLayout tabs, @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView textView19,
      @NonNull TextView txtAvgPrice, @NonNull TextView txtCount, @NonNull TextView txtMaxPrice,
      @NonNull TextView txtMinPrice, @NonNull TextView txtStats, @NonNull TextView txtSum) {
    this.rootView = rootView;
    this.container = container;
    this.editCN = editCN;
    this.fabAdd = fabAdd;
    this.l1 = l1;
    this.layStat = layStat;
    this.radioFilterAll = radioFilterAll;
    this.radioFilterMon = radioFilterMon;
    this.radioFilterYear = radioFilterYear;
    this.radioGrFilter = radioGrFilter;
    this.tabs = tabs;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.txtAvgPrice = txtAvgPrice;
    this.txtCount = txtCount;
    this.txtMaxPrice = txtMaxPrice;
    this.txtMinPrice = txtMinPrice;
    this.txtStats = txtStats;
    this.txtSum = txtSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, leaving the caller to place getRoot() itself.
   */
  @NonNull
  public static ActivityProductgrDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductgrDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to LayoutInflater, which would otherwise return parent rather
    // than the layout's root. parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.activity_productgr_details, parent, false);
    // parent is dereferenced here, so a true flag with a null parent throws before any binding
    // happens; when the flag is true and parent is non-null, the root is attached before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all 21 ids. Lookups run in field order, and the
   * first absent id ends the search, so later ids are never checked.
   */
  @NonNull
  public static ActivityProductgrDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block, skipping the return; id then still holds the
    // id that was not found, because it is set just before each search.
    missingId: {
      id = R.id.container;
      NonSwipeableViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editCN;
      AutoCompleteTextView editCN = ViewBindings.findChildViewById(rootView, id);
      if (editCN == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.layStat;
      LinearLayout layStat = ViewBindings.findChildViewById(rootView, id);
      if (layStat == null) {
        break missingId;
      }

      id = R.id.radioFilterAll;
      RadioButton radioFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (radioFilterAll == null) {
        break missingId;
      }

      id = R.id.radioFilterMon;
      RadioButton radioFilterMon = ViewBindings.findChildViewById(rootView, id);
      if (radioFilterMon == null) {
        break missingId;
      }

      id = R.id.radioFilterYear;
      RadioButton radioFilterYear = ViewBindings.findChildViewById(rootView, id);
      if (radioFilterYear == null) {
        break missingId;
      }

      id = R.id.radioGrFilter;
      RadioGroup radioGrFilter = ViewBindings.findChildViewById(rootView, id);
      if (radioGrFilter == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.txtAvgPrice;
      TextView txtAvgPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtAvgPrice == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtMaxPrice;
      TextView txtMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMaxPrice == null) {
        break missingId;
      }

      id = R.id.txtMinPrice;
      TextView txtMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMinPrice == null) {
        break missingId;
      }

      id = R.id.txtStats;
      TextView txtStats = ViewBindings.findChildViewById(rootView, id);
      if (txtStats == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = ViewBindings.findChildViewById(rootView, id);
      if (txtSum == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views. A root of any other type fails the
      // ConstraintLayout cast here with a ClassCastException.
      return new ActivityProductgrDetailsBinding((ConstraintLayout) rootView, container, editCN,
          fabAdd, l1, layStat, radioFilterAll, radioFilterMon, radioFilterYear, radioGrFilter, tabs,
          textView15, textView16, textView17, textView18, textView19, txtAvgPrice, txtCount,
          txtMaxPrice, txtMinPrice, txtStats, txtSum);
    }
    // The int id is turned into its resource name so the exception identifies the view; for
    // example, a missing layStat gives a name whose entry part is layStat.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any partial result, so no caller ever sees a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
