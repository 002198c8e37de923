/*
 * Retrofit service with one call: a POST to getencryptedpayload that carries the token request as
 * its body and returns the encrypted payload model.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.Payment.ApexxFintechTokenRequest;
import ag.app.android.Model.Payment.SubClasses.ApexxFintechEncrypted;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApexxFintechApi {

    @POST("getencryptedpayload")
    Call<ApexxFintechEncrypted> getApexxFintechEncryptedPayload(@Body ApexxFintechTokenRequest request);

}
