/*
 * Binds the recyclerview_custom_no_bottom_nav layout to typed fields, all under a RelativeLayout
 * root. The fields are a RecyclerView, a floating button, progress views, a text view and a nested
 * binding for the included empty-state layout. inflate creates that root without letting the
 * inflater attach it, adds it to the parent when asked, and calls bind. bind runs six lookups in a
 * fixed order. It either returns a fully populated instance or throws a NullPointerException
 * naming the first absent ID.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import matrix.rparse.R;

/**
 * Wrapper class for recyclerview_custom_no_bottom_nav layout file.
 */

public final class RecyclerviewCustomNoBottomNavBinding implements ViewBinding {
  /**
   * bind casts the view it receives to this type, so the layout must have a RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView customRecycler;

  /**
   * Nested binding over the include's root, giving typed access to that layout's own children.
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
   * Only bind constructs instances, and only after every lookup returned a view.
   */
  private RecyclerviewCustomNoBottomNavBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView customRecycler, @NonNull EmptyviewDictionaryBinding emptyview,
      @NonNull FloatingActionButton fabList, @NonNull LinearLayout progressLayout,
      @NonNull ProgressBar progressList, @NonNull TextView textView45) {
    this.rootView = rootView;
    this.customRecycler = customRecycler;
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
  public static RecyclerviewCustomNoBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewCustomNoBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the layout root, not the parent, so bind casts
    // the right view.
    View root = inflater.inflate(R.layout.recyclerview_custom_no_bottom_nav, parent, false);
    if (attachToParent) {
      // This path dereferences parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewCustomNoBottomNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Order matters for the error: with custom_recycler and fabList both absent, the break at
      // the first check leaves id at R.id.custom_recycler.
      id = R.id.custom_recycler;
      RecyclerView customRecycler = ViewBindings.findChildViewById(rootView, id);
      if (customRecycler == null) {
        break missingId;
      }

      id = R.id.emptyview;
      View emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }
      // Runs only after the include was found, so a missing include is reported as R.id.emptyview.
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

      return new RecyclerviewCustomNoBottomNavBinding((RelativeLayout) rootView, customRecycler,
          binding_emptyview, fabList, progressLayout, progressList, textView45);
    }
    // The break left id at the failed lookup, so getResourceName gives that view's name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
