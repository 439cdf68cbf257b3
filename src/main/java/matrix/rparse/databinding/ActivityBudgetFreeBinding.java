/*
 * Gives typed access to the views of the activity_budget_free layout: two buttons and four text
 * views found by id, plus the root itself. The inflate overloads create the layout and hand its
 * root to bind. bind checks each lookup in turn and throws a NullPointerException naming the first
 * id it cannot find; otherwise it returns an instance whose fields never change.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

public final class ActivityBudgetFreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBuyFeature;

  @NonNull
  public final Button btnBuyPro;

  /**
   * Refers to the same object as rootView, because bind takes it directly from the root instead of
   * searching for it; getRoot() and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout emptyViewLayout;

  @NonNull
  public final TextView txtEmptyHello;

  @NonNull
  public final TextView txtEmptyTip;

  @NonNull
  public final TextView txtEmptyTip1;

  @NonNull
  public final TextView txtEmptyTip21;

  private ActivityBudgetFreeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBuyFeature, @NonNull Button btnBuyPro,
      @NonNull RelativeLayout emptyViewLayout, @NonNull TextView txtEmptyHello,
      @NonNull TextView txtEmptyTip, @NonNull TextView txtEmptyTip1,
      @NonNull TextView txtEmptyTip21) {
    this.rootView = rootView;
    this.btnBuyFeature = btnBuyFeature;
    this.btnBuyPro = btnBuyPro;
    this.emptyViewLayout = emptyViewLayout;
    this.txtEmptyHello = txtEmptyHello;
    this.txtEmptyTip = txtEmptyTip;
    this.txtEmptyTip1 = txtEmptyTip1;
    this.txtEmptyTip21 = txtEmptyTip21;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBudgetFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBudgetFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so the inflater returns the layout root that bind expects;
    // if attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_budget_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBudgetFreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBuyFeature;
      Button btnBuyFeature = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyFeature == null) {
        break missingId;
      }

      id = R.id.btnBuyPro;
      Button btnBuyPro = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPro == null) {
        break missingId;
      }

      // No lookup and no id update here, since the root itself serves as this view. A root of
      // another class throws ClassCastException at this cast, before the remaining text views are
      // searched.
      RelativeLayout emptyViewLayout = (RelativeLayout) rootView;

      id = R.id.txtEmptyHello;
      TextView txtEmptyHello = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyHello == null) {
        break missingId;
      }

      id = R.id.txtEmptyTip;
      TextView txtEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTip == null) {
        break missingId;
      }

      id = R.id.txtEmptyTip1;
      TextView txtEmptyTip1 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTip1 == null) {
        break missingId;
      }

      // The layout id contains an underscore that the field name drops, so searching the layout
      // for the field's name will not find this id.
      id = R.id.txtEmptyTip2_1;
      TextView txtEmptyTip21 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTip21 == null) {
        break missingId;
      }

      return new ActivityBudgetFreeBinding((RelativeLayout) rootView, btnBuyFeature, btnBuyPro,
          emptyViewLayout, txtEmptyHello, txtEmptyTip, txtEmptyTip1, txtEmptyTip21);
    }
    // id still holds the value assigned just before the lookup that failed, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
