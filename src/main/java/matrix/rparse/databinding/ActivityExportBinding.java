/*
 * Binds the 25 required views of the activity_export layout to final typed fields, among them
 * eight RadioButtons, three RadioGroups, four EditTexts and a BottomNavigationView. An instance
 * comes from inflate, which inflates without attaching, adds the root to parent only on request
 * and then calls bind, or from bind on a root inflated elsewhere. bind looks up each view in field
 * order and constructs the binding only if every one is present; the first absent ID stops the
 * lookups and is reported in a NullPointerException. The binding holds view references and no
 * other state.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import matrix.rparse.R;

public final class ActivityExportBinding implements ViewBinding {
  /**
   * Set from the View passed to bind after a cast to ConstraintLayout; reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.bottom_navigation; like relativeNav, bound from R.id.relative_nav, the field
   * name is a camel-case form of an underscored ID.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final CardView cardChooseFields;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The RadioButtons are bound as their own fields beside the RadioGroups; bind only checks that
   * each exists, not which group holds it or which one is checked.
   */
  @NonNull
  public final RadioButton radioAllTime;

  @NonNull
  public final RadioButton radioCsv;

  @NonNull
  public final RadioButton radioCurMon;

  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RadioGroup radioGrActionExport;

  @NonNull
  public final RadioGroup radioGrFormat;

  @NonNull
  public final RadioButton radioJson;

  @NonNull
  public final RadioButton radioOpen;

  @NonNull
  public final RadioButton radioPrevMon;

  @NonNull
  public final RadioButton radioSend;

  @NonNull
  public final RadioGroup radiogrSyncPeriod;

  @NonNull
  public final RelativeLayout relativeNav;

  @NonNull
  public final Spinner spinFormat;

  /**
   * Typed as EditText, so whatever class the layout uses for this ID must be assignable to
   * EditText or the lookup throws ClassCastException.
   */
  @NonNull
  public final EditText textDateFrom;

  @NonNull
  public final EditText textDateTo;

  @NonNull
  public final EditText textTimeFrom;

  @NonNull
  public final EditText textTimeTo;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView txtAfterExport;

  @NonNull
  public final TextView txtChosenFields;

  @NonNull
  public final TextView txtFormat;

  /**
   * Private, so bind is the only path to an instance, and every argument has already been found
   * non-null there.
   */
  private ActivityExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull Button btnExport,
      @NonNull CardView cardChooseFields, @NonNull ProgressBar progressBar,
      @NonNull RadioButton radioAllTime, @NonNull RadioButton radioCsv,
      @NonNull RadioButton radioCurMon, @NonNull RadioButton radioCustom,
      @NonNull RadioGroup radioGrActionExport, @NonNull RadioGroup radioGrFormat,
      @NonNull RadioButton radioJson, @NonNull RadioButton radioOpen,
      @NonNull RadioButton radioPrevMon, @NonNull RadioButton radioSend,
      @NonNull RadioGroup radiogrSyncPeriod, @NonNull RelativeLayout relativeNav,
      @NonNull Spinner spinFormat, @NonNull EditText textDateFrom, @NonNull EditText textDateTo,
      @NonNull EditText textTimeFrom, @NonNull EditText textTimeTo, @NonNull TextView textViewInfo,
      @NonNull TextView txtAfterExport, @NonNull TextView txtChosenFields,
      @NonNull TextView txtFormat) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnExport = btnExport;
    this.cardChooseFields = cardChooseFields;
    this.progressBar = progressBar;
    this.radioAllTime = radioAllTime;
    this.radioCsv = radioCsv;
    this.radioCurMon = radioCurMon;
    this.radioCustom = radioCustom;
    this.radioGrActionExport = radioGrActionExport;
    this.radioGrFormat = radioGrFormat;
    this.radioJson = radioJson;
    this.radioOpen = radioOpen;
    this.radioPrevMon = radioPrevMon;
    this.radioSend = radioSend;
    this.radiogrSyncPeriod = radiogrSyncPeriod;
    this.relativeNav = relativeNav;
    this.spinFormat = spinFormat;
    this.textDateFrom = textDateFrom;
    this.textDateTo = textDateTo;
    this.textTimeFrom = textTimeFrom;
    this.textTimeTo = textTimeTo;
    this.textViewInfo = textViewInfo;
    this.txtAfterExport = txtAfterExport;
    this.txtChosenFields = txtChosenFields;
    this.txtFormat = txtFormat;
  }

  /**
   * Returns the root as ConstraintLayout instead of the plain View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment; the caller attaches the root later and
   * supplies its LayoutParams.
   */
  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not parent; parent still lets
    // the inflater build fitting LayoutParams.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attached, bind runs after the root is already in parent, so a failed lookup leaves it
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // Each break leaves this block and skips the return below, so the code after the block runs
    // only for a missing view.
    missingId: {
      // Example: bound to an empty ConstraintLayout, this first lookup already returns null, so
      // the exception names R.id.bottom_navigation even though all 25 views are absent.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnExport;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.cardChooseFields;
      CardView cardChooseFields = ViewBindings.findChildViewById(rootView, id);
      if (cardChooseFields == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioAllTime;
      RadioButton radioAllTime = ViewBindings.findChildViewById(rootView, id);
      if (radioAllTime == null) {
        break missingId;
      }

      id = R.id.radioCsv;
      RadioButton radioCsv = ViewBindings.findChildViewById(rootView, id);
      if (radioCsv == null) {
        break missingId;
      }

      id = R.id.radioCurMon;
      RadioButton radioCurMon = ViewBindings.findChildViewById(rootView, id);
      if (radioCurMon == null) {
        break missingId;
      }

      id = R.id.radioCustom;
      RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.radioGrActionExport;
      RadioGroup radioGrActionExport = ViewBindings.findChildViewById(rootView, id);
      if (radioGrActionExport == null) {
        break missingId;
      }

      id = R.id.radioGrFormat;
      RadioGroup radioGrFormat = ViewBindings.findChildViewById(rootView, id);
      if (radioGrFormat == null) {
        break missingId;
      }

      id = R.id.radioJson;
      RadioButton radioJson = ViewBindings.findChildViewById(rootView, id);
      if (radioJson == null) {
        break missingId;
      }

      id = R.id.radioOpen;
      RadioButton radioOpen = ViewBindings.findChildViewById(rootView, id);
      if (radioOpen == null) {
        break missingId;
      }

      id = R.id.radioPrevMon;
      RadioButton radioPrevMon = ViewBindings.findChildViewById(rootView, id);
      if (radioPrevMon == null) {
        break missingId;
      }

      id = R.id.radioSend;
      RadioButton radioSend = ViewBindings.findChildViewById(rootView, id);
      if (radioSend == null) {
        break missingId;
      }

      id = R.id.radiogrSyncPeriod;
      RadioGroup radiogrSyncPeriod = ViewBindings.findChildViewById(rootView, id);
      if (radiogrSyncPeriod == null) {
        break missingId;
      }

      // The ID uses an underscore while the field is relativeNav; the layout must define
      // relative_nav.
      id = R.id.relative_nav;
      RelativeLayout relativeNav = ViewBindings.findChildViewById(rootView, id);
      if (relativeNav == null) {
        break missingId;
      }

      id = R.id.spinFormat;
      Spinner spinFormat = ViewBindings.findChildViewById(rootView, id);
      if (spinFormat == null) {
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

      id = R.id.textTimeFrom;
      EditText textTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (textTimeFrom == null) {
        break missingId;
      }

      id = R.id.textTimeTo;
      EditText textTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (textTimeTo == null) {
        break missingId;
      }

      id = R.id.textViewInfo;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.txtAfterExport;
      TextView txtAfterExport = ViewBindings.findChildViewById(rootView, id);
      if (txtAfterExport == null) {
        break missingId;
      }

      id = R.id.txtChosenFields;
      TextView txtChosenFields = ViewBindings.findChildViewById(rootView, id);
      if (txtChosenFields == null) {
        break missingId;
      }

      // Passing this last check means all 25 views were found.
      id = R.id.txtFormat;
      TextView txtFormat = ViewBindings.findChildViewById(rootView, id);
      if (txtFormat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after every lookup succeeded.
      return new ActivityExportBinding((ConstraintLayout) rootView, bottomNavigation, btnExport,
          cardChooseFields, progressBar, radioAllTime, radioCsv, radioCurMon, radioCustom,
          radioGrActionExport, radioGrFormat, radioJson, radioOpen, radioPrevMon, radioSend,
          radiogrSyncPeriod, relativeNav, spinFormat, textDateFrom, textDateTo, textTimeFrom,
          textTimeTo, textViewInfo, txtAfterExport, txtChosenFields, txtFormat);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever gets a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
