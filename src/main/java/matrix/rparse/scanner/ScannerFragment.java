/*
 * Shows a full-screen camera scanner that decodes either a receipt QR code or an EAN-13/EAN-8
 * barcode and hands the first decoded text to the host through OnDataPass. The mode comes from the
 * qr_decode argument set by newInstance and read in onCreateView, which also limits the scanner
 * formats to match. Scanning runs in ML or ZXing mode; that choice is persisted in the "Main"
 * shared preferences under SCANNER_STATE and read back both in onCreateView and when the menu is
 * built, while flash and autofocus survive only through saved instance state. Both result
 * callbacks share a one-shot flag, stop the camera, pass the data on and pop the back stack.
 */
package matrix.rparse.scanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.firebase.AnalyticsEngine;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment extends Fragment implements ZXingScannerView.ResultHandler, UniversalScannerView.ResultHandler {
    /**
     * FLASH_STATE and AUTO_FOCUS_STATE are bundle keys; SCANNER_STATE is also the
     * shared-preferences key for the ML/ZXing choice.
     */
    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
    private static final String SCANNER_STATE = "SCANNER_STATE";
    private static final String ARG_QR_DECODE = "qr_decode";

    private UniversalScannerView mScannerView;
    private boolean mFlash;
    private boolean mAutoFocus;
    private boolean mMlScanner;
    /**
     * One-shot guard shared by both handleResult overloads: once true it stays true for this
     * instance, so at most one result is passed even if the scanner reports again before the
     * camera stops.
     */
    private boolean gotResult = false;
    /**
     * True selects QR_CODE and onDataPass; false selects EAN barcodes and onDataPassBarcode.
     * Overwritten from the arguments in onCreateView.
     */
    private boolean qrDecode = true;

    private SharedPreferences sharedPref;

    /**
     * Host callback, set in onAttach from the attaching context.
     */
    OnDataPass dataPasser;
    private FragmentActivity activity;

    public ScannerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param zxingQr True если сканируем qr, false есди штрихкод
     * @return A new instance of fragment ScannerFragment.
     */
    public static ScannerFragment newInstance(boolean zxingQr, FragmentActivity parentActivity) {
        ScannerFragment fragment = new ScannerFragment();
        // The activity is set here and again in onAttach, so a fragment recreated through the
        // empty constructor also has it.
        fragment.activity = parentActivity;
        Bundle args = new Bundle();
        args.putBoolean(ARG_QR_DECODE, zxingQr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies the mode to the view and the menu title, then stores mMlScanner; every caller sets
     * mMlScanner to the same value first, so the stored and applied modes match. The title names
     * the action the next tap performs, e.g. ML on shows ml_scanner_off.
     */
    private void setScannerState(boolean mlScanner, MenuItem item){
        if (mlScanner){
            item.setTitle(R.string.ml_scanner_off);
            mScannerView.setScannerMode(UniversalScannerView.Mode.ML);
        } else {
            item.setTitle(R.string.ml_scanner_on);
            mScannerView.setScannerMode(UniversalScannerView.Mode.ZXING);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SCANNER_STATE,mMlScanner);
        editor.apply();
    }

    /**
     * Called by ZXing decoding; it logs the scan to analytics on each call, then delivers only the
     * first result.
     */
    @Override
    public void handleResult(Result rawResult) {
        Log.d("#### QR decoded", " Zxing");
        AnalyticsEngine analyticsEngine = new AnalyticsEngine(App.getAppContext());
        analyticsEngine.logScanQr(String.valueOf(UniversalScannerView.Mode.ZXING));

        if (!gotResult){
            gotResult = true;
            // The camera stops and the view hides before the data is passed, so no further frames
            // are decoded while the host reacts.
            mScannerView.stopCamera();
            this.mScannerView.setVisibility(View.INVISIBLE);

            passData(rawResult.getText());
            // Popping the back stack removes this fragment after delivery; without an activity the
            // fragment stays in place.
            if (activity != null) activity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Called with text decoded in ML mode; same one-shot sequence as the ZXing handler, without
     * analytics logging.
     */
    @Override
    public void handleResult(String result){
        Log.d("#### QR decoded", " Firebase ML");
        if (!gotResult){
            gotResult = true;
            mScannerView.stopCamera();
            this.mScannerView.setVisibility(View.INVISIBLE);

            passData(result);
            if (activity != null) activity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The host context must implement OnDataPass; otherwise the cast throws ClassCastException and
     * attaching fails.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        dataPasser = (OnDataPass) context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Needed so the options-menu callbacks are invoked for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Builds the flash, autofocus and scanner-mode items from the current fields, each title
     * naming the opposite action; flash may sit in the toolbar, the other two only in the
     * overflow.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItem;
        if (mFlash) {
            menuItem = menu.add(Menu.NONE, R.id.menu_flash, 0, R.string.flash_off);
            menuItem.setIcon(R.drawable.ic_action_flash_off);
        } else {
            menuItem = menu.add(Menu.NONE, R.id.menu_flash, 0, R.string.flash_on);
            menuItem.setIcon(R.drawable.ic_action_flash_on);
        }
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        if (mAutoFocus) {
            menu.add(Menu.NONE, R.id.menu_auto_focus, 0, R.string.auto_focus_off).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        } else {
            menu.add(Menu.NONE, R.id.menu_auto_focus, 0, R.string.auto_focus_on).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        MenuItem menuItem1;

        if(mMlScanner){
            menuItem1 = menu.add(Menu.NONE, R.id.menu_ml_scanner, 0, R.string.ml_scanner_off);

        } else {
            menuItem1 = menu.add(Menu.NONE, R.id.menu_ml_scanner, 0, R.string.ml_scanner_on);

        }
        menuItem1.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // The stored preference overrides mMlScanner, defaulting to ML when nothing is stored;
        // setScannerState then fixes the menu title and view mode, and relies on mScannerView
        // already having been built in onCreateView.
        if(activity != null) {
            sharedPref = activity.getSharedPreferences("Main", Context.MODE_PRIVATE);
            mMlScanner = sharedPref.getBoolean(SCANNER_STATE, true);
            setScannerState(mMlScanner, menuItem1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the scanner view only when arguments are present; otherwise null is returned and
        // no scanner view exists.
        View view = null;
        if (getArguments() != null) {
            qrDecode = getArguments().getBoolean(ARG_QR_DECODE);

            mScannerView = new UniversalScannerView(activity);
            // Flash and autofocus come from saved state, defaulting to off and on. The ML flag
            // read here is replaced by the preference below whenever an activity is set, e.g.
            // saved false with stored true gives ML mode.
            if (savedInstanceState != null) {
                mFlash = savedInstanceState.getBoolean(FLASH_STATE, false);
                mAutoFocus = savedInstanceState.getBoolean(AUTO_FOCUS_STATE, true);
                mMlScanner = savedInstanceState.getBoolean(SCANNER_STATE, true);
            } else {
                mFlash = false;
                mAutoFocus = true;
                mMlScanner = true;
            }

            if (activity != null) {
                sharedPref = activity.getSharedPreferences("Main", Context.MODE_PRIVATE);
                mMlScanner = sharedPref.getBoolean(SCANNER_STATE, true);
            }

            view = mScannerView;

            // Создаем список форматов ....
            if (mScannerView != null) {

                List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();

                // ... нужен QR, если сканируем чек
                if (qrDecode) {
                    formats.add(BarcodeFormat.QR_CODE);
                } else {
                    // ... нужны Ean13 и Ean8, если сканируем штрихкод
                    formats.add(BarcodeFormat.EAN_13);
                    formats.add(BarcodeFormat.EAN_8);
                }
                mScannerView.setFormats(formats);

                // состояние сканер задаем
                if (mMlScanner){
                    mScannerView.setScannerMode(UniversalScannerView.Mode.ML);
                }
                else {
                    mScannerView.setScannerMode(UniversalScannerView.Mode.ZXING);
                }
            }

        }
        return view;
    }

    /**
     * Each case toggles its field, retitles the tapped item to name the next action, and pushes
     * the new value to the scanner view; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item. getItemId()) {
            case R.id.menu_flash:
                mFlash = !mFlash;
                if (mFlash) {
                    item.setTitle(R.string.flash_off);
                    item.setIcon(R.drawable.ic_action_flash_off);
                } else {
                    item.setTitle(R.string.flash_on);
                    item.setIcon(R.drawable.ic_action_flash_on);
                }
                mScannerView.setFlash(mFlash);
                return true;
            case R.id.menu_auto_focus:
                mAutoFocus = !mAutoFocus;
                if (mAutoFocus) {
                    item.setTitle(R.string.auto_focus_off);
                } else {
                    item.setTitle(R.string.auto_focus_on);
                }
                mScannerView.setAutoFocus(mAutoFocus);
                return true;

            case R.id.menu_ml_scanner:
                // setScannerState persists the toggled flag, so the choice carries over to the
                // next scanner screen.
                mMlScanner = !mMlScanner;
                setScannerState(mMlScanner, item);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the fragment is not in the foreground; onResume restarts it.
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void onResume() {
        super.onResume();
        // The casts choose which setResultHandler overload receives this fragment, since it
        // implements both handler interfaces.
        mScannerView.setResultHandler((UniversalScannerView.ResultHandler) this); // Register for both of handlers
        mScannerView.setResultHandler((ZXingScannerView.ResultHandler) this);
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only flash and autofocus go into the bundle; the scanner mode is kept in shared
        // preferences instead.
        super.onSaveInstanceState(outState);
        outState.putBoolean(FLASH_STATE, mFlash);
        outState.putBoolean(AUTO_FOCUS_STATE, mAutoFocus);
    }

    /**
     * Routes by mode: QR text goes to onDataPass, barcode text to onDataPassBarcode. Requires
     * onAttach to have set dataPasser.
     */
    public void passData(String data){
        if (qrDecode) {
            dataPasser.onDataPass(data);
        } else {
            dataPasser.onDataPassBarcode(data);
        }
    }
}
