/*
 * Wraps the cardrow_purses layout, whose binding holds only its CardView root and no child views.
 * inflate builds the layout detached, optionally adds it to the given parent, and then bind casts
 * the root.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import matrix.rparse.R;

public final class CardrowPursesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private CardrowPursesBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardrowPursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardrowPursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardrow_purses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardrowPursesBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with a
    // message naming the argument. A root that is not a CardView fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardrowPursesBinding((CardView) rootView);
  }
}
