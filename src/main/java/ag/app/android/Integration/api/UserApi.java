/*
 * Declares Retrofit endpoints to read a user's hotel recommendations as a list of future trips,
 * and to store calendar events sent in a request body.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.User.Calendar.CreateCalendarEventsRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserApi {

    @GET("UserCalendarItems/HotelRecommendations")
    Call<List<FutureTrip>> getCalendarEvents(@Query("userId") String userId);

    @PUT ("UserCalendarItems")
    Call<Void> putCalendarEvents(@Body CreateCalendarEventsRequest request);
}
