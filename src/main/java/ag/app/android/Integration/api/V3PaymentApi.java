/*
 * Declares one Retrofit endpoint that posts a phone number and a card id as form fields to
 * Payment/Customer/Card.
 */
package ag.app.android.Integration.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface V3PaymentApi {

    @FormUrlEncoded
    @POST("Payment/Customer/Card")
    Call<Void> makePrimary(@Field("PhoneNumber") String phoneNumber, @Field("CardId") String cardId);
}
