/*
 * Declares Retrofit endpoints for hotel registration cards: fetching a hotel's card, signing it,
 * and uploading or reading verification images for a user's booking.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.Model.RegistrationCard.PutRegistrationCardRequestModel;
import ag.app.android.Model.RegistrationCard.VerifyRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VerifyHotelApi {

    @GET("Hotel/RegistrationCard/{hotelId}")
    Call<HotelRegistrationCard> getHotelRegistrationCard(@Path("hotelId") String hotelId);

    @PUT("Hotel/RegistrationCard/Sign")
    Call<Void> signRegistrationCard(@Body PutRegistrationCardRequestModel registrationRequestModel);

    /**
     * The upload and the read share one path: POST sends a VerifyRequest body, while GET picks the
     * image with the verificationType query parameter and returns it as a String.
     */
    @POST("Hotel/RegistrationCard/user/{userId}/booking/{bookingId}/images")
    Call<Void> uploadImageToRegistrationCard(
            @Path("userId") String userId,
            @Path("bookingId") String bookingId,
            @Body VerifyRequest verifyRequest);

    @GET("Hotel/RegistrationCard/user/{userId}/booking/{bookingId}/images")
    Call<String> getVerificationImage(
            @Path("userId") String userId,
            @Path("bookingId") String bookingId,
            @Query("verificationType") String verificationType);
}
