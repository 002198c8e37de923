/*
 * Retrofit declarations for keychain management, door-unlock reporting, several families of key
 * health checks, and unlock or activation calls. FormUrlEncoded calls send each @Field as a form
 * pair in the body. The others use query values, path segments or a converter-serialised body.
 * updateKeychain and deleteKeychain return the raw ResponseBody, which the caller must read or
 * close to release the connection.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.Key.DormaKaba.DormaKabaKeyChain;
import ag.app.android.Model.Key.GuestKey.GuestKeyEndpointHealth;
import ag.app.android.Model.Key.GuestKey.GuestKeyUnlockRequest;
import ag.app.android.Model.Key.GuestKey.GuestKeyUnlockResponse;
import ag.app.android.Model.Key.Hotek.HotekDoorResponse;
import ag.app.android.Model.Key.Hotek.HotekKeyUnlockRequest;
import ag.app.android.Model.Key.Hotek.HotekKeyUnlockResponse;
import ag.app.android.Model.Key.Salto.SaltoKeyHealth;
import ag.app.android.Model.Key.Site;
import ag.app.android.Model.Key.Tesa.RukoActivateRequest;
import ag.app.android.Model.Key.Tesa.RukoKeyChainHealth;
import ag.app.android.Model.KeyChain.EndpointHealth;
import ag.app.android.Model.KeyChain.LockServiceCode;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KeychainApi {

    /**
     * Retrofit omits form fields whose value is null, so a missing DeviceId produces no pair at
     * all rather than an empty one.
     */
    @FormUrlEncoded
    @POST("Key/Chain")
    Call<ResponseBody> updateKeychain(
            @Field("UserId") String userId,
            @Field("Context") String context,
            @Field("DeviceId") String deviceId
    );

    @FormUrlEncoded
    @POST("Key/Chain/Delete")
    Call<ResponseBody> deleteKeychain(
            @Field("UserId") String userId,
            @Field("Context") String context,
            @Field("DeviceId") String deviceId
    );

    /**
     * rooms becomes one Rooms pair per element; for example, [101, 102] gives Rooms=101&Rooms=102.
     * The start and end dates are split into separate year, month and day integers.
     */
    @FormUrlEncoded
    @POST("Key/Chain/DoorUnlocked")
    Call<Void> doorUnlocked(
            @Field("HotelId") String hotelId,
            @Field("EndpointId") String endpointId,
            @Field("GuestId") String guestId,
            @Field("Rooms") List<String> rooms,
            @Field("Description") String description,
            @Field("CredentialId") String credentialId,
            @Field("StartDateYear") int dateYear,
            @Field("StartDateMonth") int dateMonth,
            @Field("StartDateDay") int dateDay,
            @Field("EndDateYear") int endYear,
            @Field("EndDateMonth") int endMonth,
            @Field("EndDateDay") int endDay
    );

    /**
     * All six values are plain strings sent as form pairs, so callers must format any ids or event
     * names before calling.
     */
    @FormUrlEncoded
    @POST("DoorUnlockSession")
    Call<Void> postDoorUnlockSession(
            @Field("DeviceId") String deviceId,
            @Field("UserId") String userId,
            @Field("BookingId") String bookingId,
            @Field("HotelId") String hotelId,
            @Field("EventType") String eventType,
            @Field("DoorUnlockCaseId") String doorUnlockCaseId
    );

    /**
     * Takes the same three fields as updateKeychain, but the response body is discarded as Void.
     */
    @FormUrlEncoded
    @POST("DormaKaba/Key/Chain/Activate")
    Call<Void> activateDormaKabaKeyChain(
            @Field("UserId") String userId,
            @Field("Context") String context,
            @Field("DeviceId") String deviceId
    );

    /**
     * Health queries send their identifiers as URL query values, and any null value is left out of
     * the URL.
     */
    @GET("Key/Chain/Health")
    Call<EndpointHealth> getKeyChainHealth(
            @Query("userId") String userId,
            @Query("context") String context,
            @Query("deviceId") String deviceId,
            @Query("guestId") String guestId,
            @Query("hotelId") String hotelId
    );

    @GET("DormaKaba/Key/Chain")
    Call<DormaKabaKeyChain> getDormaKabaKeyChain(
            @Query("userId") String userId,
            @Query("context") String context,
            @Query("deviceId") String deviceId
    );

    /**
     * Sends guestName and bookingId in addition to the values that getKeyChainHealth sends.
     */
    @GET("GuestKey/Health")
    Call<GuestKeyEndpointHealth> getGuestKeyEndpointHealth(
            @Query("userId") String userId,
            @Query("context") String context,
            @Query("deviceId") String deviceId,
            @Query("guestName") String guestName,
            @Query("guestId") String guestId,
            @Query("bookingId") String bookingId,
            @Query("identifier") String identifier,
            @Query("hotelId") String hotelId
    );

    /**
     * Declares the same response type as getDormaKabaKeyChain and adds guest, booking, identifier
     * and hotel query values to that call's three.
     */
    @GET("DormaKaba/Key/Chain/Health")
    Call<DormaKabaKeyChain> getDormaKabaKeyChainHealth(
            @Query("userId") String userId,
            @Query("context") String context,
            @Query("deviceId") String deviceId,
            @Query("guestId") String guestId,
            @Query("bookingId") String bookingId,
            @Query("identifier") String identifier,
            @Query("hotelId") String hotelId
    );

    /**
     * The request is serialised by the Retrofit converter, and the unlock result comes back as a
     * typed response.
     */
    @POST("GuestKey/Unlock")
    Call<GuestKeyUnlockResponse> guestKeyUnlock(
            @Body GuestKeyUnlockRequest request
    );

    @GET("Site")
    Call<Site> getSite(
            @Query("hotelId") String hotelId
    );

    @GET("Site/LockServiceCode")
    Call<LockServiceCode> getLockServiceCode(
            @Query("hotelId") String hotelId
    );

    /**
     * All three identifiers are URL-encoded path segments, so each must be non-null; Retrofit
     * rejects a null path value with an exception.
     */
    @GET("Hotek/Hotel/{hotelId}/User/{userId}/Guest/{guestId}")
    Call<HotekDoorResponse> getHotekDoors(
            @Path("hotelId") String hotelId,
            @Path("userId") String userId,
            @Path("guestId") String guestId);

    /**
     * A body-based unlock like guestKeyUnlock above, with its own request and response types.
     */
    @POST("Hotek/Open")
    Call<HotekKeyUnlockResponse> openHotekDoor(@Body HotekKeyUnlockRequest request);

    // Salto
    @GET("Salto/Key/Chain/Health")
    Call<SaltoKeyHealth> getSaltoKey(
            @Query("userId") String userId,
            @Query("guestId") String guestId,
            @Query("phoneNumber") String phoneNumber,
            @Query("firstName") String firstName,
            @Query("lastName") String lastName,
            @Query("hotelId") String hotelId
    );

    /**
     * This activation sends a converter-serialised body, unlike the form-encoded activate call
     * above.
     */
    @POST("Ruko/Key/Chain/Activate")
    Call<Void> activateRukoEndpoint(
            @Body RukoActivateRequest request
    );

    /**
     * As with the other health checks, any null query value is left out of the URL.
     */
    @GET("Ruko/Key/Chain/Health")
    Call<RukoKeyChainHealth> getRukoKeyChainHealth(
            @Query("userId") String userId,
            @Query("context") String context,
            @Query("deviceId") String deviceId,
            @Query("guestId") String guestId,
            @Query("identifier") String identifier,
            @Query("hotelId") String hotelId
    );
}
