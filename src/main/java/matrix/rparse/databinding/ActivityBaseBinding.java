/*
 * Binds the activity_base layout, whose root is a DrawerLayout, into one object. It holds a
 * content frame, a linear container, a navigation view, a toolbar and a nested binding for an
 * included layout. inflate creates the tree and passes it to bind. bind looks up each child in
 * order and exits to the error path on the first null, which throws a NullPointerException naming
 * that id. The root itself is exposed twice, as getRoot() and as the drawerLayout field.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import matrix.rparse.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Holds a nested binding, not a View; the widgets of the included layout are reached through it.
   */
  @NonNull
  public final EmptyviewLogoBinding emptyviewBase;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Toolbar toolbarNav;

  private ActivityBaseBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull EmptyviewLogoBinding emptyviewBase,
      @NonNull LinearLayout linear, @NonNull NavigationView navView,
      @NonNull Toolbar toolbarNav) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.emptyviewBase = emptyviewBase;
    this.linear = linear;
    this.navView = navView;
    this.toolbarNav = toolbarNav;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the DrawerLayout itself; a parent passed with
    // attachToParent true must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // drawerLayout is just the root cast, so it and getRoot() are the same object. A root that
      // is not a DrawerLayout throws ClassCastException here: after content_frame was found, but
      // before any later lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyviewBase;
      // Looked up as a plain View because it is the top of an included layout, which
      // EmptyviewLogoBinding.bind then wraps.
      View emptyviewBase = ViewBindings.findChildViewById(rootView, id);
      if (emptyviewBase == null) {
        break missingId;
      }
      EmptyviewLogoBinding binding_emptyviewBase = EmptyviewLogoBinding.bind(emptyviewBase);

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // Resource ids here use underscores (nav_view, content_frame) while the fields use camel
      // case, so search the layout for the id, not the field name.
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbarNav;
      Toolbar toolbarNav = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNav == null) {
        break missingId;
      }

      return new ActivityBaseBinding((DrawerLayout) rootView, contentFrame, drawerLayout,
          binding_emptyviewBase, linear, navView, toolbarNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
