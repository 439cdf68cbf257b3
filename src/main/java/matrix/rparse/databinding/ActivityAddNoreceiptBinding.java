/*
 * Wraps the view tree of the activity_add_noreceipt layout, whose root must be a ConstraintLayout,
 * in one object holding a typed reference to each of its 28 required child views. The inflate
 * overloads turn the layout resource into views and pass the root to bind, which can also be
 * called directly on existing views. bind looks up every child by id in a fixed order, then either
 * builds the binding from all of them or throws a NullPointerException naming the first id it
 * could not find. The views include a RecyclerView, a RadioGroup, two Switches and a FlexboxLayout
 * from the Google flexbox library.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import matrix.rparse.R;

public final class ActivityAddNoreceiptBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same view object that bind was given, and it is
   * a separate view from headerList, which is also a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, set once by the constructor to a view that bind found under the
   * root, so no field is ever null or reassigned.
   */
  @NonNull
  public final Button btnAddProduct;

  @NonNull
  public final Button btnAddShop;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnRecentShop1;

  @NonNull
  public final Button btnRecentShop2;

  @NonNull
  public final Button btnRecentShop3;

  @NonNull
  public final Button btnRecentShop4;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final AutoCompleteTextView editShop;

  @NonNull
  public final EditText editTotal;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final ConstraintLayout headerList;

  @NonNull
  public final LinearLayout linearComment;

  @NonNull
  public final RecyclerView lvProducts;

  @NonNull
  public final RadioGroup radioGrNoRec;

  @NonNull
  public final Switch swEcash;

  @NonNull
  public final Switch swRefund;

  @NonNull
  public final EditText textDateFrom;

  @NonNull
  public final EditText textTimeFrom;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtHintShop;

  @NonNull
  public final TextView txtHintSwipe;

  @NonNull
  public final TextView txtTotal;

  /**
   * Arguments are positional and many share a type (eight Buttons, eight TextViews, four
   * EditTexts), so swapping two in the call from bind, such as btnRecentShop1 and btnRecentShop2,
   * would still compile but wire a field to the wrong view.
   */
  private ActivityAddNoreceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddProduct, @NonNull Button btnAddShop, @NonNull Button btnCheck,
      @NonNull Button btnClear, @NonNull Button btnRecentShop1, @NonNull Button btnRecentShop2,
      @NonNull Button btnRecentShop3, @NonNull Button btnRecentShop4, @NonNull EditText editComment,
      @NonNull AutoCompleteTextView editShop, @NonNull EditText editTotal,
      @NonNull FlexboxLayout flexLayout, @NonNull ConstraintLayout headerList,
      @NonNull LinearLayout linearComment, @NonNull RecyclerView lvProducts,
      @NonNull RadioGroup radioGrNoRec, @NonNull Switch swEcash, @NonNull Switch swRefund,
      @NonNull EditText textDateFrom, @NonNull EditText textTimeFrom, @NonNull TextView textView22,
      @NonNull TextView textView24, @NonNull TextView textView25, @NonNull TextView textView26,
      @NonNull TextView txtComment, @NonNull TextView txtHintShop, @NonNull TextView txtHintSwipe,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
    this.btnAddShop = btnAddShop;
    this.btnCheck = btnCheck;
    this.btnClear = btnClear;
    this.btnRecentShop1 = btnRecentShop1;
    this.btnRecentShop2 = btnRecentShop2;
    this.btnRecentShop3 = btnRecentShop3;
    this.btnRecentShop4 = btnRecentShop4;
    this.editComment = editComment;
    this.editShop = editShop;
    this.editTotal = editTotal;
    this.flexLayout = flexLayout;
    this.headerList = headerList;
    this.linearComment = linearComment;
    this.lvProducts = lvProducts;
    this.radioGrNoRec = radioGrNoRec;
    this.swEcash = swEcash;
    this.swRefund = swRefund;
    this.textDateFrom = textDateFrom;
    this.textTimeFrom = textTimeFrom;
    this.textView22 = textView22;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.txtComment = txtComment;
    this.txtHintShop = txtHintShop;
    this.txtHintSwipe = txtHintSwipe;
    this.txtTotal = txtTotal;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout as a covariant return, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to build layout parameters
   * for the root.
   */
  @NonNull
  public static ActivityAddNoreceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static ActivityAddNoreceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching: with true, LayoutInflater.inflate returns the parent
    // rather than the inflated root, which bind could not use; the manual addView below attaches
    // it instead.
    View root = inflater.inflate(R.layout.activity_add_noreceipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a failed lookup throws only once the view is already in the
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ConstraintLayout; otherwise the cast in the
   * final return throws ClassCastException, and that cast is reached only after every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivityAddNoreceiptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The return at the end of this block runs only when every lookup succeeds. Example: if
    // btnRecentShop1 to btnRecentShop3 are present but btnRecentShop4 is not, id holds
    // R.id.btnRecentShop4 at the break, the 20 later lookups never run, and the exception names
    // btnRecentShop4.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the missing view's id;
      // when several views are missing, this order decides which one gets reported.
      id = R.id.btnAddProduct;
      // ViewBindings.findChildViewById returns the view with this id inside rootView, cast to the
      // variable's type through its generic return, or null when none is found.
      Button btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.btnAddShop;
      Button btnAddShop = ViewBindings.findChildViewById(rootView, id);
      if (btnAddShop == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnRecentShop1;
      Button btnRecentShop1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentShop1 == null) {
        break missingId;
      }

      id = R.id.btnRecentShop2;
      Button btnRecentShop2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentShop2 == null) {
        break missingId;
      }

      id = R.id.btnRecentShop3;
      Button btnRecentShop3 = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentShop3 == null) {
        break missingId;
      }

      id = R.id.btnRecentShop4;
      Button btnRecentShop4 = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentShop4 == null) {
        break missingId;
      }

      id = R.id.editComment;
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.editShop;
      // editShop is declared as AutoCompleteTextView, a subclass of EditText, so the view with
      // this id must be at least that type for the cast to hold.
      AutoCompleteTextView editShop = ViewBindings.findChildViewById(rootView, id);
      if (editShop == null) {
        break missingId;
      }

      id = R.id.editTotal;
      EditText editTotal = ViewBindings.findChildViewById(rootView, id);
      if (editTotal == null) {
        break missingId;
      }

      id = R.id.flexLayout;
      FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.headerList;
      ConstraintLayout headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.linearComment;
      LinearLayout linearComment = ViewBindings.findChildViewById(rootView, id);
      if (linearComment == null) {
        break missingId;
      }

      id = R.id.lvProducts;
      RecyclerView lvProducts = ViewBindings.findChildViewById(rootView, id);
      if (lvProducts == null) {
        break missingId;
      }

      id = R.id.radioGrNoRec;
      RadioGroup radioGrNoRec = ViewBindings.findChildViewById(rootView, id);
      if (radioGrNoRec == null) {
        break missingId;
      }

      id = R.id.swEcash;
      Switch swEcash = ViewBindings.findChildViewById(rootView, id);
      if (swEcash == null) {
        break missingId;
      }

      id = R.id.swRefund;
      Switch swRefund = ViewBindings.findChildViewById(rootView, id);
      if (swRefund == null) {
        break missingId;
      }

      id = R.id.textDateFrom;
      EditText textDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (textDateFrom == null) {
        break missingId;
      }

      id = R.id.textTimeFrom;
      EditText textTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (textTimeFrom == null) {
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

      id = R.id.txtComment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txtHintShop;
      TextView txtHintShop = ViewBindings.findChildViewById(rootView, id);
      if (txtHintShop == null) {
        break missingId;
      }

      id = R.id.txtHintSwipe;
      TextView txtHintSwipe = ViewBindings.findChildViewById(rootView, id);
      if (txtHintSwipe == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null views.
      return new ActivityAddNoreceiptBinding((ConstraintLayout) rootView, btnAddProduct, btnAddShop,
          btnCheck, btnClear, btnRecentShop1, btnRecentShop2, btnRecentShop3, btnRecentShop4,
          editComment, editShop, editTotal, flexLayout, headerList, linearComment, lvProducts,
          radioGrNoRec, swEcash, swRefund, textDateFrom, textTimeFrom, textView22, textView24,
          textView25, textView26, txtComment, txtHintShop, txtHintSwipe, txtTotal);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message ends in something like :id/btnRecentShop4 instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure, so callers never receive one with only some views filled
    // in.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
