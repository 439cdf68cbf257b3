/*
 * Binds the toolbar_edittext layout, whose root is a Toolbar holding two image views and a text
 * view, to final fields. inflate creates the root detached, attaches it by hand if asked, and
 * passes it to bind. bind finds the three children in order and throws naming the first missing
 * one. The toolbar field is the root itself, so no lookup can fail for it.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

/**
 * Wrapper class for toolbar_edittext layout file.
 */

public final class ToolbarEdittextBinding implements ViewBinding {
  /**
   * Root cast from the view given to bind; the layout must start with an androidx Toolbar.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgDone;

  /**
   * Same object as rootView and getRoot, since bind assigns it from the root instead of searching
   * for it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSave;

  private ToolbarEdittextBinding(@NonNull Toolbar rootView, @NonNull ImageView imgCancel,
      @NonNull ImageView imgDone, @NonNull Toolbar toolbar, @NonNull TextView toolbarSave) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.imgDone = imgDone;
    this.toolbar = toolbar;
    this.toolbarSave = toolbarSave;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the Toolbar itself, which bind then casts.
    View root = inflater.inflate(R.layout.toolbar_edittext, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarEdittextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgDone;
      ImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      // The root is the toolbar view, so it is cast rather than looked up among children; a root
      // of another type throws ClassCastException here, before toolbar_save is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_save;
      TextView toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and toolbar refer to the same
      // Toolbar.
      return new ToolbarEdittextBinding((Toolbar) rootView, imgCancel, imgDone, toolbar,
          toolbarSave);
    }
    // id still holds R.id.imgCancel, R.id.imgDone or R.id.toolbar_save, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
