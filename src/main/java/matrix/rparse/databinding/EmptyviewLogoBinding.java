/*
 * Binds the emptyview_logo layout, a RelativeLayout holding one image view, to a holder. inflate
 * builds the tree, and bind looks up imglogo by id, returning the holder when it is found and
 * throwing with the id's resource name when it is not.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class EmptyviewLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imglogo;

  private EmptyviewLogoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imglogo) {
    this.rootView = rootView;
    this.imglogo = imglogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyviewLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyviewLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated root rather than parent, so bind
    // gets the layout's own root; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.emptyview_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyviewLogoBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // The labelled block has one lookup, so a failure can only name imglogo.
      id = R.id.imglogo;
      ImageView imglogo = ViewBindings.findChildViewById(rootView, id);
      if (imglogo == null) {
        break missingId;
      }

      // This requires a RelativeLayout root; other types fail the cast.
      return new EmptyviewLogoBinding((RelativeLayout) rootView, imglogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
