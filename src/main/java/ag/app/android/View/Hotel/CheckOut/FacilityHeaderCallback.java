/*
 * Passes a successful facility response to the minibar view's header setup, but only while the
 * presenter still has a view attached. Server errors and API errors are ignored and give no
 * feedback.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.PoS.FacilityResponse;
import ag.app.android.Model.Response.ServerErrorResponse;

public class FacilityHeaderCallback extends ApiCallback {
    public final MiniBarPresenter presenter;

    public FacilityHeaderCallback(MiniBarPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override  // ag.app.android.Integration.api.ApiCallback
    public void onCustomServerError(ServerErrorResponse error) {
    }

    @Override  // ag.app.android.Integration.api.ApiCallback
    public void onError(ApiError error) {
    }

    @Override  // ag.app.android.Integration.api.ApiCallback
    public void onSuccess(Object response) {
        // The cast is unconditional, so a response of any other type throws ClassCastException
        // here.
        FacilityResponse facilityResponse = (FacilityResponse)response;
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().setupHeader(facilityResponse);
        }
    }
}
