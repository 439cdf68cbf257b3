/*
 * Binds the activity_source_details layout, a RelativeLayout root with twelve required child
 * views, into final fields. inflate builds the tree with no attachment and then passes its root to
 * bind, which may also be called on an existing tree. bind looks up the ids one after another and
 * calls the private constructor only when none is null. Otherwise it reports the first missing id
 * by throwing.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import matrix.rparse.NonSwipeableViewPager;
import matrix.rparse.R;

public final class ActivitySourceDetailsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts to RelativeLayout, so the layout's root
   * must be of that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnColor;

  @NonNull
  public final CardView cardTbl;

  @NonNull
  public final NonSwipeableViewPager container;

  @NonNull
  public final EditText editSource;

  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * Unlike the same id in the shop details binding, l1 here is a ConstraintLayout. Each binding's
   * type follows its own layout.
   */
  @NonNull
  public final ConstraintLayout l1;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView txtPercentMonTotal;

  @NonNull
  public final TextView txtSumDay;

  @NonNull
  public final TextView txtSumMon;

  /**
   * Only bind creates instances, passing views in the order they were looked up.
   */
  private ActivitySourceDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnColor,
      @NonNull CardView cardTbl, @NonNull NonSwipeableViewPager container,
      @NonNull EditText editSource, @NonNull FloatingActionButton fabAdd,
      @NonNull ConstraintLayout l1, @NonNull TabLayout tabs, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView txtPercentMonTotal,
      @NonNull TextView txtSumDay, @NonNull TextView txtSumMon) {
    this.rootView = rootView;
    this.btnColor = btnColor;
    this.cardTbl = cardTbl;
    this.container = container;
    this.editSource = editSource;
    this.fabAdd = fabAdd;
    this.l1 = l1;
    this.tabs = tabs;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.txtPercentMonTotal = txtPercentMonTotal;
    this.txtSumDay = txtSumDay;
    this.txtSumMon = txtSumMon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySourceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySourceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so root is the layout's own top view and not the
    // parent. The parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_source_details, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySourceDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so breaking out leaves it holding the first absent view.
    // If btnColor and cardTbl are present but container is missing, the message names
    // R.id.container and later ids are not checked.
    missingId: {
      id = R.id.btnColor;
      Button btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.cardTbl;
      CardView cardTbl = ViewBindings.findChildViewById(rootView, id);
      if (cardTbl == null) {
        break missingId;
      }

      id = R.id.container;
      NonSwipeableViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editSource;
      EditText editSource = ViewBindings.findChildViewById(rootView, id);
      if (editSource == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      // FloatingActionButton comes from the Material Components library. The cast on assignment
      // fails if the view with this id is another class.
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.l1;
      ConstraintLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.txtPercentMonTotal;
      TextView txtPercentMonTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentMonTotal == null) {
        break missingId;
      }

      id = R.id.txtSumDay;
      TextView txtSumDay = ViewBindings.findChildViewById(rootView, id);
      if (txtSumDay == null) {
        break missingId;
      }

      id = R.id.txtSumMon;
      TextView txtSumMon = ViewBindings.findChildViewById(rootView, id);
      if (txtSumMon == null) {
        break missingId;
      }

      // Runs only when all twelve lookups returned views. The RelativeLayout cast throws a
      // ClassCastException for any other root type.
      return new ActivitySourceDetailsBinding((RelativeLayout) rootView, btnColor, cardTbl,
          container, editSource, fabAdd, l1, tabs, textView28, textView29, txtPercentMonTotal,
          txtSumDay, txtSumMon);
    }
    // Only reachable through break. getResourceName converts the recorded numeric id into a name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
