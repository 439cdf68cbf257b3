/*
 * Binds the activity_main_budget layout, whose root is a LinearLayout, to fields for a
 * RecyclerView, a floating action button and four text views. Callers either inflate, which
 * inflates the layout and then binds it, or call bind on a view they already inflated. bind checks
 * the six ids in field order and throws on the first absent one, so a returned binding never holds
 * a null field.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import matrix.rparse.R;

public final class ActivityMainBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView customRecycler;

  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final TextView txtBalanceMonth;

  @NonNull
  public final TextView txtBalanceMonthLabel;

  @NonNull
  public final TextView txtBalancePlanMonth;

  @NonNull
  public final TextView txtBalancePlanMonthLabel;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityMainBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView customRecycler, @NonNull FloatingActionButton fabMain,
      @NonNull TextView txtBalanceMonth, @NonNull TextView txtBalanceMonthLabel,
      @NonNull TextView txtBalancePlanMonth, @NonNull TextView txtBalancePlanMonthLabel) {
    this.rootView = rootView;
    this.customRecycler = customRecycler;
    this.fabMain = fabMain;
    this.txtBalanceMonth = txtBalanceMonth;
    this.txtBalanceMonthLabel = txtBalanceMonthLabel;
    this.txtBalancePlanMonth = txtBalancePlanMonth;
    this.txtBalancePlanMonthLabel = txtBalancePlanMonthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent;
    // callers add it themselves, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching, when asked for, is done by addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBudgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as a forward jump: any failed lookup breaks past the return to the
    // error code below, leaving id on the view that failed.
    missingId: {
      id = R.id.custom_recycler;
      // findChildViewById searches the views under rootView; if rootView is not a ViewGroup it
      // finds nothing, so custom_recycler is the id reported.
      RecyclerView customRecycler = ViewBindings.findChildViewById(rootView, id);
      if (customRecycler == null) {
        break missingId;
      }

      id = R.id.fabMain;
      FloatingActionButton fabMain = ViewBindings.findChildViewById(rootView, id);
      if (fabMain == null) {
        break missingId;
      }

      id = R.id.txtBalanceMonth;
      TextView txtBalanceMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtBalanceMonth == null) {
        break missingId;
      }

      id = R.id.txtBalanceMonthLabel;
      TextView txtBalanceMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBalanceMonthLabel == null) {
        break missingId;
      }

      id = R.id.txtBalancePlanMonth;
      TextView txtBalancePlanMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtBalancePlanMonth == null) {
        break missingId;
      }

      id = R.id.txtBalancePlanMonthLabel;
      TextView txtBalancePlanMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBalancePlanMonthLabel == null) {
        break missingId;
      }

      // The LinearLayout cast runs only once all six views exist; a different root type fails here
      // with a ClassCastException.
      return new ActivityMainBudgetBinding((LinearLayout) rootView, customRecycler, fabMain,
          txtBalanceMonth, txtBalanceMonthLabel, txtBalancePlanMonth, txtBalancePlanMonthLabel);
    }
    // E.g. if txtBalancePlanMonth is the first view absent, the message is the fixed prefix
    // followed by that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
