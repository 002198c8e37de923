package ag.app.android.Integration.api;

import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.BookAStay.PredictionCoordinatesResponse;
import ag.app.android.Model.BookAStay.PredictionResponse;
import ag.app.android.Model.BookAStay.RankRequest;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelInfoResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.HotelInfoRequestModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Destination search for book-a-stay and grab: place predictions and hotel content.
 */
public interface BookAStayApi {

    /**
     * Predictions for the typed text, grouped by kind. The session token ties the searches of one
     * session together.
     */
    @GET("Prediction/AutoComplete")
    Call<PredictionResponse> getAutoCompletePrediction(@Query("input") String input,
                                                       @Query("sessionToken") String sessionToken);

    /**
     * Same search restricted to one prediction type; "ALL" takes every type.
     */
    @GET("Prediction/AutoComplete")
    Call<PredictionResponse> getAutoCompletePrediction(@Query("input") String input,
                                                       @Query("sessionToken") String sessionToken,
                                                       @Query("predictionType") String predictionType);

    /**
     * The place around the given position.
     */
    @GET("Prediction/AroundLocation")
    Call<Prediction> getAroundLocation(@Query("latitude") double latitude,
                                       @Query("longitude") double longitude);

    @POST("Prediction/Rank")
    Call<Void> postSearchRank(@Body RankRequest rankRequest);

    /**
     * A null session token leaves that parameter out.
     */
    @GET("Prediction/Coordinates")
    Call<PredictionCoordinatesResponse> getPredictionCoordinates(@Query("id") String id,
                                                                @Query("predictionGroupType") String predictionGroupType,
                                                                @Query("predictionType") String predictionType,
                                                                @Query("sessionToken") String sessionToken);

    @POST("Hotel/Content")
    Call<GrabHotelInfoResponseModel> postHotelContent(@Body HotelInfoRequestModel request);
}
