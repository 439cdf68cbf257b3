package matrix.rparse.network.fns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "document" level of a receipt answer, holding the receipt itself.
 */
public class Document {

    @SerializedName("receipt")
    @Expose
    private Receipt receipt;

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

}
