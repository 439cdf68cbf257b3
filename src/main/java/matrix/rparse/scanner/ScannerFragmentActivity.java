/*
 * Hosts the scanner fragment and acts on what it delivers, in either receipt-QR or barcode mode
 * taken from the launching intent. onCreate shows the matching hint, installs ScannerFragment and
 * wires the manual-entry button to a manual input screen, whose result comes back through
 * onActivityResult and is sent into the same OnDataPass methods as a camera scan. A QR payload
 * starts a receipt check and returns to MainActivity; a barcode is handed back to the caller as
 * this activity's result. The mode is saved and restored across recreation.
 */
package matrix.rparse.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.network.RequestFNS;

public class ScannerFragmentActivity extends BaseScannerActivity implements OnDataPass {

    /**
     * True for receipt QR scanning, false for barcodes; kept across recreation through the
     * "qrDecode" bundle entry.
     */
    private boolean qrDecode = true;

    /**
     * Receives manual-entry results: request 1 comes from ScannerManualActivity, 2 from
     * BarcodeManualActivity, and both return their text in the "barcode" extra. On success the
     * scanner container hides and the wait images show before the matching callback runs; a non-OK
     * result only resets qrDecode, and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ScannerFragmentActivity","onActResult");

        View v = findViewById(R.id.fragment_container);
        ImageView img = findViewById(R.id.imgScanWait);
        ImageView imgbg = findViewById(R.id.imgScanWaitBg);

        switch(requestCode){
            case 1:
                qrDecode = true;
                if (resultCode == Activity.RESULT_OK) {
                    v.setVisibility(View.INVISIBLE);
                    img.setVisibility(View.VISIBLE);
                    imgbg.setVisibility(View.VISIBLE);

                    onDataPass(data.getStringExtra("barcode"));
                }
                break;
            case 2:
                qrDecode = false;
                if (resultCode == Activity.RESULT_OK) {
                    v.setVisibility(View.INVISIBLE);
                    img.setVisibility(View.VISIBLE);
                    imgbg.setVisibility(View.VISIBLE);

                    onDataPassBarcode(data.getStringExtra("barcode"));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Вытаскиваем данные из Intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getBoolean returns false when the key is missing, so extras without "qrDecode" mean
            // barcode mode; only an intent with no extras at all keeps the default true.
            qrDecode = extras.getBoolean("qrDecode");
        }

        setContentView(R.layout.activity_scanner_fragment);
        setupToolbar();

        TextView textView = findViewById(R.id.txtScanHint);

        // задаем надпись над фрагментом
        if(qrDecode) {
            textView.setText(R.string.tip_scanner);
        } else {
            textView.setText(R.string.tip_barcode);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // The fragment gets the mode as an argument and delivers its result back through this
        // activity's OnDataPass methods.
        ScannerFragment fragment = ScannerFragment.newInstance(qrDecode, this);
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

        // обрабатываем кнопку ручного ввода в зависимости того что мы читаем
        Button btnScanManual = findViewById(R.id.btn_scan_manual);
        // Copies the mode at creation, so the button keeps opening the same manual screen even if
        // onActivityResult later changes qrDecode.
        final boolean scanQr = qrDecode;

        btnScanManual.setOnClickListener(view -> {
            if (scanQr) {
                startActivityForResult(new Intent(this, ScannerManualActivity.class),1);
            } else {
                startActivityForResult(new Intent(this, BarcodeManualActivity.class),2);
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Либо штрихкод, либо QR чека
        qrDecode = savedInstanceState.getBoolean("qrDecode");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("qrDecode", qrDecode);
    }

    /**
     *  Вызывается с данными qr кода из ScannerFragment или после ручного ввода
     * @param code Данные из qr кода
     *
     */
    @Override
    public void onDataPass(String code) {
        Log.d("FragActivity onDataPass", code);

        LinearLayout progressLayout = findViewById(R.id.progressLayout);
        ImageView img = findViewById(R.id.imgScanWait);
        ImageView imgbg = findViewById(R.id.imgScanWaitBg);

        progressLayout.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        imgbg.setVisibility(View.VISIBLE);

        // Parses the QR text into request parameters and starts the receipt check through the
        // observer held by the App instance.
        Map<String, String> paramQr = RequestFNS.getParamsFromQr(code);
        ((App) App.getAppContext()).taskObserverCheckReceipt.runCheckReceipt(paramQr);

        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and closes the
        // activities above it in the task; finish() removes this one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Вызывается со штрихкодом из ScannerFragment или после ручного ввода
     *
     * @param code Данные штрихкода
     */
    @Override
    public void onDataPassBarcode(String code) {
        Log.d("FragActivity onDataPass", code);

        LinearLayout progressLayout = findViewById(R.id.progressLayout);
        ImageView img = findViewById(R.id.imgScanWait);
        ImageView imgbg = findViewById(R.id.imgScanWaitBg);

        progressLayout.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        imgbg.setVisibility(View.VISIBLE);

        // The barcode goes back to the activity that started this one for a result, under the same
        // "barcode" extra the manual screen uses.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("barcode", code); //возвращаем результат

        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
}
