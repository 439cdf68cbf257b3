/*
 * Wraps a dialog layout rooted in a ScrollView and gives typed access to its OK and Cancel
 * buttons, two spinners and three text views. Inflation happens in one of the inflate overloads,
 * which passes the resulting tree to bind. bind checks the seven children by ID, one after
 * another, and throws on the first one missing, so a returned instance never holds null views.
 * getRoot hands back the ScrollView for display.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class DialogDefaultsBudgetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Spinner spinUseInIncomes;

  @NonNull
  public final Spinner spinUseInReceipts;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUseInIncomes;

  @NonNull
  public final TextView txtUseInReceipts;

  /**
   * The constructor is private; bind is the only caller, and it passes only views it has found.
   */
  private DialogDefaultsBudgetBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Spinner spinUseInIncomes, @NonNull Spinner spinUseInReceipts,
      @NonNull TextView txtTitle, @NonNull TextView txtUseInIncomes,
      @NonNull TextView txtUseInReceipts) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.spinUseInIncomes = spinUseInIncomes;
    this.spinUseInReceipts = spinUseInReceipts;
    this.txtTitle = txtTitle;
    this.txtUseInIncomes = txtUseInIncomes;
    this.txtUseInReceipts = txtUseInReceipts;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultsBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultsBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with parent for layout params but never attached by the inflater. The
    // explicit addView below runs only when attachToParent is true, and then parent must be
    // non-null or NullPointerException results.
    View root = inflater.inflate(R.layout.dialog_defaults_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultsBudgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break carries out the failing ID. For example, if
    // txtTitle is absent, both buttons and both spinners succeed, id stays R.id.txtTitle, and
    // txtUseInIncomes and txtUseInReceipts are not looked up.
    missingId: {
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

      id = R.id.spinUseInIncomes;
      Spinner spinUseInIncomes = ViewBindings.findChildViewById(rootView, id);
      if (spinUseInIncomes == null) {
        break missingId;
      }

      id = R.id.spinUseInReceipts;
      Spinner spinUseInReceipts = ViewBindings.findChildViewById(rootView, id);
      if (spinUseInReceipts == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUseInIncomes;
      TextView txtUseInIncomes = ViewBindings.findChildViewById(rootView, id);
      if (txtUseInIncomes == null) {
        break missingId;
      }

      id = R.id.txtUseInReceipts;
      TextView txtUseInReceipts = ViewBindings.findChildViewById(rootView, id);
      if (txtUseInReceipts == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the view given to bind is a ScrollView.
      return new DialogDefaultsBudgetBinding((ScrollView) rootView, btnCancel, btnOk,
          spinUseInIncomes, spinUseInReceipts, txtTitle, txtUseInIncomes, txtUseInReceipts);
    }
    // The numeric ID is turned into its resource name so the error below names the view's layout
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers either get a fully bound object or an exception
    // naming the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
