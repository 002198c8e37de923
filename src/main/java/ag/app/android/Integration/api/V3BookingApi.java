package ag.app.android.Integration.api;

import ag.app.android.Model.BookAStay.UserInfoUpdate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface V3BookingApi {

    /**
     * Puts the guest's details and payment choice on the booking that belongs to the bill.
     */
    @PUT("Booking")
    Call<Void> updateBooking(@Body UserInfoUpdate userInfoUpdate);
}
