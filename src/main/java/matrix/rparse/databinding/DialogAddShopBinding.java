/*
 * Gives typed, non-null access to the 12 views with ids inside the dialog_add_shop layout and to
 * its ScrollView root. The inflate overloads inflate the layout and then hand it to bind. bind
 * looks each id up in turn, throws on the first one it cannot find, and otherwise builds the
 * binding through the private constructor. Every field is therefore filled once the object exists.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class DialogAddShopBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Unlike the purchase dialog's editCn, this editCn is a plain EditText, so it has no suggestion
   * adapter support.
   */
  @NonNull
  public final EditText editCn;

  @NonNull
  public final EditText editInn;

  @NonNull
  public final LinearLayout rowCategory;

  @NonNull
  public final LinearLayout rowCn;

  @NonNull
  public final LinearLayout rowInn;

  @NonNull
  public final Spinner spinCategory;

  /**
   * A Switch, not a Button; code that reads it must use its checked state, and swapping the type
   * in the layout would make bind throw ClassCastException.
   */
  @NonNull
  public final Switch swNoInn;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtCn;

  @NonNull
  public final TextView txtInn;

  private DialogAddShopBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText editCn, @NonNull EditText editInn,
      @NonNull LinearLayout rowCategory, @NonNull LinearLayout rowCn, @NonNull LinearLayout rowInn,
      @NonNull Spinner spinCategory, @NonNull Switch swNoInn, @NonNull TextView txtCategory,
      @NonNull TextView txtCn, @NonNull TextView txtInn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.editCn = editCn;
    this.editInn = editInn;
    this.rowCategory = rowCategory;
    this.rowCn = rowCn;
    this.rowInn = rowInn;
    this.spinCategory = spinCategory;
    this.swNoInn = swNoInn;
    this.txtCategory = txtCategory;
    this.txtCn = txtCn;
    this.txtInn = txtInn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated ScrollView rather than the parent;
    // attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ScrollView root holding all 12 ids below; the first id that cannot be found ends
   * the lookups and is named in a NullPointerException.
   */
  @NonNull
  public static DialogAddShopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Because id is set before each lookup, a break leaves it naming the view that failed. For
      // example, if swNoInn is missing, the eight lookups before it succeed, id holds
      // R.id.swNoInn, and that name is reported.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.editCn;
      EditText editCn = ViewBindings.findChildViewById(rootView, id);
      if (editCn == null) {
        break missingId;
      }

      id = R.id.editInn;
      EditText editInn = ViewBindings.findChildViewById(rootView, id);
      if (editInn == null) {
        break missingId;
      }

      id = R.id.rowCategory;
      LinearLayout rowCategory = ViewBindings.findChildViewById(rootView, id);
      if (rowCategory == null) {
        break missingId;
      }

      id = R.id.rowCn;
      LinearLayout rowCn = ViewBindings.findChildViewById(rootView, id);
      if (rowCn == null) {
        break missingId;
      }

      id = R.id.rowInn;
      LinearLayout rowInn = ViewBindings.findChildViewById(rootView, id);
      if (rowInn == null) {
        break missingId;
      }

      id = R.id.spinCategory;
      Spinner spinCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinCategory == null) {
        break missingId;
      }

      id = R.id.swNoInn;
      Switch swNoInn = ViewBindings.findChildViewById(rootView, id);
      if (swNoInn == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtCn;
      TextView txtCn = ViewBindings.findChildViewById(rootView, id);
      if (txtCn == null) {
        break missingId;
      }

      id = R.id.txtInn;
      TextView txtInn = ViewBindings.findChildViewById(rootView, id);
      if (txtInn == null) {
        break missingId;
      }

      // The ScrollView cast is checked only here, after every lookup passed.
      return new DialogAddShopBinding((ScrollView) rootView, btnCancel, btnOk, editCn, editInn,
          rowCategory, rowCn, rowInn, spinCategory, swNoInn, txtCategory, txtCn, txtInn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
