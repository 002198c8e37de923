/*
 * Presenter for the grab screen; its APIs, logger, preferences, context and remote config arrive
 * by javax.inject field injection. getGrabInformationForHotel fetches grab options for a hotel and
 * keeps the last delivered response. The separate callback classes reach this presenter's logger,
 * context and view through its public fields. Every response path shown checks isViewAttached
 * before touching the view, so a result that arrives after detach is dropped, while errors are
 * still logged. attachView also derives the location-suggestion flag from remote config for the
 * current user.
 */
package ag.app.android.View.Grab;

import app.util.math.MessagePrefix;

import ag.app.android.Control.FirebaseUtils.Remote.FirebaseRemote;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.Model.RemoteConfig.BetaFeatures;
import ag.app.android.Model.RemoteConfig.Feature;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Grab.DetermineBookingFragment.ApiErrorLogger;
import ag.app.android.View.Grab.DetermineBookingFragment.ServerErrorLogger;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;

import javax.inject.Inject;

public class GrabPresenter extends BasePresenter<GrabActivityView> {

    @Inject
    public HotelApi hotelApi;
    @Inject
    public V2HotelApi v2HotelApi;
    @Inject
    public AGLogger logger;
    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    @Inject
    public FirebaseRemote remoteConfig;
    /**
     * Set only when a non-null response arrives while the view is attached, so it stays null or
     * holds an older response otherwise.
     */
    public GrabBookingResponseModel grabModel;

    /**
     * False until attachView finds the feature enabled for this user; a later attach with missing
     * config leaves the previous value in place.
     */
    public boolean isLocationSuggestionFeatureEnabled;

    @Inject
    public GrabPresenter() {

    }

    /**
     * Sends the hotel id, coordinates, current user id and product type, with null as the fifth
     * argument; preferences must hold a current user or this call cannot build the request.
     */
    public void getGrabInformationForHotel(GrabHotelModel grabHotelModel, ImageView header) {
        hotelApi.grabBooking(grabHotelModel.getHotelId(), grabHotelModel.getLatitude(),
                grabHotelModel.getLongitude(),
                preferences.getCurrentUser().getUserId(), null, grabHotelModel.getProductType()).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                GrabBookingResponseModel responseModel = (GrabBookingResponseModel) o;
                // A null body is dropped silently, with no error shown.
                if (responseModel != null) {
                    if (isViewAttached()) {
                        grabModel = responseModel;
                        getView().showGrabOptions(responseModel, header);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    // Transport failures show a generic localized message instead of the error
                    // details, then are logged.
                    getView().showError(Utils.getString(context, R.string.rateHotelDialog_error));
                }
                ApiErrorLogger.log(error, MessagePrefix.of("Failed to get grab options: "), logger);
            }

            @Override
            public void onCustomServerError(ServerErrorResponse error) {
                // Server errors are logged first, then the server's own message is shown.
                ServerErrorLogger.log(error, MessagePrefix.of("Failed to get grab options: "), logger);
                if (isViewAttached()) {
                    getView().showError(error.getMessage());
                }
            }

        });
    }

    @Override
    public void attachView(GrabActivityView view) {
        super.attachView(view);
        try {
            BetaFeatures betaFeatures = (BetaFeatures) remoteConfig.parseToInstance("BetaFeatures",
                    BetaFeatures.class);
            if (betaFeatures != null && betaFeatures.getGrabHotelLocationSuggestion() != null) {
                Feature feature = betaFeatures.getGrabHotelLocationSuggestion();
                String userId = preferences.getCurrentUser().getUserId();
                isLocationSuggestionFeatureEnabled = feature.getAllowedForAll();
                if (isLocationSuggestionFeatureEnabled) {
                    return;
                }
                if (!Utils.isCollectionEmpty(feature.getAllowedUsers())) {
                    for (String allowedUserId: feature.getAllowedUsers()) {
                        if ((allowedUserId != null) && (allowedUserId.equals(userId))) {
                            isLocationSuggestionFeatureEnabled = true;
                            return;
                        }
                    }
                }
            }
        } catch (JsonSyntaxException jse) {
            // Malformed config JSON only prints the stack trace; the view remains attached and the
            // flag keeps whatever value it already had.
            jse.printStackTrace();
        }
    }
}
