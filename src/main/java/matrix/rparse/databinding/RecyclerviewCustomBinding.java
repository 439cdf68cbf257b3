/*
 * Binds the recyclerview_custom layout to typed fields: a RecyclerView with a bottom navigation
 * bar, a floating button, progress views, sum text views and a nested binding for an included
 * empty-state layout. Both inflate overloads create a detached root, attach it to a parent only on
 * request, and pass it to bind. bind performs ten lookups in a fixed order and wraps the include
 * in EmptyviewDictionaryBinding. It then either builds the instance through the private
 * constructor or throws naming the first missing ID. The fields are final, so a binding always
 * points at the views found when it was built.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import matrix.rparse.R;

/**
 * Wrapper class for recyclerview_custom layout file.
 */

public final class RecyclerviewCustomBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the given view to RelativeLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final RecyclerView customRecycler;

  /**
   * Holds the binding built from the include's root, not the raw View, so the included layout's
   * children are reached through it.
   */
  @NonNull
  public final EmptyviewDictionaryBinding emptyview;

  @NonNull
  public final FloatingActionButton fabList;

  @NonNull
  public final LinearLayout linearSum;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressList;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView txtSum;

  @NonNull
  public final TextView txtSumLabel;

  /**
   * Private, so each instance comes from bind with every argument already checked non-null.
   */
  private RecyclerviewCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull RecyclerView customRecycler,
      @NonNull EmptyviewDictionaryBinding emptyview, @NonNull FloatingActionButton fabList,
      @NonNull LinearLayout linearSum, @NonNull LinearLayout progressLayout,
      @NonNull ProgressBar progressList, @NonNull TextView textView45, @NonNull TextView txtSum,
      @NonNull TextView txtSumLabel) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.customRecycler = customRecycler;
    this.emptyview = emptyview;
    this.fabList = fabList;
    this.linearSum = linearSum;
    this.progressLayout = progressLayout;
    this.progressList = progressList;
    this.textView45 = textView45;
    this.txtSum = txtSum;
    this.txtSumLabel = txtSumLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root cast in bind; each field's view lies below it.
    return rootView;
  }

  @NonNull
  public static RecyclerviewCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root unattached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root instead of the parent, and that
    // root is the view bind must receive.
    View root = inflater.inflate(R.layout.recyclerview_custom, parent, false);
    if (attachToParent) {
      // Attaching before bind means a layout missing a child is already in the parent when bind
      // throws; a true flag also needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewCustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.custom_recycler;
      RecyclerView customRecycler = ViewBindings.findChildViewById(rootView, id);
      if (customRecycler == null) {
        break missingId;
      }

      id = R.id.emptyview;
      // Found as a plain View, since the nested binding does the typed lookups of the included
      // layout's children.
      View emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }
      // The nested binding is built only after the include was found, so an absent include is
      // reported as R.id.emptyview.
      EmptyviewDictionaryBinding binding_emptyview = EmptyviewDictionaryBinding.bind(emptyview);

      id = R.id.fabList;
      FloatingActionButton fabList = ViewBindings.findChildViewById(rootView, id);
      if (fabList == null) {
        break missingId;
      }

      id = R.id.linear_sum;
      LinearLayout linearSum = ViewBindings.findChildViewById(rootView, id);
      if (linearSum == null) {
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

      id = R.id.txtSum;
      TextView txtSum = ViewBindings.findChildViewById(rootView, id);
      if (txtSum == null) {
        break missingId;
      }

      id = R.id.txtSumLabel;
      TextView txtSumLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSumLabel == null) {
        break missingId;
      }

      // All ten lookups succeeded; the root is cast and the nested binding is passed in place of
      // the include's View.
      return new RecyclerviewCustomBinding((RelativeLayout) rootView, bottomNavigation,
          customRecycler, binding_emptyview, fabList, linearSum, progressLayout, progressList,
          textView45, txtSum, txtSumLabel);
    }
    // id holds the failed lookup's ID, for example R.id.txtSum if that text view is absent while
    // the earlier ones exist, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
