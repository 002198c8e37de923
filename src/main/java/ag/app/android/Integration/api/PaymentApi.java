/*
 * Declares Retrofit endpoints for billing and payment: creating and fetching bills, reading a
 * customer and changing its currency, authenticating and authorizing a card on file, listing
 * receipts, reading a 3-D Secure result and listing currencies. Each method returns an unexecuted
 * Call, so the caller chooses to execute or enqueue it.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.Payment.AuthCreditCardResponse;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.CreditCardAuthenticateRequest;
import ag.app.android.Model.Payment.CreditCardAuthorizationRequest;
import ag.app.android.Model.Payment.Customer;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.ThreeDSecureResult;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PaymentApi {
    @POST("Bill")
    Call<Bill> postBill(@Body Bill bill);

    /**
     * Both path values are required, because Retrofit throws when building a request with a null
     * path value.
     */
    @GET("Bill/Booking/{bookingId}/Customer/{customerId}")
    Call<Bill> getBillByUserId(@Path("bookingId") String bookingId, @Path("customerId") String customerId);

    @GET("Bill/{billId}")
    Call<Bill> getBill(@Path("billId") String billId);

    @GET("Customer/{id}")
    Call<Customer> getCustomer(@Path("id") String id);

    /**
     * The new currency travels as the preferredCurrency query parameter, so this PUT has no
     * request body.
     */
    @PUT("Customer/{id}/Currency")
    Call<Void> updateCurrency(@Path("id") String id, @Query("preferredCurrency") String currency);

    @POST("CreditCardOnFile/Authenticate")
    Call<AuthCreditCardResponse> AuthenticateCreditCard(@Body CreditCardAuthenticateRequest request);

    @POST("CreditCardOnFile/Authorize")
    Call<AuthCreditCardResponse> AuthorizeCreditCard(@Body CreditCardAuthorizationRequest request);

    @GET("Receipt/List/User/{id}")
    Call<List<Receipt>> getReceiptsByUserId(@Path("id") String id);

    @GET("Receipt/List")
    Call<List<Receipt>> getReceiptsForBooking(@Query("bookingId") String id);

    @GET("3DS/Result/{id}")
    Call<ThreeDSecureResult> getThreeDSecureResult(@Path("id") String id);

    /**
     * The JSON object is decoded into a HashMap of string keys to string values, so the order of
     * entries is not kept.
     */
    @GET("Currency/All")
    Call<HashMap<String, String>> getCurrencies();
}
