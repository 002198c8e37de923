/*
 * Declares Retrofit endpoints for user accounts: lookup and creation by phone number, phone and
 * email confirmation, profile updates, acceptance of terms and privacy policy versions, managing
 * emails, profile image upload, country codes, profile deletion, social account linking and
 * passport OCR. Several paths are shared by more than one verb, so the HTTP method is what tells
 * those requests apart.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.IdContainer;
import ag.app.android.Model.RegistrationCard.PassportResponse;
import ag.app.android.Model.User.AddEmailRequest;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.Email;
import ag.app.android.Model.User.NewUser;
import ag.app.android.Model.User.PictureResponse;
import ag.app.android.Model.User.SocialMedia.LinkAccountRequest;
import ag.app.android.Model.User.TermsOfService.PrivacyPolicyUpdateRequest;
import ag.app.android.Model.User.TermsOfService.TermsAndConditionsUpdateRequest;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;
import ag.app.android.Model.User.TermsOfService.VersionCheckResponse;
import ag.app.android.Model.User.UpdateUserRequest;
import ag.app.android.Model.User.User;
import ag.app.android.View.Hotel.Passport.OCRRequest;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface V2UserApi {
    @GET("User/UserByPhoneNumber")
    Call<User> getUser(@Query("phoneNumber") String phoneNumber);

    /**
     * Confirmation is used with three verbs: GET and POST carry the phone number as a query
     * parameter, while PUT sends Identifier and ConfirmationCode as form fields.
     */
    @GET("Confirmation")
    Call<ResponseBody> checkPhoneNumber(@Query("phoneNumber") String phoneNumber);

    /**
     * createUser sends PUT and updateUser sends POST to the same User path, so only the verb tells
     * them apart.
     */
    @PUT("User")
    Call<IdContainer> createUser(@Body NewUser newUser);

    @POST("Confirmation")
    Call<ResponseBody> sendConfirmationCode(@Query("phoneNumber") String phoneNumber);

    @FormUrlEncoded
    @PUT("Confirmation")
    Call<ResponseBody> confirmPhoneNumber(@Field("Identifier") String phoneNumber, @Field("ConfirmationCode") String code);

    @POST("User")
    Call<ResponseBody> updateUser(@Body UpdateUserRequest request);

    @GET("Policies/Latest/TermsAndConditions")
    Call<TermsOfServiceContent> getLatestTermsAndConditions();

    @GET("Policies/Latest/PrivacyPolicy")
    Call<TermsOfServiceContent> getLatestPrivacyPolicy();

    @PUT("User/UpdateTermsAndConditions")
    Call<Void> updateTermsAndConditions(@Body TermsAndConditionsUpdateRequest updateRequest);

    @PUT("User/UpdatePrivacyPolicy")
    Call<Void> updatePrivacyPolicy(@Body PrivacyPolicyUpdateRequest updateRequest);

    /**
     * User/Email is used with three verbs and three encodings: POST as form fields, DELETE as
     * query parameters and PUT with a request body.
     */
    @FormUrlEncoded
    @POST("User/Email")
    Call<Void> makeEmailPrimary(@Field("UserId") String userId, @Field("EmailId") String emailId);

    @GET("User/{userId}/Policies/Version/Check")
    Call<VersionCheckResponse> checkForUnsignedVersion(@Path("userId") String userId);

    @DELETE("User/Email")
    Call<Void> deleteEmail(@Query("userId") String userId, @Query("emailId") String emailId);

    @PUT("User/Email")
    Call<Email> addEmail(@Body AddEmailRequest request);

    /**
     * The image string is sent as one form field named ImageBit64, and form encoding escapes it in
     * the request body.
     */
    @FormUrlEncoded
    @POST("User/Image")
    Call<PictureResponse> uploadProfilePicture(@Field("UserId") String userId, @Field("ImageBit64") String imageBit64);

    @GET("User/Lookup/RestCountry")
    Call<ArrayList<CountryCode>> getCountryCode();

    @GET("Confirmation/Email/SendEmailConfirmation")
    Call<Void> resendConfirmationMail(@Query("identifier") String userId);

    /**
     * The phone number goes in the query string of a DELETE with no body.
     */
    @DELETE("Master/User/Delete/PhoneNumber")
    Call<Void> deleteProfile(@Query("phoneNumber") String phoneNumber);

    @POST("User/Social/Facebook")
    Call<Void> linkAccountWithFacebook(@Body LinkAccountRequest request);

    @POST("User/Social/LinkedIn")
    Call<Void> linkAccountWithLinkedIn(@Body LinkAccountRequest request);

    @POST("Identity/Passport/OCR")
    Call<PassportResponse> checkOCR(@Body OCRRequest request);
}
