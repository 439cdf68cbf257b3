/*
 * Shows a receipt as a printable view and can share that view as an image. onCreate reads the
 * receipt id from the "id" intent extra and loads it with GetReceiptDetailsTask;
 * afterGetReceiptDetails fills the header and totals, hides optional rows, builds one table row
 * per purchase and draws the QR code. GetShopByIdTask fills the shop name and inn separately, and
 * the send menu action renders the layout to a bitmap only once both receipt and shop have been
 * stored in their fields.
 */
package matrix.rparse.data.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.WriterException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.GetReceiptDetailsTask;
import matrix.rparse.data.database.asynctask.GetShopByIdTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.ReceiptsWithProductList;
import matrix.rparse.data.entities.Shops;

public class ReceiptPrintableActivity extends AppCompatActivity {

    TextView txtShopName, txtShopInn, txtShopAddress, txtTotal, txtReceiptDate, txtFd, txtFp, txtKassir;
    TextView txtOperationType,txtNds10,txtNds18,txtEcash, txtCash, txtFn, txtKktRegId, txtShift, txtRequest;
    LinearLayout linearLayout;
    TableLayout tableLayout;
    ImageView imgQr;
    TableRow rowKassir, rowNds10, rowNds18, rowShift,rowRequest;
    /**
     * Taken from the "id" extra, defaulting to 0 when absent.
     */
    Integer receiptId;
    /**
     * Set by afterGetReceiptDetails; sendPrintable needs it non-null.
     */
    ReceiptsWithProductList receipt;
    /**
     * Set by the shop lookup callback; sendPrintable needs it non-null.
     */
    Shops shop;

    /**
     * A null result closes the activity; otherwise the shop lookup starts first and the rest of
     * the view is filled while it runs.
     */
    private void afterGetReceiptDetails(ReceiptsWithProductList result){
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (result != null) {
            receipt = result;
            //Shop
            GetShopByIdTask getShopByIdTask = new GetShopByIdTask(new IQueryState() {
                @Override
                public void onTaskCompleted(Object shopResult, String s) {
                    shop  = (Shops) shopResult;
                    // An empty shop name falls back to common_name.
                    if (shop.name.equals(""))
                        txtShopName.setText(shop.common_name);
                    else  txtShopName.setText(shop.name);
                    txtShopInn.setVisibility(View.VISIBLE);
                    // The inn line is made visible and shown after a fixed label prefix.
                    txtShopInn.setText("ИНН "+shop.inn);
                }
            });
            getShopByIdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result.shop_id);
            //Receipt
            try {
                txtReceiptDate.setText(sdf.format(receipt.date));
            }
            catch (NullPointerException e){
                txtReceiptDate.setText("");
            }
            txtTotal.setText(decimalFormat.format(receipt.totalSum));
            txtKktRegId.setText(receipt.kktRegId);
            txtFn.setText(receipt.fiscalDriveNumber);
            txtFd.setText(String.valueOf(receipt.fiscalDocumentNumber));
            txtFp.setText(String.valueOf(receipt.fiscalSign));
            txtOperationType.setText(receipt.getOpTypeText());
            // Null payment totals leave their text views as laid out.
            if (receipt.ecashTotalSum !=null)
                txtEcash.setText(decimalFormat.format(receipt.ecashTotalSum));
            if (receipt.cashTotalSum !=null)
                txtCash.setText(decimalFormat.format(receipt.cashTotalSum));
            // Tax rows appear only for a non-null, nonzero amount; compareTo ignores scale, so
            // 0.00 also hides the row.
            if (receipt.nds10 !=null && receipt.nds10.compareTo(new BigDecimal(0)) != 0) {
                txtNds10.setText(decimalFormat.format(receipt.nds10));
                rowNds10.setVisibility(View.VISIBLE);
            }
            else rowNds10.setVisibility(View.GONE);
            if (receipt.nds18 !=null && receipt.nds18.compareTo(new BigDecimal(0)) != 0) {
                txtNds18.setText(decimalFormat.format(receipt.nds18));
                rowNds18.setVisibility(View.VISIBLE);
            }
            else rowNds18.setVisibility(View.GONE);
            // A null or empty address hides the address line.
            if (receipt.retailPlaceAddress != null && !receipt.retailPlaceAddress.equals("")) {
                txtShopAddress.setText(receipt.retailPlaceAddress);
                txtShopAddress.setVisibility(View.VISIBLE);
            }
            else
                txtShopAddress.setVisibility(View.GONE);

            if (receipt.operator != null && !receipt.operator.equals("")){
                txtKassir.setText(receipt.operator);
                rowKassir.setVisibility(View.VISIBLE);
            }
            else rowKassir.setVisibility(View.GONE);

            // -1 marks an unknown shift or request number and hides the matching row.
            if (receipt.shiftNumber != -1){
                txtShift.setText(String.valueOf(receipt.shiftNumber));
                rowShift.setVisibility(View.VISIBLE);
            }
            else rowShift.setVisibility(View.GONE);

            if (receipt.requestNumber != -1){
                txtRequest.setText(String.valueOf(receipt.requestNumber));
                rowRequest.setVisibility(View.VISIBLE);
            }
            else rowRequest.setVisibility(View.GONE);

            //Purchases
            TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams
                    (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
            // Name column: 200 px base width with weight 4 against weight 1 for the numeric
            // columns, plus a 5 px left margin.
            TableRow.LayoutParams param = new TableRow.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT, 4);
            TableRow.LayoutParams num = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TableRow.LayoutParams row = new TableRow.LayoutParams(40,ViewGroup.LayoutParams.WRAP_CONTENT,1);
            param.setMargins(5,0,0,0);
            row.setMargins(5,0,0,0);
            TableRow tableRow;
            TextView tn;
            TextView tnn;
            TextView tp;
            TextView tc;
            TextView ts;
            // Row numbering starts at 1, so the first purchase shows "1. ".
            int i = 1;
            // Rows are appended after any already in the table, five cells each: number, name,
            // price, count and sum.
            for (PurchasesWithRP purchasesWithRP: receipt.purchasesList){
                tableRow = new TableRow(this);
                tableRow.setLayoutParams(tableRowParams);
                tableLayout.addView(tableRow);
                tn = new TextView(this);
                tn.setText(i+". ");
                tn.setLayoutParams(num);
                tn.setMaxLines(1);
                tn.setTextSize(12);
                tn.setTextColor(getResources().getColor(R.color.primary_text));
                tableRow.addView(tn);
                tnn = new TextView(this);
                tnn.setText(purchasesWithRP.prodName);
                tnn.setLayoutParams(param);
                tnn.setTextSize(12);
                tnn.setTextColor(getResources().getColor(R.color.primary_text));
                tableRow.addView(tnn);
                tp = new TextView(this);
                tp.setText(decimalFormat.format(purchasesWithRP.price));
                tp.setLayoutParams(row);

                tp.setGravity(Gravity.END);
                tp.setTextSize(12);
                tp.setTextColor(getResources().getColor(R.color.primary_text));
                tableRow.addView(tp);
                tc = new TextView(this);
                // Count uses the same "0.00" pattern as the money columns, so 1.5 appears as
                // "1.50".
                tc.setText(decimalFormat.format(purchasesWithRP.count));
                tc.setLayoutParams(row);
                tc.setGravity(Gravity.END);
                tc.setTextSize(12);
                tc.setTextColor(getResources().getColor(R.color.primary_text));
                tableRow.addView(tc);
                ts = new TextView(this);
                ts.setText(decimalFormat.format(purchasesWithRP.sum));
                ts.setLayoutParams(row);
                ts.setGravity(Gravity.END);
                ts.setTextSize(12);
                ts.setTextColor(getResources().getColor(R.color.primary_text));
                tableRow.addView(ts);
                i++;
            }
            // If the QR bitmap cannot be generated the stack trace is printed and the image is
            // left unchanged.
            try {
                Bitmap bitmap = receipt.getQrAsBitmap();
                imgQr.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        else {
            Log.d("ReceiptPrintable", "result == null");
            finish();
        }
    }

    /**
     * Does nothing until the layout, shop and receipt are all available, so a tap before both
     * lookups finish is ignored.
     */
    private void sendPrintable(){
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmm");
        Bitmap bitmap;
        if (linearLayout != null && shop != null && receipt != null) {
            bitmap = Misc.getBitmapFromView(linearLayout);
            // A null bitmap or a null share intent skips sharing.
            if (bitmap != null) {
                // The shared image is named from the shop's inn, an underscore and the receipt
                // date as ddMMyyyy_HHmm, with an empty date part when the date is null.
                Intent shareIntent = Misc.sendBitmapIntent(bitmap,shop.inn+"_"+(receipt.date != null ? sdf.format(receipt.date) : ""));
                if (shareIntent != null)
                    startActivity(shareIntent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_printable);
        setContentView(R.layout.activity_receipt_printable);
        receiptId = getIntent().getIntExtra("id", 0);
        txtShopName = (TextView) findViewById(R.id.txtShopName);
        txtShopInn = (TextView) findViewById(R.id.txtShopInn);
        txtShopAddress = (TextView) findViewById(R.id.txtShopAddress);
        txtReceiptDate = (TextView) findViewById(R.id.txtReceiptDate);
        txtTotal = (TextView) findViewById(R.id.txtTotal);
        txtFd = (TextView) findViewById(R.id.txtFd);
        txtFp = (TextView) findViewById(R.id.txtFp);
        txtFn = (TextView) findViewById(R.id.txtFn);
        txtKktRegId = (TextView) findViewById(R.id.txtKktRegId);
        txtKassir = (TextView) findViewById(R.id.txtKassir);
        txtEcash = (TextView) findViewById(R.id.txtEcash);
        txtCash = (TextView) findViewById(R.id.txtCash);
        txtNds10 = (TextView) findViewById(R.id.txtNds10);
        txtNds18 = (TextView) findViewById(R.id.txtNds18);
        txtShift = (TextView) findViewById(R.id.txtShift);
        txtRequest = (TextView) findViewById(R.id.txtRequest);
        txtOperationType = (TextView) findViewById(R.id.txtOperationType);
        rowKassir = (TableRow) findViewById(R.id.rowKassir);
        rowNds10 = (TableRow) findViewById(R.id.rowNds10);
        rowNds18 = (TableRow) findViewById(R.id.rowNds18);
        rowShift = (TableRow) findViewById(R.id.rowShift);
        rowRequest = (TableRow) findViewById(R.id.rowRequest);
        tableLayout = (TableLayout) findViewById(R.id.tblPurchases);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        imgQr = (ImageView) findViewById(R.id.imgQr);
        GetReceiptDetailsTask task = new GetReceiptDetailsTask(new IQueryState() {
            @Override
            public void onTaskCompleted(Object result, String s) {
                afterGetReceiptDetails((ReceiptsWithProductList) result);
            }
        });
        // Loads the receipt on the thread pool; the result arrives through IQueryState into
        // afterGetReceiptDetails.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, receiptId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_printable, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_send shares the printable view; other items go to the default handling.
        switch (item.getItemId()){
        case R.id.action_send:
            sendPrintable();
            return  true;
        default: return super.onOptionsItemSelected(item);
        }
    }
}
