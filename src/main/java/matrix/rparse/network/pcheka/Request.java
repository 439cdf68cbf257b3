/*
 * Builds the lookup parameters from a parameter map and adds the stored token; PchekaEngine reads
 * them through the getters to fill the multipart form.
 */
package matrix.rparse.network.pcheka;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Request {

    @SerializedName("fn")
    private String fiscalDriveNumber;

    @SerializedName("fd")
    private String fiscalDocumentNumber;

    @SerializedName("fp")
    private String fiscalSign;

    @SerializedName("t")
    private String time;

    @SerializedName("n")
    private String operationType;

    @SerializedName("s")
    private String totalSum;

    @SerializedName("qr")
    private Integer qr;

    @SerializedName("token")
    private String token;


    /**
     * A null map leaves every field null. The document number is read from key "i", not "fd"; s
     * and t stay null when missing, while n falls back to "1".
     */
    public Request(Map<String, String> input_params) {

        if (input_params == null)
            return;

        // Reads and decrypts the saved token, yielding an empty string if none was saved.
        String bufToken = PchekaEngine.getToken();

        fiscalDriveNumber = input_params.get("fn");
        fiscalDocumentNumber = input_params.get("i");
        fiscalSign = input_params.get("fp");

        String sum = input_params.get("s");
        if (sum != null) {
            totalSum = sum;
        }

        String oper = input_params.get("n");
        if (oper != null) {
            operationType = oper;
        } else {
            operationType = "1"; // income
        }

        time = input_params.get("t");
        qr = 0;
        token = bufToken;
    }


    public String getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public String getFiscalDriveNumber() {
        return fiscalDriveNumber;
    }

    public String getFiscalSign() {
        return fiscalSign;
    }

    public String getOperationType() {
        return operationType;
    }

    public Integer getQr() {
        return qr;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getTotalSum() {
        return totalSum;
    }
}
