/*
 * Declares the two Retrofit POST calls of the suggestions API. Each sends a CompanyResponse as the
 * JSON body and parses the reply into a CompanyResponse. DadataEngine.getCompanyApi builds the
 * implementation, and Retrofit resolves these paths against the engine's base URL.
 */
package matrix.rparse.network.dadata;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CompanyApi {

    /**
     * Joined into both Authorization headers at compile time, because annotation values must be
     * constants, so a change here needs a rebuild.
     */
    String token = "YOUR_DADATA_API_TOKEN";
    String token1 = "YOUR_DADATA_API_TOKEN_PART1";
    String token2 = "YOUR_DADATA_API_TOKEN_PART2";

    @Headers(
            {
                    "Content-Type: application/json",
                    "Accept: application/json",
                    "Authorization: Token "+token
            }
    )
    @POST("/suggestions/api/4_1/rs/suggest/party")
    Call<CompanyResponse> getCompany(@Body CompanyResponse request);

    @Headers(
            {
                    "Content-Type: application/json",
                    "Accept: application/json",
                    "Authorization: Token "+token
            }
    )
    @POST("/suggestions/api/4_1/rs/findById/party")
    Call<CompanyResponse> getCompanyByInn(@Body CompanyResponse request);
}
