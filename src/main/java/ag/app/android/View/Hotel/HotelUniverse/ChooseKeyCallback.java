/*
 * Turns a door-list reply into the key chooser sheet on the presenter's view. Any transport
 * failure shows the network-unreachable message, and server errors change nothing on screen.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Key.Hotek.HotekDoorResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

public class ChooseKeyCallback extends ApiCallback {

    final private HotelUniversePresenter outer;

    public ChooseKeyCallback(final HotelUniversePresenter outer){
        this.outer = outer;
    }

    @Override
    public void onError(ApiError error) {
        if (outer.isViewAttached()) {
            outer.getView().showError(Utils.getString(outer.context, R.string.common_networkNotReachable));
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {

    }

    @Override
    public void onSuccess(Object response) {
        // The cast runs before the attachment check, so a reply of another type throws even when
        // no view is attached.
        HotekDoorResponse doorResponse = (HotekDoorResponse) response;
        if (outer.isViewAttached()) {
            outer.getView().showChooseKeySheet(doorResponse.getDoors());
        }
    }
}
