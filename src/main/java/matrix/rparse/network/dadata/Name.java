/*
 * Maps the nested "name" object of a suggestion's data: full and short forms, each with and
 * without opf, plus an untyped latin entry. Gson fills each field from its SerializedName key, and
 * absent keys leave null.
 */
package matrix.rparse.network.dadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Name {

    @SerializedName("full")
    @Expose
    private String full;

    @SerializedName("full_with_opf")
    @Expose
    private String fullWithOpf;

    /**
     * Declared as Object, so it holds null, a string or a map, depending on what the reply
     * contains.
     */
    @SerializedName("latin")
    @Expose
    private Object latin;
    /**
     * "short" is a Java keyword, so the field is named _short, and SerializedName binds it to the
     * JSON key. getShort and setShort expose it under the plain name.
     */
    @SerializedName("short")
    @Expose
    private String _short;
    @SerializedName("short_with_opf")
    @Expose
    private String shortWithOpf;

    public String getFull() {
        return full;
    }

    public String getFullWithOpf() {
        return fullWithOpf;
    }

    public Object getLatin() {
        return latin;
    }

    public String getShort() {
        return _short;
    }

    public String getShortWithOpf() {
        return shortWithOpf;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setFullWithOpf(String fullWithOpf) {
        this.fullWithOpf = fullWithOpf;
    }

    public void setLatin(Object latin) {
        this.latin = latin;
    }

    public void setShort(String _short) {
        this._short = _short;
    }

    public void setShortWithOpf(String shortWithOpf) {
        this.shortWithOpf = shortWithOpf;
    }
}
