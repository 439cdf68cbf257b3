/*
 * Binds the scanner layout from R.layout.activity_scanner_fragment to 23 typed views under a
 * FrameLayout root. These are btnScanManual, fragmentContainer, toolbar, txtScanHint, imgScanWait
 * and imgScanWaitBg, and four groups with the suffixes Firstofd, Fns, Ofdru and Taxcom. Each group
 * has an imgLoad ImageView, a progressBar ProgressBar and a progress LinearLayout. The rest are
 * progressLayout and textView45 to textView48. inflate creates the tree, bind resolves each view
 * by id in declaration order, and the private constructor stores them. A single absent id makes
 * bind throw, so callers get either every view or none.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityScannerFragmentBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnScanManual;

  @NonNull
  public final LinearLayout fragmentContainer;

  /**
   * These four ImageViews share their suffixes with the progressBar and progress fields below, and
   * each suffix appears once in every group of four.
   */
  @NonNull
  public final ImageView imgLoadFirstofd;

  @NonNull
  public final ImageView imgLoadFns;

  @NonNull
  public final ImageView imgLoadOfdru;

  @NonNull
  public final ImageView imgLoadTaxcom;

  /**
   * imgScanWait and imgScanWaitBg are separate ImageViews, each with its own id and its own
   * lookup.
   */
  @NonNull
  public final ImageView imgScanWait;

  @NonNull
  public final ImageView imgScanWaitBg;

  @NonNull
  public final ProgressBar progressBarFirstofd;

  @NonNull
  public final ProgressBar progressBarFns;

  @NonNull
  public final ProgressBar progressBarOfdru;

  @NonNull
  public final ProgressBar progressBarTaxcom;

  @NonNull
  public final LinearLayout progressFirstofd;

  @NonNull
  public final LinearLayout progressFns;

  /**
   * Unlike the four suffixed progress layouts, progressLayout has no matching imgLoad or
   * progressBar field.
   */
  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final LinearLayout progressOfdru;

  @NonNull
  public final LinearLayout progressTaxcom;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView48;

  /**
   * Typed as the androidx appcompat Toolbar, so the view with id toolbar in the layout must be
   * that class, not android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtScanHint;

  /**
   * Takes the root and all 23 views in field order; bind is its only caller and passes no nulls.
   */
  private ActivityScannerFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnScanManual, @NonNull LinearLayout fragmentContainer,
      @NonNull ImageView imgLoadFirstofd, @NonNull ImageView imgLoadFns,
      @NonNull ImageView imgLoadOfdru, @NonNull ImageView imgLoadTaxcom,
      @NonNull ImageView imgScanWait, @NonNull ImageView imgScanWaitBg,
      @NonNull ProgressBar progressBarFirstofd, @NonNull ProgressBar progressBarFns,
      @NonNull ProgressBar progressBarOfdru, @NonNull ProgressBar progressBarTaxcom,
      @NonNull LinearLayout progressFirstofd, @NonNull LinearLayout progressFns,
      @NonNull LinearLayout progressLayout, @NonNull LinearLayout progressOfdru,
      @NonNull LinearLayout progressTaxcom, @NonNull TextView textView45,
      @NonNull TextView textView46, @NonNull TextView textView47, @NonNull TextView textView48,
      @NonNull Toolbar toolbar, @NonNull TextView txtScanHint) {
    this.rootView = rootView;
    this.btnScanManual = btnScanManual;
    this.fragmentContainer = fragmentContainer;
    this.imgLoadFirstofd = imgLoadFirstofd;
    this.imgLoadFns = imgLoadFns;
    this.imgLoadOfdru = imgLoadOfdru;
    this.imgLoadTaxcom = imgLoadTaxcom;
    this.imgScanWait = imgScanWait;
    this.imgScanWaitBg = imgScanWaitBg;
    this.progressBarFirstofd = progressBarFirstofd;
    this.progressBarFns = progressBarFns;
    this.progressBarOfdru = progressBarOfdru;
    this.progressBarTaxcom = progressBarTaxcom;
    this.progressFirstofd = progressFirstofd;
    this.progressFns = progressFns;
    this.progressLayout = progressLayout;
    this.progressOfdru = progressOfdru;
    this.progressTaxcom = progressTaxcom;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.textView47 = textView47;
    this.textView48 = textView48;
    this.toolbar = toolbar;
    this.txtScanHint = txtScanHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root is left unattached.
   */
  @NonNull
  public static ActivityScannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent.addView is called
   * without a check.
   */
  @NonNull
  public static ActivityScannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own FrameLayout root for
    // bind. parent, when given, is used only for layout params.
    View root = inflater.inflate(R.layout.activity_scanner_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs 23 lookups in a fixed order; the first one that returns null stops the rest.
   */
  @NonNull
  public static ActivityScannerFragmentBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on a break, it still names the view that failed.
    int id;
    missingId: {
      // The layout ids btn_scan_manual and fragment_container use underscores while their fields
      // are camelCase; every other id matches its field name exactly.
      id = R.id.btn_scan_manual;
      Button btnScanManual = ViewBindings.findChildViewById(rootView, id);
      if (btnScanManual == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imgLoadFirstofd;
      ImageView imgLoadFirstofd = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadFirstofd == null) {
        break missingId;
      }

      id = R.id.imgLoadFns;
      ImageView imgLoadFns = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadFns == null) {
        break missingId;
      }

      id = R.id.imgLoadOfdru;
      ImageView imgLoadOfdru = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadOfdru == null) {
        break missingId;
      }

      id = R.id.imgLoadTaxcom;
      ImageView imgLoadTaxcom = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadTaxcom == null) {
        break missingId;
      }

      id = R.id.imgScanWait;
      ImageView imgScanWait = ViewBindings.findChildViewById(rootView, id);
      if (imgScanWait == null) {
        break missingId;
      }

      id = R.id.imgScanWaitBg;
      ImageView imgScanWaitBg = ViewBindings.findChildViewById(rootView, id);
      if (imgScanWaitBg == null) {
        break missingId;
      }

      // Example: if the first eight views are found but progressBarFirstofd is not, id equals
      // R.id.progressBarFirstofd at the break. The remaining 14 lookups are skipped, and the
      // message names that id.
      id = R.id.progressBarFirstofd;
      ProgressBar progressBarFirstofd = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFirstofd == null) {
        break missingId;
      }

      id = R.id.progressBarFns;
      ProgressBar progressBarFns = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFns == null) {
        break missingId;
      }

      id = R.id.progressBarOfdru;
      ProgressBar progressBarOfdru = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOfdru == null) {
        break missingId;
      }

      id = R.id.progressBarTaxcom;
      ProgressBar progressBarTaxcom = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTaxcom == null) {
        break missingId;
      }

      id = R.id.progressFirstofd;
      LinearLayout progressFirstofd = ViewBindings.findChildViewById(rootView, id);
      if (progressFirstofd == null) {
        break missingId;
      }

      id = R.id.progressFns;
      LinearLayout progressFns = ViewBindings.findChildViewById(rootView, id);
      if (progressFns == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressOfdru;
      LinearLayout progressOfdru = ViewBindings.findChildViewById(rootView, id);
      if (progressOfdru == null) {
        break missingId;
      }

      id = R.id.progressTaxcom;
      LinearLayout progressTaxcom = ViewBindings.findChildViewById(rootView, id);
      if (progressTaxcom == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      // If the view under this id is not the androidx Toolbar, this assignment throws
      // ClassCastException before the null check is reached.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all 23 views were found.
      id = R.id.txtScanHint;
      TextView txtScanHint = ViewBindings.findChildViewById(rootView, id);
      if (txtScanHint == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout or this
      // throws ClassCastException.
      return new ActivityScannerFragmentBinding((FrameLayout) rootView, btnScanManual,
          fragmentContainer, imgLoadFirstofd, imgLoadFns, imgLoadOfdru, imgLoadTaxcom, imgScanWait,
          imgScanWaitBg, progressBarFirstofd, progressBarFns, progressBarOfdru, progressBarTaxcom,
          progressFirstofd, progressFns, progressLayout, progressOfdru, progressTaxcom, textView45,
          textView46, textView47, textView48, toolbar, txtScanHint);
    }
    // Reached only by a break; getResourceName turns the int id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails at once with a NullPointerException instead of returning a half-filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
