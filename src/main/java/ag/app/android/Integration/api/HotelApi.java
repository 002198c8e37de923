/*
 * Retrofit declarations for hotel lookup, booking grab and claim, check-in sessions, room
 * upselling and locker reservations. Each relative path is resolved against the Retrofit base URL.
 * Several names are overloaded: the two grabBooking methods hit different endpoints. The
 * grabBookingByHotelId, getRoomUpgradeOptions and getRoomUpselling overloads each share one path
 * and differ only in how many query values they send. Void calls expect no response body.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.Hotel.Booking.Grab.BookingClaimResponse;
import ag.app.android.Model.Hotel.Booking.Grab.BookingToClaim;
import ag.app.android.Model.Hotel.Booking.Grab.ClaimBookingRequestModel;
import ag.app.android.Model.Hotel.Booking.Grab.ComparePMSRequest;
import ag.app.android.Model.Hotel.Booking.Grab.DetermineGrabResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.LocationBasedGrabResponse;
import ag.app.android.Model.Hotel.Booking.Locker.Locker;
import ag.app.android.Model.Hotel.Booking.Locker.LockerDetailsRequestModel;
import ag.app.android.Model.Hotel.Booking.Locker.LockerRequestModel;
import ag.app.android.Model.Hotel.Booking.Locker.LockerResponseModel;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Hotel.RateHotelRequest;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.Model.RoomUpselling.UpsellingRequest;
import ag.app.android.Model.Snap.ClaimBookingRequest;
import ag.app.android.Model.Snap.SnapHotelCreateRequest;
import ag.app.android.Model.Snap.SnapSession;
import ag.app.android.Model.Snap.SnapWebSocketResponse;
import ag.app.android.Model.Snap.WebCheckInBooking;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HotelApi {
    @GET("Hotel")
    Call<Hotel> getAeroGuestHotel(
            @Query("id") String hotelId
    );

    /**
     * Latitude and longitude are sent in their decimal string form. Retrofit leaves any null
     * String query value out of the URL, so a missing reservationId is simply omitted.
     */
    @GET("Grab")
    Call<GrabBookingResponseModel> grabBooking(
            @Query("hotelId") String hotelId,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("userId") String userId,
            @Query("reservationId") String reservationId,
            @Query("productType") String productType
    );

    /**
     * Uses the same coordinate encoding as grabBooking above, but sends no user, hotel or
     * reservation values.
     */
    @GET("Grab/Hotel")
    Call<LocationBasedGrabResponse> getHotel(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude
    );

    // Booking
    @POST("Booking/Claim")
    Call<Void> claimBooking(
            @Body ClaimBookingRequest body
    );

    /**
     * The request body is serialised by the Retrofit converter, and the response is parsed into
     * the booking model.
     */
    @POST("Grab/Booking/Compare")
    Call<BookingToClaim> compareBookingPMS(
            @Body ComparePMSRequest body
    );

    /**
     * range is sent as a plain integer query value alongside the two coordinates.
     */
    @GET("Snap/Hotel")
    Call<ReservationModel> getAGSnapSession(
        @Query("latitude") double latitude,
        @Query("longitude") double longitude,
        @Query("range") int range
    );

    @GET("Snap/Session")
    Call<SnapSession> getSnapSession(
        @Query("chainCode") String chainCode,
        @Query("siteCode") String siteCode,
        @Query("snapId") String snapId,
        @Query("sessionId") String sessionId
    );

    @POST("WebCheckIn/Booking/Create")
    Call<WebCheckInBooking> createWebCheckInHotel(
        @Body SnapHotelCreateRequest body
    );

    /**
     * Retrofit URL-encodes both path segments, so a token containing slashes stays within its own
     * segment.
     */
    @GET("WebCheckIn/Booking/Identifier/{identifier}/Token/{token}")
    Call<SnapWebSocketResponse> pollSnapCheckin(
        @Path("identifier") String identifier,
        @Path("token") String token
    );

    @POST("Grab/Booking/Increment")
    Call<Void> incrementCooldownCounter();

    /**
     * Shares its name with the GET Grab call above but posts to Grab/Booking; the argument list
     * decides which endpoint is called.
     */
    @POST("Grab/Booking")
    Call<List<BookingClaimResponse>> grabBooking(
            @Body ClaimBookingRequestModel request
    );

    /**
     * The three overloads share one path. A null query value is dropped, so passing a null arrival
     * to the longer overload behaves like this one.
     */
    @GET("Grab/Booking/Hotel/{hotelId}")
    Call<List<DetermineGrabResponseModel>> grabBookingByHotelId(
            @Path("hotelId") String hotelId,
            @Query("userId") String userId,
            @Query("phoneNumber") String phoneNumber,
            @Query("email") String email,
            @Query("firstName") String firstName,
            @Query("lastName") String lastName
    );

    @GET("Grab/Booking/Hotel/{hotelId}")
    Call<List<DetermineGrabResponseModel>> grabBookingByHotelId(
            @Path("hotelId") String hotelId,
            @Query("userId") String userId,
            @Query("phoneNumber") String phoneNumber,
            @Query("email") String email,
            @Query("firstName") String firstName,
            @Query("lastName") String lastName,
            @Query("arrival") String arrival
    );

    /**
     * The widest variant: it adds pmsBookingNumber to the arrival overload's query values.
     */
    @GET("Grab/Booking/Hotel/{hotelId}")
    Call<List<DetermineGrabResponseModel>> grabBookingByHotelId(
            @Path("hotelId") String hotelId,
            @Query("userId") String userId,
            @Query("phoneNumber") String phoneNumber,
            @Query("email") String email,
            @Query("firstName") String firstName,
            @Query("lastName") String lastName,
            @Query("arrival") String arrival,
            @Query("pmsBookingNumber") String pmsBookingNumber
    );

    //Hotel rating
    @POST("Hotel/Rate")
    Call<Void> rateHotel(@Body RateHotelRequest request);

    @GET("Upselling/Room/Upgrade/Options/Booking/{bookingId}")
    Call<UpgradeRoomOptions> getRoomUpgradeOptions(@Path("bookingId") String bookingId);

    /**
     * An array query value is sent as repeated parameters. For example, {"A","B"} becomes
     * featureCodes=A&featureCodes=B, and a null array sends none.
     */
    @GET("Upselling/Room/Upgrade/Options/Booking/{bookingId}")
    Call<UpgradeRoomOptions> getRoomUpgradeOptions(
            @Path("bookingId") String bookingId,
            @Query("roomType") String roomType,
            @Query("featureCodes") String[] featureCodes
    );

    @GET("Upselling/Room/Options/Booking/{bookingId}")
    Call<RoomUpsellingModel> getRoomUpselling(@Path("bookingId") String bookingId);

    /**
     * featureCodes is encoded the same way as in getRoomUpgradeOptions above.
     */
    @GET("Upselling/Room/Options/Booking/{bookingId}")
    Call<RoomUpsellingModel> getRoomUpselling(
            @Path("bookingId") String bookingId,
            @Query("featureCodes") String[] featureCodes
    );

    @POST("Upselling/Room")
    Call<Void> upsellRoom(@Body UpsellingRequest upsellingRequest);

    /**
     * Takes the same request body type as upsellRoom but posts it to the Random path.
     */
    @POST("Upselling/Room/Random")
    Call<Void> setRandomRoom(@Body UpsellingRequest upsellingRequest);

    /**
     * Despite its name, this is a GET that returns a list of lockers. numberOfLockers is sent as
     * an integer query value.
     */
    @GET("Locker/Hotel/Available")
    Call<ArrayList<Locker>> assignLocker(
            @Query("hotelId") String hotelId,
            @Query("serviceFacilityId") String serviceFacilityId,
            @Query("numberOfLockers") int numberOfLockers
        );

    /**
     * Sends the reservation as a converter-serialised PUT body and parses the reply into the
     * response model.
     */
    @PUT("Locker/Reservation")
    Call<LockerResponseModel> updateLockerReservation(
            @Body LockerRequestModel body
    );

    /**
     * The reservation id is sent as a URL-encoded path segment, and the request has no body.
     */
    @POST("Locker/Reservation/{id}/CheckOut")
    Call<Void> checkoutLocker(
            @Path("id") String id);

    /**
     * The underscore-prefixed parameters map to the hotelId, userId, id and productType query
     * names; only the annotation names reach the server.
     */
    @GET("Reservation/ServiceFacility")
    Call<LockerDetailsRequestModel> getReservationServiceFacilities(
            @Query("hotelId") String _hotelId,
            @Query("userId") String _userId,
            @Query("id") String _reservationId,
            @Query("productType") String _productType
    );
}
