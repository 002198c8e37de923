package ag.app.android.View.UserManagement.LogIn;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.Utils.Utils;

import okhttp3.ResponseBody;

/**
 * Result of setting the new password with the reset code.
 */
public class ChangePasswordPresenterCallback extends ApiCallback<ResponseBody> {

    private final ChangePasswordPresenter presenter;

    public ChangePasswordPresenterCallback(ChangePasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseBody response) {
        if (presenter.isViewAttached()) {
            presenter.getView().passwordChanged();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(Utils.getString(presenter.context, ScreenHelpers.isConnected(presenter.context)
                    ? R.string.common_generalErrorMessage : R.string.common_networkNotReachable));
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(serverError.getDescription());
        }
    }
}
