/*
 * Binds icd_item_sticky_header, a LinearLayout root wrapping a TextView with id icd_header_txv.
 * Unlike icd_item_header, where the TextView is the root, here the text is a child, so bind must
 * search for it and throws when it is absent.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class IcdItemStickyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView icdHeaderTxv;

  /**
   * Private; bind calls it only after the header text view has been found.
   */
  private IcdItemStickyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView icdHeaderTxv) {
    this.rootView = rootView;
    this.icdHeaderTxv = icdHeaderTxv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcdItemStickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcdItemStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here; the returned view is the LinearLayout
    // root that bind casts.
    View root = inflater.inflate(R.layout.icd_item_sticky_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcdItemStickyHeaderBinding bind(@NonNull View rootView) {
    // Kept in a variable so the throw below can name the id after the break.
    int id;
    missingId: {
      id = R.id.icd_header_txv;
      // findChildViewById skips the root, so the id must be on a descendant of the LinearLayout.
      TextView icdHeaderTxv = ViewBindings.findChildViewById(rootView, id);
      if (icdHeaderTxv == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new IcdItemStickyHeaderBinding((LinearLayout) rootView, icdHeaderTxv);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
