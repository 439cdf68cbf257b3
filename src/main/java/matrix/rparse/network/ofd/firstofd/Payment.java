/*
 * Holds one payment entry of a receipt: a type string and an amount that Gson reads as a Double,
 * so the amount may be fractional and is null when absent.
 */
package matrix.rparse.network.ofd.firstofd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {

    @SerializedName("paymentType")
    @Expose
    private String paymentType;
    @SerializedName("sum")
    @Expose
    private Double sum;

    public String getPaymentType() {
        return paymentType;
    }

    public Double getSum() {
        return sum;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

}
