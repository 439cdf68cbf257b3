/*
 * Writes the given receipts to a CSV file in the app cache, one line per purchase, with the
 * columns chosen in fields in their array order. doInBackground writes a BOM and the header from
 * fillHeader, then calls fillRow for each purchase of each receipt. fillRow formats every value
 * and fetches product category and product group from the database, while fixString neutralizes
 * quotes and separators in text. The result is the written file, or null if writing failed.
 */
package matrix.rparse.data.database.asynctask;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.dialogs.ExportFieldChooseDialog;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.PurchasesWithData;
import matrix.rparse.data.entities.ReceiptsWithData;

/*
Формирование csv-файла из чеков.
 */
public class ExportCsvTask extends QueryTask<File> {
    /**
     * Receipts to export; each receipt's listPurchases supplies the rows.
     */
    private List<ReceiptsWithData> input;
    /**
     * Column separator, also stripped from formatted numbers.
     */
    private String sDelimiter;
    /**
     * Formats price, count and sum.
     */
    private NumberFormat decf;
    /**
     * Selected columns; their order is the column order in both the header and the rows.
     */
    private ExportFieldChooseDialog.Fields[] fields;

    public ExportCsvTask(List<ReceiptsWithData> input, String sDelimiter, NumberFormat decf, ExportFieldChooseDialog.Fields[] fields, IQueryState listener) {
        super(listener);
        this.input = input;
        this.sDelimiter = sDelimiter;
        this.decf = decf;
        this.fields = fields;
    }

    /**
     * Writes each field's code followed by the delimiter, except the last, which is followed by a
     * line break. With fields DATE and SHOP and delimiter ';', this gives their two codes joined
     * by ';' and then a newline. An empty array writes nothing, not even the line break.
     */
    private void fillHeader(OutputStreamWriter streamWriter, ExportFieldChooseDialog.Fields[] fields) throws IOException {
        int count=0;
        for (ExportFieldChooseDialog.Fields field:fields) {
            if (count<fields.length-1) {
                streamWriter.append(field.getCode()).append(sDelimiter);
            } else {
                streamWriter.append(field.getCode()).append("\n");
            }
            count++;
        }
    }

    /**
     * Computes every column value up front, whether or not it is selected, then writes the
     * selected ones in fields order using the header's delimiter and line-break rule. Each call
     * runs two database queries, one for the product's category and one for the product by name.
     */
    private void fillRow(OutputStreamWriter streamWriter, ExportFieldChooseDialog.Fields[] fields, ReceiptsWithData receipt, PurchasesWithData purchase) throws IOException {
        String dt = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(receipt.date);
        String shopName = fixString(receipt.shopObj.getResultedName());
        String inn = receipt.shopObj.inn;
        String productName = fixString(purchase.productObj.name);
        // Whitespace and any occurrence of the delimiter are stripped from the formatted number;
        // with delimiter ';', a formatted '1 234,50' containing an ordinary space becomes
        // '1234,50'.
        String price = decf.format(purchase.price).replaceAll("\\s+", "").replace(sDelimiter, "");
        String quantity = decf.format(purchase.count).replaceAll("\\s+", "").replace(sDelimiter, "");
        String sum = decf.format(purchase.sum).replaceAll("\\s+", "").replace(sDelimiter, "");
        String catShp = fixString(receipt.shopObj.categoryObj.name);
        String catPrd = fixString(db.getCategoryDao().getCategoryByProductId(purchase.product_id).name);
        // Получаем объект продукта
        Products prdObj = db.getProductsDao().getProductObjByName(purchase.productObj.name);
        String grpPrd = "";
        if (prdObj != null) grpPrd = fixString(prdObj.common_name);
        String receiptComment = fixString(receipt.comment);
        // These fiscal values and inn are written without going through fixString.
        String receiptFnsFn = receipt.fiscalDriveNumber;
        String receiptFnsFd = String.valueOf(receipt.fiscalDocumentNumber);
        String receiptFnsFp = String.valueOf(receipt.fiscalSign);
        String receiptFnsRegid = receipt.kktRegId;
        String receiptFnsOk = receipt.getOpTypeText();
        String receiptFnsPay = receipt.getPaymentMethodString();
        String receiptAddress = fixString(receipt.retailPlaceAddress);
        String receiptOperator = fixString(receipt.operator);
        String receiptFnsSmena = String.valueOf(receipt.shiftNumber);
        String receiptFnsReceiptNumber = String.valueOf(receipt.requestNumber);
        String purseName = fixString(purchase.purseObj.name);
        String budgetCenterName = fixString(purchase.budgetCenterObj.name);
        String personName = fixString(receipt.personObj.name);
        String prdBarcode = fixString(purchase.productObj.getBarcodesString(","));

        Log.d("receiptList", dt + " " + sum);
        int count=0;
        for (ExportFieldChooseDialog.Fields field:fields) {
            // A field with no matching case leaves the cell empty.
            String val="";
            switch (field) {
                case DATE:
                    val=dt;
                    break;
                case SHOP:
                    val=shopName;
                    break;
                case CATEGORY_SHOP:
                    val=catShp;
                    break;
                case INN:
                    val=inn;
                    break;
                case PRODUCT:
                    val=productName;
                    break;
                case CATEGORY_PRODUCT:
                    val=catPrd;
                    break;
                case GROUP_PRODUCT:
                    val=grpPrd;
                    break;
                case PRICE:
                    val=price;
                    break;
                case COUNT:
                    val=quantity;
                    break;
                case TOTAL:
                    val=sum;
                    break;
                case COMMENT:
                    val=receiptComment;
                    break;
                case FN:
                    val=receiptFnsFn;
                    break;
                case FD:
                    val=receiptFnsFd;
                    break;
                case FP:
                    val=receiptFnsFp;
                    break;
                case KKT_REGID:
                    val=receiptFnsRegid;
                    break;
                case OPERATION_TYPE:
                    val=receiptFnsOk;
                    break;
                case PAYMENT_METHOD:
                    val=receiptFnsPay;
                    break;
                case ADDRESS:
                    val=receiptAddress;
                    break;
                case CASHIER:
                    val=receiptOperator;
                    break;
                case SMENA:
                    val=receiptFnsSmena;
                    break;
                case RECEIPT_NUMBER:
                    val=receiptFnsReceiptNumber;
                    break;
                case PURSE:
                    val=purseName;
                    break;
                case BUDGET_CENTER:
                    val=budgetCenterName;
                    break;
                case PERSON:
                    val=personName;
                    break;
                case BARCODE:
                    val=prdBarcode;
                    break;
            }
            if (count<fields.length-1) {
                streamWriter.append(val).append(sDelimiter);
            } else {
                streamWriter.append(val).append("\n");
            }
            count++;
        }
    }

    /**
     * Returns an empty string for null, turns every double quote into a space, and wraps the
     * result in double quotes when it contains a comma or semicolon, whatever sDelimiter is. For
     * example, Milk, 2.5% becomes "Milk, 2.5%".
     */
    private String fixString(String value) {
        if (value == null) return "";
        // Удаляем двойные кавычки из строки
        String output = value.replace('"', ' ');
        // Проверяем строку на наличие символа-разделителя или ;
        if (output.contains(",") || output.contains(";")) {
            // Обрамляем двойными кавычками, если есть
            output = "\"" + output + "\"";
        }

        return output;
    }

    @Override
    protected File doInBackground(Void... voids) {
        // Сохраняем файл в csv и дергаем его
        String filename = new SimpleDateFormat("ddMMyyyy_HHmm").format(Calendar.getInstance().getTime()) + ".csv";
        File myFile = new File(App.getAppContext().getCacheDir(), filename);
        // Формируем файл в кодировке UTF-8
        try (OutputStreamWriter fwriter = new OutputStreamWriter(new FileOutputStream(myFile), StandardCharsets.UTF_8)) {
            // A UTF-8 byte order mark goes first so spreadsheet programs can recognize the
            // encoding.
            fwriter.append('\uFEFF');
            // Записываем заголовок
            fillHeader(fwriter, fields);
            for (ReceiptsWithData receipt : input) {
                // Receipts with no purchases add no lines.
                if (!receipt.listPurchases.isEmpty()) {
                    for (PurchasesWithData purchase : receipt.listPurchases) {
                        fillRow(fwriter, fields, receipt, purchase);
                    }
                }
            }
            fwriter.close();
        } catch (IOException e) {
            // Any I/O failure makes the task result null.
            e.printStackTrace();
            return null;
        }
        return myFile;
    }
}
