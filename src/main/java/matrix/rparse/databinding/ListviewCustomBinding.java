/*
 * Binds the listview_custom layout, rooted in a CoordinatorLayout, to an object holding its list,
 * bottom navigation, floating action button, progress views and a TextView. It also holds a nested
 * binding for the included emptyview layout. The inflate overloads build the tree and call bind,
 * which finds each child by id in a fixed order and throws, naming the first one missing.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import matrix.rparse.R;

public final class ListviewCustomBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ListView customList;

  /**
   * Held as EmptyviewDictionaryBinding rather than a View, so the included layout's own children
   * are reached through this nested object.
   */
  @NonNull
  public final EmptyviewDictionaryBinding emptyview;

  @NonNull
  public final FloatingActionButton fabList;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressList;

  @NonNull
  public final TextView textView45;

  private ListviewCustomBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ListView customList,
      @NonNull EmptyviewDictionaryBinding emptyview, @NonNull FloatingActionButton fabList,
      @NonNull LinearLayout progressLayout, @NonNull ProgressBar progressList,
      @NonNull TextView textView45) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.customList = customList;
    this.emptyview = emptyview;
    this.fabList = fabList;
    this.progressLayout = progressLayout;
    this.progressList = progressList;
    this.textView45 = textView45;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the CoordinatorLayout root, which bind casts.
    // addView attaches the root afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.listview_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewCustomBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.custom_list;
      ListView customList = ViewBindings.findChildViewById(rootView, id);
      if (customList == null) {
        break missingId;
      }

      id = R.id.emptyview;
      // Looked up as a plain View because it is the root of an included layout. The null check
      // comes first so EmptyviewDictionaryBinding.bind is given only a non-null view.
      View emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }
      // This nested bind runs before fabList, progressLayout, progressList and textView45 are
      // checked, so anything it throws surfaces ahead of their missing-view errors.
      EmptyviewDictionaryBinding binding_emptyview = EmptyviewDictionaryBinding.bind(emptyview);

      id = R.id.fabList;
      FloatingActionButton fabList = ViewBindings.findChildViewById(rootView, id);
      if (fabList == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressList;
      ProgressBar progressList = ViewBindings.findChildViewById(rootView, id);
      if (progressList == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      // Receives binding_emptyview, not the raw emptyview View, to match the field type. The root
      // must be a CoordinatorLayout for the cast to pass.
      return new ListviewCustomBinding((CoordinatorLayout) rootView, bottomNavigation, customList,
          binding_emptyview, fabList, progressLayout, progressList, textView45);
    }
    // Only ids checked in this method reach this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
