/*
 * Holds typed references to 39 views found under the root of the activity_product_details layout,
 * so callers avoid repeated findViewById calls. Both inflate overloads lead to bind. bind looks up
 * each id once and stops at the first id it cannot find; otherwise it passes every view to the
 * private constructor. Every field is final and set once, and getRoot returns the outer
 * ConstraintLayout the other views were found under. No static state is kept, so each inflate or
 * bind call yields a fresh set of references to its own view tree.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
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

public final class ActivityProductDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot as the ViewBinding interface requires; it is the same
   * object bind received, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final ConstraintLayout c30;

  @NonNull
  public final CardView cardTbl;

  /**
   * Fetched as a ViewPager2, so the layout element with this id must be a ViewPager2 or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ViewPager2 container;

  @NonNull
  public final AutoCompleteTextView editCN;

  @NonNull
  public final AutoCompleteTextView editName;

  @NonNull
  public final EditText editURL;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView imgBrowse;

  @NonNull
  public final ImageView imgDislike;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final LinearLayout l10;

  @NonNull
  public final LinearLayout l20;

  @NonNull
  public final LinearLayout l50;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout linearLike;

  @NonNull
  public final ProgressBar progressSave;

  @NonNull
  public final RadioButton radioFilterAll;

  @NonNull
  public final RadioButton radioFilterMon;

  @NonNull
  public final RadioButton radioFilterYear;

  @NonNull
  public final RadioGroup radioGrFilter;

  @NonNull
  public final Spinner spinProdCategory;

  @NonNull
  public final TableLayout t40;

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
  public final TextView txtName;

  @NonNull
  public final TextView txtStats;

  @NonNull
  public final TextView txtSum;

  /**
   * Private, so bind is the only way to build an instance, and bind passes views only after
   * checking each one for null. Parameter order must match the argument list in bind exactly: many
   * neighbours share a type, so a swap would still compile but put, say, the txtMinPrice view into
   * txtMaxPrice.
   */
  private ActivityProductDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClear,
      @NonNull ConstraintLayout c30, @NonNull CardView cardTbl, @NonNull ViewPager2 container,
      @NonNull AutoCompleteTextView editCN, @NonNull AutoCompleteTextView editName,
      @NonNull EditText editURL, @NonNull FloatingActionButton fabAdd, @NonNull ImageView imgBrowse,
      @NonNull ImageView imgDislike, @NonNull ImageView imgEdit, @NonNull ImageView imgLike,
      @NonNull ImageView imgSave, @NonNull LinearLayout l10, @NonNull LinearLayout l20,
      @NonNull LinearLayout l50, @NonNull LinearLayout layoutEdit, @NonNull LinearLayout layoutName,
      @NonNull LinearLayout linearLike, @NonNull ProgressBar progressSave,
      @NonNull RadioButton radioFilterAll, @NonNull RadioButton radioFilterMon,
      @NonNull RadioButton radioFilterYear, @NonNull RadioGroup radioGrFilter,
      @NonNull Spinner spinProdCategory, @NonNull TableLayout t40, @NonNull TabLayout tabs,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView txtAvgPrice,
      @NonNull TextView txtCount, @NonNull TextView txtMaxPrice, @NonNull TextView txtMinPrice,
      @NonNull TextView txtName, @NonNull TextView txtStats, @NonNull TextView txtSum) {
    // A plain field-for-field copy with no checks or side effects; the views stay owned by their
    // view tree, and the binding only points at them.
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.c30 = c30;
    this.cardTbl = cardTbl;
    this.container = container;
    this.editCN = editCN;
    this.editName = editName;
    this.editURL = editURL;
    this.fabAdd = fabAdd;
    this.imgBrowse = imgBrowse;
    this.imgDislike = imgDislike;
    this.imgEdit = imgEdit;
    this.imgLike = imgLike;
    this.imgSave = imgSave;
    this.l10 = l10;
    this.l20 = l20;
    this.l50 = l50;
    this.layoutEdit = layoutEdit;
    this.layoutName = layoutName;
    this.linearLike = linearLike;
    this.progressSave = progressSave;
    this.radioFilterAll = radioFilterAll;
    this.radioFilterMon = radioFilterMon;
    this.radioFilterYear = radioFilterYear;
    this.radioGrFilter = radioGrFilter;
    this.spinProdCategory = spinProdCategory;
    this.t40 = t40;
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
    this.txtName = txtName;
    this.txtStats = txtStats;
    this.txtSum = txtSum;
  }

  /**
   * Returns the top view of the bound tree: the freshly inflated layout after an inflate call, or
   * whatever view was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the returned root has no parent and its layout params are not
   * fitted to any container; the caller decides where to place getRoot().
   */
  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_product_details and binds it in one step. When attachToParent is true,
   * parent must be non-null, because it is dereferenced to add the root.
   */
  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, because LayoutInflater would then return parent instead of
    // the layout's own top view. parent is still given so the root's layout params are built for
    // that container, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.activity_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent before bind runs, so if bind throws for a missing id the
    // view stays attached.
    return bind(root);
  }

  /**
   * Searches for each required id under rootView in a fixed order and builds the binding only if
   * all 39 are found. rootView must be a ConstraintLayout whose tree holds every id. A missing id
   * throws a NullPointerException naming that id, and a view of the wrong type throws a
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single exit for every failed lookup. Each break skips past the
    // return to the error code below, with id still holding the id just searched.
    missingId: {
      // id is assigned before each lookup so it always names the view being searched; the error
      // path depends on this to report which view was missing.
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        // Lookups stop at the first miss. If both btnClear and c30 were absent, the message would
        // name only btnClear, and later ids are never searched.
        break missingId;
      }

      id = R.id.c30;
      ConstraintLayout c30 = ViewBindings.findChildViewById(rootView, id);
      if (c30 == null) {
        break missingId;
      }

      id = R.id.cardTbl;
      CardView cardTbl = ViewBindings.findChildViewById(rootView, id);
      if (cardTbl == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager2 container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editCN;
      AutoCompleteTextView editCN = ViewBindings.findChildViewById(rootView, id);
      if (editCN == null) {
        break missingId;
      }

      id = R.id.editName;
      AutoCompleteTextView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editURL;
      EditText editURL = ViewBindings.findChildViewById(rootView, id);
      if (editURL == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.imgBrowse;
      ImageView imgBrowse = ViewBindings.findChildViewById(rootView, id);
      if (imgBrowse == null) {
        break missingId;
      }

      id = R.id.imgDislike;
      ImageView imgDislike = ViewBindings.findChildViewById(rootView, id);
      if (imgDislike == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgLike;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.imgSave;
      ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.l10;
      LinearLayout l10 = ViewBindings.findChildViewById(rootView, id);
      if (l10 == null) {
        break missingId;
      }

      id = R.id.l20;
      LinearLayout l20 = ViewBindings.findChildViewById(rootView, id);
      if (l20 == null) {
        break missingId;
      }

      id = R.id.l50;
      LinearLayout l50 = ViewBindings.findChildViewById(rootView, id);
      if (l50 == null) {
        break missingId;
      }

      id = R.id.layoutEdit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layoutName;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.linearLike;
      LinearLayout linearLike = ViewBindings.findChildViewById(rootView, id);
      if (linearLike == null) {
        break missingId;
      }

      id = R.id.progressSave;
      ProgressBar progressSave = ViewBindings.findChildViewById(rootView, id);
      if (progressSave == null) {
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

      id = R.id.spinProdCategory;
      Spinner spinProdCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinProdCategory == null) {
        break missingId;
      }

      id = R.id.t40;
      TableLayout t40 = ViewBindings.findChildViewById(rootView, id);
      if (t40 == null) {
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

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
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

      // Reached only when every lookup succeeded. The lookups do not check rootView's own type, so
      // a root that is not a ConstraintLayout fails this cast with a ClassCastException even
      // though every child was found.
      return new ActivityProductDetailsBinding((ConstraintLayout) rootView, btnClear, c30, cardTbl,
          container, editCN, editName, editURL, fabAdd, imgBrowse, imgDislike, imgEdit, imgLike,
          imgSave, l10, l20, l50, layoutEdit, layoutName, linearLike, progressSave, radioFilterAll,
          radioFilterMon, radioFilterYear, radioGrFilter, spinProdCategory, t40, tabs, textView15,
          textView16, textView17, textView18, textView19, txtAvgPrice, txtCount, txtMaxPrice,
          txtMinPrice, txtName, txtStats, txtSum);
    }
    // The int id is turned into its full resource name so the message is readable; for example, a
    // missing txtSum gives a name ending in id/txtSum.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract, so callers never get
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
