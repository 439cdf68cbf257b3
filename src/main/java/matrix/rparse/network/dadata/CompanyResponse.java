/*
 * Serves as both the request body and the parsed reply: query and branch_type go out, and
 * suggestions come back. Default Gson serializes fields whether or not they carry @Expose, and it
 * skips null fields. So branch_type is sent only when set, and the null suggestions list stays out
 * of requests.
 */
package matrix.rparse.network.dadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyResponse {

    @SerializedName("query")
    private String query;

    @SerializedName("branch_type")
    private String branch_type;

    @SerializedName("suggestions")
    @Expose
    private List<Suggestion> suggestions = null;

    public CompanyResponse(String query) {
        this.query = query;
    }

    /**
     * With isMainBranchOnly false, branch_type stays null and is left out of the JSON, while true
     * sends "MAIN".
     */
    public CompanyResponse(String query, boolean isMainBranchOnly) {
        this.query = query;
        if (isMainBranchOnly) {
            this.branch_type = "MAIN";
        }
    }

    public String getBranch_type() {
        return branch_type;
    }

    public String getQuery() {
        return query;
    }

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }
}
