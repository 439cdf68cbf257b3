/*
 * Binds the activity_main_listview layout, with a RelativeLayout root, to a plain ListView, an
 * included empty view, a floating action button, a linear layout, a swipe-refresh container and
 * four text views. Both inflate overloads inflate the layout and then call bind, which looks up
 * each id in order and throws a NullPointerException naming the first one not found. The included
 * empty view is wrapped in its own EmptyviewStartBinding, so this binding holds a nested binding
 * for it and plain view references for everything else.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import matrix.rparse.R;

public final class ActivityMainListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field's name is the same as its type's simple name; Java reads ListView as a type in
   * declarations and as this field in expressions, so both uses compile.
   */
  @NonNull
  public final ListView ListView;

  /**
   * Nested binding for the include; its child views are reached through this field.
   */
  @NonNull
  public final EmptyviewStartBinding emptyview;

  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtSumMonth;

  @NonNull
  public final TextView txtSumMonthLabel;

  @NonNull
  public final TextView txtSumToday;

  @NonNull
  public final TextView txtSumTodayLabel;

  private ActivityMainListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView ListView, @NonNull EmptyviewStartBinding emptyview,
      @NonNull FloatingActionButton fabMain, @NonNull LinearLayout linear,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView txtSumMonth,
      @NonNull TextView txtSumMonthLabel, @NonNull TextView txtSumToday,
      @NonNull TextView txtSumTodayLabel) {
    // Stores references only; the constructor checks nothing, since bind has already ensured every
    // argument is non-null.
    this.rootView = rootView;
    this.ListView = ListView;
    this.emptyview = emptyview;
    this.fabMain = fabMain;
    this.linear = linear;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtSumMonth = txtSumMonth;
    this.txtSumMonthLabel = txtSumMonthLabel;
    this.txtSumToday = txtSumToday;
    this.txtSumTodayLabel = txtSumTodayLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToRoot is false; if attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_main_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break out of this block leaves id on the view that was
    // missing, which the code after the block reports.
    missingId: {
      id = R.id.ListView;
      // Type and local variable share the name ListView; the declaration uses the android.widget
      // type, and the null check below refers to the variable.
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.emptyview;
      View emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }
      // Binding the include here, before the remaining ids are checked, means a later missing view
      // discards this nested binding by throwing.
      EmptyviewStartBinding binding_emptyview = EmptyviewStartBinding.bind(emptyview);

      id = R.id.fabMain;
      FloatingActionButton fabMain = ViewBindings.findChildViewById(rootView, id);
      if (fabMain == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // If rootView is not a ViewGroup, findChildViewById finds nothing, so the first lookup, for
      // the ListView id, is the one reported.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtSumMonth;
      TextView txtSumMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtSumMonth == null) {
        break missingId;
      }

      id = R.id.txtSumMonthLabel;
      TextView txtSumMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSumMonthLabel == null) {
        break missingId;
      }

      id = R.id.txtSumToday;
      TextView txtSumToday = ViewBindings.findChildViewById(rootView, id);
      if (txtSumToday == null) {
        break missingId;
      }

      id = R.id.txtSumTodayLabel;
      TextView txtSumTodayLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSumTodayLabel == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check; it runs only after all nine views exist and
      // fails with a ClassCastException for a different root type.
      return new ActivityMainListviewBinding((RelativeLayout) rootView, ListView, binding_emptyview,
          fabMain, linear, swipeRefreshLayout, txtSumMonth, txtSumMonthLabel, txtSumToday,
          txtSumTodayLabel);
    }
    // E.g. when only txtSumTodayLabel is absent, every earlier check passes, id holds that id, and
    // its resource name is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
