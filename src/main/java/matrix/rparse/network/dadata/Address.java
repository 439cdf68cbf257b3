/*
 * Holds the two address strings Gson reads from an address JSON object. A key that is missing from
 * the reply leaves its field null.
 */
package matrix.rparse.network.dadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    /**
     * Filled from a separate key and never derived from value, so either field can be null while
     * the other is set.
     */
    @SerializedName("unrestricted_value")
    @Expose
    private String unrestrictedValue;
    @SerializedName("value")
    @Expose
    private String value;

    public String getUnrestrictedValue() {
        return unrestrictedValue;
    }

    public String getValue() {
        return value;
    }

    public void setUnrestrictedValue(String unrestrictedValue) {
        this.unrestrictedValue = unrestrictedValue;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
