/*
 * Gives typed, non-null access to the 25 views with ids inside the dialog_add_purchase layout,
 * plus its ScrollView root. A caller either inflates the layout through one of the two inflate
 * overloads or passes an already inflated view to bind. Both paths end in bind, which resolves
 * every id and only then calls the private constructor. Construction is all or nothing: if any id
 * is absent the call throws rather than returning a partly filled binding, so every public field
 * can be used without a null check.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class DialogAddPurchaseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnClearCn;

  @NonNull
  public final Button btnClearName;

  /**
   * The three compute controls are ImageButton while the other buttons are Button, so code that
   * wires them must use ImageButton or a View supertype.
   */
  @NonNull
  public final ImageButton btnComputeCount;

  @NonNull
  public final ImageButton btnComputePrice;

  @NonNull
  public final ImageButton btnComputeSum;

  @NonNull
  public final Button btnOk;

  /**
   * editCn and editName are AutoCompleteTextView, an EditText subclass that can take a suggestion
   * adapter, unlike editCount, editPrice and editSum.
   */
  @NonNull
  public final AutoCompleteTextView editCn;

  @NonNull
  public final EditText editCount;

  @NonNull
  public final AutoCompleteTextView editName;

  @NonNull
  public final EditText editPrice;

  @NonNull
  public final EditText editSum;

  @NonNull
  public final LinearLayout rowCategory;

  @NonNull
  public final LinearLayout rowCn;

  @NonNull
  public final LinearLayout rowCount;

  @NonNull
  public final LinearLayout rowName;

  @NonNull
  public final LinearLayout rowPrice;

  @NonNull
  public final LinearLayout rowSum;

  @NonNull
  public final Spinner spinCategory;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtCn;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtSum;

  /**
   * Private, so the only way to get an instance is through bind, after all 25 lookups have
   * succeeded.
   */
  private DialogAddPurchaseBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnClearCn, @NonNull Button btnClearName,
      @NonNull ImageButton btnComputeCount, @NonNull ImageButton btnComputePrice,
      @NonNull ImageButton btnComputeSum, @NonNull Button btnOk,
      @NonNull AutoCompleteTextView editCn, @NonNull EditText editCount,
      @NonNull AutoCompleteTextView editName, @NonNull EditText editPrice, @NonNull EditText editSum,
      @NonNull LinearLayout rowCategory, @NonNull LinearLayout rowCn, @NonNull LinearLayout rowCount,
      @NonNull LinearLayout rowName, @NonNull LinearLayout rowPrice, @NonNull LinearLayout rowSum,
      @NonNull Spinner spinCategory, @NonNull TextView txtCategory, @NonNull TextView txtCn,
      @NonNull TextView txtCount, @NonNull TextView txtName, @NonNull TextView txtPrice,
      @NonNull TextView txtSum) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClearCn = btnClearCn;
    this.btnClearName = btnClearName;
    this.btnComputeCount = btnComputeCount;
    this.btnComputePrice = btnComputePrice;
    this.btnComputeSum = btnComputeSum;
    this.btnOk = btnOk;
    this.editCn = editCn;
    this.editCount = editCount;
    this.editName = editName;
    this.editPrice = editPrice;
    this.editSum = editSum;
    this.rowCategory = rowCategory;
    this.rowCn = rowCn;
    this.rowCount = rowCount;
    this.rowName = rowName;
    this.rowPrice = rowPrice;
    this.rowSum = rowSum;
    this.spinCategory = spinCategory;
    this.txtCategory = txtCategory;
    this.txtCn = txtCn;
    this.txtCount = txtCount;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtSum = txtSum;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attaching, because with true LayoutInflater returns the
    // parent instead of the inflated root, and bind needs the root itself; the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_add_purchase, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent or this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ScrollView whose subtree holds every id below; a missing id
   * throws NullPointerException, and a root of another class throws ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static DialogAddPurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup leaves this labelled block through a break, and the only way to finish
    // it normally is the return at its end, so code after the block runs only on failure.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that was not found.
      // Lookups run in this fixed order and stop at the first gap, so only one missing id is
      // reported. For example, if only editName is absent, the first nine lookups succeed, id
      // becomes R.id.editName, and the error names editName.
      id = R.id.btnCancel;
      // Returns null when no view under rootView has this id; the result is cast to the declared
      // type, so a view of another class under the id throws ClassCastException instead of
      // breaking out.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClearCn;
      Button btnClearCn = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCn == null) {
        break missingId;
      }

      id = R.id.btnClearName;
      Button btnClearName = ViewBindings.findChildViewById(rootView, id);
      if (btnClearName == null) {
        break missingId;
      }

      id = R.id.btnComputeCount;
      ImageButton btnComputeCount = ViewBindings.findChildViewById(rootView, id);
      if (btnComputeCount == null) {
        break missingId;
      }

      id = R.id.btnComputePrice;
      ImageButton btnComputePrice = ViewBindings.findChildViewById(rootView, id);
      if (btnComputePrice == null) {
        break missingId;
      }

      id = R.id.btnComputeSum;
      ImageButton btnComputeSum = ViewBindings.findChildViewById(rootView, id);
      if (btnComputeSum == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.editCn;
      AutoCompleteTextView editCn = ViewBindings.findChildViewById(rootView, id);
      if (editCn == null) {
        break missingId;
      }

      id = R.id.editCount;
      EditText editCount = ViewBindings.findChildViewById(rootView, id);
      if (editCount == null) {
        break missingId;
      }

      id = R.id.editName;
      AutoCompleteTextView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editPrice;
      EditText editPrice = ViewBindings.findChildViewById(rootView, id);
      if (editPrice == null) {
        break missingId;
      }

      id = R.id.editSum;
      EditText editSum = ViewBindings.findChildViewById(rootView, id);
      if (editSum == null) {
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

      id = R.id.rowCount;
      LinearLayout rowCount = ViewBindings.findChildViewById(rootView, id);
      if (rowCount == null) {
        break missingId;
      }

      id = R.id.rowName;
      LinearLayout rowName = ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }

      id = R.id.rowPrice;
      LinearLayout rowPrice = ViewBindings.findChildViewById(rootView, id);
      if (rowPrice == null) {
        break missingId;
      }

      id = R.id.rowSum;
      LinearLayout rowSum = ViewBindings.findChildViewById(rootView, id);
      if (rowSum == null) {
        break missingId;
      }

      id = R.id.spinCategory;
      Spinner spinCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinCategory == null) {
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

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = ViewBindings.findChildViewById(rootView, id);
      if (txtSum == null) {
        break missingId;
      }

      // The cast is checked only now, after all lookups have passed.
      return new DialogAddPurchaseBinding((ScrollView) rootView, btnCancel, btnClearCn,
          btnClearName, btnComputeCount, btnComputePrice, btnComputeSum, btnOk, editCn, editCount,
          editName, editPrice, editSum, rowCategory, rowCn, rowCount, rowName, rowPrice, rowSum,
          spinCategory, txtCategory, txtCn, txtCount, txtName, txtPrice, txtSum);
    }
    // Turns the numeric id left by the break into its resource name, so the message names the view
    // in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
