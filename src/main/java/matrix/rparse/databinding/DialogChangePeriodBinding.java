/*
 * Gives typed access to a dialog layout rooted in a LinearLayout: OK and Cancel buttons, a radio
 * group, four radio buttons, a nested LinearLayout and two EditText date fields. The inflate
 * overloads build the view tree and hand it to bind, which looks up every child by ID in a fixed
 * order and stops at the first one missing. As a result, any instance that is returned has all ten
 * view fields set. getRoot exposes the top-level LinearLayout so a dialog can show it.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class DialogChangePeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * A LinearLayout inside the root, looked up by its own ID rather than reused from rootView.
   */
  @NonNull
  public final LinearLayout layoutCustomDate;

  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RadioGroup radioGrPeriod;

  @NonNull
  public final RadioButton radioMonth;

  @NonNull
  public final RadioButton radioWeek;

  @NonNull
  public final RadioButton radioYear;

  @NonNull
  public final EditText textDateFrom;

  @NonNull
  public final EditText textDateTo;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private DialogChangePeriodBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull LinearLayout layoutCustomDate,
      @NonNull RadioButton radioCustom, @NonNull RadioGroup radioGrPeriod,
      @NonNull RadioButton radioMonth, @NonNull RadioButton radioWeek, @NonNull RadioButton radioYear,
      @NonNull EditText textDateFrom, @NonNull EditText textDateTo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.layoutCustomDate = layoutCustomDate;
    this.radioCustom = radioCustom;
    this.radioGrPeriod = radioGrPeriod;
    this.radioMonth = radioMonth;
    this.radioWeek = radioWeek;
    this.radioYear = radioYear;
    this.textDateFrom = textDateFrom;
    this.textDateTo = textDateTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent-derived layout params and the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and adding to parent happens below only on request. A true flag
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_change_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePeriodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and id is set before each one. For example, if radioWeek is
    // absent, btnCancel through radioMonth are found, the break leaves id equal to R.id.radioWeek,
    // and textDateFrom and textDateTo are never searched.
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

      id = R.id.layoutCustomDate;
      LinearLayout layoutCustomDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomDate == null) {
        break missingId;
      }

      id = R.id.radioCustom;
      RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.radioGrPeriod;
      RadioGroup radioGrPeriod = ViewBindings.findChildViewById(rootView, id);
      if (radioGrPeriod == null) {
        break missingId;
      }

      id = R.id.radioMonth;
      RadioButton radioMonth = ViewBindings.findChildViewById(rootView, id);
      if (radioMonth == null) {
        break missingId;
      }

      id = R.id.radioWeek;
      RadioButton radioWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioWeek == null) {
        break missingId;
      }

      id = R.id.radioYear;
      RadioButton radioYear = ViewBindings.findChildViewById(rootView, id);
      if (radioYear == null) {
        break missingId;
      }

      id = R.id.textDateFrom;
      EditText textDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (textDateFrom == null) {
        break missingId;
      }

      id = R.id.textDateTo;
      EditText textDateTo = ViewBindings.findChildViewById(rootView, id);
      if (textDateTo == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new DialogChangePeriodBinding((LinearLayout) rootView, btnCancel, btnOk,
          layoutCustomDate, radioCustom, radioGrPeriod, radioMonth, radioWeek, radioYear,
          textDateFrom, textDateTo);
    }
    // Converts the stored ID into its resource name, so the message identifies the missing view by
    // layout name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than by returning null, so callers
    // never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
