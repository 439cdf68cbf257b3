/*
 * Serves as both the find-ticket request body and its reply. The constructor fills the three
 * fiscal fields from a parameter map, and Gson writes them under the service's JSON names. Status
 * and uid are read back from the response.
 */
package matrix.rparse.network.ofd.firstofd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class FindResponse {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("fiscalDriveId")
    private String fiscalDriveNumber;

    @SerializedName("fiscalDocumentNumber")
    private String fiscalDocumentNumber;

    @SerializedName("fiscalId")
    private String fiscalSign;


    /**
     * Keys fn, i and fp fill the drive, document and sign fields. A null map, or a missing key,
     * leaves that field null.
     */
    public FindResponse(Map<String, String> params) {

        if (params == null) return;

        fiscalDriveNumber = params.get("fn");
        fiscalDocumentNumber = params.get("i");
        fiscalSign = params.get("fp");
    }

    public Integer getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
