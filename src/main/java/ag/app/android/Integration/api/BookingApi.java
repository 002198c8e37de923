package ag.app.android.Integration.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookingApi {
    // Booking modifications
    @DELETE("Guest") Call<Void> removeGuest(
            @Query("id") String guestId
    );

    /**
     * Sent as form fields. Retrofit leaves out fields whose value is null, so email or phone may
     * be missing.
     */
    @FormUrlEncoded
    @PUT("Site/SharedBookingSignal") Call<Void> shareBookingWithNoneAGUser(
            @Field("HotelId") String hotelId,
            @Field("PMSBookingNumber") String pmsBookingNumber,
            @Field("Email") String email,
            @Field("Phone") String phone
    );

    /**
     * Cancels the booking; only its owner may, and only while the booking says it is cancelable.
     */
    @PUT("Booking/{bookingId}/Cancel") Call<Void> cancelBooking(
            @Path("bookingId") String bookingId
    );
}
