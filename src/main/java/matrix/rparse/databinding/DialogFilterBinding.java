/*
 * Holds typed references to the views the filter dialog layout requires, so callers reach its
 * buttons, checkbox, spinners, date fields, labels and rows without their own lookups. An instance
 * comes from inflate, which inflates R.layout.dialog_filter and hands the root to bind, or from
 * bind directly on an already inflated ScrollView root. bind looks up each id in a fixed sequence
 * and either builds the instance from all of them or throws for the first id it cannot find. Once
 * built, every field is final, so the references stay tied to that one view tree.
 */
package matrix.rparse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import matrix.rparse.R;

/**
 * Instances exist only through bind, since the constructor is private; all view fields are public
 * and final, so callers read them directly but cannot replace them.
 */
public final class DialogFilterBinding implements ViewBinding {
  /**
   * The tree's top view, kept private and handed out through getRoot; bind casts the root it
   * receives to ScrollView, so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up under R.id.btnCancel, the same id name DialogProductsSortBinding uses for its cancel
   * button, so both layouts draw that name from the app's one R.id space.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Declared as CheckBox, so its checked state can be read and set without a cast.
   */
  @NonNull
  public final CheckBox chkHidden;

  /**
   * The edit* fields from here through editSource are typed TextView, not EditText, so only
   * TextView methods are available on them without a cast; textDateFrom and textDateTo below are
   * the only EditText fields.
   */
  @NonNull
  public final TextView editBudgetCenter;

  @NonNull
  public final TextView editCategory;

  @NonNull
  public final TextView editPerson;

  @NonNull
  public final TextView editProduct;

  @NonNull
  public final TextView editPurse;

  @NonNull
  public final TextView editShop;

  @NonNull
  public final TextView editSource;

  /**
   * The row* fields hold the LinearLayout containers themselves, not just their children, so a
   * caller can act on a whole row at once, for example by changing its visibility.
   */
  @NonNull
  public final LinearLayout rowBudgetCenter;

  @NonNull
  public final LinearLayout rowCategory;

  @NonNull
  public final LinearLayout rowDate;

  @NonNull
  public final LinearLayout rowHidden;

  @NonNull
  public final LinearLayout rowLoaded;

  @NonNull
  public final LinearLayout rowOperationType;

  @NonNull
  public final LinearLayout rowPaymentMethod;

  @NonNull
  public final LinearLayout rowPerson;

  @NonNull
  public final LinearLayout rowProduct;

  @NonNull
  public final LinearLayout rowPurse;

  @NonNull
  public final LinearLayout rowScore;

  @NonNull
  public final LinearLayout rowShop;

  @NonNull
  public final LinearLayout rowSource;

  /**
   * The four Spinner fields are only located by id here; this class sets no adapter or selection
   * on them.
   */
  @NonNull
  public final Spinner spinLoaded;

  @NonNull
  public final Spinner spinOperationType;

  @NonNull
  public final Spinner spinPaymentMethod;

  @NonNull
  public final Spinner spinScore;

  /**
   * textDateFrom and textDateTo are the two EditText fields; bind checks only that they exist and
   * leaves their content untouched.
   */
  @NonNull
  public final EditText textDateFrom;

  @NonNull
  public final EditText textDateTo;

  /**
   * Twelve txt* TextViews follow, one matching each row* name except rowHidden, which has no txt
   * counterpart; like every other field, each one must be present or bind throws.
   */
  @NonNull
  public final TextView txtBudgetCenter;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtLoaded;

  @NonNull
  public final TextView txtOperationType;

  @NonNull
  public final TextView txtPaymentMethod;

  @NonNull
  public final TextView txtPerson;

  @NonNull
  public final TextView txtProduct;

  @NonNull
  public final TextView txtPurse;

  @NonNull
  public final TextView txtScore;

  @NonNull
  public final TextView txtShop;

  @NonNull
  public final TextView txtSource;

  /**
   * Takes the root plus 41 views in the same order bind collects them; many neighbouring
   * parameters share a type, such as the TextViews and LinearLayouts, so two swapped arguments
   * would still compile, and the order here and in bind must be kept in step.
   */
  private DialogFilterBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull CheckBox chkHidden, @NonNull TextView editBudgetCenter,
      @NonNull TextView editCategory, @NonNull TextView editPerson, @NonNull TextView editProduct,
      @NonNull TextView editPurse, @NonNull TextView editShop, @NonNull TextView editSource,
      @NonNull LinearLayout rowBudgetCenter, @NonNull LinearLayout rowCategory,
      @NonNull LinearLayout rowDate, @NonNull LinearLayout rowHidden,
      @NonNull LinearLayout rowLoaded, @NonNull LinearLayout rowOperationType,
      @NonNull LinearLayout rowPaymentMethod, @NonNull LinearLayout rowPerson,
      @NonNull LinearLayout rowProduct, @NonNull LinearLayout rowPurse,
      @NonNull LinearLayout rowScore, @NonNull LinearLayout rowShop,
      @NonNull LinearLayout rowSource, @NonNull Spinner spinLoaded,
      @NonNull Spinner spinOperationType, @NonNull Spinner spinPaymentMethod,
      @NonNull Spinner spinScore, @NonNull EditText textDateFrom, @NonNull EditText textDateTo,
      @NonNull TextView txtBudgetCenter, @NonNull TextView txtCategory, @NonNull TextView txtDate,
      @NonNull TextView txtLoaded, @NonNull TextView txtOperationType, @NonNull TextView txtPaymentMethod,
      @NonNull TextView txtPerson, @NonNull TextView txtProduct, @NonNull TextView txtPurse,
      @NonNull TextView txtScore, @NonNull TextView txtShop, @NonNull TextView txtSource) {
    // Plain assignment with no checks; the non-null guarantee on every field rests on bind having
    // rejected any missing view before calling this constructor.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.chkHidden = chkHidden;
    this.editBudgetCenter = editBudgetCenter;
    this.editCategory = editCategory;
    this.editPerson = editPerson;
    this.editProduct = editProduct;
    this.editPurse = editPurse;
    this.editShop = editShop;
    this.editSource = editSource;
    this.rowBudgetCenter = rowBudgetCenter;
    this.rowCategory = rowCategory;
    this.rowDate = rowDate;
    this.rowHidden = rowHidden;
    this.rowLoaded = rowLoaded;
    this.rowOperationType = rowOperationType;
    this.rowPaymentMethod = rowPaymentMethod;
    this.rowPerson = rowPerson;
    this.rowProduct = rowProduct;
    this.rowPurse = rowPurse;
    this.rowScore = rowScore;
    this.rowShop = rowShop;
    this.rowSource = rowSource;
    this.spinLoaded = spinLoaded;
    this.spinOperationType = spinOperationType;
    this.spinPaymentMethod = spinPaymentMethod;
    this.spinScore = spinScore;
    this.textDateFrom = textDateFrom;
    this.textDateTo = textDateTo;
    this.txtBudgetCenter = txtBudgetCenter;
    this.txtCategory = txtCategory;
    this.txtDate = txtDate;
    this.txtLoaded = txtLoaded;
    this.txtOperationType = txtOperationType;
    this.txtPaymentMethod = txtPaymentMethod;
    this.txtPerson = txtPerson;
    this.txtProduct = txtProduct;
    this.txtPurse = txtPurse;
    this.txtScore = txtScore;
    this.txtShop = txtShop;
    this.txtSource = txtSource;
  }

  /**
   * Returns ScrollView rather than the plain View that ViewBinding declares, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving it to the caller to place getRoot() in
   * a window or container later.
   */
  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true the root is added to parent once
   * inflation is done.
   */
  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted: a non-null parent still supplies
    // layout params for the root, and inflate then returns the inflated view itself rather than
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so when an id is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout; the root must be a ScrollView and all 41
   * child ids must resolve, otherwise it throws instead of returning a partly filled binding.
   */
  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block is the single failure exit: every null check breaks to the code after the
    // block, where id still holds the id of the lookup that failed, while success returns from
    // inside the block and never reaches that code.
    missingId: {
      // Lookups run in the sequence shown, so when several views are missing only the earliest in
      // this sequence is named; with both btnOk and txtShop absent, the message names btnOk.
      id = R.id.btnCancel;
      // The lookup result is typed by the assignment target, so a view that has this id but is not
      // a Button fails with a ClassCastException here rather than with the missing-view error
      // below.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.chkHidden;
      CheckBox chkHidden = ViewBindings.findChildViewById(rootView, id);
      if (chkHidden == null) {
        break missingId;
      }

      id = R.id.editBudgetCenter;
      TextView editBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (editBudgetCenter == null) {
        break missingId;
      }

      id = R.id.editCategory;
      TextView editCategory = ViewBindings.findChildViewById(rootView, id);
      if (editCategory == null) {
        break missingId;
      }

      id = R.id.editPerson;
      TextView editPerson = ViewBindings.findChildViewById(rootView, id);
      if (editPerson == null) {
        break missingId;
      }

      id = R.id.editProduct;
      TextView editProduct = ViewBindings.findChildViewById(rootView, id);
      if (editProduct == null) {
        break missingId;
      }

      id = R.id.editPurse;
      TextView editPurse = ViewBindings.findChildViewById(rootView, id);
      if (editPurse == null) {
        break missingId;
      }

      id = R.id.editShop;
      TextView editShop = ViewBindings.findChildViewById(rootView, id);
      if (editShop == null) {
        break missingId;
      }

      id = R.id.editSource;
      TextView editSource = ViewBindings.findChildViewById(rootView, id);
      if (editSource == null) {
        break missingId;
      }

      id = R.id.rowBudgetCenter;
      LinearLayout rowBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (rowBudgetCenter == null) {
        break missingId;
      }

      id = R.id.rowCategory;
      LinearLayout rowCategory = ViewBindings.findChildViewById(rootView, id);
      if (rowCategory == null) {
        break missingId;
      }

      id = R.id.rowDate;
      LinearLayout rowDate = ViewBindings.findChildViewById(rootView, id);
      if (rowDate == null) {
        break missingId;
      }

      id = R.id.rowHidden;
      LinearLayout rowHidden = ViewBindings.findChildViewById(rootView, id);
      if (rowHidden == null) {
        break missingId;
      }

      id = R.id.rowLoaded;
      LinearLayout rowLoaded = ViewBindings.findChildViewById(rootView, id);
      if (rowLoaded == null) {
        break missingId;
      }

      id = R.id.rowOperationType;
      LinearLayout rowOperationType = ViewBindings.findChildViewById(rootView, id);
      if (rowOperationType == null) {
        break missingId;
      }

      id = R.id.rowPaymentMethod;
      LinearLayout rowPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (rowPaymentMethod == null) {
        break missingId;
      }

      id = R.id.rowPerson;
      LinearLayout rowPerson = ViewBindings.findChildViewById(rootView, id);
      if (rowPerson == null) {
        break missingId;
      }

      id = R.id.rowProduct;
      LinearLayout rowProduct = ViewBindings.findChildViewById(rootView, id);
      if (rowProduct == null) {
        break missingId;
      }

      id = R.id.rowPurse;
      LinearLayout rowPurse = ViewBindings.findChildViewById(rootView, id);
      if (rowPurse == null) {
        break missingId;
      }

      id = R.id.rowScore;
      LinearLayout rowScore = ViewBindings.findChildViewById(rootView, id);
      if (rowScore == null) {
        break missingId;
      }

      id = R.id.rowShop;
      LinearLayout rowShop = ViewBindings.findChildViewById(rootView, id);
      if (rowShop == null) {
        break missingId;
      }

      id = R.id.rowSource;
      LinearLayout rowSource = ViewBindings.findChildViewById(rootView, id);
      if (rowSource == null) {
        break missingId;
      }

      id = R.id.spinLoaded;
      Spinner spinLoaded = ViewBindings.findChildViewById(rootView, id);
      if (spinLoaded == null) {
        break missingId;
      }

      id = R.id.spinOperationType;
      Spinner spinOperationType = ViewBindings.findChildViewById(rootView, id);
      if (spinOperationType == null) {
        break missingId;
      }

      id = R.id.spinPaymentMethod;
      Spinner spinPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (spinPaymentMethod == null) {
        break missingId;
      }

      id = R.id.spinScore;
      Spinner spinScore = ViewBindings.findChildViewById(rootView, id);
      if (spinScore == null) {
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

      id = R.id.txtBudgetCenter;
      TextView txtBudgetCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtBudgetCenter == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtLoaded;
      TextView txtLoaded = ViewBindings.findChildViewById(rootView, id);
      if (txtLoaded == null) {
        break missingId;
      }

      id = R.id.txtOperationType;
      TextView txtOperationType = ViewBindings.findChildViewById(rootView, id);
      if (txtOperationType == null) {
        break missingId;
      }

      id = R.id.txtPaymentMethod;
      TextView txtPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethod == null) {
        break missingId;
      }

      id = R.id.txtPerson;
      TextView txtPerson = ViewBindings.findChildViewById(rootView, id);
      if (txtPerson == null) {
        break missingId;
      }

      id = R.id.txtProduct;
      TextView txtProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtProduct == null) {
        break missingId;
      }

      id = R.id.txtPurse;
      TextView txtPurse = ViewBindings.findChildViewById(rootView, id);
      if (txtPurse == null) {
        break missingId;
      }

      id = R.id.txtScore;
      TextView txtScore = ViewBindings.findChildViewById(rootView, id);
      if (txtScore == null) {
        break missingId;
      }

      id = R.id.txtShop;
      TextView txtShop = ViewBindings.findChildViewById(rootView, id);
      if (txtShop == null) {
        break missingId;
      }

      id = R.id.txtSource;
      TextView txtSource = ViewBindings.findChildViewById(rootView, id);
      if (txtSource == null) {
        break missingId;
      }

      // Reached only after all 41 lookups succeeded; the root is cast to ScrollView only now, so
      // missing child ids are reported before a wrongly typed root is noticed.
      return new DialogFilterBinding((ScrollView) rootView, btnCancel, btnOk, chkHidden,
          editBudgetCenter, editCategory, editPerson, editProduct, editPurse, editShop, editSource,
          rowBudgetCenter, rowCategory, rowDate, rowHidden, rowLoaded, rowOperationType,
          rowPaymentMethod, rowPerson, rowProduct, rowPurse, rowScore, rowShop, rowSource,
          spinLoaded, spinOperationType, spinPaymentMethod, spinScore, textDateFrom, textDateTo,
          txtBudgetCenter, txtCategory, txtDate, txtLoaded, txtOperationType, txtPaymentMethod,
          txtPerson, txtProduct, txtPurse, txtScore, txtShop, txtSource);
    }
    // Turns the failed id into its full resource name, so the message names the view instead of
    // showing a bare number; if the id is not a known resource, this call itself throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException whose message is the fixed prefix
    // followed by the name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
