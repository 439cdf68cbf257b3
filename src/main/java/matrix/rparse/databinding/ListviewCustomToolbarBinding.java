/*
 * Binds the listview_custom_toolbar layout, which holds a list, a bottom navigation bar, a
 * floating button and a linear container, to final fields under a RelativeLayout root. inflate
 * builds the root detached, attaches it by hand when asked, and then calls bind. bind checks the
 * four children in order and throws on the first one missing.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import matrix.rparse.R;

/**
 * Wrapper class for listview_custom_toolbar layout file.
 */

public final class ListviewCustomToolbarBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts to this type, so the layout must have a RelativeLayout at the top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ListView customList;

  @NonNull
  public final FloatingActionButton fabList;

  @NonNull
  public final LinearLayout linear;

  /**
   * Only bind calls this, after all four lookups returned non-null views.
   */
  private ListviewCustomToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ListView customList,
      @NonNull FloatingActionButton fabList, @NonNull LinearLayout linear) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.customList = customList;
    this.fabList = fabList;
    this.linear = linear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which is
    // what bind expects, whether or not the caller asked to attach.
    View root = inflater.inflate(R.layout.listview_custom_toolbar, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewCustomToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so if bottom_navigation and linear are both absent the error
      // names bottom_navigation.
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

      id = R.id.fabList;
      FloatingActionButton fabList = ViewBindings.findChildViewById(rootView, id);
      if (fabList == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      return new ListviewCustomToolbarBinding((RelativeLayout) rootView, bottomNavigation,
          customList, fabList, linear);
    }
    // The break left id at the failed lookup, so the resource name reported is that view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
