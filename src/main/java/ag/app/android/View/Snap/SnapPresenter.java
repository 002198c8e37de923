/*
 * Drives the snap check-in flow. A deep link either triggers a location-based lookup through
 * getAGSnapSession or requests a session directly through getSnapSession. getSnapSession hands the
 * session to the view and starts polling. A poll result reaches createWebCheckInHotel, whose
 * booking id goes to getBooking. getBooking claims the booking for the current user, then fetches
 * it again in check-in mode to show it. Every view call is guarded by isViewAttached because
 * results arrive asynchronously, possibly after the view has gone.
 */
package ag.app.android.View.Snap;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Integration.api.V2HotelApi;
import ag.app.android.Model.Hotel.Booking.CheckInFlow;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Snap.ClaimBookingRequest;
import ag.app.android.Model.Snap.SnapHotelCreateRequest;
import ag.app.android.Model.Snap.SnapSession;
import ag.app.android.Model.Snap.SnapWebSocketResponse;
import ag.app.android.Model.Snap.WebCheckInBooking;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import ag.app.android.Utils.ScreenHelpers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SnapPresenter extends BasePresenter<SnapView> {

  @Inject public Context context;
  @Inject public HotelApi hotelApi;
  @Inject public V2HotelApi v2HotelApi;
  @Inject public Preferences preferences;
  @Inject public AGLogger logger;

  /**
   * Latest reservation seen. It is overwritten by a successful getAGSnapSession and by each
   * successful getBooking; in check-in mode its flow list is replaced with the filtered one.
   */
  public ReservationModel booking;

  @Inject
  public SnapPresenter() {
  }

  /**
   * Builds the request from the poll response's hotel id, PMS booking number and reservation
   * number. A success without a booking id does nothing further, so any loading indicator stays
   * up.
   */
  public void createWebCheckInHotel(SnapWebSocketResponse webCheckInResponse) {
    hotelApi.createWebCheckInHotel(
        new SnapHotelCreateRequest(webCheckInResponse.getHotelId(), webCheckInResponse.getPmsBookingNumber(),
            webCheckInResponse.getReservationNumber()))
        .enqueue(new ApiCallback<WebCheckInBooking>() {
          @Override
          public void onSuccess(WebCheckInBooking result) {
            if (result != null && result.getBookingId() != null) {
              getBooking(result.getBookingId(), false);
            }
          }
  
          @Override
          public void onError(ApiError error) {
            // A 404 shows the network-unreachable message in the view. Any other error shows a
            // general snackbar, even when the view is detached.
            if(error.code == HttpURLConnection.HTTP_NOT_FOUND){
              if (isViewAttached()) {
                getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
              }
            }
            else {
              Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
            }
            if (isViewAttached()) {
              getView().hideLoading();
            }
            logger.logE("WebCheckIn failed, reason: " + error);
          }
  
          @Override
          public void onCustomServerError(ServerErrorResponse scsErrorResponse) {
            logger.logE("WebCheckIn failed, reason: " + scsErrorResponse);
            if (isViewAttached()) {
              getView().showError(scsErrorResponse.getDescription());
            }
          }
        });
  }

  /**
   * Shows loading, then needs the device location. A null location hides loading and shows a
   * general error without sending a request.
   */
  public void getAGSnapSession() {
    if (isViewAttached()) {
      getView().showLoading();
    }
    //look for any hotel nearby
    Location location = Utils.getCurrentUserLocation(context);
    if(location == null){
      if (isViewAttached()) {
        getView().hideLoading();
      }
      Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
      return;
    }
    // The request uses the latitude and longitude of the current location.
    hotelApi.getAGSnapSession(location.getLatitude(), location.getLongitude(), 1000).enqueue(new ApiCallback<ReservationModel>() {
      @Override
      public void onSuccess(final ReservationModel result) {
        booking = result;
        logger.withMetricI(new HashMap<String, Integer>() {{
          put("DidFindNearbyHotelFromSnap", 1);
        }});
        // The nearby hotel's chain code and site code become the domain and reference id of the
        // session request.
        getSnapSession(result.getChainCode(), result.getSiteCode());
      }
  
      @Override
      public void onError(ApiError error) {
        // Any failure falls back to a session with null domain and reference id, which
        // getSnapSession counts as a global lookup.
        getSnapSession(null, null);
        logger.logE("GetAGSnapSession failed, reason: " + error);
      }
  
      @Override
      public void onCustomServerError(ServerErrorResponse scsErrorResponse) {
        getSnapSession(null, null);
      }
    });
  }

  /**
   * Works in two modes. With isCheckIn false, the fetched booking is claimed for the current user,
   * and on success it is fetched again with isCheckIn true. With isCheckIn true, the ARRIVAL and
   * INFO steps are removed and the booking is shown as a check-in.
   */
  public void getBooking(String bookingId, boolean isCheckIn) {
    v2HotelApi.getBooking(bookingId, preferences.getCurrentUser().getUserId()).enqueue(
        new ApiCallback<ReservationModel>() {
          @Override
          public void onSuccess(ReservationModel result) {
            if (result != null) {
              booking = result;
              if (isCheckIn) {
                ArrayList<CheckInFlow> hiddenFlows = new ArrayList<>();
                for (CheckInFlow flow : booking.getCheckInFlow()) {
                  // Steps are upper-cased before comparing, so "Arrival" and "info" are dropped
                  // too. For example, steps [Arrival, Info, Payment] become [Payment].
                  if (flow.getStep().toUpperCase().equals("ARRIVAL") || flow.getStep()
                      .toUpperCase()
                      .equals("INFO")) {
                    continue;
                  }
                  hiddenFlows.add(flow);
                }

                booking.setCheckInFlow(hiddenFlows);
                if (isViewAttached()) {
                  getView().showCheckIn(booking);
                }
              }
              else {
                User currentUser = preferences.getCurrentUser();
                // The claim sends the current user's id, name, phone and email along with the
                // booking's id, PMS number and provider name.
                hotelApi.claimBooking(new ClaimBookingRequest(currentUser.getUserId(), currentUser.getFirstName(), currentUser.getLastName(), currentUser.getPhoneNumber(),
                    currentUser.getEmail(), result.getId(), result.getPMSBookingNumber(), result.getProviderName())).enqueue(new ApiCallback<Void>() {
                  @Override
                  public void onSuccess(Void aVoid) {
                    if (isViewAttached()) {
                      getView().hideLoading();
                    }
                    // result is the booking captured from the enclosing onSuccess, so its id
                    // drives the check-in fetch.
                    getBooking(result.getId(), true);
                  }

                  @Override
                  public void onError(ApiError error) {
                    if(error.code == HttpURLConnection.HTTP_NOT_FOUND){
                      if (isViewAttached()) {
                        getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                      }
                    }
                    else {
                      Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
                    }
                    logger.logE("claimBooking failed, reason: " + error);
                  }

                  @Override
                  public void onCustomServerError(final ServerErrorResponse scsErrorResponse) {
                    if (isViewAttached()) {
                      getView().showError(scsErrorResponse.getDescription());
                    }
                    logger.logE("claimBooking failed, reason: " + scsErrorResponse);
                  }
                });
              }
            }
          }

          @Override
          public void onError(ApiError error) {

            // With no connection the network-unreachable message is shown; otherwise a generic
            // error string is shown.
            if (!ScreenHelpers.isConnected(context) && isViewAttached()) {
              getView().showError(Utils.getString(context, R.string.common_networkNotReachable));

            }
            else if (isViewAttached()){
              getView().showError(Utils.getString(context, R.string.rateHotelDialog_error));
            }
            logger.logE("GetBooking failed, reason: " + error);
          }

          @Override
          public void onCustomServerError(final ServerErrorResponse scsErrorResponse) {
            if (isViewAttached()) {
              getView().showError(scsErrorResponse.getDescription());
            }
            logger.logE("GetBooking failed, reason: " + scsErrorResponse);
          }
        });
  }

  /**
   * Null domain and reference id mean a global lookup. Only that case logs the
   * DidFindGlobalHotelFromSnap metric.
   */
  public void getSnapSession(String domain, String referenceId) {
    if (isViewAttached()) {
      getView().showLoading();
    }

    hotelApi.getSnapSession(domain, referenceId, null, preferences.getCurrentUser().getUserId())
        .enqueue(new ApiCallback<SnapSession>() {
          @Override
          public void onSuccess(SnapSession snapSession) {

            if(domain == null && referenceId == null){
              logger.withMetricI(new HashMap<String, Integer>() {{
                put("DidFindGlobalHotelFromSnap", 1);
              }});
            }
            if (isViewAttached()) {
              getView().hideLoading();
            }

            if (isViewAttached()) {
              getView().setupSnapSession(snapSession);
            }
            // Polling starts after the session is handed to the view. The session id is passed as
            // both poll arguments.
            pollSnapCheckIn(snapSession.getSessionId(), snapSession.getSessionId());
          }

          @Override
          public void onError(ApiError error) {
            logger.logE("GetSnapSession failed, reason: " + error);
            if (ScreenHelpers.isConnected(context)) {
              // While connected, a 404 for a specific hotel retries with null domain and reference
              // id, the same fallback getAGSnapSession uses.
              if(error.code == HttpURLConnection.HTTP_NOT_FOUND && (domain != null || referenceId != null)){
                getSnapSession(null, null);
              }
              else {
                // Reached for non-404 errors or when both values are already null. Because the
                // retry nulls both values, a second 404 ends here instead of retrying again.
                Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
              }
            }
            else if (isViewAttached()){
              getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
            }
          }

          @Override
          public void onCustomServerError(final ServerErrorResponse scsErrorResponse) {
            logger.logE("GetSnapSession failed, reason: " + scsErrorResponse);
            if (isViewAttached()) {
              getView().showError(scsErrorResponse.getDescription());
            }
          }
        });
  }

  /**
   * Dispatches on the number of path segments. Zero or one segment uses location, or asks for
   * location permission if it is not granted. Two segments become domain and reference id. Three
   * segments skip the first, so /a/b/c gives getSnapSession("b", "c"). More than three segments do
   * nothing.
   */
  public void handleSnapDeepLink(Uri snapUri) {
    // A detached view cannot show dialogs, so only a general snackbar is shown before returning.
    if (!isViewAttached()) {
      if (isViewAttached()) {
        getView().hideLoading();
      }
      Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
      return;
    }
    List<String> pathSegments = snapUri.getPathSegments();
    if(Utils.isCollectionEmpty(pathSegments) || pathSegments.size() == 1){
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
          != PackageManager.PERMISSION_GRANTED) {
        getView().showEnableLocationDialog();
        
      }
      else {
        getAGSnapSession();
      }
    }
    else if(pathSegments.size() == 2){
      getSnapSession(pathSegments.get(0), pathSegments.get(1));
    }else if(pathSegments.size() == 3){
      getSnapSession(pathSegments.get(1), pathSegments.get(2));
    }
  }

  /**
   * Starts the polling chain; SnapCheckInPollCallback keeps re-issuing the same request on
   * failure.
   */
  public void pollSnapCheckIn(String sessionId, String referenceId) {
    hotelApi.pollSnapCheckin(sessionId, referenceId).enqueue(new SnapCheckInPollCallback(this, sessionId, referenceId));
  }
}
