package ag.app.android.Integration.api;

import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.ThreeDSecureLookupRequest;
import ag.app.android.Model.Payment.ThreeDSecureLookupResponse;
import ag.app.android.Model.Payment.ThreeDSecurePaymentRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface V6PaymentApi {

    /**
     * 3-D Secure 2 lookup for paying a bill with a stored card.
     */
    @POST("Payment/3DS/Lookup")
    Call<ThreeDSecureLookupResponse> start3dSecure(@Body ThreeDSecureLookupRequest request);

    /**
     * Pays the bill once the 3-D Secure 2 challenge has been validated; answers with the receipt.
     */
    @POST("Payment/3DS/Continue")
    Call<Receipt> continue3dSecure(@Body ThreeDSecurePaymentRequest request);
}
