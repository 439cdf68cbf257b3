/*
 * Confirmation dialog that shows a shop's name, OKVED and category name, passed in as arguments,
 * and reports the user's answer. OK sends true and Cancel sends false to a DialogListener, and
 * both buttons then dismiss the dialog. The listener is held in a plain field, not in the
 * arguments. It must therefore be set with setListener before the dialog is shown, and it is not
 * restored when the fragment is recreated.
 */
package matrix.rparse.data.dialogs;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import matrix.rparse.R;

public class ShopInfoCloudDialog extends DialogFragment {
    public static final String TAG = "shop_info_cloud";
    /**
     * Filled from the arguments in onViewCreated and copied into the matching text views.
     */
    String shopName, shopOkved, shopCategoryName;
    TextView txtShopName, txtShopOkved, txtShopCategory;
    Button btnOk, btnCancel;
    /**
     * May be null; the buttons then only dismiss the dialog.
     */
    private DialogListener listener;

    /**
     * The values are stored under the keys "name", "okved" and "catName", which onViewCreated
     * reads back.
     */
    public static ShopInfoCloudDialog newInstance(String shopName, String shopOkved, String shopCategoryName) {
        ShopInfoCloudDialog frag = new ShopInfoCloudDialog();
        Bundle args = new Bundle();
        args.putString("name", shopName);
        args.putString("okved", shopOkved);
        args.putString("catName", shopCategoryName);
        frag.setArguments(args);
        return frag;
    }

    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) listener.onDialogResult(true);
            dismiss();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) listener.onDialogResult(false);
            dismiss();
        }
    };

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            LayoutInflater inflaterContext = activity.getLayoutInflater();
            return inflaterContext.inflate(R.layout.dialog_shop_info_cloud, container);
        }
        return null;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // The dialog is sized to 75% of the display width and centred.
        int width = (int) (size.x * 0.75);

        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();

        if (bundle != null) {
            shopName = bundle.getString("name");
            shopOkved = bundle.getString("okved");
            shopCategoryName = bundle.getString("catName");
        }

        txtShopName = view.findViewById(R.id.txtShopName);
        txtShopOkved = view.findViewById(R.id.txtShopOkved);
        txtShopCategory = view.findViewById(R.id.txtShopCategory);

        // A missing or empty value leaves the layout's default text in place; the same rule
        // applies to OKVED and category.
        if (shopName != null && !shopName.equals(""))
            txtShopName.setText(shopName);

        if (shopOkved != null && !shopOkved.equals(""))
            txtShopOkved.setText(shopOkved);

        if (shopCategoryName != null && !shopCategoryName.equals(""))
            txtShopCategory.setText(shopCategoryName);

        btnOk = view.findViewById(R.id.btnOk);
        btnCancel = view.findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(okListener);
        btnCancel.setOnClickListener(cancelListener);
    }

    public interface DialogListener {
        /**
         * Receives true when OK is pressed and false when Cancel is pressed.
         */
        void onDialogResult(boolean updateYes);
    }
}
