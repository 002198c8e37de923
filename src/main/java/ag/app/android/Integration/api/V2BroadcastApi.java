package ag.app.android.Integration.api;

import ag.app.android.Model.OneSignal.Player;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Push players: the server record of a device's OneSignal player for an agent (the user).
 * Form methods leave out null fields.
 */
public interface V2BroadcastApi {

    @GET("Player/{playerId}")
    Call<Player> getPlayer(@Path("playerId") String playerId,
                           @Query("agentId") String agentId,
                           @Query("agentType") String agentType);

    @FormUrlEncoded
    @POST("Player")
    Call<Void> createPlayer(@Field("AgentId") String agentId,
                            @Field("Id") String id,
                            @Field("PlayerId") String playerId,
                            @Field("AgentType") String agentType,
                            @Field("DeviceType") String deviceType,
                            @Field("FirstName") String firstName,
                            @Field("LastName") String lastName);

    @FormUrlEncoded
    @PUT("Player")
    Call<Void> updatePlayer(@Field("AgentId") String agentId,
                            @Field("PlayerId") String playerId,
                            @Field("AgentType") String agentType,
                            @Field("Active") boolean active,
                            @Field("IsLoggedIn") boolean isLoggedIn);

    @FormUrlEncoded
    @PUT("Player/Notifications")
    Call<Void> enableNotifications(@Field("PlayerId") String playerId,
                                   @Field("AgentId") String agentId,
                                   @Field("AgentType") String agentType,
                                   @Field("Enabled") boolean enabled);
}
