/*
 * Gson-mapped payload of a successful receipt lookup: the "html" text and the structured "json"
 * receipt, which PchekaResponse reads through getJson to build entities.
 */
package matrix.rparse.network.pcheka;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("html")
    @Expose
    private String html;

    @SerializedName("json")
    @Expose
    private Json json;


    public String getHtml() {
        return html;
    }

    public Json getJson() {
        return json;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setJson(Json json) {
        this.json = json;
    }
}
