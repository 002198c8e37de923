/*
 * Handles the response to a COVID pass upload for CovidPassportUploadPresenter. Every outcome is
 * ignored when no view is attached; errors hide the loading state and log the server error type or
 * the error code.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import android.util.Log;

public class CovidPassUploadCallback extends ApiCallback<Void> {

    private final CovidPassportUploadPresenter presenter;
    private final String covidPassBase64;

    public CovidPassUploadCallback(CovidPassportUploadPresenter presenter, String covidPassBase64) {
        super();
        this.presenter = presenter;
        this.covidPassBase64 = covidPassBase64;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().hideLoading();
        String error = serverError.getType();
        Log.d("ERROR", "error: " + error);

    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().hideLoading();
        String json_error = String.valueOf(error.code);
        Log.d("ERROR", "error: " + json_error);
    }

    @Override
    public void onSuccess(Void response) {
        // The pass is saved only while a view is attached: the current user is reloaded from
        // preferences, given the uploaded base64 string and written back.
        if (!presenter.isViewAttached()) return;
        presenter.getView().onUploadSuccess();
        presenter.user = presenter.preferences.getCurrentUser();
        presenter.user.setCovidPass(covidPassBase64);
        presenter.preferences.setCurrentUser(presenter.user);
    }
}
