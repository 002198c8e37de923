package ag.app.android.Integration.api;

import ag.app.android.Model.Hotel.Booking.JourneyTypeModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface V3HotelApi {

    /**
     * Records how far the guest got in the check-in or check-out journey of a reservation.
     */
    @PUT("Reservation/JourneyType")
    Call<Void> updateJourneyType(@Body JourneyTypeModel journeyTypeModel);
}
