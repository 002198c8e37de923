package ag.app.android.Integration.spreedly;

import ag.app.android.Model.Payment.Spreedly.SpreedlyPaymentMethodRequest;
import ag.app.android.Model.Payment.Spreedly.SpreedlyTransaction;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Card tokeniser: stores the card and answers with its token and fingerprint.
 */
public interface SpreedlyApi {

    @POST("payment_methods.json")
    Call<SpreedlyTransaction> getCreditCardFingerPrint(@Body SpreedlyPaymentMethodRequest request,
                                                       @Query("environment_key") String environmentKey);
}
