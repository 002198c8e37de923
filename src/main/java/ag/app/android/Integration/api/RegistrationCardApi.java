/*
 * Declares Retrofit endpoints to fetch a hotel's registration card by hotel id and type, and to
 * submit a filled-in locker registration card as a form.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface RegistrationCardApi {

    @GET("RegistrationCard/Hotel")
    Call<HotelRegistrationCard> getHotelRegistrationCard(
      @Query("hotelId") String hotelId, @Query("type") String type
    );

    @FormUrlEncoded
    @PUT("RegistrationCard/Locker")
    Call<Void> putLockerRegistrationCard(
            @Field("ReservationId") String resevationId,
            @Field("HotelId") String hotelId,
            @Field("UserId") String userId,
            @Field("Title") String title,
            @Field("Name") String name,
            @Field("Address") String address,
            @Field("City") String city,
            @Field("ZipCode") String zipCode,
            @Field("Country") String country,
            @Field("PassportNumber") String passport,
            @Field("PhoneNumber") String phonenumber,
            @Field("Email") String email,
            @Field("Signature") String signature,
            @Field("SignatureIsDefault") boolean isDefaultSignature,
            @Field("DateOfBirth") String dob,
            @Field("Nationality") String nationality,
    @Field("Gender") String gender
    );
}
