/*
 * Binds the fragment_exportdb layout, whose LinearLayout root holds export and save buttons, three
 * text labels with numbered ids and a backup status text. inflate produces the root and passes it
 * to bind, which finds all six children by id and wraps them with the root in one binding whose
 * fields never change, or throws naming the first missing id.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class FragmentExportdbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView textView55;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView txtBackupState;

  /**
   * Private; bind is its only caller and has already null-checked every argument.
   */
  private FragmentExportdbBinding(@NonNull LinearLayout rootView, @NonNull Button btnExport,
      @NonNull Button btnSave, @NonNull TextView textView55, @NonNull TextView textView57,
      @NonNull TextView textView58, @NonNull TextView txtBackupState) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnSave = btnSave;
    this.textView55 = textView55;
    this.textView57 = textView57;
    this.textView58 = textView58;
    this.txtBackupState = txtBackupState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportdbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportdbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while not attaching supplies its layout parameters but returns the layout
    // root itself, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_exportdb, parent, false);
    // A true flag requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportdbBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after an early break, it names the view that failed.
    int id;
    // Checks run btnExport, btnSave, textView55, textView57, textView58, txtBackupState; the first
    // null result breaks out to the throw, so only that id is reported.
    missingId: {
      id = R.id.btnExport;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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
      TextView txtBackupState = ViewBindings.findChildViewById(rootView, id);
      if (txtBackupState == null) {
        break missingId;
      }

      // Casting requires rootView to be the layout's LinearLayout root; any other view type fails
      // here with ClassCastException.
      return new FragmentExportdbBinding((LinearLayout) rootView, btnExport, btnSave, textView55,
          textView57, textView58, txtBackupState);
    }
    // The numeric id is converted to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
