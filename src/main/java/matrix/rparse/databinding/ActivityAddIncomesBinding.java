/*
 * Wraps the view tree of the activity_add_incomes layout, whose root must be a ScrollView, in one
 * object holding a typed reference to each of its 28 required child views. The inflate overloads
 * turn the layout resource into views and pass the root to bind, which can also be called directly
 * on views that already exist. bind looks up every child by id in a fixed order, then either
 * builds the binding from all of them or throws a NullPointerException naming the first id it
 * could not find. Once built, the binding only hands out references and keeps no other state.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityAddIncomesBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same view object that bind was given.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field below, set once by the constructor to a view that bind found under the
   * root, so no field is ever null or reassigned.
   */
  @NonNull
  public final Button btnCheck;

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
  public final ConstraintLayout layoutBudgetCenter;

  @NonNull
  public final ConstraintLayout layoutPerson;

  @NonNull
  public final ConstraintLayout layoutPurse;

  @NonNull
  public final ConstraintLayout layoutSource;

  @NonNull
  public final LinearLayout linearComment;

  @NonNull
  public final LinearLayout lvSpinners;

  @NonNull
  public final Spinner spinBudgetCenter;

  @NonNull
  public final Spinner spinPerson;

  @NonNull
  public final Spinner spinPurses;

  @NonNull
  public final Spinner spinSources;

  @NonNull
  public final EditText textDateFrom;

  @NonNull
  public final EditText textTimeFrom;

  @NonNull
  public final TextView txtBudgetCenter;

  @NonNull
  public final TextView txtBudgetCenterHint;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtPerson;

  @NonNull
  public final TextView txtPersonHint;

  @NonNull
  public final TextView txtPurses;

  @NonNull
  public final TextView txtPursesHint;

  @NonNull
  public final TextView txtSources;

  @NonNull
  public final TextView txtSourcesHint;

  @NonNull
  public final TextView txtTotal;

  /**
   * Arguments are positional and many share a type (ten TextViews, four Spinners, four EditTexts),
   * so swapping two in the call from bind would still compile but wire a field to the wrong view;
   * the order here must match that call.
   */
  private ActivityAddIncomesBinding(@NonNull ScrollView rootView, @NonNull Button btnCheck,
      @NonNull Button btnPlusBudgetCenter, @NonNull Button btnPlusPerson,
      @NonNull Button btnPlusPurse, @NonNull EditText editComment, @NonNull EditText editTotal,
      @NonNull ConstraintLayout layoutBudgetCenter, @NonNull ConstraintLayout layoutPerson,
      @NonNull ConstraintLayout layoutPurse, @NonNull ConstraintLayout layoutSource,
      @NonNull LinearLayout linearComment, @NonNull LinearLayout lvSpinners,
      @NonNull Spinner spinBudgetCenter, @NonNull Spinner spinPerson, @NonNull Spinner spinPurses,
      @NonNull Spinner spinSources, @NonNull EditText textDateFrom, @NonNull EditText textTimeFrom,
      @NonNull TextView txtBudgetCenter, @NonNull TextView txtBudgetCenterHint,
      @NonNull TextView txtComment, @NonNull TextView txtPerson, @NonNull TextView txtPersonHint,
      @NonNull TextView txtPurses, @NonNull TextView txtPursesHint, @NonNull TextView txtSources,
      @NonNull TextView txtSourcesHint, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnPlusBudgetCenter = btnPlusBudgetCenter;
    this.btnPlusPerson = btnPlusPerson;
    this.btnPlusPurse = btnPlusPurse;
    this.editComment = editComment;
    this.editTotal = editTotal;
    this.layoutBudgetCenter = layoutBudgetCenter;
    this.layoutPerson = layoutPerson;
    this.layoutPurse = layoutPurse;
    this.layoutSource = layoutSource;
    this.linearComment = linearComment;
    this.lvSpinners = lvSpinners;
    this.spinBudgetCenter = spinBudgetCenter;
    this.spinPerson = spinPerson;
    this.spinPurses = spinPurses;
    this.spinSources = spinSources;
    this.textDateFrom = textDateFrom;
    this.textTimeFrom = textTimeFrom;
    this.txtBudgetCenter = txtBudgetCenter;
    this.txtBudgetCenterHint = txtBudgetCenterHint;
    this.txtComment = txtComment;
    this.txtPerson = txtPerson;
    this.txtPersonHint = txtPersonHint;
    this.txtPurses = txtPurses;
    this.txtPursesHint = txtPursesHint;
    this.txtSources = txtSources;
    this.txtSourcesHint = txtSourcesHint;
    this.txtTotal = txtTotal;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, which Java allows as a covariant return,
   * so callers can use ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to build layout parameters
   * for the root.
   */
  @NonNull
  public static ActivityAddIncomesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static ActivityAddIncomesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching: with true, LayoutInflater.inflate returns the parent
    // rather than the inflated root, and bind needs the root itself; the manual addView below
    // gives the same attachment.
    View root = inflater.inflate(R.layout.activity_add_incomes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a failed lookup throws only once the view is already in the
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ScrollView; otherwise the cast in the final
   * return throws ClassCastException, and that cast is reached only after every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivityAddIncomesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The return at the end of this block runs only when every lookup succeeds. Example: if
    // btnCheck and btnPlusBudgetCenter are found but btnPlusPerson is not, id holds
    // R.id.btnPlusPerson at the break, the 25 later lookups never run, and the exception names
    // btnPlusPerson.
    missingId: {
      // Each step sets id before its lookup so that, after a break, id still holds the missing
      // view's id; when several views are missing, this order decides which one gets reported.
      id = R.id.btnCheck;
      // ViewBindings.findChildViewById returns the view with this id inside rootView, cast to the
      // variable's type through its generic return, or null when none is found.
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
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

      id = R.id.layoutSource;
      ConstraintLayout layoutSource = ViewBindings.findChildViewById(rootView, id);
      if (layoutSource == null) {
        break missingId;
      }

      id = R.id.linearComment;
      LinearLayout linearComment = ViewBindings.findChildViewById(rootView, id);
      if (linearComment == null) {
        break missingId;
      }

      id = R.id.lvSpinners;
      LinearLayout lvSpinners = ViewBindings.findChildViewById(rootView, id);
      if (lvSpinners == null) {
        break missingId;
      }

      id = R.id.spinBudgetCenter;
      Spinner spinBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (spinBudgetCenter == null) {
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

      id = R.id.spinSources;
      Spinner spinSources = ViewBindings.findChildViewById(rootView, id);
      if (spinSources == null) {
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

      id = R.id.txtComment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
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

      id = R.id.txtSources;
      TextView txtSources = ViewBindings.findChildViewById(rootView, id);
      if (txtSources == null) {
        break missingId;
      }

      id = R.id.txtSourcesHint;
      TextView txtSourcesHint = ViewBindings.findChildViewById(rootView, id);
      if (txtSourcesHint == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      return new ActivityAddIncomesBinding((ScrollView) rootView, btnCheck, btnPlusBudgetCenter,
          btnPlusPerson, btnPlusPurse, editComment, editTotal, layoutBudgetCenter, layoutPerson,
          layoutPurse, layoutSource, linearComment, lvSpinners, spinBudgetCenter, spinPerson,
          spinPurses, spinSources, textDateFrom, textTimeFrom, txtBudgetCenter,
          txtBudgetCenterHint, txtComment, txtPerson, txtPersonHint, txtPurses, txtPursesHint,
          txtSources, txtSourcesHint, txtTotal);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message ends in something like :id/btnPlusPerson instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure, so callers never receive one with only some views filled
    // in.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
