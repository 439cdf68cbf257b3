/*
 * Binds the report list layout from R.layout.activity_report. bind collects the headerList
 * ConstraintLayout, a ListView, a RelativeLayout and six TextViews under a ConstraintLayout root,
 * and the constructor stores them in public final fields. Nothing is bound unless all nine views
 * are found.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityReportBinding implements ViewBinding {
  /**
   * Only getRoot exposes it, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerList;

  @NonNull
  public final ListView lvData;

  @NonNull
  public final RelativeLayout tblTotal;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtRemainder;

  @NonNull
  public final TextView txtTotalSum;

  /**
   * Reached only from bind, once all nine lookups have returned non-null views.
   */
  private ActivityReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerList, @NonNull ListView lvData,
      @NonNull RelativeLayout tblTotal, @NonNull TextView textView22, @NonNull TextView textView30,
      @NonNull TextView textViewCount, @NonNull TextView txtData, @NonNull TextView txtRemainder,
      @NonNull TextView txtTotalSum) {
    this.rootView = rootView;
    this.headerList = headerList;
    this.lvData = lvData;
    this.tblTotal = tblTotal;
    this.textView22 = textView22;
    this.textView30 = textView30;
    this.textViewCount = textViewCount;
    this.txtData = txtData;
    this.txtRemainder = txtRemainder;
    this.txtTotalSum = txtTotalSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, the call fails at parent.addView; with false,
   * parent may be null.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root, which bind needs, instead of
    // parent.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Records the current id before each lookup so the failure message can name it.
    int id;
    missingId: {
      id = R.id.headerList;
      ConstraintLayout headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      // Example: if headerList is present but lvData is absent, the block breaks here with id
      // equal to R.id.lvData. tblTotal and every later view are never searched.
      id = R.id.lvData;
      ListView lvData = ViewBindings.findChildViewById(rootView, id);
      if (lvData == null) {
        break missingId;
      }

      id = R.id.tblTotal;
      RelativeLayout tblTotal = ViewBindings.findChildViewById(rootView, id);
      if (tblTotal == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.txtData;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txtRemainder;
      TextView txtRemainder = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainder == null) {
        break missingId;
      }

      id = R.id.txtTotalSum;
      TextView txtTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSum == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout at run time, or this cast throws ClassCastException.
      return new ActivityReportBinding((ConstraintLayout) rootView, headerList, lvData, tblTotal,
          textView22, textView30, textViewCount, txtData, txtRemainder, txtTotalSum);
    }
    // Reached only through a break, so id is the first missing view in lookup order; its resource
    // name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
