/*
 * Lets the user enter a purchase that has no scanned receipt, or edit one, with date and time,
 * total, shop, comment, payment type and an optional list of items. A nonzero "id" extra switches
 * to edit mode: GetReceiptDetailsTask fills the form, and then GetShopWithDataByIdTask resolves
 * the shop. currentShop holds the selected shop. It can be set from the dropdown, one of four
 * recent-shop buttons or ShopAddDialog, and the text watcher clears it when the typed name stops
 * matching. Items from PurchaseAddDialog go into a RecyclerView adapter whose sum overwrites the
 * total field. Saving validates the form, then runs AddNoReceiptTask or UpdateNoReceiptTask, whose
 * callback leaves the screen.
 */
package matrix.rparse.data.activities;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import matrix.rparse.DateTimePicker;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.adapters.ProductsInReceiptRecyclerAdapter;
import matrix.rparse.data.adapters.ShopsDropdownAdapter;
import matrix.rparse.data.database.asynctask.AddNoReceiptTask;
import matrix.rparse.data.database.asynctask.GetCategoryByShopTask;
import matrix.rparse.data.database.asynctask.GetReceiptDetailsTask;
import matrix.rparse.data.database.asynctask.GetRecentShopsNoReceipt;
import matrix.rparse.data.database.asynctask.GetShopWithDataByIdTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateNoReceiptTask;
import matrix.rparse.data.dialogs.PurchaseAddDialog;
import matrix.rparse.data.dialogs.ShopAddDialog;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.ReceiptsWithProductList;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;

/**
 * Implements both dialog listener interfaces, so the two onDialogResult overloads receive the item
 * and shop that the dialogs produce.
 */
public class AddNoReceiptActivity extends AppCompatActivity implements PurchaseAddDialog.PurchaseAddDialogListener, ShopAddDialog.ShopAddDialogListener {
    /**
     * Zero means a new receipt; any other value is the id of the receipt being edited. It is kept
     * in the saved state so that recreation stays in the same mode.
     */
    private int        receiptId;
    /**
     * Read from the incoming intent and the saved state, and handed back under "query" in the
     * result of an edit; nothing else here reads it.
     */
    private String     searchString;
    /**
     * In edit mode this is the object loaded by detailsListener, which the save handler mutates in
     * place; in add mode prepareReceipt creates it at save time.
     */
    private Receipts   receipt;
    private DateTimePicker picker;
    private EditText   editDate;
    private EditText   editTime;
    private EditText   editTotal;
    private AutoCompleteTextView   editShop;
    private Button     btnClear;
    private EditText   editComment;
    private TextView   txtHintSwipe;
    private RecyclerView lv;
    /**
     * The shop the save uses. validateField refuses to save while it is null, so text typed into
     * the shop field counts only once it is tied to a shop.
     */
    private ShopsWithData currentShop;
    /**
     * Filled asynchronously in onCreate; recentListener indexes it by button, and only buttons
     * with a matching index are made visible.
     */
    private List<ShopsWithData> recentShopsList;

    private Switch swEcash;

    private Button btnRecentShop1;
    private Button btnRecentShop2;
    private Button btnRecentShop3;
    private Button btnRecentShop4;

    /**
     * Gives a field floating-label behaviour: the label shows and the hint is blanked while the
     * field has focus or holds text, and the default hint comes back when it is left empty. The
     * default hint is captured once, when the listener is installed.
     */
    private void editSetFocusListener(final EditText editView, final TextView txtView) {

        String defaultHint = editView.getHint().toString();

        editView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                txtView.setVisibility(View.VISIBLE);
                editView.setHint("");
            } else {
                if (editView.getText().toString().length() > 0) {
                    txtView.setVisibility(View.VISIBLE);
                    editView.setHint("");
                }  else {
                    txtView.setVisibility(View.GONE);
                    editView.setHint(defaultHint);
                }
            }
        });
    }

    /**
     * Maps each recent-shop button to list positions 0 to 3. currentShop is assigned before
     * setText so that the text watcher checks the new text against the new shop, not the previous
     * one.
     */
    private View.OnClickListener recentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btnRecentShop1:
                    currentShop = recentShopsList.get(0);
                    break;
                case R.id.btnRecentShop2:
                    currentShop = recentShopsList.get(1);
                    break;
                case R.id.btnRecentShop3:
                    currentShop = recentShopsList.get(2);
                    break;
                case R.id.btnRecentShop4:
                    currentShop = recentShopsList.get(3);
                    break;
                default:
                    break;
            }
            editShop.setText(currentShop.getName());
        }
    };

    /**
     * Returns null until the first item creates an adapter in initPurchasesList; after that it
     * returns the adapter's list, possibly empty after swipes. This is what the save tasks
     * receive.
     */
    private List<? extends Purchases> getPurchasesList() {
        ProductsInReceiptRecyclerAdapter adapter = (ProductsInReceiptRecyclerAdapter) lv.getAdapter();
        if (adapter != null) {
            return adapter.getList();
        } else {
            return null;
        }
    }

    /**
     * Edit-mode callback for the receipt load. It fills the date as dd.MM.yyyy, the time as HH:mm
     * and the total with two decimals (12.5 becomes "12.50"), and seeds the picker so an untouched
     * date saves back unchanged.
     */
    private IQueryState detailsListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            DateFormat tf = new SimpleDateFormat("HH:mm");
            DecimalFormat decf = new DecimalFormat("0.00");

            if (result != null){
                ReceiptsWithProductList receipt = (ReceiptsWithProductList) result;
                AddNoReceiptActivity.this.receipt = receipt;

                editDate.setText(df.format(AddNoReceiptActivity.this.receipt.date));
                editTime.setText(tf.format(AddNoReceiptActivity.this.receipt.date));
                picker.setDateFrom(AddNoReceiptActivity.this.receipt.date.getTime());
                // When the receipt has items, initPurchasesList below overwrites this with the sum
                // of the items, so the field shows the items' sum rather than the stored total.
                editTotal.setText(decf.format(AddNoReceiptActivity.this.receipt.totalSum));

                // A null comment and an empty comment are treated alike; both leave the field
                // empty and switch it to the secondary text colour.
                if (AddNoReceiptActivity.this.receipt.comment != null && AddNoReceiptActivity.this.receipt.comment.length() != 0) {
                    editComment.setTextColor(getResources().getColor(R.color.primary_text));
                    editComment.setText(AddNoReceiptActivity.this.receipt.comment);
                } else {
                    editComment.setTextColor(getResources().getColor(R.color.secondary_text));
                }

                // A payment method of 1 turns the e-cash switch on; any other value turns it off.
                if (AddNoReceiptActivity.this.receipt.getPaymentMethod() == 1) {
                    swEcash.setChecked(true);
                } else {
                    swEcash.setChecked(false);
                }

                editShop.setVisibility(View.VISIBLE);

                // The swipe hint and the item list appear whenever the list is non-null, even if
                // it is empty.
                if (receipt.purchasesList != null) {
                    txtHintSwipe.setVisibility(View.VISIBLE);
                    initPurchasesList(receipt.purchasesList);
                }

                // The shop can only be fetched now that shop_id is known. Until it returns,
                // currentShop stays null, and validation rejects a save.
                new GetShopWithDataByIdTask(currentShopListener, AddNoReceiptActivity.this.receipt.shop_id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Misc.ShowInfo("Данные чека", "Ошибка данных...", AddNoReceiptActivity.this);
            }
        }
    };

    /**
     * Assigns currentShop before setting the text, for the same text-watcher reason as
     * recentListener; a null result leaves the shop unset.
     */
    private IQueryState currentShopListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            if (result != null) {
                currentShop = (ShopsWithData) result;
                editShop.setText(currentShop.getName());
            }
        }
    };

    /**
     * Shared by the add and update tasks. A new receipt returns to MainActivity with CLEAR_TOP,
     * which removes activities above it from the back stack. An edit returns RESULT_OK with the
     * receipt id and the query. Both paths finish this activity.
     */
    private IQueryState addListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String error) {
            if (receiptId == 0) {
                Intent intent = new Intent(AddNoReceiptActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent returnIntent = new Intent();
                // The update task's result must be an Integer for this cast.
                returnIntent.putExtra("receipt_id", (int)result);
                returnIntent.putExtra("query", searchString);
                setResult(AppCompatActivity.RESULT_OK, returnIntent);
            }
            finish();
        }
    };

    /**
     * Checks every field without stopping early, so all empty fields get their error marker at
     * once. It then flags the shop separately, because text in the shop field is not enough
     * without a resolved currentShop.
     */
    private boolean validateField() {
        boolean isValid = true;
        List<EditText> editList = new ArrayList<>();
        editList.add(editDate);
        editList.add(editTime);
        editList.add(editTotal);
        editList.add(editShop);

        for (EditText v : editList) {
            if (TextUtils.isEmpty(v.getText().toString())) {
                v.setError(getResources().getString(R.string.tip_field_must_fill));
                isValid = false;
            }
        }

        if (currentShop == null) {
            editShop.setError(getResources().getString(R.string.tip_empty_shop));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Only the mode and the query are saved; receipt and currentShop are not, so edit mode reloads
     * them by running GetReceiptDetailsTask again in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", receiptId);
        outState.putString("query", searchString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first launch a missing "id" extra defaults to 0, which means add mode.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            receiptId = intent.getIntExtra("id", 0);
            searchString = intent.getStringExtra("query");
        } else {
            receiptId = savedInstanceState.getInt("id");
            searchString = savedInstanceState.getString("query");
        }
        setTitle(R.string.action_add_noreceipt);

        setContentView(R.layout.activity_add_noreceipt);

        TextView txtTotal = findViewById(R.id.txtTotal);
        TextView txtComment = findViewById(R.id.txtComment);

        editDate = findViewById(R.id.textDateFrom);
        editTime = findViewById(R.id.textTimeFrom);
        editTotal = findViewById(R.id.editTotal);
        Button btnAdd = findViewById(R.id.btnCheck);
        Button btnAddProduct = findViewById(R.id.btnAddProduct);
        Button btnAddShop = findViewById(R.id.btnAddShop);
        btnClear = findViewById(R.id.btnClear);

        editShop = findViewById(R.id.editShop);
        editComment = findViewById(R.id.editComment);
        swEcash = findViewById(R.id.swEcash);
        txtHintSwipe = findViewById(R.id.txtHintSwipe);

        btnRecentShop1 = findViewById(R.id.btnRecentShop1);
        btnRecentShop2 = findViewById(R.id.btnRecentShop2);
        btnRecentShop3 = findViewById(R.id.btnRecentShop3);
        btnRecentShop4 = findViewById(R.id.btnRecentShop4);

        btnRecentShop1.setOnClickListener(recentListener);
        btnRecentShop2.setOnClickListener(recentListener);
        btnRecentShop3.setOnClickListener(recentListener);
        btnRecentShop4.setOnClickListener(recentListener);

        lv = findViewById(R.id.lvProducts);
        lv.setLayoutManager(new GridLayoutManager(this, 1));

        // Both labels start hidden; editSetFocusListener shows them on focus or when the field has
        // text.
        txtTotal.setVisibility(View.GONE);
        txtHintSwipe.setVisibility(View.GONE);

        editSetFocusListener(editTotal, txtTotal);
        editSetFocusListener(editComment, txtComment);

        // On Done, hides the keyboard and returns true so the action is consumed; any other action
        // passes through.
        TextView.OnEditorActionListener imeListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Misc.hideKeyboard(AddNoReceiptActivity.this);
                return true;
            }
            return false;
        };
        editTotal.setOnEditorActionListener(imeListener);

        // The picker owns the date and time fields. The save reads the chosen moment back with
        // getDateFrom, and the edit-mode load replaces it with setDateFrom.
        picker = new DateTimePicker(this, false);
        picker.setEditText(editDate, editTime, null, null);
        picker.setCurrentFrom();

        editShop.setVisibility(View.VISIBLE);
        btnAddShop.setVisibility(View.VISIBLE);
        if (editShop.getText().toString().length() > 0)
            btnClear.setVisibility(View.VISIBLE);

        // Show recent shops
        new GetRecentShopsNoReceipt((result, error) -> {
            // A null result leaves all recent-shop buttons as the layout defines them.
            if (result != null) {
                recentShopsList = (List<ShopsWithData>) result;
                List<Button> btnList = new ArrayList<>();
                btnList.add(btnRecentShop1);
                btnList.add(btnRecentShop2);
                btnList.add(btnRecentShop3);
                btnList.add(btnRecentShop4);
                // Each returned shop fills the button at the same index, which recentListener maps
                // back to the list. Buttons beyond the list's size are not touched.
                for (int i = 0; i < recentShopsList.size(); i++) {
                    ShopsWithData shopWD = recentShopsList.get(i);

                    Log.d("#### recentShops", shopWD.getName());
                    btnList.get(i).setText(shopWD.getName());
                    // The button is tinted with the colour of the shop's category.
                    Misc.setViewDrawableColor(btnList.get(i), shopWD.categoryObj.color);
                    btnList.get(i).setVisibility(View.VISIBLE);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        setDropDown();

        // Empties the shop field and drops the selection, so a save then fails the shop check
        // until a shop is chosen again.
        btnClear.setOnClickListener(v -> {
            editShop.setText("");
            currentShop = null;
            btnClear.setVisibility(View.GONE);
        });

        btnAddProduct.setOnClickListener(v -> {
            FragmentManager fm = getSupportFragmentManager();
            PurchaseAddDialog addDialog = PurchaseAddDialog.newInstance(0);
            addDialog.show(fm, "purchase_add");
        });

        btnAddShop.setOnClickListener(v -> {
            FragmentManager fm = getSupportFragmentManager();
            ShopAddDialog addDialog = ShopAddDialog.newInstance(0);
            addDialog.show(fm, "shop_add");
        });

        // Save handler: validates the form, reads the picker date, parsed total, comment, payment
        // switch and shop id, then either creates a receipt or updates the loaded one.
        btnAdd.setOnClickListener(v -> {
            if (validateField()) {
                Date date = AddNoReceiptActivity.this.picker.getDateFrom();

                BigDecimal totalSum = Misc.parseAmount(editTotal);
                // A total that parseAmount cannot turn into a number ends the save here, and no
                // task is started.
                if (totalSum == null) return;
                String comment = editComment.getText().toString();
                // An empty comment is stored as null, matching how detailsListener treats null and
                // empty alike.
                if (comment.equals(""))
                    comment = null;

                boolean  isEcashChecked = swEcash.isChecked();

                int shopId = currentShop.id;

                // prepareReceipt builds a fresh receipt, and the task gets it together with the
                // current item list, which may be null.
                if (receiptId == 0) { // add receipt
                    Log.d("####", "Новый чек по магазину");

                    receipt = prepareReceipt(date, totalSum, shopId, comment, isEcashChecked);

                    new AddNoReceiptTask(addListener, receipt, getPurchasesList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {  //edit receipt
                    Log.d("####", "Обновление чека по магазину");

                    // The edit path writes the form values into the loaded receipt. The payment
                    // split puts the whole total on one side: a total of 150.00 with the switch on
                    // gives ecash 150.00 and cash 0.
                    receipt.date = date;
                    receipt.totalSum = totalSum;
                    receipt.comment = comment;
                    receipt.shop_id = shopId;

                    if (isEcashChecked) {
                        receipt.ecashTotalSum = receipt.totalSum;
                        receipt.cashTotalSum  = new BigDecimal(0);
                    } else {
                        receipt.cashTotalSum  = receipt.totalSum;
                        receipt.ecashTotalSum = new BigDecimal(0);
                    }

                    // Unlike the add task, the receipt is passed as the execute parameter rather
                    // than through the constructor.
                    new UpdateNoReceiptTask(addListener, getPurchasesList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receipt);
                }
            }
        });

        // Add mode labels the button for adding and hides the clear button; edit mode relabels it
        // and starts the load that fills the form.
        if (receiptId == 0) {
            btnAdd.setText(R.string.action_add_purchase);
            btnClear.setVisibility(View.GONE);

        } else {
            btnAdd.setText(R.string.action_edit_purchase);
            new GetReceiptDetailsTask(detailsListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptId);
        }

    }

    /**
     * Attaches a new adapter for the given items and overwrites the total with their sum, so a
     * hand-typed total is replaced once items exist. It also installs swipe-right deletion on the
     * list.
     */
    private void initPurchasesList(List<PurchasesWithRP> purchasesList) {
        DecimalFormat decf = new DecimalFormat("0.00");

        final ProductsInReceiptRecyclerAdapter adapter = new ProductsInReceiptRecyclerAdapter(this, purchasesList);
        lv.setAdapter(adapter);
        editTotal.setText(decf.format(adapter.getTotalSum()));

        // No drag directions and only right swipes are enabled, so rows can be deleted but not
        // reordered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                    ColorDrawable background = new ColorDrawable(getResources().getColor(R.color.material_red400));

                    int topOffset       = viewHolder.itemView.getTop();
                    float leftOffset    = viewHolder.itemView.getLeft() + dX / 4;
                    int bottomOffset    = viewHolder.itemView.getBottom();

                    background.setBounds(0, topOffset, Math.round(leftOffset), bottomOffset);
                    background.draw(c);

                    Drawable delete = ContextCompat.getDrawable(AddNoReceiptActivity.this, R.drawable.ic_delete_white_24);
                    if (delete != null) {
                        int iconTopOffset = (viewHolder.itemView.getHeight() - delete.getIntrinsicHeight()) / 2;
                        int iconBottomOffset = viewHolder.itemView.getBottom() - iconTopOffset;
                        int iconRightOffset = viewHolder.itemView.getLeft() + Math.round(dX / 4);
                        int iconLeftOffset = iconRightOffset - delete.getIntrinsicWidth();
                        delete.setBounds(iconLeftOffset, topOffset + iconTopOffset, iconRightOffset, iconBottomOffset);
                        delete.draw(c);
                    }
                    // This call runs after super's call with the full dX and sets the row's
                    // translation last, so the row ends up shifted by only dX/4.
                    getDefaultUIUtil().onDraw(c, lv, viewHolder.itemView,dX / 4, dY, actionState, isCurrentlyActive);

                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    adapter.removeAt(viewHolder.getAdapterPosition());
                    adapter.notifyDataSetChanged();
                    editTotal.setText(decf.format(adapter.getTotalSum()));

                    if (adapter.getItemCount() == 0)
                        txtHintSwipe.setVisibility(View.GONE);
                }
            }

        ).attachToRecyclerView(lv);
    }

    /**
     * Builds a new receipt from the form values for the add path. For a date of 1000 ms the two
     * negated fields get -1000, and the same all-on-one-side payment split as the edit path is
     * applied.
     */
    private Receipts prepareReceipt(Date date, BigDecimal totalSum, int shopId, String comment, boolean isEcashChecked) {
        // the negated date is used in place of the missing receipt data
        Receipts receipt = new Receipts(
                date,
                "0",
                "0",
                0L - date.getTime(),
                totalSum,
                shopId,
                0L - date.getTime());

        receipt.comment = comment;

        if (isEcashChecked) {
            receipt.ecashTotalSum = receipt.totalSum;
            receipt.cashTotalSum  = new BigDecimal(0);
        } else {
            receipt.cashTotalSum  = receipt.totalSum;
            receipt.ecashTotalSum = new BigDecimal(0);
        }

        receipt.operationType = 1L;

        receipt.loaded = 3;

        return receipt;
    }

    @Override
    public void onDialogResult(PurchasesWithRP p) {
        if (p == null) {
            Log.d("PurchaseAddDialog", "result = null");
            return;
        }

        DecimalFormat decf = new DecimalFormat("0.00");

        List<PurchasesWithRP> purchases = new ArrayList<>();
        if (receipt != null) {
            if (p.recHash == null)
                p.recHash = receipt.hash;
        }

        purchases.add(p);

        // The first item creates the adapter, together with swipe handling, through
        // initPurchasesList; later items are appended to it. The total is recomputed from the
        // adapter in both cases.
        final ProductsInReceiptRecyclerAdapter adapter = (ProductsInReceiptRecyclerAdapter)lv.getAdapter();
        if (adapter == null) {
            initPurchasesList(purchases);
        } else {
            adapter.addData(purchases);
            adapter.notifyDataSetChanged();
            editTotal.setText(decf.format(adapter.getTotalSum()));
        }
        txtHintSwipe.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogResult(Shops shop) {
        if (shop != null) {
            new GetCategoryByShopTask((result, error) -> {
                if (result != null) {
                    ShopsWithData shopWD = new ShopsWithData(shop, (Category) result);
                    currentShop = shopWD;
                    editShop.setText(shopWD.getName());
                }
            }, shop.id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * The dropdown adapter starts with an empty list, so any suggestions come from
     * ShopsDropdownAdapter itself. A threshold of 1 starts suggesting after the first typed
     * character.
     */
    private void setDropDown(){
        List<ShopsWithData> shops = new ArrayList<>();

        ShopsDropdownAdapter adapter = new ShopsDropdownAdapter(this, R.layout.dropdown_2text, shops);

        editShop.setThreshold(1);
        editShop.setAdapter(adapter);

        editShop.setOnItemClickListener(onItemClickListener);

        editShop.addTextChangedListener(textWatcher);

        TextView.OnEditorActionListener imeListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Misc.hideKeyboard(AddNoReceiptActivity.this);
                return true;
            }
            return false;
        };
        editShop.setOnEditorActionListener(imeListener);
    }

    /**
     * Assigns the picked shop before setting the text, so the text watcher compares the new text
     * against the shop just selected.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            ShopsWithData shop = (ShopsWithData) parent.getItemAtPosition(position);

            currentShop = shop;
            Misc.hideKeyboard(AddNoReceiptActivity.this);
            Log.d("ShopsDropDown", "selected = " + currentShop.name);
            editShop.setText(currentShop.getName());

        }
    };

    /**
     * Keeps the clear button's visibility in step with whether the shop field has text. It drops
     * currentShop once the text no longer passes checkName, so editing a selected name by hand
     * means a shop must be chosen again before validation passes.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() != 0) {
                btnClear.setVisibility(View.VISIBLE);
            } else {
                btnClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            Log.d("afterTextChanged", value);

            if (currentShop != null) {
                // проверяем, не изменено ли текущее значение
                if (!currentShop.checkName(value)) {
                    currentShop = null;
                }
            }

        }
    };

}
