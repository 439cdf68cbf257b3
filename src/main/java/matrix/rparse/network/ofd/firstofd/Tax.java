/*
 * Holds a tax flag and a nested layout object as Gson reads them. inTotalSum is a boxed Boolean,
 * so a reply without that key leaves it null rather than false.
 */
package matrix.rparse.network.ofd.firstofd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tax {

    @SerializedName("inTotalSum")
    @Expose
    private Boolean inTotalSum;
    @SerializedName("layout")
    @Expose
    private Layout layout;

    public Boolean getInTotalSum() {
        return inTotalSum;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setInTotalSum(Boolean inTotalSum) {
        this.inTotalSum = inTotalSum;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

}
