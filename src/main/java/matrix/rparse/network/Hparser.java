/*
 * Base for parsers that read a receipt out of an HTML page. The constructor parses the page once
 * into doc with jsoup, and subclasses implement the abstract extractors on top of the two query
 * helpers. Each helper takes the own text of the first element matching a CSS query, optionally
 * cuts it to the first regex match, and returns null when nothing matches.
 */
package matrix.rparse.network;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purchases;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class Hparser {

    protected Document doc;

    /**
     * Null or empty html is rejected with IllegalArgumentException, so doc is set for every
     * constructed instance.
     */
    public Hparser(String html) {
        if (html == null || html.equals("")) {
            Log.d("#### Hparser", "html == null");
            throw new IllegalArgumentException("html == null");
        }
        doc = Jsoup.parse(html);
    }

    protected String getStringByQuery(String query, String regex) {
        Elements el = doc.select(query);
        if (el.isEmpty())
            return null;

        String res = el.first().ownText();
        if (res == null)
            return null;

        if (regex == null) {
            return res;
        }

        // find searches anywhere in the text, so "Total 12.50" with regex \d+\.\d+ gives "12.50".
        // ownText leaves out the text of child elements.
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(res);
        if (mat.find())
            return mat.group();
        else
            return null;
    }

    /**
     * Works like getStringByQuery but searches only inside elem, and returns null for a null elem.
     */
    protected String getStringByQueryElement(String query, String regex, Element elem) {
        if (elem == null)
            return null;

        Elements el = elem.select(query);
        if (el.isEmpty())
            return null;

        String res = el.first().ownText();
        if (res == null)
            return null;
        if (regex == null) {
            return res;
        }

        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(res);
        if (mat.find())
            return mat.group();
        else
            return null;
    }

    protected abstract Shops getShop();

    protected abstract Receipts getReceipt(int shopId);

    protected abstract Products getProduct(Element purchase);

    protected abstract Purchases getPurchase(int receiptId, int productId, Element element);

    protected abstract Elements getProductElements();

    protected abstract boolean checkNotFound();

}
