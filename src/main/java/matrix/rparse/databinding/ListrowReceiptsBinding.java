/*
 * Binds the listrow_receipts layout, a FrameLayout root holding four images, a table, table rows
 * and many text views, to one final field per view. inflate creates the tree and calls bind, which
 * checks the views in the order of the fields, breaking out at the first id not found below the
 * root and turning that id into a NullPointerException carrying its resource name. When every
 * lookup succeeds, all thirty-six views plus the root go to the private constructor, so a binding
 * never holds a null field.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowReceiptsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four image views are looked up first in bind, so a layout missing one of them fails before
   * any table or text view is checked.
   */
  @NonNull
  public final ImageView imgBudgetCenter;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final ImageView imgPurse;

  @NonNull
  public final ImageView imgReceiptStatus;

  /**
   * Found by id anywhere below the root, not by position, so moving it within the layout does not
   * break bind.
   */
  @NonNull
  public final TableLayout tblReceipt;

  /**
   * The nine numbered text views are kept under their resource id names as they stand; bind
   * requires each one just like the named fields.
   */
  @NonNull
  public final TextView textView135;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView71;

  /**
   * The nine table rows are separate fields from tblReceipt; bind finds each by its own id, so a
   * row nested in the table is still reached directly.
   */
  @NonNull
  public final TableRow trFd;

  @NonNull
  public final TableRow trFn;

  @NonNull
  public final TableRow trFp;

  @NonNull
  public final TableRow trOfd;

  @NonNull
  public final TableRow trOpType;

  @NonNull
  public final TableRow trPaymentMethod;

  @NonNull
  public final TableRow trRegKkt;

  @NonNull
  public final TableRow trTotal;

  @NonNull
  public final TableRow trTotalPurch;

  /**
   * The thirteen txt fields come last in bind's order, so a missing one is reported only after
   * every image, table, row and numbered text view was found.
   */
  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtCommentListrow;

  @NonNull
  public final TextView txtOpType;

  @NonNull
  public final TextView txtPaymentMethod;

  @NonNull
  public final TextView txtPurchSum;

  @NonNull
  public final TextView txtRecDate;

  @NonNull
  public final TextView txtRecFisDocNum;

  @NonNull
  public final TextView txtRecFisDrNum;

  @NonNull
  public final TextView txtRecFisSign;

  @NonNull
  public final TextView txtRecKktRegId;

  @NonNull
  public final TextView txtRecOfd;

  @NonNull
  public final TextView txtRecShopName;

  @NonNull
  public final TextView txtRecTotal;

  /**
   * Private, so bind is the only way to build an instance, which keeps every field non-null;
   * parameters follow the field order, and swapping two views of the same type here would compile
   * yet mis-wire them.
   */
  private ListrowReceiptsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgBudgetCenter, @NonNull ImageView imgPerson, @NonNull ImageView imgPurse,
      @NonNull ImageView imgReceiptStatus, @NonNull TableLayout tblReceipt,
      @NonNull TextView textView135, @NonNull TextView textView31, @NonNull TextView textView32,
      @NonNull TextView textView33, @NonNull TextView textView34, @NonNull TextView textView35,
      @NonNull TextView textView36, @NonNull TextView textView61, @NonNull TextView textView71,
      @NonNull TableRow trFd, @NonNull TableRow trFn, @NonNull TableRow trFp,
      @NonNull TableRow trOfd, @NonNull TableRow trOpType, @NonNull TableRow trPaymentMethod,
      @NonNull TableRow trRegKkt, @NonNull TableRow trTotal, @NonNull TableRow trTotalPurch,
      @NonNull TextView txtAddress, @NonNull TextView txtCommentListrow, @NonNull TextView txtOpType,
      @NonNull TextView txtPaymentMethod, @NonNull TextView txtPurchSum, @NonNull TextView txtRecDate,
      @NonNull TextView txtRecFisDocNum, @NonNull TextView txtRecFisDrNum,
      @NonNull TextView txtRecFisSign, @NonNull TextView txtRecKktRegId, @NonNull TextView txtRecOfd,
      @NonNull TextView txtRecShopName, @NonNull TextView txtRecTotal) {
    this.rootView = rootView;
    this.imgBudgetCenter = imgBudgetCenter;
    this.imgPerson = imgPerson;
    this.imgPurse = imgPurse;
    this.imgReceiptStatus = imgReceiptStatus;
    this.tblReceipt = tblReceipt;
    this.textView135 = textView135;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.textView36 = textView36;
    this.textView61 = textView61;
    this.textView71 = textView71;
    this.trFd = trFd;
    this.trFn = trFn;
    this.trFp = trFp;
    this.trOfd = trOfd;
    this.trOpType = trOpType;
    this.trPaymentMethod = trPaymentMethod;
    this.trRegKkt = trRegKkt;
    this.trTotal = trTotal;
    this.trTotalPurch = trTotalPurch;
    this.txtAddress = txtAddress;
    this.txtCommentListrow = txtCommentListrow;
    this.txtOpType = txtOpType;
    this.txtPaymentMethod = txtPaymentMethod;
    this.txtPurchSum = txtPurchSum;
    this.txtRecDate = txtRecDate;
    this.txtRecFisDocNum = txtRecFisDocNum;
    this.txtRecFisDrNum = txtRecFisDrNum;
    this.txtRecFisSign = txtRecFisSign;
    this.txtRecKktRegId = txtRecKktRegId;
    this.txtRecOfd = txtRecOfd;
    this.txtRecShopName = txtRecShopName;
    this.txtRecTotal = txtRecTotal;
  }

  /**
   * Returns the FrameLayout type rather than View, a covariant override of ViewBinding.getRoot, so
   * callers get layout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root, which bind needs; a supplied
    // parent is used only for the root's layout params.
    View root = inflater.inflate(R.layout.listrow_receipts, parent, false);
    // When true, parent must be non-null because addView is called on it; the root joins the
    // parent before bind runs, which does not change the lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * May be called on any tree inflated from this layout; it checks all thirty-six ids on each call
   * and throws rather than returning a partial binding.
   */
  @NonNull
  public static ListrowReceiptsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error code after the block.
    missingId: {
      // findChildViewById returns null when no view below the root carries the id, which is the
      // only case that triggers a break.
      id = R.id.imgBudgetCenter;
      ImageView imgBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgBudgetCenter == null) {
        break missingId;
      }

      id = R.id.imgPerson;
      ImageView imgPerson = ViewBindings.findChildViewById(rootView, id);
      if (imgPerson == null) {
        break missingId;
      }

      id = R.id.imgPurse;
      ImageView imgPurse = ViewBindings.findChildViewById(rootView, id);
      if (imgPurse == null) {
        break missingId;
      }

      id = R.id.imgReceiptStatus;
      ImageView imgReceiptStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgReceiptStatus == null) {
        break missingId;
      }

      id = R.id.tblReceipt;
      TableLayout tblReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tblReceipt == null) {
        break missingId;
      }

      id = R.id.textView135;
      TextView textView135 = ViewBindings.findChildViewById(rootView, id);
      if (textView135 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView71;
      TextView textView71 = ViewBindings.findChildViewById(rootView, id);
      if (textView71 == null) {
        break missingId;
      }

      // Table rows are checked after the text views above, so an absent trFd is reported only once
      // all nine numbered text views exist.
      id = R.id.trFd;
      TableRow trFd = ViewBindings.findChildViewById(rootView, id);
      if (trFd == null) {
        break missingId;
      }

      id = R.id.trFn;
      TableRow trFn = ViewBindings.findChildViewById(rootView, id);
      if (trFn == null) {
        break missingId;
      }

      id = R.id.trFp;
      TableRow trFp = ViewBindings.findChildViewById(rootView, id);
      if (trFp == null) {
        break missingId;
      }

      id = R.id.trOfd;
      TableRow trOfd = ViewBindings.findChildViewById(rootView, id);
      if (trOfd == null) {
        break missingId;
      }

      id = R.id.trOpType;
      TableRow trOpType = ViewBindings.findChildViewById(rootView, id);
      if (trOpType == null) {
        break missingId;
      }

      id = R.id.trPaymentMethod;
      TableRow trPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (trPaymentMethod == null) {
        break missingId;
      }

      id = R.id.trRegKkt;
      TableRow trRegKkt = ViewBindings.findChildViewById(rootView, id);
      if (trRegKkt == null) {
        break missingId;
      }

      id = R.id.trTotal;
      TableRow trTotal = ViewBindings.findChildViewById(rootView, id);
      if (trTotal == null) {
        break missingId;
      }

      id = R.id.trTotalPurch;
      TableRow trTotalPurch = ViewBindings.findChildViewById(rootView, id);
      if (trTotalPurch == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtCommentListrow;
      TextView txtCommentListrow = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentListrow == null) {
        break missingId;
      }

      id = R.id.txtOpType;
      TextView txtOpType = ViewBindings.findChildViewById(rootView, id);
      if (txtOpType == null) {
        break missingId;
      }

      id = R.id.txtPaymentMethod;
      TextView txtPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethod == null) {
        break missingId;
      }

      id = R.id.txtPurchSum;
      TextView txtPurchSum = ViewBindings.findChildViewById(rootView, id);
      if (txtPurchSum == null) {
        break missingId;
      }

      id = R.id.txtRecDate;
      TextView txtRecDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRecDate == null) {
        break missingId;
      }

      id = R.id.txtRecFisDocNum;
      TextView txtRecFisDocNum = ViewBindings.findChildViewById(rootView, id);
      if (txtRecFisDocNum == null) {
        break missingId;
      }

      id = R.id.txtRecFisDrNum;
      TextView txtRecFisDrNum = ViewBindings.findChildViewById(rootView, id);
      if (txtRecFisDrNum == null) {
        break missingId;
      }

      id = R.id.txtRecFisSign;
      TextView txtRecFisSign = ViewBindings.findChildViewById(rootView, id);
      if (txtRecFisSign == null) {
        break missingId;
      }

      id = R.id.txtRecKktRegId;
      TextView txtRecKktRegId = ViewBindings.findChildViewById(rootView, id);
      if (txtRecKktRegId == null) {
        break missingId;
      }

      id = R.id.txtRecOfd;
      TextView txtRecOfd = ViewBindings.findChildViewById(rootView, id);
      if (txtRecOfd == null) {
        break missingId;
      }

      id = R.id.txtRecShopName;
      TextView txtRecShopName = ViewBindings.findChildViewById(rootView, id);
      if (txtRecShopName == null) {
        break missingId;
      }

      id = R.id.txtRecTotal;
      TextView txtRecTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtRecTotal == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the layout's root to be a
      // FrameLayout, or a ClassCastException is thrown instead.
      return new ListrowReceiptsBinding((FrameLayout) rootView, imgBudgetCenter, imgPerson, imgPurse,
          imgReceiptStatus, tblReceipt, textView135, textView31, textView32, textView33, textView34,
          textView35, textView36, textView61, textView71, trFd, trFn, trFp, trOfd, trOpType,
          trPaymentMethod, trRegKkt, trTotal, trTotalPurch, txtAddress, txtCommentListrow,
          txtOpType, txtPaymentMethod, txtPurchSum, txtRecDate, txtRecFisDocNum, txtRecFisDrNum,
          txtRecFisSign, txtRecKktRegId, txtRecOfd, txtRecShopName, txtRecTotal);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, for
    // example ending in id/trOfd if that row was the first absent one.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the non-null return promise; the message carries only the first missing name,
    // even if later views are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
