/*
 * A Retrofit callback for the token-clearing request. On success it overwrites the stored token
 * through the controller's preferences. On either error path it logs an error through the
 * controller's logger and leaves the stored token unchanged.
 */
package ag.app.android.Control.NavigationDrawer;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import okhttp3.ResponseBody;

public class ClearTokenCallback extends ApiCallback<ResponseBody> {

    private NavigationDrawerController controller;

    public ClearTokenCallback(NavigationDrawerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(ResponseBody responseBody) {
        this.controller.preferences.setToken("");
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        this.controller.logger.logE("NavigationDrawerController onError: " + serverErrorResponse);
    }

    @Override
    public void onError(ApiError apiError) {
        this.controller.logger.logE("NavigationDrawerController onError: " + apiError);
    }
}
