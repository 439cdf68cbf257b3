/*
 * Receipts holds one fiscal receipt: drive and document identifiers, sums, tax amounts, shop and
 * person links, and two int flags. An instance can be built from positional values, from a map of
 * typed values, or from a map of QR query parameters (t, s, fn, i, fp, n) plus a shop id.
 * Constructors that get no hash derive one through generateHash from the drive number, document
 * number and sign, so those three fields must be set first. getQrString rebuilds a QR query string
 * from the fields, and getQrAsBitmap renders it. The remaining methods turn the operation type and
 * payment sums into app string resources.
 */
package matrix.rparse.data.entities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.converters.Converters;

public class Receipts {

// ------------------------------ FIELDS ------------------------------

  public int id;
  public Date date;
  public String kktRegId;
  public String fiscalDriveNumber;
  public long fiscalDocumentNumber;
  /**
   * Either supplied by a constructor or derived by generateHash; it is left null by the
   * constructors that receive no hash and never call generateHash.
   */
  public String hash;
  public BigDecimal totalSum;
  public int shop_id;
  /**
   * Defaults to 1 and keeps that value in every constructor without a person_id parameter,
   * including the typed-map one; only the QR-map constructor replaces it with
   * Person.getDefaultIdReceipts().
   */
  public int person_id = 1;
  public long fiscalSign;
  /**
   * Int flag that the constructors without a value for it set to 0; the typed-map constructor also
   * falls back to 0 when Misc.safeLongToInt throws IllegalArgumentException.
   */
  public int loaded;
  public String comment;
  public BigDecimal ecashTotalSum;
  public BigDecimal cashTotalSum;
  public BigDecimal nds18;
  public BigDecimal nds10;
  public String retailPlaceAddress;
  public String retailPlace;
  public String addressToCheckFiscalSign;
  public String operator;
  /**
   * Code that getOpTypeText maps to text for 1 to 4; the QR-map constructor takes it from the
   * digits of parameter n.
   */
  public long operationType;
  public long taxationType;
  public long requestNumber;
  public long shiftNumber;
  public long receiptCode;
  public int hidden;

// --------------------------- CONSTRUCTORS ---------------------------

  public Receipts(int id, Date date, String kktRegId, String fiscalDriveNumber, long fiscalDocumentNumber, String hash, BigDecimal totalSum, int shop_id, long fiscalSign, int loaded, String comment) {
    this.id = id;
    this.date = date;
    this.kktRegId = kktRegId;
    this.fiscalDriveNumber = fiscalDriveNumber;
    this.fiscalDocumentNumber = fiscalDocumentNumber;
    this.hash = hash;
    this.totalSum = totalSum;
    this.shop_id = shop_id;
    this.fiscalSign = fiscalSign;
    this.loaded = loaded;
    this.comment = comment;
  }

  public Receipts(int id, Date date, String kktRegId, String fiscalDriveNumber, long fiscalDocumentNumber, String hash, BigDecimal totalSum, int shop_id, long fiscalSign, int loaded, String comment, BigDecimal ecashTotalSum, BigDecimal cashTotalSum, BigDecimal nds18, BigDecimal nds10, String retailPlaceAddress, String retailPlace, String addressToCheckFiscalSign, String operator, long operationType, long taxationType, long requestNumber, long shiftNumber, long receiptCode, int hidden, int person_id) {
    this.id = id;
    this.date = date;
    this.kktRegId = kktRegId;
    this.fiscalDriveNumber = fiscalDriveNumber;
    this.fiscalDocumentNumber = fiscalDocumentNumber;
    this.hash = hash;
    this.totalSum = totalSum;
    this.shop_id = shop_id;
    this.fiscalSign = fiscalSign;
    this.loaded = loaded;
    this.comment = comment;
    this.ecashTotalSum = ecashTotalSum;
    this.cashTotalSum = cashTotalSum;
    this.nds18 = nds18;
    this.nds10 = nds10;
    this.retailPlaceAddress = retailPlaceAddress;
    this.retailPlace = retailPlace;
    this.addressToCheckFiscalSign = addressToCheckFiscalSign;
    this.operator = operator;
    this.operationType = operationType;
    this.taxationType = taxationType;
    this.requestNumber = requestNumber;
    this.shiftNumber = shiftNumber;
    this.receiptCode = receiptCode;
    this.hidden = hidden;
    this.person_id = person_id;
  }

  /**
   * The caller supplies the hash; id stays 0 and person_id stays 1.
   */
  public Receipts(Date date, String kktRegId, String fiscalDriveNumber, long fiscalDocumentNumber, String hash, BigDecimal totalSum, int shop_id, long fiscalSign) {
    this.date = date;
    this.kktRegId = kktRegId;
    this.fiscalDriveNumber = fiscalDriveNumber;
    this.fiscalDocumentNumber = fiscalDocumentNumber;
    this.hash = hash;
    this.totalSum = totalSum;
    this.shop_id = shop_id;
    this.fiscalSign = fiscalSign;
    this.loaded = 0;
    this.hidden = 0;
  }

  public Receipts(Date date, String kktRegId, String fiscalDriveNumber, long fiscalDocumentNumber, String hash, BigDecimal totalSum, int shop_id, long fiscalSign, int loaded, String comment, BigDecimal ecashTotalSum, BigDecimal cashTotalSum, BigDecimal nds18, BigDecimal nds10, String retailPlaceAddress, String retailPlace, String addressToCheckFiscalSign, String operator, long operationType, long taxationType, long requestNumber, long shiftNumber, long receiptCode, int hidden, int person_id) {
    this.date = date;
    this.kktRegId = kktRegId;
    this.fiscalDriveNumber = fiscalDriveNumber;
    this.fiscalDocumentNumber = fiscalDocumentNumber;
    this.hash = hash;
    this.totalSum = totalSum;
    this.shop_id = shop_id;
    this.fiscalSign = fiscalSign;
    this.loaded = loaded;
    this.comment = comment;
    this.ecashTotalSum = ecashTotalSum;
    this.cashTotalSum = cashTotalSum;
    this.nds18 = nds18;
    this.nds10 = nds10;
    this.retailPlaceAddress = retailPlaceAddress;
    this.retailPlace = retailPlace;
    this.addressToCheckFiscalSign = addressToCheckFiscalSign;
    this.operator = operator;
    this.operationType = operationType;
    this.taxationType = taxationType;
    this.requestNumber = requestNumber;
    this.shiftNumber = shiftNumber;
    this.receiptCode = receiptCode;
    this.hidden = hidden;
    this.person_id = person_id;
  }

  /**
   * Takes no hash, so generateHash runs last, after the drive number, document number and sign it
   * reads have been assigned.
   */
  public Receipts(Date date, String kktRegId, String fiscalDriveNumber, long fiscalDocumentNumber, BigDecimal totalSum, int shop_id, long fiscalSign) {
    this.date = date;
    this.kktRegId = kktRegId;
    this.fiscalDriveNumber = fiscalDriveNumber;
    this.fiscalDocumentNumber = fiscalDocumentNumber;
    this.totalSum = totalSum;
    this.shop_id = shop_id;
    this.fiscalSign = fiscalSign;
    this.loaded = 0;
    this.hidden = 0;
    generateHash();
  }

  /**
   * Each cast needs an exact boxed type: Long for the date and all long fields, Double for the
   * sums, String for the text fields. A missing key for a long field unboxes null and throws
   * NullPointerException, and a wrong type throws ClassCastException. id and shop_id are not read,
   * and person_id keeps its default.
   */
  public Receipts(Map<String, Object> receipt) {
    date = Converters.fromTimestamp((Long) receipt.get("date"));
    kktRegId = (String) receipt.get("kktRegId");
    fiscalDriveNumber = (String) receipt.get("fiscalDriveNumber");
    fiscalDocumentNumber = (long) receipt.get("fiscalDocumentNumber");
    fiscalSign = (long) receipt.get("fiscalSign");
    hash = (String) receipt.get("hash");
    totalSum = Converters.toBigDecimal((Double) receipt.get("totalSum"));
    // Only IllegalArgumentException from the conversion is caught and mapped to 0; a missing
    // "loaded" key still throws NullPointerException from the unboxing cast.
    try { loaded = Misc.safeLongToInt((long) receipt.get("loaded")); }
    catch (IllegalArgumentException e) {loaded = 0;}
    comment = (String) receipt.get("comment");
    ecashTotalSum = Converters.toBigDecimal((Double) receipt.get("ecashTotalSum"));
    cashTotalSum = Converters.toBigDecimal((Double) receipt.get("cashTotalSum"));
    nds18 = Converters.toBigDecimal((Double) receipt.get("nds18"));
    nds10 = Converters.toBigDecimal((Double) receipt.get("nds10"));
    retailPlaceAddress = (String) receipt.get("retailPlaceAddress");
    retailPlace = (String) receipt.get("retailPlace");
    addressToCheckFiscalSign = (String) receipt.get("addressToCheckFiscalSign");
    operator = (String) receipt.get("operator");
    operationType = (long) receipt.get("operationType");
    taxationType = (long) receipt.get("taxationType");
    requestNumber = (long) receipt.get("requestNumber");
    shiftNumber = (long) receipt.get("shiftNumber");
    receiptCode = (long) receipt.get("receiptCode");
    try { hidden = Misc.safeLongToInt((long) receipt.get("hidden")); }
    catch (IllegalArgumentException e) {hidden = 0;}
  }

  public Receipts() {
  }

  public Receipts(Map<String, String> map, int shopId) throws ParseException, NullPointerException, NumberFormatException {
    try {
      // The date format is chosen by length: "20190315T1412" (13 chars) is parsed to the minute
      // and "20190315T141230" (15 chars) to the second. Any other length leaves date null.
      switch (map.get("t").length()) {
        case 13:
          date = Misc.stringToDate(map.get("t"), "yyyyMMdd'T'HHmm");
          break;
        case 15:
          date = Misc.stringToDate(map.get("t"), "yyyyMMdd'T'HHmmss");
          break;
        default:
          break;
      }
    } catch (ParseException pe) {
      Log.d("Receipts", "ParseDate error");
      throw pe;
    } catch (NullPointerException e) {
      Log.d("Receipts", "Передана пустая строка qr кода");
    }
    try {
      // Every QR-built receipt gets the same "0" register id.
      kktRegId = "0";

      String fn = map.get("fn");
      // Only digits are kept, so "fn" value "ab12-34" becomes "1234"; fn, i, fp and n are optional
      // and their fields keep default values when absent.
      if (fn != null) fiscalDriveNumber = fn.replaceAll("\\D+", "");
      String i = map.get("i");
      // A value with no digits at all becomes "" and Long.parseLong throws NumberFormatException,
      // which the catch below rethrows.
      if (i != null) fiscalDocumentNumber = Long.parseLong(i.replaceAll("\\D+", ""));
      // "s" is required: a missing key gives new BigDecimal(null), a NullPointerException that is
      // not caught here, and non-numeric text throws NumberFormatException.
      totalSum = new BigDecimal(map.get("s"));
      shop_id = shopId;
      String fp = map.get("fp");
      if (fp != null) fiscalSign = Long.parseLong(fp.replaceAll("\\D+", ""));
      String n = map.get("n");
      if (n != null) operationType = Long.parseLong(n.replaceAll("\\D+", ""));
      loaded = 0;
      hidden = 0;
      person_id = Person.getDefaultIdReceipts();
    } catch (NumberFormatException e) {
      e.printStackTrace();
      throw e;
    }
    // Runs after the try block so it sees the parsed fields; a missing fn leaves fiscalDriveNumber
    // null, which string concatenation turns into the text "null".
    generateHash();
  }

// -------------------------- OTHER METHODS --------------------------

  private void generateHash() {
    // Joins the three values with no separator, for example "123" + "45" + "678" becomes
    // "12345678", and passes that to Misc.MakeHash.
    hash = Misc.MakeHash(fiscalDriveNumber + String.valueOf(fiscalDocumentNumber) + String.valueOf(fiscalSign));
  }

  private String getQrString() {
    String fn = this.fiscalDriveNumber,
            fp = String.valueOf(fiscalSign),
            i = String.valueOf(fiscalDocumentNumber),
            s = totalSum.setScale(2, RoundingMode.CEILING).toPlainString(),
            n = String.valueOf(operationType),
            t = date != null ? Misc.DateToString(date, "yyyyMMdd'T'HHmmss") : "";

    // Example: "t=20190315T141230&s=12.30&fn=1234&i=45&fp=678&n=1", with parameters in the same
    // order each time.
    return   String.format("t=%s&s=%s&fn=%s&i=%s&fp=%s&n=%s", t, s, fn, i, fp, n);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Receipts receipts = (Receipts) o;
    if (date != null && receipts.date != null) if (date.compareTo(receipts.date) != 0) return false;
    if (kktRegId != null && receipts.kktRegId != null) if (!kktRegId.equals(receipts.kktRegId)) return false;
    if (fiscalDriveNumber != null && receipts.fiscalDriveNumber != null) {
      if (!fiscalDriveNumber.equals(receipts.fiscalDriveNumber)) return false;
    }
    if (hash != null && receipts.hash != null) if (!hash.equals(receipts.hash)) return false;
    if (retailPlaceAddress != null && receipts.retailPlaceAddress != null) {
      if (!retailPlaceAddress.equals(receipts.retailPlaceAddress)) return false;
    }
    if (retailPlace != null && receipts.retailPlace != null) if (!retailPlace.equals(receipts.retailPlace)) return false;
    if (addressToCheckFiscalSign != null && receipts.addressToCheckFiscalSign != null) {
      if (!addressToCheckFiscalSign.equals(receipts.addressToCheckFiscalSign)) return false;
    }
    if (operator != null && receipts.operator != null) if (!operator.equals(receipts.operator)) return false;
    if (fiscalSign != receipts.fiscalSign) return false;
    if (fiscalDocumentNumber != receipts.fiscalDocumentNumber) return false;
    if (shop_id != receipts.shop_id) return false;
    if (loaded != receipts.loaded) return false;
    if (hidden != receipts.hidden) return false;
    if (operationType != receipts.operationType) return false;
    if (taxationType != receipts.taxationType) return false;
    if (requestNumber != receipts.requestNumber) return false;
    if (shiftNumber != receipts.shiftNumber) return false;
    if (receiptCode != receipts.receiptCode) return false;
    if (person_id != receipts.person_id) return false;
    if (totalSum != null && receipts.totalSum != null) if (!totalSum.equals(receipts.totalSum)) return false;
    if (ecashTotalSum != null && receipts.ecashTotalSum != null) {
      if (!ecashTotalSum.equals(receipts.ecashTotalSum)) return false;
    }
    if (cashTotalSum != null && receipts.cashTotalSum != null) {
      if (!cashTotalSum.equals(receipts.cashTotalSum)) return false;
    }
    if (nds18 != null && receipts.nds18 != null) if (!nds18.equals(receipts.nds18)) return false;
    // As the last check, the nds10 comparison decides the result directly when both values are
    // non-null.
    if (nds10 != null && receipts.nds10 != null) return nds10.equals(receipts.nds10);

    return true;
  }

  public String getOpTypeText() {
    // Any code other than 1 to 4, including 0, falls through to an empty string.
    switch ((int) operationType) {
      case 1: return App.getAppContext().getResources().getString(R.string.text_income);
      case 2: return App.getAppContext().getResources().getString(R.string.text_income_refund);
      case 3: return App.getAppContext().getResources().getString(R.string.text_expense);
      case 4: return App.getAppContext().getResources().getString(R.string.text_expense_refund);
    }
    return "";
  }

  public int getPaymentMethod() {
    // compareTo == 1 means strictly positive. Mixed payment is tested first, so positive ecash and
    // cash sums together return 3.
    if (ecashTotalSum != null && cashTotalSum != null && ecashTotalSum.compareTo(new BigDecimal(0)) == 1 && cashTotalSum.compareTo(new BigDecimal(0)) == 1) {
      return 3;   // Оплачено смешанным методом
    } else if (ecashTotalSum != null && ecashTotalSum.compareTo(new BigDecimal(0)) == 1) {
      return 1;   // Оплашено безналчным расчетом
    } else if (cashTotalSum != null && cashTotalSum.compareTo(new BigDecimal(0)) == 1) {
      return 2;   // Оплачено наличным
    } else {
      // Covers null, zero and negative values in both sums.
      return 0;   // Не известный способ оплаты
    }
  }

  public String getPaymentMethodString() {
    // Codes 1, 2 and 3 have their own text. Everything else, including 0, shows as unknown.
    switch (getPaymentMethod()) {
      case 1:
        return App.getAppContext().getResources().getString(R.string.text_cashless);
      case 2:
        return App.getAppContext().getResources().getString(R.string.text_cash);
      case 3:
        return App.getAppContext().getResources().getString(R.string.text_combined);
      default:
        return App.getAppContext().getResources().getString(R.string.text_unknown);
    }
  }

  public Bitmap getQrAsBitmap() throws WriterException {
    final int IMAGE_SIDE = 400;
    String qr = getQrString();
    BitMatrix result;
    try {
      // A null hints map means encoder defaults. IllegalArgumentException from the encoder gives a
      // null bitmap, while WriterException reaches the caller.
      result = new MultiFormatWriter().encode(qr, BarcodeFormat.QR_CODE, IMAGE_SIDE, IMAGE_SIDE, null);
    } catch (IllegalArgumentException iae) {
      return null;
    }

    int w = result.getWidth();
    int h = result.getHeight();
    int[] pixels = new int[w * h];

    for (int y = 0; y < h; y++) {
      // The matrix is flattened row by row, so cell (x, y) lands at index y * w + x.
      int offset = y * w;
      for (int x = 0; x < w; x++) {
        // Set cells become opaque black and unset cells opaque white.
        pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    // Rows are read IMAGE_SIDE entries apart; with the 400 by 400 size requested from the encoder,
    // that equals the y * w row offsets used to fill pixels.
    bitmap.setPixels(pixels, 0, IMAGE_SIDE, 0, 0, w, h);

    return bitmap;
  }
}
