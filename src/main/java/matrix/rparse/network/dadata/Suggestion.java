/*
 * One entry of the reply's suggestions list: a display value, its unrestricted variant and the
 * nested data object. loadShopDetails copies value into the shop's name and reads okved from data,
 * skipping that step when data is null.
 */
package matrix.rparse.network.dadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Suggestion {

    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("unrestricted_value")
    @Expose
    private String unrestrictedValue;
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public String getUnrestrictedValue() {
        return unrestrictedValue;
    }

    public String getValue() {
        return value;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setUnrestrictedValue(String unrestrictedValue) {
        this.unrestrictedValue = unrestrictedValue;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
