/*
 * Retrofit declaration of the single receipt-lookup call: a multipart POST whose JSON reply Gson
 * turns into PchekaResponse.
 */
package matrix.rparse.network.pcheka;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PchekaApi {

    @POST("/api/v1/check/get")
    Call<PchekaResponse> getReceiptMultipart(
            @Body RequestBody body
    );
}
