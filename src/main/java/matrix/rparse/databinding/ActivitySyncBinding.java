/*
 * Gives typed access to the activity_sync layout, whose root is a ScrollView holding sixteen
 * required child views. inflate builds the tree and passes its root to bind. bind finds each view
 * by id in a fixed order and builds the binding only when every one is present. A failed lookup
 * ends the search and raises an exception naming that id. The fields are final and assigned once,
 * so the object only carries references and needs no call order beyond creating it.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivitySyncBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's root element to be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton radioAllTime;

  @NonNull
  public final RadioButton radioCurMon;

  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RadioButton radioLastSyn;

  /**
   * The five radio buttons are bound separately from radiogrSyncPeriod. Callers can read or set a
   * single option directly, or work through the group.
   */
  @NonNull
  public final RadioButton radioPrevMon;

  @NonNull
  public final RadioGroup radiogrSyncPeriod;

  /**
   * Uses android.widget.Switch, so the layout's view with this id must be that class or a
   * subclass, or assignment in bind fails.
   */
  @NonNull
  public final Switch swRepeatedSync;

  @NonNull
  public final EditText textDateFrom;

  @NonNull
  public final EditText textDateTo;

  @NonNull
  public final TextView textHintSw;

  @NonNull
  public final EditText textTimeFrom;

  @NonNull
  public final EditText textTimeTo;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewLastSync;

  /**
   * Private constructor reached only from bind, with arguments in lookup order.
   */
  private ActivitySyncBinding(@NonNull ScrollView rootView, @NonNull Button btnSync,
      @NonNull ProgressBar progressBar, @NonNull RadioButton radioAllTime,
      @NonNull RadioButton radioCurMon, @NonNull RadioButton radioCustom,
      @NonNull RadioButton radioLastSyn, @NonNull RadioButton radioPrevMon,
      @NonNull RadioGroup radiogrSyncPeriod, @NonNull Switch swRepeatedSync,
      @NonNull EditText textDateFrom, @NonNull EditText textDateTo, @NonNull TextView textHintSw,
      @NonNull EditText textTimeFrom, @NonNull EditText textTimeTo, @NonNull TextView textViewInfo,
      @NonNull TextView textViewLastSync) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.progressBar = progressBar;
    this.radioAllTime = radioAllTime;
    this.radioCurMon = radioCurMon;
    this.radioCustom = radioCustom;
    this.radioLastSyn = radioLastSyn;
    this.radioPrevMon = radioPrevMon;
    this.radiogrSyncPeriod = radiogrSyncPeriod;
    this.swRepeatedSync = swRepeatedSync;
    this.textDateFrom = textDateFrom;
    this.textDateTo = textDateTo;
    this.textHintSw = textHintSw;
    this.textTimeFrom = textTimeFrom;
    this.textTimeTo = textTimeTo;
    this.textViewInfo = textViewInfo;
    this.textViewLastSync = textViewLastSync;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachToRoot stays false so that the
    // returned view is this layout's ScrollView. Attaching happens afterwards if asked.
    View root = inflater.inflate(R.layout.activity_sync, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so a break leaves id at the first view not found,
    // in the order below. For example, with btnSync and progressBar present but radioAllTime
    // absent, id becomes R.id.radioAllTime.
    missingId: {
      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioAllTime;
      // findChildViewById searches below rootView, not just its direct children. Radio buttons
      // placed inside radiogrSyncPeriod are still found.
      RadioButton radioAllTime = ViewBindings.findChildViewById(rootView, id);
      if (radioAllTime == null) {
        break missingId;
      }

      id = R.id.radioCurMon;
      RadioButton radioCurMon = ViewBindings.findChildViewById(rootView, id);
      if (radioCurMon == null) {
        break missingId;
      }

      id = R.id.radioCustom;
      RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.radioLastSyn;
      RadioButton radioLastSyn = ViewBindings.findChildViewById(rootView, id);
      if (radioLastSyn == null) {
        break missingId;
      }

      id = R.id.radioPrevMon;
      RadioButton radioPrevMon = ViewBindings.findChildViewById(rootView, id);
      if (radioPrevMon == null) {
        break missingId;
      }

      id = R.id.radiogrSyncPeriod;
      RadioGroup radiogrSyncPeriod = ViewBindings.findChildViewById(rootView, id);
      if (radiogrSyncPeriod == null) {
        break missingId;
      }

      id = R.id.swRepeatedSync;
      Switch swRepeatedSync = ViewBindings.findChildViewById(rootView, id);
      if (swRepeatedSync == null) {
        break missingId;
      }

      id = R.id.textDateFrom;
      EditText textDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (textDateFrom == null) {
        break missingId;
      }

      id = R.id.textDateTo;
      EditText textDateTo = ViewBindings.findChildViewById(rootView, id);
      if (textDateTo == null) {
        break missingId;
      }

      id = R.id.textHintSw;
      TextView textHintSw = ViewBindings.findChildViewById(rootView, id);
      if (textHintSw == null) {
        break missingId;
      }

      id = R.id.textTimeFrom;
      EditText textTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (textTimeFrom == null) {
        break missingId;
      }

      id = R.id.textTimeTo;
      EditText textTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (textTimeTo == null) {
        break missingId;
      }

      id = R.id.textViewInfo;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textViewLastSync;
      TextView textViewLastSync = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastSync == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The cast throws a ClassCastException if
      // the root is not a ScrollView.
      return new ActivitySyncBinding((ScrollView) rootView, btnSync, progressBar, radioAllTime,
          radioCurMon, radioCustom, radioLastSyn, radioPrevMon, radiogrSyncPeriod, swRepeatedSync,
          textDateFrom, textDateTo, textHintSw, textTimeFrom, textTimeTo, textViewInfo,
          textViewLastSync);
    }
    // Only runs after a break. The stored numeric id becomes a full resource name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with this message signals that the layout lacks a view this binding
    // requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
