/*
 * Callbacks the presenter uses to drive the ticket screen: full comment lists, single appended
 * comments, send progress and failures, and scrolling, plus the shared loading and error calls.
 */
package ag.app.android.View.Support.SupportTicketFragment;

import ag.app.android.Model.Support.Comment;
import ag.app.android.View.GenericInterfaces.Error;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.List;

public interface SupportTicketView extends View, Loading, Error {
    void showComments(List<Comment> comments);

    void addCommentToList(Comment comment, boolean shouldAnimate);

    void showSentMessageError(String message);

    void scrollToBottom();

    void showSentMessageLoading(boolean show);

}
