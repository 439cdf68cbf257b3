/*
 * Turns the activity_add_plan layout into one object that holds a typed reference to each widget
 * callers need, so they need no findViewById calls of their own. Control runs inflate →
 * inflate(parent, attach) → bind. The layout is inflated and optionally attached to a parent, then
 * bind looks up every id in a fixed order and passes all the views to the private constructor. A
 * binding exists only when every lookup succeeded, so each public field is non-null. If an id is
 * missing, bind throws a NullPointerException naming the first one it could not find. The fields
 * are final and point at the same view objects that live in the inflated tree.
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * that single entry point is what guarantees the non-null fields.
 */
public final class ActivityAddPlanBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the passed view to ScrollView, so a layout with a
   * different root type fails there with ClassCastException, but only after every child lookup has
   * passed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every field's type must match the widget class declared for its id, because bind assigns each
   * lookup to a variable of this same type.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnPlusBudgetCenter;

  @NonNull
  public final Button btnPlusPerson;

  @NonNull
  public final Button btnPlusPurse;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final EditText editTotal;

  @NonNull
  public final LinearLayout l50;

  @NonNull
  public final ConstraintLayout layoutBudgetCenter;

  @NonNull
  public final ConstraintLayout layoutPerson;

  @NonNull
  public final ConstraintLayout layoutPurse;

  @NonNull
  public final LinearLayout linearComment;

  @NonNull
  public final RadioButton radioFilterMon;

  @NonNull
  public final RadioButton radioFilterWeek;

  @NonNull
  public final RadioGroup radioGrFreq;

  @NonNull
  public final LinearLayout rowCategory;

  @NonNull
  public final LinearLayout rowPeriodical;

  @NonNull
  public final LinearLayout rowType;

  @NonNull
  public final Spinner spinBudgetCenter;

  @NonNull
  public final Spinner spinCategory;

  @NonNull
  public final Spinner spinPerson;

  @NonNull
  public final Spinner spinPurses;

  @NonNull
  public final Spinner spinType;

  @NonNull
  public final Switch swPeriodical;

  @NonNull
  public final EditText textDateFrom;

  @NonNull
  public final EditText textDateTo;

  @NonNull
  public final TextView txtBudgetCenter;

  @NonNull
  public final TextView txtBudgetCenterHint;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtExpirationDate;

  @NonNull
  public final TextView txtPerson;

  @NonNull
  public final TextView txtPersonHint;

  @NonNull
  public final TextView txtPurses;

  @NonNull
  public final TextView txtPursesHint;

  @NonNull
  public final TextView txtRepeatMonthDays;

  @NonNull
  public final TextView txtRepeatWeekDays;

  @NonNull
  public final TextView txtStats;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtType;

  /**
   * Receives the views bind already resolved, in the same order as the field declarations. It does
   * no checks of its own and relies on bind for the non-null guarantee.
   */
  private ActivityAddPlanBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Button btnPlusBudgetCenter, @NonNull Button btnPlusPerson,
      @NonNull Button btnPlusPurse, @NonNull EditText editComment, @NonNull EditText editTotal,
      @NonNull LinearLayout l50, @NonNull ConstraintLayout layoutBudgetCenter,
      @NonNull ConstraintLayout layoutPerson, @NonNull ConstraintLayout layoutPurse,
      @NonNull LinearLayout linearComment, @NonNull RadioButton radioFilterMon,
      @NonNull RadioButton radioFilterWeek, @NonNull RadioGroup radioGrFreq,
      @NonNull LinearLayout rowCategory, @NonNull LinearLayout rowPeriodical,
      @NonNull LinearLayout rowType, @NonNull Spinner spinBudgetCenter,
      @NonNull Spinner spinCategory, @NonNull Spinner spinPerson, @NonNull Spinner spinPurses,
      @NonNull Spinner spinType, @NonNull Switch swPeriodical, @NonNull EditText textDateFrom,
      @NonNull EditText textDateTo, @NonNull TextView txtBudgetCenter,
      @NonNull TextView txtBudgetCenterHint, @NonNull TextView txtCategory,
      @NonNull TextView txtComment, @NonNull TextView txtExpirationDate, @NonNull TextView txtPerson,
      @NonNull TextView txtPersonHint, @NonNull TextView txtPurses,
      @NonNull TextView txtPursesHint, @NonNull TextView txtRepeatMonthDays,
      @NonNull TextView txtRepeatWeekDays, @NonNull TextView txtStats, @NonNull TextView txtTotal,
      @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnPlusBudgetCenter = btnPlusBudgetCenter;
    this.btnPlusPerson = btnPlusPerson;
    this.btnPlusPurse = btnPlusPurse;
    this.editComment = editComment;
    this.editTotal = editTotal;
    this.l50 = l50;
    this.layoutBudgetCenter = layoutBudgetCenter;
    this.layoutPerson = layoutPerson;
    this.layoutPurse = layoutPurse;
    this.linearComment = linearComment;
    this.radioFilterMon = radioFilterMon;
    this.radioFilterWeek = radioFilterWeek;
    this.radioGrFreq = radioGrFreq;
    this.rowCategory = rowCategory;
    this.rowPeriodical = rowPeriodical;
    this.rowType = rowType;
    this.spinBudgetCenter = spinBudgetCenter;
    this.spinCategory = spinCategory;
    this.spinPerson = spinPerson;
    this.spinPurses = spinPurses;
    this.spinType = spinType;
    this.swPeriodical = swPeriodical;
    this.textDateFrom = textDateFrom;
    this.textDateTo = textDateTo;
    this.txtBudgetCenter = txtBudgetCenter;
    this.txtBudgetCenterHint = txtBudgetCenterHint;
    this.txtCategory = txtCategory;
    this.txtComment = txtComment;
    this.txtExpirationDate = txtExpirationDate;
    this.txtPerson = txtPerson;
    this.txtPersonHint = txtPersonHint;
    this.txtPurses = txtPurses;
    this.txtPursesHint = txtPursesHint;
    this.txtRepeatMonthDays = txtRepeatMonthDays;
    this.txtRepeatWeekDays = txtRepeatWeekDays;
    this.txtStats = txtStats;
    this.txtTotal = txtTotal;
    this.txtType = txtType;
  }

  /**
   * Returns the ScrollView that was given to bind, typed as ScrollView so callers can install or
   * attach it without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityAddPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, or addView throws
   * NullPointerException. A non-null parent still helps with false, since inflation then builds
   * layout params against it.
   */
  @NonNull
  public static ActivityAddPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_add_plan, parent, false);
    // Attaching happens here instead, after inflation, so root still refers to the layout's own
    // top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Java has no goto, so breaking out of this labeled block is how a failed lookup jumps to the
    // error code below it. That code is reached only this way, because the block otherwise ends in
    // a return.
    missingId: {
      // id is set before each lookup, never after, so when a lookup returns null id still holds
      // the id that was just searched for.
      id = R.id.btnCancel;
      // The generic lookup result is cast to the local's declared type on assignment. A view with
      // this id that is not a Button therefore throws ClassCastException here instead of returning
      // null.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in declaration order and stop at the first null. If both btnOk and txtType are
      // missing, only btnOk is reported.
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnPlusBudgetCenter;
      Button btnPlusBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusBudgetCenter == null) {
        break missingId;
      }

      id = R.id.btnPlusPerson;
      Button btnPlusPerson = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusPerson == null) {
        break missingId;
      }

      id = R.id.btnPlusPurse;
      Button btnPlusPurse = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusPurse == null) {
        break missingId;
      }

      id = R.id.editComment;
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.editTotal;
      EditText editTotal = ViewBindings.findChildViewById(rootView, id);
      if (editTotal == null) {
        break missingId;
      }

      id = R.id.l50;
      LinearLayout l50 = ViewBindings.findChildViewById(rootView, id);
      if (l50 == null) {
        break missingId;
      }

      id = R.id.layoutBudgetCenter;
      ConstraintLayout layoutBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutBudgetCenter == null) {
        break missingId;
      }

      id = R.id.layoutPerson;
      ConstraintLayout layoutPerson = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerson == null) {
        break missingId;
      }

      id = R.id.layoutPurse;
      ConstraintLayout layoutPurse = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurse == null) {
        break missingId;
      }

      id = R.id.linearComment;
      LinearLayout linearComment = ViewBindings.findChildViewById(rootView, id);
      if (linearComment == null) {
        break missingId;
      }

      id = R.id.radioFilterMon;
      RadioButton radioFilterMon = ViewBindings.findChildViewById(rootView, id);
      if (radioFilterMon == null) {
        break missingId;
      }

      id = R.id.radioFilterWeek;
      RadioButton radioFilterWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioFilterWeek == null) {
        break missingId;
      }

      id = R.id.radioGrFreq;
      // A missing RadioGroup aborts the bind exactly like a missing input field; containers get no
      // looser treatment than the widgets inside them.
      RadioGroup radioGrFreq = ViewBindings.findChildViewById(rootView, id);
      if (radioGrFreq == null) {
        break missingId;
      }

      id = R.id.rowCategory;
      LinearLayout rowCategory = ViewBindings.findChildViewById(rootView, id);
      if (rowCategory == null) {
        break missingId;
      }

      id = R.id.rowPeriodical;
      LinearLayout rowPeriodical = ViewBindings.findChildViewById(rootView, id);
      if (rowPeriodical == null) {
        break missingId;
      }

      id = R.id.rowType;
      LinearLayout rowType = ViewBindings.findChildViewById(rootView, id);
      if (rowType == null) {
        break missingId;
      }

      id = R.id.spinBudgetCenter;
      Spinner spinBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (spinBudgetCenter == null) {
        break missingId;
      }

      id = R.id.spinCategory;
      Spinner spinCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinCategory == null) {
        break missingId;
      }

      id = R.id.spinPerson;
      Spinner spinPerson = ViewBindings.findChildViewById(rootView, id);
      if (spinPerson == null) {
        break missingId;
      }

      id = R.id.spinPurses;
      Spinner spinPurses = ViewBindings.findChildViewById(rootView, id);
      if (spinPurses == null) {
        break missingId;
      }

      id = R.id.spinType;
      Spinner spinType = ViewBindings.findChildViewById(rootView, id);
      if (spinType == null) {
        break missingId;
      }

      id = R.id.swPeriodical;
      // The check is against android.widget.Switch, so the layout must declare that class or a
      // subclass for this id, or the assignment throws ClassCastException.
      Switch swPeriodical = ViewBindings.findChildViewById(rootView, id);
      if (swPeriodical == null) {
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

      id = R.id.txtBudgetCenter;
      TextView txtBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtBudgetCenter == null) {
        break missingId;
      }

      id = R.id.txtBudgetCenterHint;
      TextView txtBudgetCenterHint = ViewBindings.findChildViewById(rootView, id);
      if (txtBudgetCenterHint == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtComment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txtExpirationDate;
      TextView txtExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpirationDate == null) {
        break missingId;
      }

      id = R.id.txtPerson;
      TextView txtPerson = ViewBindings.findChildViewById(rootView, id);
      if (txtPerson == null) {
        break missingId;
      }

      id = R.id.txtPersonHint;
      TextView txtPersonHint = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonHint == null) {
        break missingId;
      }

      id = R.id.txtPurses;
      TextView txtPurses = ViewBindings.findChildViewById(rootView, id);
      if (txtPurses == null) {
        break missingId;
      }

      id = R.id.txtPursesHint;
      TextView txtPursesHint = ViewBindings.findChildViewById(rootView, id);
      if (txtPursesHint == null) {
        break missingId;
      }

      id = R.id.txtRepeatMonthDays;
      TextView txtRepeatMonthDays = ViewBindings.findChildViewById(rootView, id);
      if (txtRepeatMonthDays == null) {
        break missingId;
      }

      id = R.id.txtRepeatWeekDays;
      TextView txtRepeatWeekDays = ViewBindings.findChildViewById(rootView, id);
      if (txtRepeatWeekDays == null) {
        break missingId;
      }

      id = R.id.txtStats;
      TextView txtStats = ViewBindings.findChildViewById(rootView, id);
      if (txtStats == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all forty lookups returned non-null, which is
      // the only way the constructor gets called.
      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The root cast comes last, so a layout that both lacks a widget and has the wrong root type
      // reports the missing id, not the cast failure.
      return new ActivityAddPlanBinding((ScrollView) rootView, btnCancel, btnOk,
          btnPlusBudgetCenter, btnPlusPerson, btnPlusPurse, editComment, editTotal, l50,
          layoutBudgetCenter, layoutPerson, layoutPurse, linearComment, radioFilterMon,
          radioFilterWeek, radioGrFreq, rowCategory, rowPeriodical, rowType, spinBudgetCenter,
          spinCategory, spinPerson, spinPurses, spinType, swPeriodical, textDateFrom, textDateTo,
          txtBudgetCenter, txtBudgetCenterHint, txtCategory, txtComment, txtExpirationDate,
          txtPerson, txtPersonHint, txtPurses, txtPursesHint, txtRepeatMonthDays, txtRepeatWeekDays,
          txtStats, txtTotal, txtType);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable. For example, a missing btnOk yields a name ending in id/btnOk.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it; it signals a layout that does not match this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
