package matrix.rparse.network.fns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to an extract request: the URL suffix where the extract's data is fetched.
 */
public class SyncResponse {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

}
