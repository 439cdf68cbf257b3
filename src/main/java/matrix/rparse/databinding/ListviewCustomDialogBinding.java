/*
 * Binds the views of the listview_custom_dialog layout into typed, final fields so callers reach
 * each child without repeated lookups. Both inflate overloads create the layout root and pass it
 * to bind. bind looks up each required child by ID, builds the instance through the private
 * constructor, and throws if any child is absent. The one-argument inflate is the two-argument
 * form with no parent and no attachment. Once built, an instance holds fixed references into one
 * view tree and exposes that tree's top through getRoot.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import matrix.rparse.R;

/**
 * Wrapper class for listview_custom_dialog layout file.
 */

public final class ListviewCustomDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to RelativeLayout, so a root of any
   * other type fails with ClassCastException before the instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are final and set only by the constructor, so each one keeps referring to
   * the view bind found at creation time, even if the tree changes later.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCheckAll;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnUncheckAll;

  @NonNull
  public final ConstraintLayout buttonsCheckLayout;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final ListView customList;

  @NonNull
  public final FloatingActionButton fabList;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textView45;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ListviewCustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCheckAll, @NonNull Button btnOk, @NonNull Button btnUncheckAll,
      @NonNull ConstraintLayout buttonsCheckLayout, @NonNull ConstraintLayout buttonsLayout,
      @NonNull ListView customList, @NonNull FloatingActionButton fabList,
      @NonNull LinearLayout progressLayout, @NonNull ProgressBar progressList,
      @NonNull SearchView searchView, @NonNull TextView textView45) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCheckAll = btnCheckAll;
    this.btnOk = btnOk;
    this.btnUncheckAll = btnUncheckAll;
    this.buttonsCheckLayout = buttonsCheckLayout;
    this.buttonsLayout = buttonsLayout;
    this.customList = customList;
    this.fabList = fabList;
    this.progressLayout = progressLayout;
    this.progressList = progressList;
    this.searchView = searchView;
    this.textView45 = textView45;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind cast; every field's view was found below it.
    return rootView;
  }

  @NonNull
  public static ListviewCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than the parent; passing parent still lets the inflater build layout parameters
    // for that root.
    View root = inflater.inflate(R.layout.listview_custom_dialog, parent, false);
    if (attachToParent) {
      // Attaching by hand here requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind checks the children only after the root may already have been added to the parent, so
    // an incomplete layout can throw while it is attached.
    return bind(root);
  }

  @NonNull
  public static ListviewCustomDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // IDs are checked in this fixed order and id keeps the last one tried, so when several views
      // are missing only the first in this order is reported; with both btnOk and textView45
      // absent, the message names btnOk.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCheckAll;
      Button btnCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAll == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnUncheckAll;
      Button btnUncheckAll = ViewBindings.findChildViewById(rootView, id);
      if (btnUncheckAll == null) {
        break missingId;
      }

      id = R.id.buttons_check_layout;
      ConstraintLayout buttonsCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsCheckLayout == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.custom_list;
      ListView customList = ViewBindings.findChildViewById(rootView, id);
      if (customList == null) {
        break missingId;
      }

      id = R.id.fabList;
      FloatingActionButton fabList = ViewBindings.findChildViewById(rootView, id);
      if (fabList == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressList;
      ProgressBar progressList = ViewBindings.findChildViewById(rootView, id);
      if (progressList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      // All twelve children were found, so the root is cast and passed with them; a root that is
      // not a RelativeLayout throws ClassCastException here.
      return new ListviewCustomDialogBinding((RelativeLayout) rootView, btnCancel, btnCheckAll,
          btnOk, btnUncheckAll, buttonsCheckLayout, buttonsLayout, customList, fabList,
          progressLayout, progressList, searchView, textView45);
    }
    // Reached only through a break, so id holds the resource whose lookup failed; getResourceName
    // turns it into package:type/entry form, for example a name ending in id/fabList.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence surfaces here as a NullPointerException carrying that name, instead of as a null
    // field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
