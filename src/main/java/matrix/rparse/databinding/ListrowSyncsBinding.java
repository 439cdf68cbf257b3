/*
 * Binds the listrow_syncs layout to an object whose nine TextView fields, under a RelativeLayout
 * root, are found once by id. The inflate overloads create the tree and hand the root to bind.
 * bind checks the children in a fixed order, stops at the first missing one and throws with its
 * resource name. An object is therefore returned only with every field set.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ListrowSyncsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView txtSyncComplete;

  @NonNull
  public final TextView txtSyncDate;

  @NonNull
  public final TextView txtSyncFromDate;

  @NonNull
  public final TextView txtSyncJson;

  @NonNull
  public final TextView txtSyncRespCode;

  @NonNull
  public final TextView txtSyncRespMessage;

  @NonNull
  public final TextView txtSyncToDate;

  private ListrowSyncsBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView31,
      @NonNull TextView textView33, @NonNull TextView txtSyncComplete,
      @NonNull TextView txtSyncDate, @NonNull TextView txtSyncFromDate,
      @NonNull TextView txtSyncJson, @NonNull TextView txtSyncRespCode,
      @NonNull TextView txtSyncRespMessage, @NonNull TextView txtSyncToDate) {
    this.rootView = rootView;
    this.textView31 = textView31;
    this.textView33 = textView33;
    this.txtSyncComplete = txtSyncComplete;
    this.txtSyncDate = txtSyncDate;
    this.txtSyncFromDate = txtSyncFromDate;
    this.txtSyncJson = txtSyncJson;
    this.txtSyncRespCode = txtSyncRespCode;
    this.txtSyncRespMessage = txtSyncRespMessage;
    this.txtSyncToDate = txtSyncToDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowSyncsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, which leaves the root's XML layout params
    // unresolved until the caller adds the row somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowSyncsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps inflate from returning parent instead of the new root. The manual addView
    // afterwards gives the same attachment while bind still receives the row, so callers asking to
    // attach must supply a parent.
    View root = inflater.inflate(R.layout.listrow_syncs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowSyncsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    // Nine lookups run in declaration order. If txtSyncDate and txtSyncJson were both absent, id
    // is R.id.txtSyncDate when the block exits, and the message names only that one.
    missingId: {
      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.txtSyncComplete;
      TextView txtSyncComplete = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncComplete == null) {
        break missingId;
      }

      id = R.id.txtSyncDate;
      TextView txtSyncDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncDate == null) {
        break missingId;
      }

      id = R.id.txtSyncFromDate;
      TextView txtSyncFromDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncFromDate == null) {
        break missingId;
      }

      id = R.id.txtSyncJson;
      TextView txtSyncJson = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncJson == null) {
        break missingId;
      }

      id = R.id.txtSyncRespCode;
      TextView txtSyncRespCode = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncRespCode == null) {
        break missingId;
      }

      id = R.id.txtSyncRespMessage;
      TextView txtSyncRespMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncRespMessage == null) {
        break missingId;
      }

      id = R.id.txtSyncToDate;
      TextView txtSyncToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncToDate == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after all lookups, so a root of another type throws
      // ClassCastException rather than the missing-view NullPointerException.
      return new ListrowSyncsBinding((RelativeLayout) rootView, textView31, textView33,
          txtSyncComplete, txtSyncDate, txtSyncFromDate, txtSyncJson, txtSyncRespCode,
          txtSyncRespMessage, txtSyncToDate);
    }
    // getResourceName resolves the int id to its package:type/entry form so the message is
    // readable. The thrown type is NullPointerException, not a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
