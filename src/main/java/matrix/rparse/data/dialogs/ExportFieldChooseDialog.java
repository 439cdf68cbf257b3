/*
 * Lets the user pick which receipt fields go into an export, as a multi-select list over every
 * Fields constant with some of them preselected. The caller passes the current selection as a JSON
 * array of constant names through newInstance. onViewCreated decodes that array, or uses
 * getDefaultList when no JSON was given, and hands all constants plus the selection to the
 * adapter. The list is built in memory, so unlike the other choosers no background query runs, and
 * filtering and clearing marks reuse the base dialog's helpers.
 */
package matrix.rparse.data.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.adapters.ExportFieldsListAdapter;

public class ExportFieldChooseDialog extends ItemChooseDialog {
  /**
   * Each constant stores a display label read from app string resources when the enum class is
   * first initialised, so App.getAppContext() must already be usable by then. Gson writes and
   * reads these constants by name, so renaming a constant breaks stored JSON selections.
   */
  public enum Fields {
    DATE(App.getAppContext().getResources().getString(R.string.hint_date_of_purchase)),
    SHOP(App.getAppContext().getResources().getString(R.string.hint_shop)),
    CATEGORY_SHOP(App.getAppContext().getResources().getString(R.string.hint_category_shop)),
    INN(App.getAppContext().getResources().getString(R.string.hint_inn)),
    PRODUCT(App.getAppContext().getResources().getString(R.string.hint_product)),
    CATEGORY_PRODUCT(App.getAppContext().getResources().getString(R.string.hint_category_product)),
    GROUP_PRODUCT(App.getAppContext().getResources().getString(R.string.hint_product_group)),
    PRICE(App.getAppContext().getResources().getString(R.string.hint_price)),
    COUNT(App.getAppContext().getResources().getString(R.string.hint_count)),
    TOTAL(App.getAppContext().getResources().getString(R.string.text_total)),
    COMMENT(App.getAppContext().getResources().getString(R.string.text_comment)),
    FN(App.getAppContext().getResources().getString(R.string.text_fn)),
    FD(App.getAppContext().getResources().getString(R.string.text_fd)),
    FP(App.getAppContext().getResources().getString(R.string.text_fp)),
    KKT_REGID(App.getAppContext().getResources().getString(R.string.text_kktregid2)),
    OPERATION_TYPE(App.getAppContext().getResources().getString(R.string.hint_operation_type)),
    PAYMENT_METHOD(App.getAppContext().getResources().getString(R.string.text_payment_method2)),
    ADDRESS(App.getAppContext().getResources().getString(R.string.hint_address)),
    CASHIER(App.getAppContext().getResources().getString(R.string.hint_cashier)),
    SMENA(App.getAppContext().getResources().getString(R.string.hint_smena)),
    RECEIPT_NUMBER(App.getAppContext().getResources().getString(R.string.hint_receipt_number)),
    PURSE(App.getAppContext().getResources().getString(R.string.hint_purse)),
    BUDGET_CENTER(App.getAppContext().getResources().getString(R.string.text_budget_center)),
    PERSON(App.getAppContext().getResources().getString(R.string.text_person)),
    BARCODE(App.getAppContext().getResources().getString(R.string.text_barcode));

    private String code;
    Fields(String c) {code = c;}

    /**
     * Returns the localized label, not the constant name.
     */
    public String getCode() {
      return code;
    }
  }

  /**
   * Builds a new mutable list on each call, with ten fields preselected when no JSON arrives. Its
   * order is not declaration order: GROUP_PRODUCT comes before CATEGORY_PRODUCT.
   */
  public static List<Fields> getDefaultList() {
    List<Fields> tmp = new ArrayList<>();
    tmp.add(Fields.DATE);
    tmp.add(Fields.SHOP);
    tmp.add(Fields.CATEGORY_SHOP);
    tmp.add(Fields.INN);
    tmp.add(Fields.PRODUCT);
    tmp.add(Fields.GROUP_PRODUCT);
    tmp.add(Fields.CATEGORY_PRODUCT);
    tmp.add(Fields.PRICE);
    tmp.add(Fields.COUNT);
    tmp.add(Fields.TOTAL);
    return tmp;
  }

  /**
   * Stores the JSON under "jsonFieldsSelected", the key onViewCreated reads. Passing null leaves
   * the default selection in force.
   */
  public static ExportFieldChooseDialog newInstance(String selectedFieldsJson) {
    ExportFieldChooseDialog dlg = new ExportFieldChooseDialog();
    Bundle args = new Bundle();
    args.putString("jsonFieldsSelected", selectedFieldsJson);
    dlg.setArguments(args);
    return dlg;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Every constant is offered as a row, in declaration order, whatever is selected.
    ArrayList<Fields> allFields = new ArrayList<>(Arrays.asList(Fields.values()));
    List<Fields>selectedFields = getDefaultList();
    Bundle arguments = getArguments();
    if (arguments != null) {
      String fieldsSelectedJson = arguments.getString("jsonFieldsSelected", null);
      if (fieldsSelectedJson != null) {
        // Gson maps an array of constant names to constants, e.g. ["DATE","PRICE"] gives DATE and
        // PRICE. Arrays.asList wraps that array in a fixed-size list. For the JSON literal null
        // Gson returns null, which the check below handles.
        Fields[] tmp = new Gson().fromJson(fieldsSelectedJson, Fields[].class);
        selectedFields = Arrays.asList(tmp);
      }
    }
    if (selectedFields != null) {
      Log.d("####", "selected fields:");
      for (Fields field : selectedFields) {
        Log.d("####", field.getCode());
      }
    }
    else
      Log.d("####", "no selected fields ####");
    final ExportFieldsListAdapter adapter = new ExportFieldsListAdapter(getActivity(), allFields, selectedFields);
    // Installs the adapter and hides the progress layout at once, because the data is already
    // local.
    afterQueryCompleted(adapter);
    sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        // Clears the marks before filtering, because the filter changes which item sits at each
        // row position.
        listClearSelection(adapter);
        adapter.getFilter().filter(s);
        return false;
      }
    });
  }

  /**
   * Left empty: the list is built in memory, so there is nothing to reload after the search is
   * closed.
   */
  @Override
  protected void refreshAfterSearchCancel() {

  }
}
