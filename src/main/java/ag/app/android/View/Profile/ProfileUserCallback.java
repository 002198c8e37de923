/*
 * Applies the result of reloading the user. A non-null user becomes the presenter's user, is
 * stored as current and initializes the view; a null user is reported to the remote log instead.
 * Server errors are ignored, and network failures are only logged.
 */
package ag.app.android.View.Profile;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;

import android.util.Log;

public class ProfileUserCallback extends ApiCallback {

    private final ProfilePresenter presenter;

    public ProfileUserCallback(ProfilePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {

    }

    @Override
    public void onSuccess(Object response) {
        User user = (User)response;
        // With no view attached the user is neither stored nor logged.
        if (presenter.isViewAttached()) {
            if(user != null) {
                presenter.user = user;
                presenter.preferences.setCurrentUser(user);
                presenter.getView().initView(presenter.user);
                return;
            }
            presenter.logger.kibanaApiLogger.postLog(null, "unable to update profile information on userapi.getuser, cause: user == null", "Error");
        }

    }

    @Override
    public void onError(ApiError error) {
        Log.e(presenter.TAG, "", error);
    }
}
