/*
 * Declares the two Retrofit calls of the lookup: a JSON POST that finds a ticket from fiscal
 * fields, and a GET that fetches it by the returned uid.
 */
package matrix.rparse.network.ofd.firstofd;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ReceiptApi {
    @Headers("Content-Type: application/json")
    @POST("/api/tickets/find-ticket")
    Call<FindResponse> findTicket(@Body FindResponse fiscalData);

    @GET("/api/tickets/ticket/{uid}")
    Call<ReceiptResponse> getReceipt(@Path("uid") String uid);

}
