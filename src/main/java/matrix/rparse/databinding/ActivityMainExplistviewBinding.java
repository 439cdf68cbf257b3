/*
 * Binds the activity_main_explistview layout, with a RelativeLayout root, to an expandable list,
 * an included empty view, a floating action button, a linear layout, a swipe-refresh container and
 * four text views. inflate leads to bind, which checks nine ids in order and stops at the first
 * missing one, naming it in a NullPointerException. The empty view is not kept as a plain View:
 * bind hands the found view to EmptyviewStartBinding.bind and stores that nested binding, so the
 * include's own children are reached through the emptyview field.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import matrix.rparse.R;

public final class ActivityMainExplistviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView ListView;

  /**
   * Nested binding for the included layout rather than the raw view.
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

  /**
   * Private, so bind is the only way to get an instance, after all nine lookups have passed.
   */
  private ActivityMainExplistviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView ListView, @NonNull EmptyviewStartBinding emptyview,
      @NonNull FloatingActionButton fabMain, @NonNull LinearLayout linear,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView txtSumMonth,
      @NonNull TextView txtSumMonthLabel, @NonNull TextView txtSumToday,
      @NonNull TextView txtSumTodayLabel) {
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
  public static ActivityMainExplistviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainExplistviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is true, addView below attaches the root and
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_main_explistview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainExplistviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check below leaves this block, skips the return and reaches the exception
    // with id set to the failing lookup.
    missingId: {
      id = R.id.ListView;
      ExpandableListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.emptyview;
      // Typed only as View because just the include's root is needed here; the typed lookups of
      // its children are left to EmptyviewStartBinding.
      View emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }
      // Bound straight after the lookup, before the later ids are checked; if a later view is
      // missing, this nested binding is dropped along with the thrown exception.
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
      // The swipe-refresh container is looked up like the rest; if it is absent, the exception
      // names swipe_refresh_layout.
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

      // The RelativeLayout cast is reached only when every lookup succeeded; any other root type
      // fails here with a ClassCastException.
      return new ActivityMainExplistviewBinding((RelativeLayout) rootView, ListView,
          binding_emptyview, fabMain, linear, swipeRefreshLayout, txtSumMonth, txtSumMonthLabel,
          txtSumToday, txtSumTodayLabel);
    }
    // getResourceName maps the int id of the first absent view back to its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
