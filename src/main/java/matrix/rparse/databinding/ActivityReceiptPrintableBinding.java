/*
 * Binds the printable receipt layout: a ScrollView root holding a QR ImageView, a purchases
 * TableLayout, a set of TableRows and many TextViews. Both inflate methods create the tree and
 * defer to bind. bind resolves each required child id in a fixed order and, only if all are found,
 * passes them with the root to the private constructor. A missing id stops binding with a
 * NullPointerException that names it, so a partly bound object never exists. The root is reachable
 * both through getRoot and through the public scrollLayout field, and both give the same object.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityReceiptPrintableBinding implements ViewBinding {
  /**
   * Private root. The same instance is also published as scrollLayout, so changes made through
   * either reference affect one view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The QR ImageView is only located here; nothing in this class sets its bitmap or drawable.
   */
  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The row references let a caller act on whole TableRow containers, for example changing their
   * visibility, apart from the TextViews inside them. The binding itself sets no visibility.
   */
  @NonNull
  public final TableRow rowCash;

  @NonNull
  public final TableRow rowEcash;

  @NonNull
  public final TableRow rowKassir;

  @NonNull
  public final TableRow rowNds10;

  @NonNull
  public final TableRow rowNds18;

  @NonNull
  public final TableRow rowRequest;

  @NonNull
  public final TableRow rowShift;

  @NonNull
  public final TableRow rowTotal;

  /**
   * Not looked up by id. bind sets it to the root view cast to ScrollView, because
   * findChildViewById searches only the root's children and would never return the root itself.
   */
  @NonNull
  public final ScrollView scrollLayout;

  /**
   * Only the table itself is bound. Rows a caller adds to it later have no fields here and must be
   * reached through the table.
   */
  @NonNull
  public final TableLayout tblPurchases;

  /**
   * The numbered TextView fields keep the names of their layout ids as they stand, and bind treats
   * each one as required like any other view.
   */
  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView510;

  @NonNull
  public final TextView textView511;

  @NonNull
  public final TextView textView512;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView53;

  /**
   * Each txt field is resolved by the id of the same name and is guaranteed non-null once an
   * instance exists, so callers can set text without null checks.
   */
  @NonNull
  public final TextView txtCash;

  @NonNull
  public final TextView txtEcash;

  @NonNull
  public final TextView txtFd;

  @NonNull
  public final TextView txtFn;

  @NonNull
  public final TextView txtFp;

  @NonNull
  public final TextView txtKassir;

  @NonNull
  public final TextView txtKktRegId;

  @NonNull
  public final TextView txtNds10;

  @NonNull
  public final TextView txtNds18;

  @NonNull
  public final TextView txtOperationType;

  @NonNull
  public final TextView txtReceiptDate;

  @NonNull
  public final TextView txtRequest;

  @NonNull
  public final TextView txtShift;

  @NonNull
  public final TextView txtShopAddress;

  @NonNull
  public final TextView txtShopInn;

  @NonNull
  public final TextView txtShopName;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so the only way to get an instance is through bind after every view was found. It
   * stores each argument unchanged, including scrollLayout, which receives the same object as
   * rootView.
   */
  private ActivityReceiptPrintableBinding(@NonNull ScrollView rootView, @NonNull ImageView imgQr,
      @NonNull LinearLayout linearLayout, @NonNull TableRow rowCash, @NonNull TableRow rowEcash,
      @NonNull TableRow rowKassir, @NonNull TableRow rowNds10, @NonNull TableRow rowNds18,
      @NonNull TableRow rowRequest, @NonNull TableRow rowShift, @NonNull TableRow rowTotal,
      @NonNull ScrollView scrollLayout, @NonNull TableLayout tblPurchases,
      @NonNull TextView textView20, @NonNull TextView textView38, @NonNull TextView textView39,
      @NonNull TextView textView41, @NonNull TextView textView42, @NonNull TextView textView43,
      @NonNull TextView textView44, @NonNull TextView textView46, @NonNull TextView textView48,
      @NonNull TextView textView49, @NonNull TextView textView50, @NonNull TextView textView51,
      @NonNull TextView textView510, @NonNull TextView textView511, @NonNull TextView textView512,
      @NonNull TextView textView52, @NonNull TextView textView53, @NonNull TextView txtCash,
      @NonNull TextView txtEcash, @NonNull TextView txtFd, @NonNull TextView txtFn,
      @NonNull TextView txtFp, @NonNull TextView txtKassir, @NonNull TextView txtKktRegId,
      @NonNull TextView txtNds10, @NonNull TextView txtNds18, @NonNull TextView txtOperationType,
      @NonNull TextView txtReceiptDate, @NonNull TextView txtRequest, @NonNull TextView txtShift,
      @NonNull TextView txtShopAddress, @NonNull TextView txtShopInn, @NonNull TextView txtShopName,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.imgQr = imgQr;
    this.linearLayout = linearLayout;
    this.rowCash = rowCash;
    this.rowEcash = rowEcash;
    this.rowKassir = rowKassir;
    this.rowNds10 = rowNds10;
    this.rowNds18 = rowNds18;
    this.rowRequest = rowRequest;
    this.rowShift = rowShift;
    this.rowTotal = rowTotal;
    this.scrollLayout = scrollLayout;
    this.tblPurchases = tblPurchases;
    this.textView20 = textView20;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textView41 = textView41;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.textView44 = textView44;
    this.textView46 = textView46;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.textView50 = textView50;
    this.textView51 = textView51;
    this.textView510 = textView510;
    this.textView511 = textView511;
    this.textView512 = textView512;
    this.textView52 = textView52;
    this.textView53 = textView53;
    this.txtCash = txtCash;
    this.txtEcash = txtEcash;
    this.txtFd = txtFd;
    this.txtFn = txtFn;
    this.txtFp = txtFp;
    this.txtKassir = txtKassir;
    this.txtKktRegId = txtKktRegId;
    this.txtNds10 = txtNds10;
    this.txtNds18 = txtNds18;
    this.txtOperationType = txtOperationType;
    this.txtReceiptDate = txtReceiptDate;
    this.txtRequest = txtRequest;
    this.txtShift = txtShift;
    this.txtShopAddress = txtShopAddress;
    this.txtShopInn = txtShopInn;
    this.txtShopName = txtShopName;
    this.txtTotal = txtTotal;
  }

  /**
   * Narrows the return type from the contract's View to ScrollView. The value is identical to the
   * scrollLayout field.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the caller must place the returned root in a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityReceiptPrintableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false, so the parent only supplies layout parameters, then
   * adds the root by hand when attachToParent is set. A null parent with attachToParent true
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityReceiptPrintableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receipt_printable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned fields point into the tree that now sits inside
    // parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ScrollView whose descendants include every required id. Passing an
   * arbitrary inflated view fails either at the first missing id or at the ScrollView cast.
   */
  @NonNull
  public static ActivityReceiptPrintableBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow the field order, so when several views are absent only the first one in this
    // order is named; moving a block changes which id the error reports.
    missingId: {
      id = R.id.imgQr;
      ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rowCash;
      TableRow rowCash = ViewBindings.findChildViewById(rootView, id);
      if (rowCash == null) {
        break missingId;
      }

      id = R.id.rowEcash;
      TableRow rowEcash = ViewBindings.findChildViewById(rootView, id);
      if (rowEcash == null) {
        break missingId;
      }

      id = R.id.rowKassir;
      TableRow rowKassir = ViewBindings.findChildViewById(rootView, id);
      if (rowKassir == null) {
        break missingId;
      }

      id = R.id.rowNds10;
      TableRow rowNds10 = ViewBindings.findChildViewById(rootView, id);
      if (rowNds10 == null) {
        break missingId;
      }

      id = R.id.rowNds18;
      TableRow rowNds18 = ViewBindings.findChildViewById(rootView, id);
      if (rowNds18 == null) {
        break missingId;
      }

      id = R.id.rowRequest;
      TableRow rowRequest = ViewBindings.findChildViewById(rootView, id);
      if (rowRequest == null) {
        break missingId;
      }

      id = R.id.rowShift;
      TableRow rowShift = ViewBindings.findChildViewById(rootView, id);
      if (rowShift == null) {
        break missingId;
      }

      id = R.id.rowTotal;
      TableRow rowTotal = ViewBindings.findChildViewById(rootView, id);
      if (rowTotal == null) {
        break missingId;
      }

      // The cast sits mid-sequence, before tblPurchases, following the field order. If rootView is
      // not a ScrollView it throws ClassCastException rather than the missing-view
      // NullPointerException, and no later lookup runs.
      ScrollView scrollLayout = (ScrollView) rootView;

      id = R.id.tblPurchases;
      TableLayout tblPurchases = ViewBindings.findChildViewById(rootView, id);
      if (tblPurchases == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView510;
      TextView textView510 = ViewBindings.findChildViewById(rootView, id);
      if (textView510 == null) {
        break missingId;
      }

      id = R.id.textView511;
      TextView textView511 = ViewBindings.findChildViewById(rootView, id);
      if (textView511 == null) {
        break missingId;
      }

      id = R.id.textView512;
      TextView textView512 = ViewBindings.findChildViewById(rootView, id);
      if (textView512 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      // From here on, the txt lookups follow the same pattern. A view added to the layout is bound
      // only if it gets a lookup here, a field and a constructor parameter in matching positions.
      id = R.id.txtCash;
      TextView txtCash = ViewBindings.findChildViewById(rootView, id);
      if (txtCash == null) {
        break missingId;
      }

      id = R.id.txtEcash;
      TextView txtEcash = ViewBindings.findChildViewById(rootView, id);
      if (txtEcash == null) {
        break missingId;
      }

      id = R.id.txtFd;
      TextView txtFd = ViewBindings.findChildViewById(rootView, id);
      if (txtFd == null) {
        break missingId;
      }

      id = R.id.txtFn;
      TextView txtFn = ViewBindings.findChildViewById(rootView, id);
      if (txtFn == null) {
        break missingId;
      }

      id = R.id.txtFp;
      TextView txtFp = ViewBindings.findChildViewById(rootView, id);
      if (txtFp == null) {
        break missingId;
      }

      id = R.id.txtKassir;
      TextView txtKassir = ViewBindings.findChildViewById(rootView, id);
      if (txtKassir == null) {
        break missingId;
      }

      id = R.id.txtKktRegId;
      TextView txtKktRegId = ViewBindings.findChildViewById(rootView, id);
      if (txtKktRegId == null) {
        break missingId;
      }

      id = R.id.txtNds10;
      TextView txtNds10 = ViewBindings.findChildViewById(rootView, id);
      if (txtNds10 == null) {
        break missingId;
      }

      id = R.id.txtNds18;
      TextView txtNds18 = ViewBindings.findChildViewById(rootView, id);
      if (txtNds18 == null) {
        break missingId;
      }

      id = R.id.txtOperationType;
      TextView txtOperationType = ViewBindings.findChildViewById(rootView, id);
      if (txtOperationType == null) {
        break missingId;
      }

      id = R.id.txtReceiptDate;
      TextView txtReceiptDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptDate == null) {
        break missingId;
      }

      id = R.id.txtRequest;
      TextView txtRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtRequest == null) {
        break missingId;
      }

      id = R.id.txtShift;
      TextView txtShift = ViewBindings.findChildViewById(rootView, id);
      if (txtShift == null) {
        break missingId;
      }

      id = R.id.txtShopAddress;
      TextView txtShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtShopAddress == null) {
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

      // This is the last lookup. Passing it means every required view exists, so control leaves
      // the block normally and reaches construction instead of the throw below.
      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Most arguments are
      // TextViews, so a swap would compile but wire the wrong view to a field.
      return new ActivityReceiptPrintableBinding((ScrollView) rootView, imgQr, linearLayout,
          rowCash, rowEcash, rowKassir, rowNds10, rowNds18, rowRequest, rowShift, rowTotal,
          scrollLayout, tblPurchases, textView20, textView38, textView39, textView41, textView42,
          textView43, textView44, textView46, textView48, textView49, textView50, textView51,
          textView510, textView511, textView512, textView52, textView53, txtCash, txtEcash, txtFd,
          txtFn, txtFp, txtKassir, txtKktRegId, txtNds10, txtNds18, txtOperationType,
          txtReceiptDate, txtRequest, txtShift, txtShopAddress, txtShopInn, txtShopName, txtTotal);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName turns it
    // into a readable package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
