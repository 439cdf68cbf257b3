/*
 * Holds the views of the activity_about layout under typed fields. inflate builds the layout and
 * hands it to bind. bind looks up the ten required children by id in a fixed order and, if one is
 * absent, throws NullPointerException naming the first missing id. getRoot returns the root
 * ConstraintLayout.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

/**
 * The fields are final and set once in the private constructor, so an instance refers to one
 * inflated view tree.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCollectLogs;

  @NonNull
  public final Button btnDonate;

  @NonNull
  public final ImageView imageAbout;

  @NonNull
  public final TextView txtAboutFaq;

  @NonNull
  public final TextView txtAboutManual;

  @NonNull
  public final TextView txtAboutSupport;

  @NonNull
  public final TextView txtAboutTitle;

  @NonNull
  public final TextView txtAboutVersioncode;

  @NonNull
  public final TextView txtAboutVersiondate;

  @NonNull
  public final TextView txtAboutVersionname;

  /**
   * Private, so bind is the only place that creates instances, and it does so only after every
   * child view is found.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCollectLogs,
      @NonNull Button btnDonate, @NonNull ImageView imageAbout, @NonNull TextView txtAboutFaq,
      @NonNull TextView txtAboutManual, @NonNull TextView txtAboutSupport,
      @NonNull TextView txtAboutTitle, @NonNull TextView txtAboutVersioncode,
      @NonNull TextView txtAboutVersiondate, @NonNull TextView txtAboutVersionname) {
    this.rootView = rootView;
    this.btnCollectLogs = btnCollectLogs;
    this.btnDonate = btnDonate;
    this.imageAbout = imageAbout;
    this.txtAboutFaq = txtAboutFaq;
    this.txtAboutManual = txtAboutManual;
    this.txtAboutSupport = txtAboutSupport;
    this.txtAboutTitle = txtAboutTitle;
    this.txtAboutVersioncode = txtAboutVersioncode;
    this.txtAboutVersiondate = txtAboutVersiondate;
    this.txtAboutVersionname = txtAboutVersionname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach. Layout params declared on the layout's root
    // are therefore not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand below. That way root is
    // the layout's own root view, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so after a break, id still holds the id that
    // failed. The order of the lookups decides which missing view is reported.
    missingId: {
      id = R.id.btnCollectLogs;
      Button btnCollectLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectLogs == null) {
        break missingId;
      }

      id = R.id.btnDonate;
      Button btnDonate = ViewBindings.findChildViewById(rootView, id);
      if (btnDonate == null) {
        break missingId;
      }

      id = R.id.imageAbout;
      ImageView imageAbout = ViewBindings.findChildViewById(rootView, id);
      if (imageAbout == null) {
        break missingId;
      }

      id = R.id.txtAboutFaq;
      TextView txtAboutFaq = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutFaq == null) {
        break missingId;
      }

      id = R.id.txtAboutManual;
      TextView txtAboutManual = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutManual == null) {
        break missingId;
      }

      id = R.id.txtAboutSupport;
      TextView txtAboutSupport = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutSupport == null) {
        break missingId;
      }

      // Some resource ids use underscores while the field names are camel case, so the id names
      // here differ from the field names.
      id = R.id.txtAbout_title;
      TextView txtAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutTitle == null) {
        break missingId;
      }

      id = R.id.txtAbout_versioncode;
      TextView txtAboutVersioncode = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutVersioncode == null) {
        break missingId;
      }

      id = R.id.txtAbout_versiondate;
      TextView txtAboutVersiondate = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutVersiondate == null) {
        break missingId;
      }

      id = R.id.txtAbout_versionname;
      TextView txtAboutVersionname = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutVersionname == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityAboutBinding((ConstraintLayout) rootView, btnCollectLogs, btnDonate,
          imageAbout, txtAboutFaq, txtAboutManual, txtAboutSupport, txtAboutTitle,
          txtAboutVersioncode, txtAboutVersiondate, txtAboutVersionname);
    }
    // getResourceName returns the full package:type/entry form of the failing id, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
