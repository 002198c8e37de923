/*
 * Declares Retrofit endpoints for loyalty data: a program's latest registration card, member
 * updates and entries, a user's cards and their seen state, signing a program registration card,
 * and a hotel's benefits and programs. Each method returns a Call that does nothing until it is
 * executed or enqueued.
 */
package ag.app.android.Integration.api;

import ag.app.android.Model.BookAStay.Program;
import ag.app.android.Model.Hotel.Benefit;
import ag.app.android.Model.MyRewards.Entry;
import ag.app.android.Model.MyRewards.HasChanges;
import ag.app.android.Model.MyRewards.LoyaltyResponseModel;
import ag.app.android.Model.MyRewards.Member;
import ag.app.android.Model.MyRewards.ProgramRegistrationCard;
import ag.app.android.Model.RegistrationCard.CreateProgramRegistrationCardRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LoyaltyApi {

    @GET("RegistrationCard/Program/{id}/Latest")
    Call<ProgramRegistrationCard> getLatestRegistrationCard(@Path("id") String id);

    /**
     * The id in the path and the Member body are sent independently; nothing here checks that they
     * name the same member.
     */
    @PUT("Member/{id}")
    Call<Member> updateMember(
            @Path("id") String id,
            @Body Member member
    );

    @GET("Entry/Member/{memberId}")
    Call<List<Entry>> getEntries(@Path("memberId") String memberId);

    @GET("Card/User/{userId}")
    Call<LoyaltyResponseModel> getLoyaltyCardsForUserId(@Path("userId") String userId);

    /**
     * Reads the IsSeen resource that setUserHasSeen posts to; that POST sends no body, and its
     * Void result discards any response body.
     */
    @GET("Card/User/{userId}/IsSeen")
    Call<HasChanges> getHasChanges(@Path("userId") String userId);

    @POST("Card/User/{userId}/IsSeen")
    Call<Void> setUserHasSeen(@Path("userId") String userId);

    @POST("Member/Sign/RegistrationCard")
    Call<Void> postRegistrationCard(@Body CreateProgramRegistrationCardRequest registrationCard);

    @GET("Benefit/Hotel/{hotelId}")
    Call<List<Benefit>> getBenefits(
            @Path("hotelId") String hotelId
    );

    @GET("Hotel/{hotelId}")
    Call<List<Program>> getProgramsForHotel(
            @Path("hotelId") String hotelId
    );
}
