/*
 * Gives typed access to the seventeen child views of the activity_shop_details layout, with the
 * ConstraintLayout root returned by getRoot. Both inflate overloads end in bind, which searches
 * rootView for each id in turn and builds an instance only if all are present. If any view is
 * missing, bind stops at the first absent id and throws instead of returning a partly filled
 * binding. Each field is final and set once by the private constructor, so the class keeps no
 * state beyond these view references.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import matrix.rparse.NonSwipeableViewPager;
import matrix.rparse.R;

public final class ActivityShopDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It must be a ConstraintLayout because bind casts the root to
   * this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardTbl;

  /**
   * Typed as the app's own NonSwipeableViewPager. A view with this id of another class would fail
   * the implicit cast when bind assigns it.
   */
  @NonNull
  public final NonSwipeableViewPager container;

  @NonNull
  public final AutoCompleteTextView editShopCn;

  /**
   * In this layout l1 is a LinearLayout. Changing its tag in the XML requires changing this type
   * too, or bind fails on assignment.
   */
  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final Spinner spinShopCategory;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TableLayout tblSum;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView txtPercentMonTotal;

  @NonNull
  public final TextView txtShopInn;

  @NonNull
  public final TextView txtShopName;

  @NonNull
  public final TextView txtShopOkved;

  @NonNull
  public final TextView txtSumDay;

  @NonNull
  public final TextView txtSumMon;

  /**
   * Private, so bind is the only caller. Arguments must follow the same order as the lookups in
   * bind.
   */
  private ActivityShopDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardTbl, @NonNull NonSwipeableViewPager container,
      @NonNull AutoCompleteTextView editShopCn, @NonNull LinearLayout l1,
      @NonNull Spinner spinShopCategory, @NonNull TabLayout tabs, @NonNull TableLayout tblSum,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView txtPercentMonTotal,
      @NonNull TextView txtShopInn, @NonNull TextView txtShopName, @NonNull TextView txtShopOkved,
      @NonNull TextView txtSumDay, @NonNull TextView txtSumMon) {
    this.rootView = rootView;
    this.cardTbl = cardTbl;
    this.container = container;
    this.editShopCn = editShopCn;
    this.l1 = l1;
    this.spinShopCategory = spinShopCategory;
    this.tabs = tabs;
    this.tblSum = tblSum;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.txtPercentMonTotal = txtPercentMonTotal;
    this.txtShopInn = txtShopInn;
    this.txtShopName = txtShopName;
    this.txtShopOkved = txtShopOkved;
    this.txtSumDay = txtSumDay;
    this.txtSumMon = txtSumMon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The returned root has no parent-derived layout
    // params until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root. When
    // attaching is wanted, it happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.activity_shop_details, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes addView throw a NullPointerException, so
      // callers asking to attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes the id it is about to search into id. Breaking out therefore leaves id
    // naming the first missing view. For example, if cardTbl, container and editShopCn exist but
    // l1 does not, id is R.id.l1 and the remaining thirteen lookups are skipped.
    missingId: {
      id = R.id.cardTbl;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has this id. The generic result is cast to the declared type on assignment.
      CardView cardTbl = ViewBindings.findChildViewById(rootView, id);
      if (cardTbl == null) {
        break missingId;
      }

      id = R.id.container;
      NonSwipeableViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editShopCn;
      AutoCompleteTextView editShopCn = ViewBindings.findChildViewById(rootView, id);
      if (editShopCn == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.spinShopCategory;
      Spinner spinShopCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinShopCategory == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tblSum;
      TableLayout tblSum = ViewBindings.findChildViewById(rootView, id);
      if (tblSum == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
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

      id = R.id.txtPercentMonTotal;
      TextView txtPercentMonTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentMonTotal == null) {
        break missingId;
      }

      id = R.id.txtShopInn;
      TextView txtShopInn = ViewBindings.findChildViewById(rootView, id);
      if (txtShopInn == null) {
        break missingId;
      }

      id = R.id.txtShopName;
      TextView txtShopName = ViewBindings.findChildViewById(rootView, id);
      if (txtShopName == null) {
        break missingId;
      }

      id = R.id.txtShopOkved;
      TextView txtShopOkved = ViewBindings.findChildViewById(rootView, id);
      if (txtShopOkved == null) {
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

      // Reached only after all seventeen views were found. The cast to ConstraintLayout throws a
      // ClassCastException if the layout's root is another view type.
      return new ActivityShopDetailsBinding((ConstraintLayout) rootView, cardTbl, container,
          editShopCn, l1, spinShopCategory, tabs, tblSum, textView14, textView15, textView28,
          textView29, txtPercentMonTotal, txtShopInn, txtShopName, txtShopOkved, txtSumDay,
          txtSumMon);
    }
    // Only reached through a break. getResourceName turns the stored id into its full resource
    // name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
