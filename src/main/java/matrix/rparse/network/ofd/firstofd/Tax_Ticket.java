/*
 * Holds a tax entry like Tax, but with a Layout_Tax layout and an added Double sum. All three
 * fields are set only by Gson or the setters, and each stays null when its key is absent from the
 * JSON.
 */
package matrix.rparse.network.ofd.firstofd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tax_Ticket {

    @SerializedName("inTotalSum")
    @Expose
    private Boolean inTotalSum;
    @SerializedName("layout")
    @Expose
    private Layout_Tax layout;
    @SerializedName("sum")
    @Expose
    private Double sum;

    public Boolean getInTotalSum() {
        return inTotalSum;
    }

    public Layout_Tax getLayout() {
        return layout;
    }

    public Double getSum() {
        return sum;
    }

    public void setInTotalSum(Boolean inTotalSum) {
        this.inTotalSum = inTotalSum;
    }

    public void setLayout(Layout_Tax layout) {
        this.layout = layout;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

}
