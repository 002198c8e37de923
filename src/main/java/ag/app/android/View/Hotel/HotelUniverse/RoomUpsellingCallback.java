/*
 * Runs a two-stage room-options lookup for one booking. The first reply sets hasChooseRoom, is
 * cached under "ROOMUPSELLINGMODEL" plus the booking id and may set up the indoor map. It then
 * requests upgrade options, whose reply overwrites hasChooseRoom, is stored in bookingDb and may
 * set up the map again. Every final path with an attached view ends in showCheckIn.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.RoomUpselling.IndoorMapRules;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;

import ag.app.android.Utils.TextHelpers;

public class RoomUpsellingCallback extends ApiCallback {

    final private HotelUniversePresenter outer;
    final private String bookingId;

    public RoomUpsellingCallback(final HotelUniversePresenter outer, final String bookingId) {
        this.outer = outer;
        this.bookingId = bookingId;
    }

    @Override
    public void onError(ApiError error) {
        // Logging sits inside the attachment check, so failures after the view detaches are not
        // logged, and the second stage never starts.
        if (outer.isViewAttached()) {
            outer.logger.logE("getChooseRoom " + error.getMessage());
            outer.getView().showCheckIn();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (outer.isViewAttached()) {
            outer.logger.logE("getChooseRoom " + serverError.getDescription());
            outer.getView().showCheckIn();
        }
    }

    @Override
    public void onSuccess(Object response) {
        RoomUpsellingModel roomUpsellingModel = (RoomUpsellingModel) response;

        // True only when the model, its room options and a non-empty joined room list all exist;
        // two joined rooms give true, none gives false.
        outer.hasChooseRoom = roomUpsellingModel != null
                && roomUpsellingModel.getRoomOptions() != null
                && roomUpsellingModel.getRoomOptions().joinAvailableRoomModelLists().size() > 0;

        // Cached even when the model is null; booking id "123" gives key "ROOMUPSELLINGMODEL123".
        outer.bookingDb.db.putData("ROOMUPSELLINGMODEL" + bookingId, roomUpsellingModel);

        IndoorMapRules indoorMapRules = roomUpsellingModel != null ? roomUpsellingModel.getQuadaRix() : null;

        // The map is set up only when rules exist, TextHelpers.isBlank rejects the key, and the rules are
        // enabled. A successful second stage can call setupMap again.
        if (indoorMapRules != null && !TextHelpers.isBlank(indoorMapRules.getApiKey())
                && indoorMapRules.isEnabled() && outer.isViewAttached()) {
            outer.getView().setupMap(indoorMapRules);
        }

        // Requested after every successful first stage, regardless of the flag or view attachment.
        outer.hotelApi.getRoomUpgradeOptions(bookingId).enqueue(new ApiCallback() {

            @Override
            public void onError(ApiError error) {
                if (outer.isViewAttached()) {
                    outer.logger.logE("getUpgradeRoom " + error.getMessage());
                    outer.getView().showCheckIn();
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverError) {
                if (outer.isViewAttached()) {
                    outer.logger.logE("getUpgradeRoom " + serverError.getDescription());
                    outer.getView().showCheckIn();
                }
            }

            @Override
            public void onSuccess(Object response) {
                UpgradeRoomOptions roomUpsellingModel = (UpgradeRoomOptions) response;

                // Stored before the flag is computed, even when the reply is null.
                outer.bookingDb.storeUpsellingUpgrade(bookingId, roomUpsellingModel);
                // Replaces the first-stage value, so the upgrade reply decides the final flag.
                // Here any available room count above zero gives true.
                outer.hasChooseRoom = roomUpsellingModel != null
                        && roomUpsellingModel.getRoomOptions() != null
                        && roomUpsellingModel.getAvailableRoomCount() > 0;

                IndoorMapRules indoorMapRules = roomUpsellingModel != null ? roomUpsellingModel.getQuadaRix() : null;

                if (indoorMapRules != null && !TextHelpers.isBlank(indoorMapRules.getApiKey())
                        && indoorMapRules.isEnabled() && outer.isViewAttached()) {
                    outer.getView().setupMap(indoorMapRules);
                }

                // Called last, after any map setup, so check-in appears once both stages have been
                // handled.
                if (outer.isViewAttached()) {
                    outer.getView().showCheckIn();
                }
            }
        });
    }
}
