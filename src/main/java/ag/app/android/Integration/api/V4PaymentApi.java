/*
 * Declares one Retrofit endpoint that posts a PayBillRequest body to Payment and returns the
 * resulting Receipt.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.Payment.PayBillRequest;
import ag.app.android.Model.Payment.Receipt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface V4PaymentApi {


    @POST("Payment")
    Call<Receipt> payBill(@Body PayBillRequest request);
}
