package ag.app.android.Integration.api;

import ag.app.android.Model.BookAStay.AvailabilityCircleRequest;
import ag.app.android.Model.BookAStay.AvailabilityRequest;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.BookAStay.HotelsAvailabilityResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface V2BookAStayApi {

    /**
     * Hotels with availability around a searched place.
     */
    @POST("Availability/General")
    Call<HotelsAvailabilityResponse> getGeneralAvailability(@Body AvailabilityCircleRequest request);

    /**
     * Hotels with availability inside the map's visible rectangle.
     */
    @POST("Availability/General/Area")
    Call<HotelsAvailabilityResponse> getGeneralAvailability(@Body AvailabilityRequest request);

    /**
     * Content, rooms and rates of one hotel of a provider for the stay and rooms asked for.
     */
    @POST("Availability/Hotel/Content")
    Call<BookAStayHotelContent> getHotelBedHotelContent(@Body AvailabilityCircleRequest request);
}
