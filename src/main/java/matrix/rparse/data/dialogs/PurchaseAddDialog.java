/*
 * Records one purchase. The user types or picks a product name and a common name, enters price,
 * count and sum, and chooses a category; on OK the dialog hands a PurchasesWithRP to its host
 * activity and closes. Once the view exists, three background loads fill the category spinner and
 * the two autocomplete fields, and picking a suggested product stores it in currProduct and
 * fetches its category. On OK, a null currProduct leads to an insert through AddProductTask, and
 * the purchase is built only in addProductListener once a positive id comes back; otherwise the
 * product is updated and the purchase is built at once. The fields category, currProduct, count,
 * price and sum are shared between the click handlers and these asynchronous callbacks.
 */
package matrix.rparse.data.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseUser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.adapters.SpinCategoryAdapter;
import matrix.rparse.data.adapters.SpinProductsAdapter;
import matrix.rparse.data.database.asynctask.AddProductTask;
import matrix.rparse.data.database.asynctask.GetCategoriesByIdTask;
import matrix.rparse.data.database.asynctask.GetCategoriesTask;
import matrix.rparse.data.database.asynctask.GetProductGroupsTask;
import matrix.rparse.data.database.asynctask.GetProductsTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateProductsTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithCategory;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

/**
 * Registers itself as the spinner's selection listener, so onItemSelected keeps the category field
 * in step with what the user chooses.
 */
public class PurchaseAddDialog extends DialogFragment implements
        AdapterView.OnItemSelectedListener
{
    public static final String TAG = "purchase_add";
    // 1. Определение интерфейса
    public interface PurchaseAddDialogListener {
        /**
         * Receives the built purchase just before the dialog dismisses itself. The host activity
         * must implement this interface, because createPurchase casts the activity to it.
         */
        void onDialogResult(PurchasesWithRP result);
    }
    // 2. Вспомагательные поля
    private Category category;
    /**
     * Holds the values parsed from the form on OK. They are fields rather than locals because
     * addProductListener reads them later, after the insert task completes.
     */
    private double count;
    private BigDecimal price, sum;
    /**
     * Holds the product the purchase refers to. Null means the name was typed rather than picked,
     * which makes OK insert a new product. A suggestion click sets it; the name clear button and
     * Done on the name field reset it to null.
     */
    private Products currProduct;
    /**
     * Holds the last built purchase, the one passed to the host.
     */
    private PurchasesWithRP purchase;
    /**
     * Holds the host activity, captured in onViewCreated. It is used for toasts, keyboard hiding,
     * adapters and as the result listener.
     */
    private Activity activity;

    // 3. Ссылки на поля диалога
    private Spinner spinCategory;
    private EditText editPrice;
    private EditText editCount;
    private EditText editSum;
    private ImageButton btnComputePrice;
    private ImageButton btnComputeCount;
    private ImageButton btnComputeSum;
    private Button btnClearName;
    private Button btnClearCn;
    private AutoCompleteTextView editCn;
    private AutoCompleteTextView editName;
    private TextView txtCn;
    private TextView txtName;
    private TextView txtPrice;
    private TextView txtCount;
    private TextView txtSum;
    private TextView txtCategory;

    // 4. Интерфейс диалога
    private TextWatcher nameWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            Log.d("afterTextChanged", s.toString());
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the name clear button only while the field has text. This watcher is attached
            // only once the product list has loaded.
            if (s.length() != 0) {
                btnClearName.setVisibility(View.VISIBLE);
            } else {
                btnClearName.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Handles only the Done action from the name and common-name fields: it hides the keyboard and
     * returns true to consume the event. Any other action returns false, so default handling
     * continues.
     */
    private TextView.OnEditorActionListener imeListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if  (actionId == EditorInfo.IME_ACTION_DONE) {
                Misc.hideKeyboardFrom(activity, v);
                // Pressing Done on the name means the text was typed, so any previously picked
                // product is dropped and OK will insert a new one.
                if (v == editName) {
                    currProduct = null;
                }
                return true;
            }
            return false;
        }
    };

    /**
     * One instance is shared by the price, count and sum fields, so it reads all three fields
     * instead of the edited text s.
     */
    private TextWatcher numbersWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s)
        {
            Log.d("afterTextChanged", s.toString());
            boolean isEmptyPrice = TextUtils.isEmpty(editPrice.getText().toString());
            boolean isEmptyCount = TextUtils.isEmpty(editCount.getText().toString());
            boolean isEmptySum = TextUtils.isEmpty(editSum.getText().toString());
            // When exactly one field is empty and the other two are filled, only that field's
            // compute button is shown; for example, price empty, count 2 and sum 10 shows only
            // btnComputePrice.
            if (isEmptyPrice && !isEmptyCount && !isEmptySum) {
                btnComputePrice.setVisibility(View.VISIBLE);
                btnComputeCount.setVisibility(View.INVISIBLE);
                btnComputeSum.setVisibility(View.INVISIBLE);
            }
            if (!isEmptyPrice && isEmptyCount && !isEmptySum) {
                btnComputePrice.setVisibility(View.INVISIBLE);
                btnComputeCount.setVisibility(View.VISIBLE);
                btnComputeSum.setVisibility(View.INVISIBLE);
            }
            if (!isEmptyPrice && !isEmptyCount && isEmptySum) {
                btnComputePrice.setVisibility(View.INVISIBLE);
                btnComputeCount.setVisibility(View.INVISIBLE);
                btnComputeSum.setVisibility(View.VISIBLE);
            }
            // Whatever the earlier checks did, a filled field never shows its own compute button.
            // With two or three fields empty, none of the first three cases apply, and the buttons
            // of the empty fields keep their previous visibility.
            if (!isEmptyCount) {
                btnComputeCount.setVisibility(View.INVISIBLE);
            }
            if (!isEmptyPrice) {
                btnComputePrice.setVisibility(View.INVISIBLE);
            }
            if (!isEmptySum) {
                btnComputeSum.setVisibility(View.INVISIBLE);
            }
            // With all three fields filled, the buttons show whether sum matches count times
            // price. Count 2, price 5 and sum 10 give calc 10 and hide all three; sum 11 leaves a
            // difference of 1 and shows all three, so any field can be recomputed.
            if (!isEmptyPrice && !isEmptyCount && !isEmptySum) {
                // Stops the check when any field holds text BigDecimal cannot parse; isNumber puts
                // an error mark on that field.
                if (!isNumber(editCount) || !isNumber(editPrice) || !isNumber(editSum)) return;
                double count = Double.parseDouble(editCount.getText().toString());
                BigDecimal price = new BigDecimal(editPrice.getText().toString());
                BigDecimal sum = new BigDecimal(editSum.getText().toString());
                BigDecimal calc = new BigDecimal(count).multiply(price);
                // compareTo ignores scale, so 10 and 10.00 count as equal. A nonzero difference
                // strictly between -0.01 and 0.01 is treated as a rounding match and hides the
                // buttons.
                if (sum.compareTo(calc) != 0) {
                    BigDecimal bigDecimal = sum.subtract(calc);
                    if (bigDecimal.compareTo(new BigDecimal(0.01)) < 0 &&
                            bigDecimal.compareTo(new BigDecimal(-0.01)) > 0) {
                        btnComputeCount.setVisibility(View.INVISIBLE);
                        btnComputePrice.setVisibility(View.INVISIBLE);
                        btnComputeSum.setVisibility(View.INVISIBLE);
                    } else {
                        btnComputeCount.setVisibility(View.VISIBLE);
                        btnComputePrice.setVisibility(View.VISIBLE);
                        btnComputeSum.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnComputeCount.setVisibility(View.INVISIBLE);
                    btnComputePrice.setVisibility(View.INVISIBLE);
                    btnComputeSum.setVisibility(View.INVISIBLE);
                }

            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    private TextWatcher cnWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            Log.d("afterTextChanged", s.toString());
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Applies the same clear-button rule as the name field. This watcher is attached only
            // after the common-name list has loaded.
            if (s.length() != 0) {
                btnClearCn.setVisibility(View.VISIBLE);
            } else {
                btnClearCn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Does nothing unless all four required fields are filled; validateField marks every empty
     * one.
     */
    private View.OnClickListener okListener = new View.OnClickListener() {
        public void onClick(View v) {
            boolean isValid = validateField();
            if (isValid) {
                String cn = editCn.getText().toString();
                String name = editName.getText().toString();
                String strPrice = editPrice.getText().toString();
                // Commas are turned into dots before parsing, so a comma decimal separator is
                // accepted on this path.
                strPrice = strPrice.replace(",", ".");
                String strCount = editCount.getText().toString();
                strCount = strCount.replace(",", ".");
                String strSum = editSum.getText().toString();
                strSum = strSum.replace(",", ".");

                if (strPrice.length() > 0) {
                    price = new BigDecimal(strPrice);
                } else {
                    price = new BigDecimal(1.0);
                }
                if (strCount.length() > 0) {
                    count = Double.parseDouble(strCount);
                } else {
                    count = 1.0;
                }
                if (strSum.length() > 0) {
                    sum = new BigDecimal(strSum);
                } else {
                    sum = new BigDecimal(1.0);
                }

                // The signed-in user and the Firestore engine decide below whether the product is
                // also sent to Firestore; a null user skips that upload.
                Auth fbAuth = new Auth(activity);
                FirebaseUser user = fbAuth.checkIsAuthFireBase();
                FirestoreEngine fbEngine = ((App)App.getAppContext()).firestore;

                if (currProduct == null) {
                // Создание нового продукта, закупка создаётся после его добавления
                    Log.d("####", "product == null");

                    // The new product gets the typed name, the common name and, when one is
                    // chosen, the category id. Its id is unknown until the insert completes.
                    currProduct = new Products(name);
                    currProduct.common_name = cn;

                    if (category != null) {
                        currProduct.category = category.id;
                    }
                    // Runs the insert in the background. The purchase is built later in
                    // addProductListener, so nothing after this line waits for the new id.
                    new AddProductTask(addProductListener, currProduct).
                            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // The upload runs only with a signed-in user and upload of new items enabled,
                    // and it starts right after the insert is queued.
                    if (user != null && fbEngine.isUploadNewEnabled()) {
                        ProductsWithCategory pwc = new ProductsWithCategory(currProduct, category);
                        fbEngine.addProductsAuth(user, pwc);
                    }
                } else {
                // Продукт уже существует - обновить продукт (категорию) и создать закупку
                    if (category != null) {
                        int oldCategory = currProduct.category;
                        currProduct.category = category.id;
                    }
                    // The existing product takes the form's common name and, when chosen, the
                    // current category before it is saved.
                    currProduct.common_name = cn;

                    // This listener only logs the outcome. The purchase below is created without
                    // waiting for the update, so a failed update still yields a purchase.
                    IQueryState taskListener = new IQueryState() {
                        @Override
                        public void onTaskCompleted(Object result, String error) {
                            if ((int) result > 0) {
                                Log.d("####", "product update success");
                            } else {
                                Log.d("####", "product update failure...");
                            }
                        }
                    };

                    new UpdateProductsTask(taskListener)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currProduct);
                    // An existing product already has an id, so the purchase is built and the
                    // dialog dismissed right away.
                    createPurchase(currProduct.id, count, price, sum);

                    if (user != null && fbEngine.isUploadNewEnabled()) {
                        ProductsWithCategory pwc = new ProductsWithCategory(currProduct, category);
                        fbEngine.updateProductsWithCategoryAuth(user, pwc);
                    }

                }
            }
        }
    };

    /**
     * Builds the purchase for prodId with the default purse and budget centre stored in the "Main"
     * preferences, each 1 when missing. It names the purchase after currProduct, hands it to the
     * host and dismisses the dialog. Both callers, the existing-product branch of okListener and
     * addProductListener, have set currProduct by this point.
     */
    private void createPurchase(int prodId, double count, BigDecimal price, BigDecimal sum)
    {
        SharedPreferences shared = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
        int purse = shared.getInt("default_purse_receipt", 1);
        int bc = shared.getInt("default_budget_center_receipt", 1);
        purchase = new PurchasesWithRP(0, prodId, count, price, sum, purse, bc);
        purchase.prodName = currProduct.name;
        /*  Посылаем Активити диалоговый результат С ПОСЛЕДУЮЩИМ ЗАКРЫТИЕМ ДИАЛОГА */
        PurchaseAddDialogListener activity = (PurchaseAddDialogListener) PurchaseAddDialog.this.activity;
        if (activity != null) {
            activity.onDialogResult(purchase);
        }
        // Dismissal happens even when no host activity is set.
        PurchaseAddDialog.this.dismiss();
    }

    /**
     * Closes the dialog without building a purchase or starting any database task.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View v) {
            PurchaseAddDialog.this.dismiss();
        }
    };

    /**
     * Handles the result of AddProductTask. A null result shows an error toast. A positive id is
     * stored in currProduct, and the purchase is built from the count, price and sum parsed on OK.
     * Any other value is reported as an already existing product. In both failure cases the dialog
     * stays open.
     */
    private IQueryState addProductListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            if (result == null) {
                Toast.makeText(activity, "Ошибка при создании товара...", Toast.LENGTH_SHORT).show();
            } else {
                int prod_id = (int) result;
                if (prod_id > 0) {
                    currProduct.id = prod_id;
                    Log.d("#### prod.id", String.valueOf(currProduct.id));
                    createPurchase(currProduct.id, count, price, sum);
                } else {
                    Toast.makeText(activity, "Такой товар уже существует", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Swaps a field's hint for the label above it. The hint captured here at setup is restored
     * only when the field loses focus while empty, and the label is then set to flagGone: GONE
     * frees its space, INVISIBLE keeps it. The field must have a hint, since getHint() is turned
     * into a string here.
     */
    private void editSetFocusListener(final EditText view, final TextView txt_view, final int flagGone) {
        final String hint = view.getHint().toString();
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    txt_view.setVisibility(View.VISIBLE);
                    view.setHint("");
                } else {
                    if (view.getText().toString().length() > 0) {
                        txt_view.setVisibility(View.VISIBLE);
                        view.setHint("");
                    } else {
                        txt_view.setVisibility(flagGone);
                        view.setHint(hint);
                    }
                }
            }
        });
    }

    /**
     * Stores the product id under "prodId" in the fragment arguments; onViewCreated reads it back
     * with 0 as the default.
     */
    public static PurchaseAddDialog newInstance(int product_id) {
        PurchaseAddDialog dialog = new PurchaseAddDialog();

        Bundle args = new Bundle();
        args.putInt("prodId", product_id);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Checks name, sum, price and count without stopping at the first failure, so every empty
     * field gets its error mark at once. The common name is optional.
     */
    private boolean validateField() {
        boolean isFullFill = true;
        if (TextUtils.isEmpty(editName.getText().toString())) {
            editName.setError(getResources().getString(R.string.tip_field_must_fill));
            isFullFill = false;
        }
        if (TextUtils.isEmpty(editSum.getText().toString())) {
            editSum.setError(getResources().getString(R.string.tip_field_must_fill));
            isFullFill = false;
        }
        if (TextUtils.isEmpty(editPrice.getText().toString())) {
            editPrice.setError(getResources().getString(R.string.tip_field_must_fill));
            isFullFill = false;
        }
        if (TextUtils.isEmpty(editCount.getText().toString())) {
            editCount.setError(getResources().getString(R.string.tip_field_must_fill));
            isFullFill = false;
        }
        return isFullFill;
    }

    /**
     * A numberDecimal field can still hold text no parser accepts, such as a lone "."; such a
     * field gets an error mark and false is returned.
     */
    private boolean isNumber(EditText edit) {
        try {
            new BigDecimal(edit.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            edit.setError(getResources().getString(R.string.tip_field_must_fill));
            return false;
        }
    }

    // Прорисовка диалога
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Asks for the soft keyboard to be shown when the dialog window opens. The dialog must
        // already exist here, since its window is read.
        super.onActivityCreated(savedInstanceState);
        Dialog fragmentDialog = getDialog();
        Window window = fragmentDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Inflates the dialog layout with the host activity's inflater. Without a host activity it
     * returns null, and no content view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        Activity activity = this.getActivity();
        if (activity != null) {
            LayoutInflater lf = activity.getLayoutInflater();
            view = lf.inflate(R.layout.dialog_add_purchase, container);
        }
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    {
        // Keeps category in step with the spinner; okListener reads it to set the product's
        // category.
        category = (Category)parent.getItemAtPosition(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Override the Fragment.onResume() method to allow
     * setting of the dialog size
     **/
    @Override
    public void onResume()
    {
        // Store access variables for window and blank point
        Dialog fragmentDialog = getDialog();
        Window window = fragmentDialog.getWindow();
        Point size = new Point();

        // Store dimensions of the screen in `size`
        Display d = window.getWindowManager().getDefaultDisplay();
        d.getSize(size);

        // The dialog spans the full screen width, for example 1080 px on a display 1080 px wide,
        // while its height follows its content.
        int width = size.x;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        window.setGravity(android.view.Gravity.CENTER);
        // Call super onResume after sizing
        super.onResume();
    }

    /**
     * Binds every view, wires the listeners, then starts three background loads. The views must be
     * bound before the loads start, because the load callbacks fill the spinner and the two
     * autocomplete fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        activity = this.getActivity();
        // prodId falls back to 0 when the dialog was created without arguments.
        int prodId = 0;
        if (bundle != null) {
            prodId = bundle.getInt("prodId", 0);
        }

        spinCategory = view.findViewById(R.id.spinCategory);
        txtCn = view.findViewById(R.id.txtCn);
        txtName = view.findViewById(R.id.txtName);
        txtPrice = view.findViewById(R.id.txtPrice);
        txtCount = view.findViewById(R.id.txtCount);
        txtSum = view.findViewById(R.id.txtSum);
        txtCategory = view.findViewById(R.id.txtCategory);

        editCn = view.findViewById(R.id.editCn);
        editName = view.findViewById(R.id.editName);
        editPrice = view.findViewById(R.id.editPrice);
        editCount = view.findViewById(R.id.editCount);
        editSum = view.findViewById(R.id.editSum);

        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        btnClearName = (Button) view.findViewById(R.id.btnClearName);
        btnClearCn = (Button) view.findViewById(R.id.btnClearCn);
        btnComputePrice = (ImageButton) view.findViewById(R.id.btnComputePrice);
        btnComputeCount = (ImageButton) view.findViewById(R.id.btnComputeCount);
        btnComputeSum = (ImageButton) view.findViewById(R.id.btnComputeSum);

        // 4.1 Обработчики нажатий и прочих событий
        editCount.addTextChangedListener(numbersWatcher);
        // The same watcher serves all three number fields, so editing any of them rechecks every
        // compute button.
        editPrice.addTextChangedListener(numbersWatcher);
        editSum.addTextChangedListener(numbersWatcher);

        editName.setOnEditorActionListener(imeListener);
        editCn.setOnEditorActionListener(imeListener);

        // The price and count labels go INVISIBLE when their fields are empty, so they keep their
        // space; the other labels go GONE.
        editSetFocusListener(editCn, txtCn, View.GONE);
        editSetFocusListener(editName, txtName, View.GONE);
        editSetFocusListener(editPrice, txtPrice, View.INVISIBLE);
        editSetFocusListener(editCount, txtCount, View.INVISIBLE);
        editSetFocusListener(editSum, txtSum, View.GONE);

        btnOk.setOnClickListener(okListener);
        btnCancel.setOnClickListener(cancelListener);
        btnClearName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editName.setText("");
                // Clearing the name also drops the picked product, so OK will insert a new one.
                currProduct = null;
                btnClearName.setVisibility(View.GONE);
            }
        });
        btnClearCn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editCn.setText("");
                btnClearCn.setVisibility(View.GONE);
            }
        });
        btnComputePrice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fills price as sum divided by count, rounded half-up to two places; count 3 and
                // sum 10 give 3.33. Setting the text fires numbersWatcher again, which updates the
                // buttons.
                if (!TextUtils.isEmpty(editCount.getText().toString()) && !TextUtils.isEmpty(editSum.getText().toString())) {
                    if (!isNumber(editCount) || !isNumber(editSum)) return;
                    double count = Double.parseDouble(editCount.getText().toString());
                    BigDecimal bd = new BigDecimal(editSum.getText().toString());
                    bd = bd.divide(new BigDecimal(count), 2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bd2 = bd.setScale(2, RoundingMode.HALF_UP);
                    editPrice.setText(String.valueOf(bd2));
                    btnComputePrice.setVisibility(View.INVISIBLE);
                }
            }
        });
        btnComputeCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(editPrice.getText().toString()) && !TextUtils.isEmpty(editSum.getText().toString())) {
                    if (!isNumber(editPrice) || !isNumber(editSum)) return;
                    BigDecimal price = new BigDecimal(editPrice.getText().toString());
                    BigDecimal sum = new BigDecimal(editSum.getText().toString());
                    // Fills count as sum divided by price, rounded half-up to two places; price 4
                    // and sum 10 give 2.50.
                    BigDecimal bd = sum.divide(price, 2, BigDecimal.ROUND_HALF_UP);
                    bd = bd.setScale(2, RoundingMode.HALF_UP);
                    editCount.setText(String.valueOf(bd));
                    btnComputeCount.setVisibility(View.INVISIBLE);
                }
            }
        });
        btnComputeSum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(editPrice.getText().toString()) && !TextUtils.isEmpty(editCount.getText().toString())) {
                    if (!isNumber(editPrice) || !isNumber(editCount)) return;
                    BigDecimal price = new BigDecimal(editPrice.getText().toString());
                    double count = Double.parseDouble(editCount.getText().toString());
                    // Fills sum as price times count, rounded half-up to two places; price 3.33
                    // and count 3 give 9.99.
                    BigDecimal bd = price.multiply(new BigDecimal(count));
                    bd = bd.setScale(2, RoundingMode.HALF_UP);
                    editSum.setText(String.valueOf(bd));
                    btnComputeSum.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Комбобокс выбора категорий
        IQueryState taskListener = new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String error) {
                if (result != null) {
                    SpinCategoryAdapter adapterCats = new SpinCategoryAdapter(PurchaseAddDialog.this.activity,
                            R.layout.dropdown_item_category, android.R.id.text1, (List)result);
                    spinCategory.setAdapter(adapterCats);
                    int pos;
                    // If no category is chosen yet, the spinner moves to the position the adapter
                    // reports for a default Category built here. Otherwise it moves to the
                    // category already chosen, for example one set by picking a product before
                    // this list arrived.
                    if (category == null) {
                        Category defaultCat = new Category(1, "Прочее",
                                117440512, 1);
                        pos = adapterCats.getPosition(defaultCat);
                        spinCategory.setSelection(pos);
                    } else {
                        pos = adapterCats.getPosition(category);
                        spinCategory.setSelection(pos);
                    }
                    // The selection listener is attached only after the initial selection has been
                    // set.
                    spinCategory.setOnItemSelectedListener(PurchaseAddDialog.this);
                }
            }
        };
        new GetCategoriesTask(taskListener).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Список торговых названий
        taskListener = new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String error) {
                if (result != null) {
                    ArrayAdapter<String> cnAdapter = new ArrayAdapter<String>(PurchaseAddDialog.this.activity,
                            R.layout.dropdown, (String[])result);
                    // Suggestions appear from the first typed character. The clear-button watcher
                    // is attached here, so the common-name clear button does not react until this
                    // list arrives.
                    editCn.setThreshold(1);
                    editCn.setAdapter(cnAdapter);
                    editCn.addTextChangedListener(PurchaseAddDialog.this.cnWatcher);
                    editCn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Misc.hideKeyboardFrom(activity, editCn);
                        }
                    });
                }
            }
        };
        new GetProductGroupsTask(taskListener).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Автокомлит названий
        taskListener = new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String error) {
                if (result != null) {
                    SpinProductsAdapter adapterProds = new SpinProductsAdapter(activity, (List)result);
                    editName.setThreshold(1);
                    editName.setAdapter(adapterProds);
                    editName.addTextChangedListener(nameWatcher);

                    editName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Picking a suggestion makes it the current product, so OK updates it
                            // instead of inserting; the name and common name fields are copied
                            // from it.
                            currProduct = (Products)parent.getAdapter().getItem(position);
                            editName.setText(currProduct.name);
                            editCn.setText(currProduct.common_name);
                            Misc.hideKeyboardFrom(activity, editName);

                            Log.d("#### current prod", currProduct.name);

                            IQueryState categoryListener = new IQueryState() {
                                @Override
                                public void onTaskCompleted(Object result, String error) {
                                    if (result != null) {
                                        List<Category> lst = (List<Category>) result;
                                        // The category field takes the first category returned for
                                        // the product's id, even when the spinner has no adapter
                                        // yet; in that case the categories callback selects it
                                        // once the list arrives.
                                        category = lst.get(0);
                                        SpinCategoryAdapter categoryAdapter = (SpinCategoryAdapter) spinCategory.getAdapter();
                                        if (categoryAdapter != null) {
                                            int pos = categoryAdapter.getPosition(category);
                                            spinCategory.setSelection(pos);
                                        }
                                    }
                                }
                            };
                            new GetCategoriesByIdTask(categoryListener, new int[]{currProduct.category}).
                                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                }
            }
        };
        // Loads the product list that feeds the name suggestions and the product-pick handler
        // above.
        new GetProductsTask(taskListener, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
