package matrix.rparse.network.pcheka;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One receipt line. price and sum are whole kopecks. All fields are boxed, so a missing key stays
 * null.
 */
public class Item {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("sum")
    @Expose
    private Double sum;

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getSum() {
        return sum;
    }

}
