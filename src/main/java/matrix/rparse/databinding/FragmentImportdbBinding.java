/*
 * Binds the fragment_importdb layout: a ScrollView root holding three buttons for import, JSON
 * import and restore, three text labels with numbered ids and a backup status text. inflate
 * creates the root and forwards it to bind, which resolves all seven children by id. bind returns
 * a binding only if every child is found, and otherwise throws with the resource name of the first
 * missing one.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class FragmentImportdbBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnImport;

  @NonNull
  public final Button btnImportJson;

  @NonNull
  public final Button btnRestore;

  @NonNull
  public final TextView textView55;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView txtBackupState;

  /**
   * Private; instances come only from bind, after each view has been found.
   */
  private FragmentImportdbBinding(@NonNull ScrollView rootView, @NonNull Button btnImport,
      @NonNull Button btnImportJson, @NonNull Button btnRestore, @NonNull TextView textView55,
      @NonNull TextView textView57, @NonNull TextView textView58, @NonNull TextView txtBackupState) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.btnImportJson = btnImportJson;
    this.btnRestore = btnRestore;
    this.textView55 = textView55;
    this.textView57 = textView57;
    this.textView58 = textView58;
    this.txtBackupState = txtBackupState;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportdbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportdbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; not attaching means the returned view is
    // the layout's own ScrollView root.
    View root = inflater.inflate(R.layout.fragment_importdb, parent, false);
    // addView is called on parent here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportdbBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so an early exit knows which view was absent.
    int id;
    // Lookups go btnImport, btnImportJson, btnRestore, then the three labels and txtBackupState;
    // the first view not found ends the block and only its id reaches the message.
    missingId: {
      id = R.id.btnImport;
      Button btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btnImportJson;
      Button btnImportJson = ViewBindings.findChildViewById(rootView, id);
      if (btnImportJson == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      Button btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.textView57;
      TextView textView57 = ViewBindings.findChildViewById(rootView, id);
      if (textView57 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.findChildViewById(rootView, id);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.txtBackupState;
      // findChildViewById looks only below the root, so the root's own id could never satisfy one
      // of these lookups.
      TextView txtBackupState = ViewBindings.findChildViewById(rootView, id);
      if (txtBackupState == null) {
        break missingId;
      }

      // Requires the passed view to be a ScrollView; binding any other root type throws
      // ClassCastException.
      return new FragmentImportdbBinding((ScrollView) rootView, btnImport, btnImportJson, btnRestore,
          textView55, textView57, textView58, txtBackupState);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers can rely on a fully populated binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
