/*
 * Dialog that adds a new shop or edits an existing one, depending on the "shopId" argument. A
 * positive id loads that shop in the background; otherwise a new Shops is built when OK is
 * pressed. On view creation it loads all categories into the spinner and pre-fills the name, INN
 * and category from the loaded shop, or preselects category id 1 for a new shop. OK validates the
 * fields, fills the shop and saves it with AddShopTask. The save callback reports to the hosting
 * activity and, on success, also sends the shop to Firestore when a Firebase user is signed in.
 * The fields shop, category and activity are shared by all these callbacks.
 */
package matrix.rparse.data.dialogs;

import android.app.Activity;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseUser;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.adapters.SpinCategoryAdapter;
import matrix.rparse.data.database.asynctask.AddShopTask;
import matrix.rparse.data.database.asynctask.GetCategoriesByIdTask;
import matrix.rparse.data.database.asynctask.GetCategoriesTask;
import matrix.rparse.data.database.asynctask.GetCategoryByShopTask;
import matrix.rparse.data.database.asynctask.GetShopByIdTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class ShopAddDialog extends DialogFragment implements AdapterView.OnItemSelectedListener {
    public static final String TAG = "shop_add";
    private Spinner spinCategory;
    private TextView txtCn, txtInn, txtCategory;
    private EditText editCn, editInn;
    private Switch swNoInn;
    /**
     * Null in add mode until OK builds it, set by GetShopByIdTask in edit mode, and given the
     * returned id after a successful save.
     */
    private Shops shop;
    /**
     * The current spinner choice, set by onItemSelected or by the category-by-shop callback; while
     * null, OK uses category id 1.
     */
    private Category category;
    /**
     * Captured in onViewCreated and used for toasts and as the result listener.
     */
    private Activity activity;

    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no category selected, id 1 is used, the same id the add path preselects in the
            // spinner.
            int catId = category == null ? 1 : category.id;

            if (validateField()) {
                String cn = editCn.getText().toString();
                String inn;
                if (swNoInn.isChecked()) {
                    // no INN given: take a fake one from the name hash
                    String strHash = Misc.MakeHash(cn);
                    // The first nine characters of the name's hash become the INN; if MakeHash
                    // returns null, the category id is used instead, so category 1 gives the INN
                    // "1".
                    inn = (strHash != null ? strHash.substring(0, 9) : String.valueOf(catId));
                } else inn = editInn.getText().toString();

                // Editing changes the loaded shop in place, so its id and other fields are kept; a
                // new shop gets an empty name.
                if (shop != null) {
                    shop.common_name = cn;
                    shop.inn = inn;
                    shop.category = catId;
                } else {
                    shop = new Shops(cn, inn, catId);
                    shop.name = "";
                }

                // The save runs on the thread pool and its result arrives in addListener.
                AddShopTask addShopTask = new AddShopTask(addListener, shop);
                addShopTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * Reads the save result: null data means an error, a positive Integer is the stored shop id,
     * and zero or less is reported as an INN that already exists. Every branch reports the shop or
     * null to the activity and then dismisses the dialog.
     */
    private IQueryState addListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object data, String failReason) {
            // The hosting activity must implement ShopAddDialogListener or this cast throws; a
            // null activity gives a null listener, and the callbacks are then skipped.
            ShopAddDialogListener listener = ((ShopAddDialogListener) activity);

            if (data == null) {
                Toast.makeText(activity, "Ошибка при сохранении...", Toast.LENGTH_SHORT).show();
                if (listener != null) listener.onDialogResult(null);
            } else {
                Integer shopId = ((Integer) data);
                if (shopId > 0) {
                    shop.id = shopId;
                    Auth auth = new Auth(App.getAppContext());
                    FirebaseUser user = auth.checkIsAuthFireBase();
                    FirestoreEngine firestoreEngine = new FirestoreEngine();
                    // The cloud copy is sent only when Firebase reports a signed-in user; the
                    // local save stands either way, and category may still be null here.
                    if (user != null)
                        firestoreEngine.addShopAuth(user, new ShopsWithData(shop, category));
                    Toast.makeText(activity, "Магазин успешно сохранен!", Toast.LENGTH_SHORT).show();
                    if (listener != null) listener.onDialogResult(shop);
                } else {
                    Toast.makeText(activity, "Магазин с таким ИНН уже существует...", Toast.LENGTH_SHORT).show();
                    if (listener != null) listener.onDialogResult(null);
                }
            }
            dismiss();
        }
    };

    /**
     * Swaps the hint for a label: on focus it shows the label and clears the hint, and on losing
     * focus it hides the label and restores the hint captured here. The hint must be set when this
     * is called, because getHint() is read immediately.
     */
    private void editSetFocusListener(final EditText edit, final TextView txt) {
        final String hint = edit.getHint().toString();
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    txt.setVisibility(View.VISIBLE);
                    edit.setHint("");
                } else {
                    txt.setVisibility(View.GONE);
                    edit.setHint(hint);
                }
            }
        });
    }

    /**
     * The id is stored as "shopId"; 0 or a negative value puts the dialog in add mode.
     */
    public static ShopAddDialog newInstance(int shopId) {
        ShopAddDialog frag = new ShopAddDialog();
        Bundle args = new Bundle();
        args.putInt("shopId", shopId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Both checks run before returning, so both errors can show at once; the INN is required only
     * while the no-INN switch is off.
     */
    private boolean validateField() {
        boolean res = true;
        if (TextUtils.isEmpty(editCn.getText().toString())) {
            editCn.setError(getResources().getString(R.string.tip_field_must_fill));
            res = false;
        }
        if (TextUtils.isEmpty(editInn.getText().toString()) && !swNoInn.isChecked()) {
            editInn.setError(getResources().getString(R.string.tip_field_must_fill));
            res = false;
        }

        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local shadows the field; without an activity no view is created.
        Activity activity = getActivity();
        if (activity != null) {
            LayoutInflater inflaterContext = activity.getLayoutInflater();
            return inflaterContext.inflate(R.layout.dialog_add_shop, container);
        }
        return null;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        category = (Category) adapterView.getItemAtPosition(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // The dialog is sized to 75% of the display width, so a 1080 px display gives 810 px.
        int width = (int) (size.x * 0.75);

        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();
        activity = this.getActivity();

        if (bundle != null) {

            // A missing key reads as 0, which means add mode.
            final Integer shopId = bundle.getInt("shopId", 0);

            if (shopId > 0) {
                (new GetShopByIdTask((data, failReason) -> shop = (Shops) data)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shopId);
            }
        }

        spinCategory = view.findViewById(R.id.spinCategory);
        txtCn = view.findViewById(R.id.txtCn);
        txtInn = view.findViewById(R.id.txtInn);
        txtCategory = view.findViewById(R.id.txtCategory);
        editCn = view.findViewById(R.id.editCn);
        editInn = view.findViewById(R.id.editInn);
        swNoInn = view.findViewById(R.id.swNoInn);
        Button btnOk = view.findViewById(R.id.btnOk);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        // Turning the switch on hides the INN field and its label; validation then skips the INN
        // and OK derives one from the name.
        swNoInn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    editInn.setVisibility(View.GONE);
                    txtInn.setVisibility(View.GONE);
                } else {
                    editInn.setVisibility(View.VISIBLE);
                    txtInn.setVisibility(View.VISIBLE);
                }
            }
        });

        editSetFocusListener(editCn, txtCn);
        editSetFocusListener(editInn, txtInn);

        btnOk.setOnClickListener(okListener);
        btnCancel.setOnClickListener(cancelListener);

        (new GetCategoriesTask((data, failReason) -> {

            if (data != null) {
                final SpinCategoryAdapter adapter = new SpinCategoryAdapter(activity, R.layout.dropdown_item_category, android.R.id.text1, ((List<Category>) data));
                spinCategory.setAdapter(adapter);

                // The pre-fill uses whatever shop is set when the category query finishes; the
                // shop and category tasks run independently on the thread pool.
                if (shop != null) {
                    editCn.setText(shop.common_name);
                    editInn.setText(shop.inn);
                    (new GetCategoryByShopTask((data1, reason) -> {
                        category = (Category) data1;
                        int catId = adapter.getPosition(category);
                        spinCategory.setSelection(catId);
                    }, shop.id)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // A one-element array because GetCategoriesByIdTask takes its ids as an array.
                    int catId[] = new int[]{1};//Other shops category
                    (new GetCategoriesByIdTask((data1, reason) -> {

                        // Uses the first returned category; if the adapter has no position for it,
                        // the first spinner item is selected instead.
                        Category cat = ((List<Category>) data1).get(0);
                        Integer ids = adapter.getPosition(cat);
                        if (ids != -1) spinCategory.setSelection(ids);
                        else spinCategory.setSelection(0);

                    }, catId)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // Attached once the spinner has its adapter, so later selections, including those
                // made by the callbacks above, update category.
                spinCategory.setOnItemSelectedListener(this);
            }
        })).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Implemented by the hosting activity; it receives the saved shop, or null on an error or a
     * duplicate INN.
     */
    public interface ShopAddDialogListener {
        void onDialogResult(Shops shop);
    }
}
