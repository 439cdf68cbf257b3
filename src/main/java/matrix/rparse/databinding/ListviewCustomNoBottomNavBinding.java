/*
 * Binds the listview_custom_no_bottom_nav layout to typed fields, including a nested binding for
 * an included empty-state layout. inflate creates the root without letting the inflater attach it,
 * adds it to the parent when asked, and hands it to bind. bind finds each required child in a
 * fixed order and throws, naming the first missing ID, if any is absent. The result holds fixed
 * references to views that all sit under the RelativeLayout returned by getRoot.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import matrix.rparse.R;

/**
 * Wrapper class for listview_custom_no_bottom_nav layout file.
 */

public final class ListviewCustomNoBottomNavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView customList;

  /**
   * Not a raw view but the binding built over the included layout's root, so that layout's
   * children are reached through this object.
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

  /**
   * Private; bind is the only path that creates instances, and it calls this only after every
   * lookup succeeded.
   */
  private ListviewCustomNoBottomNavBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView customList, @NonNull EmptyviewDictionaryBinding emptyview,
      @NonNull FloatingActionButton fabList, @NonNull LinearLayout progressLayout,
      @NonNull ProgressBar progressList, @NonNull TextView textView45) {
    this.rootView = rootView;
    this.customList = customList;
    this.emptyview = emptyview;
    this.fabList = fabList;
    this.progressLayout = progressLayout;
    this.progressList = progressList;
    this.textView45 = textView45;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewCustomNoBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is detached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewCustomNoBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which is the view bind
    // needs to cast.
    View root = inflater.inflate(R.layout.listview_custom_no_bottom_nav, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, before any child is checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewCustomNoBottomNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.custom_list;
      ListView customList = ViewBindings.findChildViewById(rootView, id);
      if (customList == null) {
        break missingId;
      }

      id = R.id.emptyview;
      // The include is fetched as a plain View because only its ID matters at this level; its own
      // children are bound by EmptyviewDictionaryBinding.bind next.
      View emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }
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

      // Reached only when all six lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new ListviewCustomNoBottomNavBinding((RelativeLayout) rootView, customList,
          binding_emptyview, fabList, progressLayout, progressList, textView45);
    }
    // id still holds the ID whose lookup failed, for example R.id.emptyview when the include is
    // absent, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
