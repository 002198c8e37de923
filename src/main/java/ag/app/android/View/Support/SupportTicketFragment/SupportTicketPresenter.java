/*
 * Loads and sends comments for one support ticket through SupportApi and reports the outcome to
 * the attached SupportTicketView. getMessages stores the ticket id that sendMessage later posts to
 * and that the fragment compares pushes against. Each callback first checks that the view is still
 * attached, since responses can arrive after the screen is gone. The view writes
 * previousSentMessage, and it is read back when a send fails.
 */
package ag.app.android.View.Support.SupportTicketFragment;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.SupportApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Support.Comment;
import ag.app.android.Model.Support.CommentList;
import ag.app.android.Model.Support.SendCommentRequest;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import ag.app.android.Utils.ScreenHelpers;

import java.util.List;

import javax.inject.Inject;

public class SupportTicketPresenter extends BasePresenter<SupportTicketView> {
    @Inject
    public SupportApi supportApi;
    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    /**
     * Null until getMessages is called with a non-null id.
     */
    public String ticketID;
    public String previousSentMessage;

    @Inject
    public SupportTicketPresenter() {
    }

    public void getMessages(String ticketID) {
        // A null id returns early and leaves the stored ticketID unchanged.
        if (ticketID == null)
            return;
        this.ticketID = ticketID;
        supportApi.getCommentsByTicketId(ticketID, preferences.getDevId())
                .enqueue(new ApiCallback<CommentList>() {
                    @Override
                    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                        if (!isViewAttached())
                            return;
                        getView().showError(serverErrorResponse.getDescription());
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        if (!isViewAttached())
                            return;
                        // Offline failures get a dialog; other failures get only a snackbar, and
                        // the existing list stays as it is.
                        if (!ScreenHelpers.isConnected(context)) {
                            getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                        } else {
                            Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
                        }
                    }

                    @Override
                    public void onSuccess(CommentList commentList) {
                        if (!isViewAttached())
                            return;
                        if (commentList == null || commentList.getCommentList() == null) {
                            Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
                            return;
                        }
                        // The placeholder is added to the list returned by the API, so that list
                        // must allow additions; an empty list gets none.
                        final List<Comment> comments = commentList.getCommentList();
                        // Append a placeholder comment when the last one was not sent from Aeroguest
                        if (!comments.isEmpty() && !comments.get(comments.size() - 1).isSentFromAeroguest()) {
                            // Comment(3) has type 3, the marker that addCommentToList removes
                            // before appending a new comment.
                            comments.add(new Comment(3));
                        }
                        getView().showComments(comments);
                    }
                });
    }

    public void sendMessage(String message, String picture) {
        if (isViewAttached())
            getView().showSentMessageLoading(true);
        // The sender id is the stored user's id when that user has one, otherwise the device id;
        // for example, with no stored user the device id is sent.
        String identifier = preferences.getDevId();
        User user = preferences.getCurrentUser();
        if (user != null && user.getUserId() != null) {
            identifier = user.getUserId();
        }
        final String finalIdentifier = identifier;
        User sender = preferences.getCurrentUser();
        // ticketID comes from the last getMessages call; for the fragment's two callers, exactly
        // one of message or picture is non-null.
        supportApi.sendComment(new SendCommentRequest(ticketID, message, identifier, picture, sender != null ? sender.getFullName() : null)).enqueue(new ApiCallback<Comment>() {
            @Override
            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                if (!isViewAttached())
                    return;
                // Send failures go to showSentMessageError so the typed text can be restored.
                getView().showSentMessageError(serverErrorResponse.getDescription());
            }

            @Override
            public void onError(ApiError apiError) {
                if (!isViewAttached())
                    return;
                if (!ScreenHelpers.isConnected(context)) {
                    getView().showSentMessageError(Utils.getString(context, R.string.common_networkNotReachable));
                } else {
                    getView().showSentMessageError(Utils.getString(context, R.string.comment_messageFailed));
                }
            }

            @Override
            public void onSuccess(Comment comment) {
                if (isViewAttached()) {
                    User currentUser = preferences.getCurrentUser();
                    // The list entry is built from the values that were sent, not from the Comment
                    // the server returned, and the name is read again from preferences at this
                    // point.
                    getView().addCommentToList(new Comment(currentUser != null ? currentUser.getFullName() : null, message, finalIdentifier, picture), true);
                }
            }
        });
    }
}
