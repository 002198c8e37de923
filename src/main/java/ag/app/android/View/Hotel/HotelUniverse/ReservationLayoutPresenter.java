/*
 * Asks the keychain API for the Hotek doors a reservation offers the signed-in user and hands the
 * answer to a ReservationLayoutView. The user id comes from Preferences, and the guest id comes
 * from matching that user against the reservation's guests. Each response path checks
 * isViewAttached first, so results arriving after detach are dropped. Server errors show their own
 * message; other failures show the common_error string.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.Model.Key.Hotek.HotekDoorResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class ReservationLayoutPresenter extends BasePresenter<ReservationLayoutView> {
    @Inject
    public KeychainApi keyApi;
    @Inject
    public Context context;
    @Inject
    public Preferences preferences;
    @Inject
    public V2HotelApi v2HotelApi;

    /**
     * The constructor is empty and marked for injection; Dagger sets the four fields afterwards,
     * so none of them can be used inside the constructor.
     */
    @Inject
    public ReservationLayoutPresenter() {
    }

    /**
     * Needs a current user in Preferences, since getUserId is called on it twice. If that user is
     * not among the reservation's guests, null is sent as the guest id.
     */
    public void setupHotekDoors(ReservationModel model) {
        String userId = this.preferences.getCurrentUser().getUserId();
        GuestModel guest = model.getGuestByUserId(this.preferences.getCurrentUser().getUserId());
        this.keyApi.getHotekDoors(model.getHotelId(), userId, guest == null ? null : guest.getId()).enqueue(new ApiCallback() {
            public void onSuccess(Object data) {
                HotekDoorResponse response = (HotekDoorResponse) data;
                if (ReservationLayoutPresenter.this.isViewAttached()) {
                    ReservationLayoutPresenter.this.getView().setupHotekKey(response);
                }
            }

            public void onCustomServerError(ServerErrorResponse error) {
                if (ReservationLayoutPresenter.this.isViewAttached()) {
                    ReservationLayoutPresenter.this.getView().showError(error.getMessage());
                }
            }

            public void onError(ApiError error) {
                if (ReservationLayoutPresenter.this.isViewAttached()) {
                    ReservationLayoutPresenter.this.getView().showError(Utils.getString(ReservationLayoutPresenter.this.context, R.string.common_error));
                }
            }
        });
    }
}
