/*
 * Maps the nested "state" object of a suggestion's data: a status string, two numeric fields read
 * as Long and an untyped liquidation_date. Gson fills each field by its key, and absent keys give
 * null.
 */
package matrix.rparse.network.dadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {

    /**
     * Typed as Object, unlike the two Long fields, so it takes whatever Gson reads here: null, a
     * Double for a number, or a string.
     */
    @SerializedName("liquidation_date")
    @Expose
    private Object liquidationDate;
    @SerializedName("actuality_date")
    @Expose
    private Long actualityDate;
    @SerializedName("registration_date")
    @Expose
    private Long registrationDate;
    @SerializedName("status")
    @Expose
    private String status;

    public Long getActualityDate() {
        return actualityDate;
    }

    public Object getLiquidationDate() {
        return liquidationDate;
    }

    public Long getRegistrationDate() {
        return registrationDate;
    }

    public String getStatus() {
        return status;
    }

    public void setActualityDate(Long actualityDate) {
        this.actualityDate = actualityDate;
    }

    public void setLiquidationDate(Object liquidationDate) {
        this.liquidationDate = liquidationDate;
    }

    public void setRegistrationDate(Long registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
