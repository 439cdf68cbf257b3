/*
 * Reads an ofd.ru receipt web page with jsoup selectors and turns it into the app's entities:
 * getShop takes the seller INN, getReceipt the header fields of the receipt, and
 * getProductElements picks the item blocks that getProduct and getPurchase turn into a product and
 * its purchase line. The page is the inherited doc built from the HTML passed to the constructor.
 * Values are found by CSS selectors, often with a :contains match on the Russian row labels and an
 * optional regex pattern. Header numbers are parsed without a guard, so absent or non-numeric text
 * raises an exception from getReceipt; only the two НДС sums fall back to zero.
 */
package matrix.rparse.network.ofd.ofdru;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.network.Hparser;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HparserOfdru extends Hparser {
    public HparserOfdru(String html) {
        super(html);
    }
    /**
     * Always returns false, so this parser never marks a page as not found.
     */
    @Override
    public boolean checkNotFound() {
        return false;
    }

    @Override
    public Products getProduct(Element element) {
        // An item block without a div.text-left name gives a product with an empty name instead of
        // null.
        String pname=getStringByQueryElement("div.text-left",null,element);
        if (pname==null) pname = "";
        return new Products(pname);
    }

    @Override
    public Elements getProductElements() {
        Elements elements=doc.select("div.ifw-bill-item:not(:has(img))"); //не берем те элементы, в которых есть изображения
        // An empty match is turned into null, so callers must test for null rather than for an
        // empty collection.
        return  elements.isEmpty() ? null : elements;
    }

    @Override
    public Purchases getPurchase(int receiptId, int productId, Element element) {
        // The quantity text uses a decimal comma, so it is switched to a dot first: "1,5" becomes
        // 1.5.
        double pquantity=Double.parseDouble(getStringByQueryElement("div.text-right div:first-child span:first-child",null,element).replace(",","."));
        // Every purchase reads the "Main" preferences; a key that was never saved yields 1 for
        // both the purse and the budget centre.
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
        int defPurse = prefs.getInt("default_purse_receipt", 1); //счет/карта по умолчанию
        int defBC = prefs.getInt("default_budget_center_receipt", 1); //центр затрат по умолчанию
        // Price and sum go to BigDecimal with no comma replacement, so their text must already use
        // a dot, as in "59.90".
        BigDecimal pprice=new BigDecimal(getStringByQueryElement("div.text-right div:first-child span:last-child",null,element));
        BigDecimal psum=new BigDecimal(getStringByQueryElement("div.text-right div:last-child span:last-child",null,element));

        return new Purchases(receiptId,productId,pquantity,pprice,psum,defPurse,defBC);
    }

    @Override
    public Receipts getReceipt(int shopKey) {
        //Дата покупки
        String sdate=getStringByQuery("div.ifw-cols-2:contains(ДАТА ВЫДАЧИ) div.text-right","\\d{2}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}");
        Log.d("#### getReceiptOfdru", "sdate: "+sdate);
        Date rdate;
        try {
            // The pattern matches the dd.dd.dd dd:dd text taken by the regex above; if it cannot
            // be parsed no receipt is built and null is returned.
            rdate= Misc.stringToDate(sdate,"dd.MM.yy HH:mm");
        } catch (ParseException e1) {
            Log.d("#### getReceiptOfdru", "can't parse date: "+sdate);
            return null;
        }
        //РегНомер
        String rn=getStringByQuery("div.text-left:contains(РН) span:not(:contains(РН))", "\\d+");            // rn
        //Фискальный номер
        String fsnum = getStringByQuery("div.text-left:contains(ФН) span:not(:contains(ФН))", "\\d+");
        //Фискальный документ
        long fnum=Long.parseLong(getStringByQuery("div.ifw-cols.ifw-cols-2:contains(ФИСКАЛЬНЫЙ ДОКУМЕНТ) span:not(:contains(#))", "\\d+")); //fiscal_document_number
        //Фискальный признак
        long fiscalSign=Long.parseLong(getStringByQuery("div.text-right:contains(ФПД) span:not(:contains(ФПД))", "\\d+"));

        // Unlike the НДС rows these sums have no guard, so a missing row (new BigDecimal(null)) or
        // non-numeric text makes getReceipt throw.
        BigDecimal totalSum=new BigDecimal(getStringByQuery("div.ifw-cols.ifw-cols-2:contains(ИТОГ) div.text-right",null));    // s
        String operator=getStringByQuery("div.ifw-cols.ifw-cols-2:contains(КАССИР) div.text-right",null);
        BigDecimal ecashTotalSum=new BigDecimal(getStringByQuery("div.ifw-cols.ifw-cols-2:contains(Безналичными) div.text-right",null));
        // jsoup's :contains matches substrings without regard to case, and "Безналичными" contains
        // "наличными", so the :not keeps the card payment row from being read as the cash total.
        BigDecimal cashTotalSum=new BigDecimal(getStringByQuery("div.ifw-cols.ifw-cols-2:contains(Наличными):not(:contains(Безналичными)) div.text-right",null));
        BigDecimal nds18;
        try {
            // new BigDecimal(null) throws NullPointerException, so when the НДС 20% row yields no
            // text nds18 is stored as zero.
            nds18 = new BigDecimal(getStringByQuery("div.ifw-cols.ifw-cols-2:contains(СУММА НДС 20%) div.text-right", null));
        } catch (NullPointerException e){
            nds18 = new BigDecimal(0);
        }
        BigDecimal nds10;
        try {
            // The same fallback gives zero when the НДС 10% row is absent.
            nds10 = new BigDecimal(getStringByQuery("div.ifw-cols.ifw-cols-2:contains(СУММА НДС 10%) div.text-right", null));
        } catch (NullPointerException e){
            nds10 = new BigDecimal(0);
        }
        long shiftNumber = Long.parseLong(getStringByQuery("div.ifw-cols.ifw-cols-2:contains(НОМЕР СМЕНЫ) div.text-right", "\\d+"));
        long requestNumber = Long.parseLong(getStringByQuery("div.ifw-cols.ifw-cols-2:contains(ДОКУМЕНТ В СМЕНЕ) div.text-right", "\\d+"));
        String taxationName = getStringByQuery("div.ifw-cols.ifw-cols-2:contains(Система налогообложения) div.text-right", null);
        // Only these four exact names are mapped, to 1, 4, 8 and 16; any other text, including
        // extra words after the name, or a missing row leaves 0.
        long taxationType=0;
        if (taxationName != null) {
            switch (taxationName) {
                case "ОСН": taxationType = 1; break;
                case "УСН": taxationType = 4; break;
                case "ЕНВД": taxationType = 8; break;
                case "ЕСН": taxationType = 16; break;
            }
        }
        // The constructor takes the core identifying fields, and the remaining values are assigned
        // to the public fields afterwards.
        Receipts receipt=new Receipts(rdate,rn,fsnum,fnum,totalSum,shopKey,fiscalSign);
        receipt.operator = operator;
        receipt.ecashTotalSum = ecashTotalSum;
        receipt.cashTotalSum = cashTotalSum;
        receipt.nds10 = nds10;
        receipt.nds18 = nds18;
        receipt.shiftNumber = shiftNumber;
        receipt.requestNumber = requestNumber;
        receipt.taxationType = taxationType;
        // A fixed label is stored for every receipt parsed by this class.
        receipt.addressToCheckFiscalSign = "OFD.ru";

        return receipt;
    }

    @Override
    public Shops getShop() {
        String inn=getStringByQuery("div.ifw-cols-2:contains(ИНН пользователя) div.text-right","\\d+");
        // No INN found means no shop is returned at all.
        if (inn==null) return null;

        // The shop name is left empty because the page is read only for the INN here.
        return new Shops("", inn );
    }
}
