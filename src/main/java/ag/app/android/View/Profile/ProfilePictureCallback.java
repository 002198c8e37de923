/*
 * Handles the reply to a profile picture upload for ProfilePresenter. On success it records the
 * returned image URL on the presenter's user and stores that user as the current one. A server
 * error shows the server's message, and a network failure shows a generic unreachable-network
 * message; both appear only while a view is attached.
 */
package ag.app.android.View.Profile;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.PictureResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

/**
 * Result of uploading the chosen profile picture.
 */
public class ProfilePictureCallback extends ApiCallback {

    private final ProfilePresenter presenter;

    public ProfilePictureCallback(ProfilePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        String message = errorResponse.getMessage();
        if (presenter.isViewAttached()) {
            presenter.getView().showError(message);
        }
    }

    @Override
    public void onSuccess(Object response) {
        PictureResponse resp = (PictureResponse)response;
        Log.i("imagetest", "image uploaded");
        // presenter.user must already be set, for example by ProfileUserCallback. Success does not
        // touch the view, so the new picture is not redrawn here.
        presenter.user.setProfileUrl(resp.getProfileImageUrl());
        presenter.preferences.setCurrentUser(presenter.user);
    }

    @Override
    public void onError(ApiError error) {
        Log.e(presenter.TAG, "", error);
        // The message is resolved before the attachment check, so presenter.context is used even
        // with no view attached.
        String message = Utils.getString(presenter.context, R.string.common_networkNotReachable);
        if (presenter.isViewAttached()) {
            presenter.getView().showError(message);
        }
    }
}
