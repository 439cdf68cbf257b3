/*
 * Holds one line of a receipt as Gson reads it from the service's JSON: product name, unit price,
 * quantity, line sum and three tax amounts. Each field is bound to the JSON key of the same name.
 * Money values are BigDecimal, so decimal amounts keep their exact digits, and they stay null when
 * their key is absent.
 */
package matrix.rparse.network.fns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Item {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nds10")
    @Expose
    private BigDecimal nds10;
    @SerializedName("nds18")
    @Expose
    private BigDecimal nds18;
    @SerializedName("ndsNo")
    @Expose
    private BigDecimal ndsNo;
    @SerializedName("price")
    @Expose
    private BigDecimal price;
    /**
     * Because this is a primitive double, a missing quantity reads as 0 rather than null.
     */
    @SerializedName("quantity")
    @Expose
    private double quantity;
    @SerializedName("sum")
    @Expose
    private BigDecimal sum;

    public String getName() {
        return name;
    }

    public BigDecimal getNds10() {
        return nds10;
    }

    public BigDecimal getNds18() {
        return nds18;
    }

    public BigDecimal getNdsNo() {
        return ndsNo;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public double getQuantity() {
        return quantity;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNds10(BigDecimal nds10) {
        this.nds10 = nds10;
    }

    public void setNds18(BigDecimal nds18) {
        this.nds18 = nds18;
    }

    public void setNdsNo(BigDecimal ndsNo) {
        this.ndsNo = ndsNo;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }
}
