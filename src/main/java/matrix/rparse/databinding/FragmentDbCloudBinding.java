/*
 * Binds the fragment_db_cloud layout, whose ScrollView root holds login, logout, upload and
 * download buttons with their row containers and labels, a task progress bar and two status texts.
 * Callers get an instance from inflate, which inflates the layout and hands the root to bind, or
 * they call bind directly on a root they inflated themselves. bind looks up each required child by
 * id and either returns a binding holding the root and all fourteen child views, or throws naming
 * the first view it could not find. Every field is final, so a binding always refers to views from
 * one inflated tree.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class FragmentDbCloudBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the narrower ScrollView type instead
   * of the plain View declared by ViewBinding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final ProgressBar progressTask;

  @NonNull
  public final LinearLayout rowDownload;

  @NonNull
  public final LinearLayout rowLogin;

  @NonNull
  public final LinearLayout rowLogout;

  @NonNull
  public final LinearLayout rowUpload;

  @NonNull
  public final TextView txtCloudState;

  @NonNull
  public final TextView txtDownload;

  @NonNull
  public final TextView txtLogin;

  @NonNull
  public final TextView txtUpload;

  @NonNull
  public final TextView txtUser;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked that
   * no argument is null.
   */
  private FragmentDbCloudBinding(@NonNull ScrollView rootView, @NonNull Button btnDownload,
      @NonNull Button btnLogin, @NonNull Button btnLogout, @NonNull Button btnUpload,
      @NonNull ProgressBar progressTask, @NonNull LinearLayout rowDownload,
      @NonNull LinearLayout rowLogin, @NonNull LinearLayout rowLogout,
      @NonNull LinearLayout rowUpload, @NonNull TextView txtCloudState,
      @NonNull TextView txtDownload, @NonNull TextView txtLogin, @NonNull TextView txtUpload,
      @NonNull TextView txtUser) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnUpload = btnUpload;
    this.progressTask = progressTask;
    this.rowDownload = rowDownload;
    this.rowLogin = rowLogin;
    this.rowLogout = rowLogout;
    this.rowUpload = rowUpload;
    this.txtCloudState = txtCloudState;
    this.txtDownload = txtDownload;
    this.txtLogin = txtLogin;
    this.txtUpload = txtUpload;
    this.txtUser = txtUser;
  }

  /**
   * Returns the same ScrollView that was passed to bind, so the root and the child fields always
   * belong to one view tree.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentDbCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDbCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it supply layout parameters, and makes inflate
    // return the layout's own root rather than the parent, which is the view bind must cast and
    // search.
    View root = inflater.inflate(R.layout.fragment_db_cloud, parent, false);
    // Attaching is done by hand after inflating, so a true flag requires a non-null parent, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDbCloudBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the labelled block is left early it still holds the id of
    // the view that was missing.
    int id;
    // A break skips the return and falls through to the throw below; checks run in field order, so
    // if btnLogin and txtUser were both missing, only btnLogin would be reported.
    missingId: {
      id = R.id.btnDownload;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id; a view of a different class fails with ClassCastException on
      // assignment.
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.progressTask;
      ProgressBar progressTask = ViewBindings.findChildViewById(rootView, id);
      if (progressTask == null) {
        break missingId;
      }

      id = R.id.rowDownload;
      LinearLayout rowDownload = ViewBindings.findChildViewById(rootView, id);
      if (rowDownload == null) {
        break missingId;
      }

      id = R.id.rowLogin;
      LinearLayout rowLogin = ViewBindings.findChildViewById(rootView, id);
      if (rowLogin == null) {
        break missingId;
      }

      id = R.id.rowLogout;
      LinearLayout rowLogout = ViewBindings.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }

      id = R.id.rowUpload;
      LinearLayout rowUpload = ViewBindings.findChildViewById(rootView, id);
      if (rowUpload == null) {
        break missingId;
      }

      id = R.id.txtCloudState;
      TextView txtCloudState = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudState == null) {
        break missingId;
      }

      id = R.id.txtDownload;
      TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      id = R.id.txtLogin;
      TextView txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txtUpload;
      TextView txtUpload = ViewBindings.findChildViewById(rootView, id);
      if (txtUpload == null) {
        break missingId;
      }

      id = R.id.txtUser;
      TextView txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ScrollView, the layout's root type; any other
      // view throws ClassCastException even when every child was found.
      return new FragmentDbCloudBinding((ScrollView) rootView, btnDownload, btnLogin, btnLogout,
          btnUpload, progressTask, rowDownload, rowLogin, rowLogout, rowUpload, txtCloudState,
          txtDownload, txtLogin, txtUpload, txtUser);
    }
    // Turns the numeric id into its package-qualified resource name, so the message names the view
    // instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's non-null result contract; a caller never receives a partially
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
