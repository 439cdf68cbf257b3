/*
 * Gives typed, non-null access to the 21 views with ids inside the dialog_bulk_change layout and
 * to its ScrollView root. The views form three parallel groups, for budget center, person and
 * purse, each with a plus button, a ConstraintLayout, a LinearLayout, a Spinner and two TextViews,
 * plus shared OK and Cancel buttons and a title. The inflate overloads inflate the layout and pass
 * the root to bind. bind resolves every id in a fixed order and either builds the binding through
 * the private constructor or throws on the first id it cannot find.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class DialogBulkChangeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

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

  /**
   * These three containers are androidx ConstraintLayout, so the layout and this class both depend
   * on the constraintlayout library; their Init counterparts are plain LinearLayout.
   */
  @NonNull
  public final ConstraintLayout layoutBudgetCenter;

  @NonNull
  public final LinearLayout layoutBudgetCenterInit;

  @NonNull
  public final ConstraintLayout layoutPerson;

  @NonNull
  public final LinearLayout layoutPersonInit;

  @NonNull
  public final ConstraintLayout layoutPurse;

  @NonNull
  public final LinearLayout layoutPurseInit;

  /**
   * Id names are not uniform across a group: spinPurses and txtPurses are plural while
   * btnPlusPurse and layoutPurse are singular. Layout ids must match these exact spellings or bind
   * throws.
   */
  @NonNull
  public final Spinner spinBudgetCenter;

  @NonNull
  public final Spinner spinPerson;

  @NonNull
  public final Spinner spinPurses;

  @NonNull
  public final TextView txtBudgetCenter;

  /**
   * Each group has both a label TextView and a separate Hint TextView, and bind requires both to
   * be present.
   */
  @NonNull
  public final TextView txtBudgetCenterHint;

  @NonNull
  public final TextView txtPerson;

  @NonNull
  public final TextView txtPersonHint;

  @NonNull
  public final TextView txtPurses;

  @NonNull
  public final TextView txtPursesHint;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is its only caller and passes arguments in exactly this order, so adding a view
   * means changing the field list, this signature and the call in bind together.
   */
  private DialogBulkChangeBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Button btnPlusBudgetCenter, @NonNull Button btnPlusPerson,
      @NonNull Button btnPlusPurse, @NonNull ConstraintLayout layoutBudgetCenter,
      @NonNull LinearLayout layoutBudgetCenterInit, @NonNull ConstraintLayout layoutPerson,
      @NonNull LinearLayout layoutPersonInit, @NonNull ConstraintLayout layoutPurse,
      @NonNull LinearLayout layoutPurseInit, @NonNull Spinner spinBudgetCenter,
      @NonNull Spinner spinPerson, @NonNull Spinner spinPurses, @NonNull TextView txtBudgetCenter,
      @NonNull TextView txtBudgetCenterHint, @NonNull TextView txtPerson,
      @NonNull TextView txtPersonHint, @NonNull TextView txtPurses, @NonNull TextView txtPursesHint,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnPlusBudgetCenter = btnPlusBudgetCenter;
    this.btnPlusPerson = btnPlusPerson;
    this.btnPlusPurse = btnPlusPurse;
    this.layoutBudgetCenter = layoutBudgetCenter;
    this.layoutBudgetCenterInit = layoutBudgetCenterInit;
    this.layoutPerson = layoutPerson;
    this.layoutPersonInit = layoutPersonInit;
    this.layoutPurse = layoutPurse;
    this.layoutPurseInit = layoutPurseInit;
    this.spinBudgetCenter = spinBudgetCenter;
    this.spinPerson = spinPerson;
    this.spinPurses = spinPurses;
    this.txtBudgetCenter = txtBudgetCenter;
    this.txtBudgetCenterHint = txtBudgetCenterHint;
    this.txtPerson = txtPerson;
    this.txtPersonHint = txtPersonHint;
    this.txtPurses = txtPurses;
    this.txtPursesHint = txtPursesHint;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView given to bind, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogBulkChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBulkChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the inflated root that bind needs, not
    // the parent; the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.dialog_bulk_change, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView containing all 21 ids; otherwise this throws
   * NullPointerException for a missing id, or ClassCastException for a wrong view class or a root
   * that is not a ScrollView.
   */
  @NonNull
  public static DialogBulkChangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before each lookup so that a break leaves the failing id in it. For
      // example, if layoutPersonInit is absent, the eight lookups before it succeed, id becomes
      // R.id.layoutPersonInit, and that name is reported. Later views are not checked.
      id = R.id.btnCancel;
      // Returns null when no view under rootView has this id; a view of another class under the
      // same id fails the implicit cast instead.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.layoutBudgetCenter;
      ConstraintLayout layoutBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutBudgetCenter == null) {
        break missingId;
      }

      id = R.id.layoutBudgetCenterInit;
      LinearLayout layoutBudgetCenterInit = ViewBindings.findChildViewById(rootView, id);
      if (layoutBudgetCenterInit == null) {
        break missingId;
      }

      id = R.id.layoutPerson;
      ConstraintLayout layoutPerson = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerson == null) {
        break missingId;
      }

      id = R.id.layoutPersonInit;
      LinearLayout layoutPersonInit = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonInit == null) {
        break missingId;
      }

      id = R.id.layoutPurse;
      ConstraintLayout layoutPurse = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurse == null) {
        break missingId;
      }

      id = R.id.layoutPurseInit;
      LinearLayout layoutPurseInit = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurseInit == null) {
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

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null; the ScrollView cast is checked here.
      return new DialogBulkChangeBinding((ScrollView) rootView, btnCancel, btnOk,
          btnPlusBudgetCenter, btnPlusPerson, btnPlusPurse, layoutBudgetCenter,
          layoutBudgetCenterInit, layoutPerson, layoutPersonInit, layoutPurse, layoutPurseInit,
          spinBudgetCenter, spinPerson, spinPurses, txtBudgetCenter, txtBudgetCenterHint, txtPerson,
          txtPersonHint, txtPurses, txtPursesHint, txtTitle);
    }
    // Resolves the last assigned id to its resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
