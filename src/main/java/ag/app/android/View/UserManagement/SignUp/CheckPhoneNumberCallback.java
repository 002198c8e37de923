/*
 * Handles the reply to a phone-number check for SignUpPresenter, and passes each outcome to the
 * presenter's view only while a view is attached. On success it opens the create-user screen. A
 * server-described error shows its description. Other failures are sorted into three cases: no
 * network, a conflict, or a generic snackbar. On a conflict it stores a User that carries only the
 * entered phone number as the current user, then tells the view the number is unavailable.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;
import java.net.HttpURLConnection;

public class CheckPhoneNumberCallback extends ApiCallback {
    public final SignUpPresenter presenter;

    public CheckPhoneNumberCallback(SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showCreateUserActivity();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showError(response.getDescription());
            this.presenter.getView().hideLoading();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (this.presenter.isViewAttached()) {
            // Connectivity is checked first, so a failure while offline is reported as network
            // unreachable whatever its code. Only a connected 409 (HTTP_CONFLICT) reaches the
            // branch that stores the user.
            if (!ScreenHelpers.isConnected(this.presenter.context)) {
                this.presenter.getView().showError(Utils.getString(this.presenter.context, R.string.common_networkNotReachable));
            } else if (error.code == HttpURLConnection.HTTP_CONFLICT) {
                User user = new User();
                user.setPhoneNumber(this.presenter.getView().getPhoneNumber());
                this.presenter.preferences.setCurrentUser(user);
                this.presenter.getView().phoneNumberUnavailable();
            } else {
                Utils.showErrorSnackbar(this.presenter.context, Utils.getString(this.presenter.context, R.string.common_generalErrorMessage));
            }
            // Loading is hidden after every onError branch. onSuccess does not hide it.
            this.presenter.getView().hideLoading();
        }
    }
}
