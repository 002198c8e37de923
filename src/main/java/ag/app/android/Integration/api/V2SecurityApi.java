/*
 * Declares Retrofit endpoints for password reset by phone number, session login and logout,
 * third-party login, app version checks and phone number validation. The three Password endpoints
 * each take the phone number as the identifier, and the last two of them also take the
 * confirmation code.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.Login.LoginCredential;
import ag.app.android.Model.Login.LoginRequest;
import ag.app.android.Model.Login.ThirdPartyLoginRequest;
import ag.app.android.Model.Login.ThirdPartyLoginResponse;
import ag.app.android.Model.Security.AppVersionResponse;
import ag.app.android.Model.User.PhoneNumberValidation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface V2SecurityApi {


    /**
     * Endpoints returning ResponseBody hand back the raw body unparsed; the caller has to read it
     * and close it.
     */
    @POST("Password/ForgotPassword/Android")
    Call<ResponseBody> generatePasswordResetCode(@Query("phoneNumber") String phoneNumber);

    @GET("Password/CheckConfirmation")
    Call<ResponseBody> validateConfirmationCode(@Query("identifier") String phoneNumber, @Query("confirmationCode") String confirmationCode);

    @FormUrlEncoded
    @POST("Password/Agent/Code")
    Call<ResponseBody> changePassword(@Field("Identifier") String phoneNumber, @Field("NewPassword") String password, @Field("ConfirmationCode") String confirmationCode);

    @PUT("Security/Session/User/Login")
    Call<LoginCredential> loginSession(@Body LoginRequest loginRequest);

    @PUT("Security/Session/User/ThirdParty/Login")
    Call<ThirdPartyLoginResponse> loginThirdPartySession(@Body ThirdPartyLoginRequest loginRequest);

    /**
     * A DELETE with no body: the phone number and device id travel as the query parameters
     * identifier and deviceId.
     */
    @DELETE("Security/Session/User/Logout")
    Call<ResponseBody> logoutUser(@Query("identifier") String phoneNumber, @Query("deviceId") String deviceId);

    @GET("AppVersion")
    Call<AppVersionResponse> checkAppVersion(@Query("appVersion") String appVersion);

    @GET("Validate")
    Call<PhoneNumberValidation> isValidPhoneNumber(@Query("phoneNumber") String phoneNumber);
}
