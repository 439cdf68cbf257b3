/*
 * Holds one line of a receipt as Gson reads it from the receipt JSON. Each field is filled from
 * the key in its @SerializedName, and the getters and setters only read and write those fields,
 * with no checks or conversion.
 */
package matrix.rparse.network.ofd.firstofd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    /**
     * All numeric fields are boxed, so a key absent from the JSON leaves null rather than zero;
     * unboxing a getter result without a null check throws NullPointerException.
     */
    @SerializedName("calculationSubjectSign")
    @Expose
    private Integer calculationSubjectSign;
    @SerializedName("calculationTypeSign")
    @Expose
    private Integer calculationTypeSign;
    /**
     * Gson reads nested objects such as this one recursively, from the JSON object under the same
     * key.
     */
    @SerializedName("commodity")
    @Expose
    private Commodity commodity;
    @SerializedName("itemType")
    @Expose
    private Integer itemType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("ndsRate")
    @Expose
    private Integer ndsRate;
    @SerializedName("options")
    @Expose
    private Options options;
    /**
     * Price and sum are read as whole numbers while quantity is a Double, so a JSON price with a
     * fractional part fails to parse into this field.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("sum")
    @Expose
    private Integer sum;

    public Integer getCalculationSubjectSign() {
        return calculationSubjectSign;
    }

    public Integer getCalculationTypeSign() {
        return calculationTypeSign;
    }

    public Commodity getCommodity() {
        return commodity;
    }

    public Integer getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public Integer getNdsRate() {
        return ndsRate;
    }

    public Options getOptions() {
        return options;
    }

    public Integer getPrice() {
        return price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Integer getSum() {
        return sum;
    }

    public void setCalculationSubjectSign(Integer calculationSubjectSign) {
        this.calculationSubjectSign = calculationSubjectSign;
    }

    public void setCalculationTypeSign(Integer calculationTypeSign) {
        this.calculationTypeSign = calculationTypeSign;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNdsRate(Integer ndsRate) {
        this.ndsRate = ndsRate;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

}
