/*
 * Declares Retrofit endpoints for nearby restaurants and for the list of kitchen types, both
 * taking a language parameter.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.MenuCard.Restaurants;
import ag.app.android.Model.MenuCard.SubClasses.KitchenTypes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServiceApi {
  /**
   * Retrofit leaves out any query parameter whose boxed Double or Integer value is null, so any
   * mix of user, hotel or plain coordinates can be sent; includeRanking is primitive and is always
   * present.
   */
  @GET("Integration/MenuCard/Restaurants")
    Call<Restaurants> getRestaurants(
            @Query("latitude") Double latitude,
            @Query("longitude") Double longitude,
            @Query("maxDistance") Integer maxDistance,
            @Query("language") String language,
            @Query("hotelLatitude") Double hotelLatitude,
            @Query("hotelLongitude") Double hotelLongitude,
            @Query("userLatitude") Double userLatitude,
            @Query("userLongitude") Double userLongitude,
            @Query("includeRanking") boolean includeRanking
  );

  @GET("Integration/MenuCard/KitchenTypes")
    Call<KitchenTypes> getKitchenTypes(@Query("language") String language );

}
