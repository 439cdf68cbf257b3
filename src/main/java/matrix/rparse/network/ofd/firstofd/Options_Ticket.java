/*
 * Holds four integer values from a ticket's options, each filled by Gson under its JSON key. There
 * are no setters, so the values come only from deserialisation.
 */
package matrix.rparse.network.ofd.firstofd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the ticket's "options" object. The values are boxed and null when absent.
 */
public class Options_Ticket {

    @SerializedName("operationType")
    @Expose
    private Integer operationType;
    @SerializedName("taxationType")
    @Expose
    private Integer taxationType;
    @SerializedName("requestNumber")
    @Expose
    private Integer requestNumber;
    @SerializedName("shiftNumber")
    @Expose
    private Integer shiftNumber;

    /**
     * Unboxing any of these getters into an int throws NullPointerException when the key was
     * absent, so check for null first.
     */
    public Integer getOperationType() {
        return operationType;
    }

    public Integer getTaxationType() {
        return taxationType;
    }

    public Integer getRequestNumber() {
        return requestNumber;
    }

    public Integer getShiftNumber() {
        return shiftNumber;
    }

}
