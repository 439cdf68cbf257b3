/*
 * Binds the icon chooser dialog layout: inflate turns R.layout.dialog_icon_choose into a view
 * tree, and bind collects its title, two dividers, icon list, progress bar, no-result text and two
 * buttons into final fields. Unlike the other fields, the layout field is the root itself, taken
 * without an id lookup, so it and getRoot() return the same object. A missing child id stops bind
 * with a NullPointerException naming that id.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class DialogIconChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button icdBtnCancel;

  @NonNull
  public final Button icdBtnSelect;

  /**
   * Both dividers are held as plain View, so only View methods apply to them without a cast.
   */
  @NonNull
  public final View icdDivFooter;

  @NonNull
  public final View icdDivHeader;

  /**
   * Основной layout
   */
  @NonNull
  public final ConstraintLayout icdLayout;

  /**
   * Прогресс-бар
   */
  @NonNull
  public final ProgressBar icdProgressBar;

  /**
   * Список иконок
   */
  @NonNull
  public final RecyclerView icdRcvIconList;

  @NonNull
  public final TextView icdTxvNoResult;

  @NonNull
  public final TextView icdTxvTitle;

  /**
   * Receives rootView and icdLayout as separate parameters, although bind passes the same
   * ConstraintLayout for both.
   */
  private DialogIconChooseBinding(@NonNull ConstraintLayout rootView, @NonNull Button icdBtnCancel,
      @NonNull Button icdBtnSelect, @NonNull View icdDivFooter, @NonNull View icdDivHeader,
      @NonNull ConstraintLayout icdLayout, @NonNull ProgressBar icdProgressBar,
      @NonNull RecyclerView icdRcvIconList, @NonNull TextView icdTxvNoResult,
      @NonNull TextView icdTxvTitle) {
    this.rootView = rootView;
    this.icdBtnCancel = icdBtnCancel;
    this.icdBtnSelect = icdBtnSelect;
    this.icdDivFooter = icdDivFooter;
    this.icdDivHeader = icdDivHeader;
    this.icdLayout = icdLayout;
    this.icdProgressBar = icdProgressBar;
    this.icdRcvIconList = icdRcvIconList;
    this.icdTxvNoResult = icdTxvNoResult;
    this.icdTxvTitle = icdTxvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIconChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIconChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated view rather than parent; a given
    // parent only supplies layout params, and attaching happens on the next line.
    View root = inflater.inflate(R.layout.dialog_icon_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout: it must be a ConstraintLayout, and eight child ids must
   * resolve.
   */
  @NonNull
  public static DialogIconChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icd_btn_cancel;
      Button icdBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (icdBtnCancel == null) {
        break missingId;
      }

      id = R.id.icd_btn_select;
      Button icdBtnSelect = ViewBindings.findChildViewById(rootView, id);
      if (icdBtnSelect == null) {
        break missingId;
      }

      id = R.id.icd_div_footer;
      View icdDivFooter = ViewBindings.findChildViewById(rootView, id);
      if (icdDivFooter == null) {
        break missingId;
      }

      id = R.id.icd_div_header;
      View icdDivHeader = ViewBindings.findChildViewById(rootView, id);
      if (icdDivHeader == null) {
        break missingId;
      }

      // There is no id lookup for this field; casting rootView means a root that is not a
      // ConstraintLayout throws ClassCastException here, after the four lookups above but before
      // the four below.
      ConstraintLayout icdLayout = (ConstraintLayout) rootView;

      id = R.id.icd_progress_bar;
      ProgressBar icdProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (icdProgressBar == null) {
        break missingId;
      }

      id = R.id.icd_rcv_icon_list;
      RecyclerView icdRcvIconList = ViewBindings.findChildViewById(rootView, id);
      if (icdRcvIconList == null) {
        break missingId;
      }

      id = R.id.icd_txv_no_result;
      TextView icdTxvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (icdTxvNoResult == null) {
        break missingId;
      }

      id = R.id.icd_txv_title;
      TextView icdTxvTitle = ViewBindings.findChildViewById(rootView, id);
      if (icdTxvTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so both arguments refer to the same
      // object.
      return new DialogIconChooseBinding((ConstraintLayout) rootView, icdBtnCancel, icdBtnSelect,
          icdDivFooter, icdDivHeader, icdLayout, icdProgressBar, icdRcvIconList, icdTxvNoResult,
          icdTxvTitle);
    }
    // id still holds the failed lookup, since the cast for the layout field never assigns id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
