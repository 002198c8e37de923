package ag.app.android.Integration.api;

import ag.app.android.Model.Support.Comment;
import ag.app.android.Model.Support.CommentList;
import ag.app.android.Model.Support.CreateSupportTicketRequest;
import ag.app.android.Model.Support.SendCommentRequest;
import ag.app.android.Model.Support.Ticket;
import ag.app.android.Model.Support.Topic;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Support tickets of the signed-in user, who is named by the UserId header the AuthInterceptor
 * adds.
 */
public interface SupportApi {

    @GET("Ticket/User")
    Call<List<Ticket>> getTicketsByUserId();

    @POST("Ticket")
    Call<Ticket> createSupportTicket(@Body CreateSupportTicketRequest request);

    @GET("Ticket/{ticketId}/Comments")
    Call<CommentList> getCommentsByTicketId(@Path("ticketId") String ticketId, @Query("deviceId") String deviceId);

    @POST("Ticket/Comment")
    Call<Comment> sendComment(@Body SendCommentRequest request);

    @GET("Topic")
    Call<List<Topic>> getTopics();

    /**
     * Only the topics for one feature context, e.g. the screen support was opened from.
     */
    @GET("Topic")
    Call<List<Topic>> getTopics(@Query("context") String context);
}
