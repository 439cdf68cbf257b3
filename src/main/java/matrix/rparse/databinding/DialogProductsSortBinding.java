/*
 * Binds the product sort dialog: inflate creates R.layout.dialog_products_sort, and bind gathers
 * the OK and Cancel buttons, a radio group and three radio buttons under a LinearLayout root. bind
 * needs all six ids present and throws for the first absent one, naming it.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class DialogProductsSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Each radio button is located on its own by id; bind does not check that the buttons sit inside
   * radioGrSort.
   */
  @NonNull
  public final RadioButton radioAlph;

  @NonNull
  public final RadioButton radioCount;

  @NonNull
  public final RadioButton radioDate;

  @NonNull
  public final RadioGroup radioGrSort;

  private DialogProductsSortBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull RadioButton radioAlph, @NonNull RadioButton radioCount,
      @NonNull RadioButton radioDate, @NonNull RadioGroup radioGrSort) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.radioAlph = radioAlph;
    this.radioCount = radioCount;
    this.radioDate = radioDate;
    this.radioGrSort = radioGrSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductsSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductsSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated view and not parent; attaching, when
    // asked for, is done separately below.
    View root = inflater.inflate(R.layout.dialog_products_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root; the cast happens only after all six lookups succeed, so missing
   * ids are reported before a wrong root type.
   */
  @NonNull
  public static DialogProductsSortBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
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

      id = R.id.radioAlph;
      RadioButton radioAlph = ViewBindings.findChildViewById(rootView, id);
      if (radioAlph == null) {
        break missingId;
      }

      id = R.id.radioCount;
      RadioButton radioCount = ViewBindings.findChildViewById(rootView, id);
      if (radioCount == null) {
        break missingId;
      }

      id = R.id.radioDate;
      RadioButton radioDate = ViewBindings.findChildViewById(rootView, id);
      if (radioDate == null) {
        break missingId;
      }

      // The group is looked up last, so when it and a radio button are both missing, the button's
      // id is the one reported.
      id = R.id.radioGrSort;
      RadioGroup radioGrSort = ViewBindings.findChildViewById(rootView, id);
      if (radioGrSort == null) {
        break missingId;
      }

      return new DialogProductsSortBinding((LinearLayout) rootView, btnCancel, btnOk, radioAlph,
          radioCount, radioDate, radioGrSort);
    }
    // Resolves the failed id to its resource name for the message; an id that is not a known
    // resource makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
