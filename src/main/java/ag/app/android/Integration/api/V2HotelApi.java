/*
 * Declares Retrofit endpoints for hotels and reservations: site lookup by chain and site code,
 * paged lists of active and archived reservations, room types, published experiences, a
 * check-in-started notice, sharing a booking by NFC or with another user, fetching one booking and
 * fetching a hotel. Each method returns an unexecuted Call, and the form-encoded methods send
 * their values as form pairs.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.BookAStay.HotelRoomType;
import ag.app.android.Model.Hotel.Booking.BookingShare.ShareBookingNFCDetails;
import ag.app.android.Model.Hotel.Booking.CheckInStartedRequest;
import ag.app.android.Model.Hotel.Booking.Grab.Site;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Booking.ReservationsModel;
import ag.app.android.Model.Hotel.Experience;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.User.ShareResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface V2HotelApi {

    @GET("Hotel/Site/{chainCode}/{siteCode}")
    Call<Site> getSite(@Path("chainCode") String chainCode, @Path("siteCode") String siteCode);

    /**
     * pageSize is a primitive and is always sent, while a null pageState is left out of the URL.
     */
    @GET("Reservation/User/{userId}")
    Call<ReservationsModel> getActiveReservations(@Path("userId") String userId, @Query("pageState") String pageState, @Query("pageSize") int pageSize);

    /**
     * Overload with no pageState parameter; it builds the same request as the overload below
     * called with a null pageState.
     */
    @GET("Reservation/Archived/User/{userId}")
    Call<ReservationsModel> getArchivedReservations(@Path("userId") String userId, @Query("pageSize") int pageSize);

    @GET("Reservation/Archived/User/{userId}")
    Call<ReservationsModel> getArchivedReservations(@Path("userId") String userId, @Query("pageState") String pageState, @Query("pageSize") int pageSize);

    @GET("RoomType/Hotel/{hotelId}")
    Call<List<HotelRoomType>> getHotelRoomType(@Path("hotelId") String hotelId);

    @GET("Experience/Published/List")
    Call<List<Experience>> getHotelExperiences(
            @Query("guestId") String guestId
    );

    @POST("Guest/CheckinStarted")
    Call<Void> checkInStarted(
            @Body CheckInStartedRequest body
    );

    /**
     * The form keys are the annotation names, not the Java parameter names, so reservationId is
     * sent as ReservationNumber.
     */
    @FormUrlEncoded
    @POST("Booking/Share/NFC")
    Call<ShareBookingNFCDetails> shareBookingNFCCredentials(
            @Field("HotelId") String hotelId,
            @Field("PMSBookingNumber") String pmsBookingNumber,
            @Field("ReservationNumber") String reservationId,
            @Field("BookingId") String bookingId
    );

    /**
     * All ten values are form fields; any null one, such as an absent profile image URL, is
     * dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("Booking/Share")
    Call<ShareResponse> shareBookingWithAGUser(@Field("SenderUserId") String senderUserId,
                                               @Field("SenderUserFirstName") String senderUserFirstName,
                                               @Field("SenderUserLastName") String senderUserLastName,
                                               @Field("SenderPhoneNumber") String senderPhoneNumber,
                                               @Field("SenderProfileImageUrl") String senderProfileImageUrl,
                                               @Field("ReceiverUserId") String receiverUserId,
                                               @Field("ReceiverUserFirstName") String receiverUserFirstName,
                                               @Field("ReceiverUserLastName") String receiverUserLastName,
                                               @Field("ReceiverPhonenumber") String receiverPhoneNumber,
                                               @Field("BookingId") String bookingId);

    @GET("Booking/{bookingId}/{userId}")
    Call<ReservationModel> getBooking(@Path("bookingId") String id, @Path("userId") String userId);

    /**
     * hotelId goes in the id query parameter rather than the path, and fromArchive is always sent
     * as true or false.
     */
    @GET("Hotel")
    Call<Hotel> getAeroGuestHotel(
            @Query("id") String hotelId,
            @Query("fromArchive") boolean fromArchive
    );
}
