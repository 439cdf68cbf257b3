package matrix.rparse.network.fns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a receipt answer: {"document": {"receipt": {...}}}. The JSON export writes arrays
 * of it, and the importer reads the same nesting.
 */
public class FnsResponse {

    @SerializedName("document")
    @Expose
    private Document document;

    public void setDocument(Document document) {
        this.document = document;
    }

}
