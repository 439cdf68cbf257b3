/*
 * Declares the HTTP GET endpoints that FnsEngine calls through a Retrofit proxy. Each method takes
 * a header map built per request and returns a Call that FnsEngine enqueues. Paths that start with
 * a slash replace the base URL's path, and the asterisk segments are sent literally.
 */
package matrix.rparse.network.fns;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReceiptFnsApi {
    /**
     * Both extract methods share one path; syncPeriod adds dateFrom and dateTo to its fixed query.
     */
    @GET("/v1/extract?sendToEmail=0&fileType=json")
    Call<SyncResponse> syncAll(@HeaderMap Map<String, String> headers);

    @GET("/v1/extract?sendToEmail=0&fileType=json")
    Call<SyncResponse> syncPeriod(@HeaderMap Map<String, String> headers,
                                  @Query("dateFrom") String timeFrom,
                                  @Query("dateTo") String timeTo);

    /**
     * {json} receives the whole suffix returned by the extract request, and Retrofit
     * percent-encodes this path value, including any '/'.
     */
    @GET("{json}")
    Call<FnsResponse> getSyncData(@HeaderMap Map<String, String> headers, @Path("json") String json);

    @GET("/v1/inns/*/kkts/*/fss/{fiscalDriveNumber}/tickets/{fiscalDocumentNumber}?sendToEmail=no")
    Call<FnsResponse> checkReceipt(@HeaderMap Map<String, String> headers,
                                          @Path("fiscalDriveNumber") String fiscalDriveNumber,
                                          @Path("fiscalDocumentNumber") String fiscalDocumentNumber,
                                          @Query("fiscalSign") String fiscalSign);

    /**
     * Returns Void, so only the status code matters; the operations/1 segment is fixed in the
     * path.
     */
    @GET("/v1/ofds/*/inns/*/fss/{fiscalDriveNumber}/operations/1/tickets/{fiscalDocumentNumber}")
    Call<Void> validReceipt(@HeaderMap Map<String, String> headers,
                            @Path("fiscalDriveNumber") String fiscalDriveNumber,
                            @Path("fiscalDocumentNumber") String fiscalDocumentNumber,
                            @Query("fiscalSign") String fiscalSign,
                            @Query("date") String formattedDate,
                            @Query("sum") String totalSum);
}
