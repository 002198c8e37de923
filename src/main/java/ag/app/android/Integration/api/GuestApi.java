package ag.app.android.Integration.api;

import ag.app.android.Model.Hotel.Booking.GuestCheckInResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Check-in and check-out of one guest of a booking, addressed by the guest id.
 */
public interface GuestApi {

    @POST("Guest/{guestId}/CheckIn")
    Call<GuestCheckInResponse> checkIn(@Path("guestId") String guestId);

    /**
     * The expected arrival hour, e.g. "14".
     */
    @PUT("Guest/{guestId}/CheckInTime")
    Call<Void> checkInTime(@Path("guestId") String guestId, @Query("checkInTime") String checkInTime);

    @POST("Guest/{guestId}/CheckOut")
    Call<ResponseBody> checkOut(@Path("guestId") String guestId);
}
