/*
 * Maps the nested "opf" object of a suggestion's data into four strings: code, full, short and
 * type. Gson fills them from the listed keys and leaves null for any key that is absent.
 */
package matrix.rparse.network.dadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Opf {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("full")
    @Expose
    private String full;
    /**
     * The JSON key "short" is a Java keyword, hence the underscore in the field name.
     */
    @SerializedName("short")
    @Expose
    private String _short;
    @SerializedName("type")
    @Expose
    private String type;

    public String getCode() {
        return code;
    }

    public String getFull() {
        return full;
    }

    public String getShort() {
        return _short;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setShort(String _short) {
        this._short = _short;
    }

    public void setType(String type) {
        this.type = type;
    }
}
