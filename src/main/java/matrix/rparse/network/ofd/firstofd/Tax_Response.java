/*
 * Holds one entry of the receipt's top-level taxes list, filled by Gson from the name, rate and
 * sum keys. Rate and sum are Doubles that stay null when their keys are absent, and nothing checks
 * that sum agrees with rate.
 */
package matrix.rparse.network.ofd.firstofd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tax_Response {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("rate")
    @Expose
    private Double rate;
    @SerializedName("sum")
    @Expose
    private Double sum;

    public String getName() {
        return name;
    }

    public Double getRate() {
        return rate;
    }

    public Double getSum() {
        return sum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

}
