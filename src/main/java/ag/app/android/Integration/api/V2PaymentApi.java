package ag.app.android.Integration.api;

import ag.app.android.Model.Payment.CardValidation;
import ag.app.android.Model.Payment.PaymentTokens;
import ag.app.android.Model.Payment.SubClasses.CardUpdateRequest;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Settings.CreditCard;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The user's stored cards (payment methods), created from tokenised card data.
 */
public interface V2PaymentApi {

    @GET("PaymentMethod/User/{userId}")
    Call<List<CreditCard>> getAllCards(@Path("userId") String userId);

    @POST("PaymentMethod/User/{userId}")
    Call<PaymentMethod> createPaymentMethod(@Path("userId") String userId, @Body PaymentTokens paymentTokens);

    /**
     * Creates the card while paying a bill, so the card belongs to that bill's payment too.
     */
    @POST("PaymentMethod/User/{userId}/Bill/{billId}")
    Call<PaymentMethod> createPaymentMethodFromPayment(@Path("userId") String userId,
                                                       @Path("billId") String billId,
                                                       @Body PaymentTokens paymentTokens);

    @PUT("PaymentMethod/{cardId}")
    Call<Void> updateCardName(@Path("cardId") String cardId, @Body CardUpdateRequest request);

    @PUT("PaymentMethod/{cardId}/Primary")
    Call<Void> setCardAsPrimary(@Path("cardId") String cardId, @Query("isPrimary") boolean isPrimary);

    @DELETE("PaymentMethod/{cardId}")
    Call<Void> deleteCard(@Path("cardId") String cardId);

    /**
     * The brand for the leading digits of a card number, if that brand is accepted.
     */
    @GET("PaymentMethod/Validate")
    Call<CardValidation> validateCardType(@Query("cardNumber") String cardNumber);
}
