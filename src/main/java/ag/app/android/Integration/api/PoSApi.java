/*
 * Declares two Retrofit GET endpoints keyed by hotel id, one for a hotel's minibar items and one
 * for its facilities, each returned as a single response object.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.PoS.FacilityResponse;
import ag.app.android.Model.PoS.MiniBarResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PoSApi {
    @GET("Minibar/Hotels/{hotelId}/Items")
    Call<MiniBarResponse> getMiniBarItems(@Path("hotelId") String hotelId);

    @GET("Facility/Hotels/{hotelId}")
    Call<FacilityResponse> getFacilitiesForHotel(@Path("hotelId") String hotelId);
}
