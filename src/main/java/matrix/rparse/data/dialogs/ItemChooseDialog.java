/*
 * Base for the multi-select choosers. It inflates a list with a search box and OK, Cancel,
 * select-all and clear-all buttons, and it returns the chosen items to the host activity through
 * ItemChooseDialogListener, together with the fragment tag. Subclasses must call
 * super.onViewCreated first to bind the views, then pass a SelectableAdapter to
 * afterQueryCompleted once their data is ready. Until then the list has no adapter and OK reports
 * null. The adapter holds the selection state, and this class repaints row backgrounds to match
 * it.
 */
package matrix.rparse.data.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.adapters.SelectableAdapter;

abstract public class ItemChooseDialog extends DialogFragment {
  /**
   * onDialogResult hands back getTag(), so a host can compare that tag with these names to tell
   * which chooser answered.
   */
  public static final String DIALOG_CHOOSE_PURSES = "dialog_choose_purses";
  public static final String DIALOG_CHOOSE_RECEIPTS = "dialog_choose_receipts";
  public static final String DIALOG_CHOOSE_PRODUCT = "dialog_choose_product";
  public static final String DIALOG_CHOOSE_ACCOUNT = "dialog_choose_accounts";
  public static final String DIALOG_CHOOSE_BUDGETCENTERS = "dialog_choose_budget_centers";
  public static final String DIALOG_CHOOSE_PERSONS = "dialog_choose_persons";
  public static final String DIALOG_CHOOSE_SOURCE = "dialog_choose_source";
  public static final String DIALOG_CHOOSE_INCOME = "dialog_choose_income";
  public static final String DIALOG_CHOOSE_TRANSACTION = "dialog_choose_transaction";
  public static final String DIALOG_CHOOSE_SHOP = "dialog_choose_shop";
  public static final String DIALOG_CHOOSE_CATEGORY = "dialog_choose_category";
  public static final String DIALOG_CHOOSE_DAYOFWEEK = "dialog_choose_dayofweek";
  public static final String DIALOG_CHOOSE_DAYOFMONTH = "dialog_choose_dayofmonth";
  public static final String DIALOG_CHOOSE_CATEGORYSUPER = "dialog_choose_categorysuper";
  public static final String DIALOG_CHOOSE_EXPORTFIELD = "dialog_choose_exportfield";

  /**
   * result is null on Cancel, or when OK is pressed before any list loaded. Otherwise it holds the
   * selected items, and it may be empty.
   */
  public interface ItemChooseDialogListener {
    void onDialogResult(Object[] result, String tag);
  }

  // обработчики нажатий
  private View.OnClickListener okListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The host activity must implement ItemChooseDialogListener, or this cast throws
      // ClassCastException. After the fragment detaches, getActivity() is null and no result is
      // delivered.
      ItemChooseDialogListener listener = (ItemChooseDialogListener) getActivity();

      SelectableAdapter lvadapter = (SelectableAdapter) lv1.getAdapter();
      if (lvadapter == null) {
        Log.d("####", "ItemChooseDialog : adapter == null");
        if (listener != null)
          listener.onDialogResult(null, getTag());
        dismiss();
        return;
      }

      // Indexes are row positions, and getItemAtPosition maps them to items. For example, checked
      // {0,3} gives a two-element array holding the items at rows 0 and 3.
      int[] checked = lvadapter.getSelectedIndexes();
      Object[] results = new Object[checked.length];
      Log.d("#####", "checked.size=" + checked.length);
      for (int i = 0; i < checked.length; i++) {
        results[i] = lv1.getItemAtPosition(checked[i]);
      }

      if (listener != null)
        listener.onDialogResult(results, getTag());
      dismiss();
    }
  };

  private View.OnClickListener cancelListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      ItemChooseDialogListener listener = (ItemChooseDialogListener) getActivity();
      if (listener != null)
        listener.onDialogResult(null, getTag());
      dismiss();
    }
  };

  private View.OnClickListener checkAllListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      SelectableAdapter lvadapter = (SelectableAdapter) lv1.getAdapter();
      if (lvadapter == null) return;
      listSelectAll(lvadapter);
    }
  };

  private View.OnClickListener uncheckAllListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      SelectableAdapter lvadapter = (SelectableAdapter) lv1.getAdapter();
      if (lvadapter == null) return;
      listClearSelection(lvadapter);
    }
  };

  //##### Жизненный цикл фрагмента #####

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // Returns null when the fragment has no activity yet, in which case no content view is
    // created.
    View result = null;
    Activity parent = getActivity();
    if (parent != null) {
      LayoutInflater tmp = parent.getLayoutInflater();
      result = tmp.inflate(R.layout.listview_custom_dialog, container);
    }
    return result;
  }

  @Override
  public void onResume() {
    // Runs in onResume so that the dialog window already exists. The dialog takes the full display
    // width and 75% of its height, e.g. a 1080x1920 display gives 1080x1440.
    Window window = getDialog().getWindow();
    Point size = new Point();

    Display display = window.getWindowManager().getDefaultDisplay();
    display.getSize(size);

    int width = size.x;
    int height = size.y;

    window.setLayout(width, (int) (height * 0.75));
    window.setGravity(Gravity.CENTER);

    super.onResume();
  }

  /**
   * Assigned in onViewCreated and package-private, so subclasses in this package use them
   * directly. They are null before then.
   */
  ListView lv1;
  Button btnOk, btnCancel, btnCheckAll, btnUncheckAll;
  SearchView sv;
  LinearLayout progressLayout;
  
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle args = getArguments();

    lv1 = view.findViewById(R.id.custom_list);
    btnOk = view.findViewById(R.id.btnOk);
    btnCancel = view.findViewById(R.id.btnCancel);
    btnCheckAll = view.findViewById(R.id.btnCheckAll);
    btnUncheckAll = view.findViewById(R.id.btnUncheckAll);
    sv = view.findViewById(R.id.searchView);
    progressLayout = view.findViewById(R.id.progressLayout);

    sv.setQueryHint("Search..");
    btnOk.setOnClickListener(okListener);
    btnCancel.setOnClickListener(cancelListener);
    btnCheckAll.setOnClickListener(checkAllListener);
    btnUncheckAll.setOnClickListener(uncheckAllListener);
  }

  /**
   * Must run on the main thread after onViewCreated, because it touches lv1 and sv. It installs
   * the adapter, enables multiple choice, makes row clicks toggle selection, handles the search
   * close button and hides the progress layout.
   */
  protected void afterQueryCompleted(final SelectableAdapter adapter) {
    lv1.setAdapter(adapter);
    lv1.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
    

    lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Misc.hideKeyboardFrom(getActivity(), lv1);
        adapter.toggleSelection(i);

        // The row colour follows the adapter state after the toggle: green when selected,
        // transparent otherwise.
        if (adapter.getSelection(i))
          getViewByPosition(i, lv1).setBackgroundColor(getResources().getColor(R.color.material_green100));
        else
          getViewByPosition(i, lv1).setBackgroundColor(Color.TRANSPARENT);
      }
    });
    // SearchView does not expose its close button, so the button is looked up by its platform id
    // name.
    int closeButtonId = sv.getContext().getResources()
                          .getIdentifier("android:id/search_close_btn", null, null);
    ImageView closeButton = sv.findViewById(closeButtonId);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.d("#######", "SV closed!");
        // Order matters. Marks are cleared first, while the selected indexes still match the rows
        // shown. Then the query is emptied without submitting, the view is collapsed, and finally
        // the subclass reloads.
        listClearSelection(adapter);
        sv.setQuery("", false);
        sv.onActionViewCollapsed();
        refreshAfterSearchCancel();
      }
    });
    progressLayout.setVisibility(View.GONE);
  }

  abstract protected void refreshAfterSearchCancel();

  /**
   * A row on screen returns its live child view. For example, with first visible row 5 and 4
   * children, rows 5 to 8 are visible and position 7 maps to child 2. A row off screen gets a
   * fresh view from the adapter that is not attached to the list, so colouring it does not change
   * what is displayed.
   */
  protected View getViewByPosition(int pos, ListView listView) {
    final int firstListItemPosition = listView.getFirstVisiblePosition();
    final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

    if (pos < firstListItemPosition || pos > lastListItemPosition ) {
      return listView.getAdapter().getView(pos, null, listView);
    } else {
      final int childIndex = pos - firstListItemPosition;
      return listView.getChildAt(childIndex);
    }
  }

  /**
   * Reads the selected indexes before clearSelection empties them, because only those rows need
   * repainting.
   */
  protected void listClearSelection(SelectableAdapter adapter) {
    int[] currSelections = adapter.getSelectedIndexes();
    for (int currSelection : currSelections)
      getViewByPosition(currSelection, lv1).setBackgroundColor(Color.TRANSPARENT);
    adapter.clearSelection();
    Log.d("####", "listClearSelection complete");
  }

  /**
   * Repaints only the rows that are not yet selected, then lets the adapter mark every row.
   */
  protected void listSelectAll(SelectableAdapter adapter){
    int[] unchecked = adapter.getUnSelectedIndexes();
    for (int aUnchecked : unchecked)
      getViewByPosition(aUnchecked, lv1).setBackgroundColor(getResources().getColor(R.color.material_green100));

    adapter.selectAll();
    Log.d("####", "SelectAll complete");
  }
}
