/*
 * Packs five unrelated deferred actions into one Runnable so each can be posted or run later:
 * every constructor stores its two arguments in f$0 and f$1 and fixes classId, and run() casts the
 * slots back by that id. The actions hide the keyboard, retry a Retrofit call, hand a string to
 * the hotel activity's UI thread, configure a newly ready map, and take a CPU reading. The slots
 * are final, so a Runnable's action and arguments cannot change after construction.
 */
package ag.app.android.Utils;

import ag.app.android.Integration.api.ApiCallbackWithRetry;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Maps.MapsFragment;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

import java.util.Objects;

import com.google.android.gms.maps.UiSettings;

import retrofit2.Call;

public final /* synthetic */ class UtilsRunnable implements Runnable {
    /**
     * Chooses the branch in run(); each constructor sets the id whose branch casts to its own
     * argument types, with 4 going to the default branch.
     */
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ UtilsRunnable(ApiCallbackWithRetry retryFailure, Call call) {
        classId = 1;
        this.f$0 = retryFailure;
        this.f$1 = call;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0:
                ((InputMethodManager) f$0).hideSoftInputFromWindow(((View) f$1).getWindowToken(), 0);
                return;
            case 1:
                ApiCallbackWithRetry retryFailure = (ApiCallbackWithRetry) f$0;
                Call call = (Call) f$1;
                // A Retrofit Call runs only once, so a clone is enqueued with the same callback;
                // retryCount is only read here.
                Log.v(retryFailure.TAG, "Retrying... (" + retryFailure.retryCount + " out of 3)");
                call.clone().enqueue(retryFailure);
                return;
            case 2:
                ((HotelUniverseActivity) f$0).runOnUiThread(new UtilsUiRunnable((HotelUniverseActivity) f$0, (String) f$1));
                return;
            case 3:
                MapsFragment mapsFragment = (MapsFragment) f$0;
                GoogleMap googleMap = (GoogleMap) f$1;
                mapsFragment.mMap = googleMap;
                Objects.requireNonNull(googleMap);
                // Each RemoteException from the map is rethrown unchecked as
                // RuntimeRemoteException; the zoom floor is set to 17 and scroll and zoom gestures
                // are switched off before the camera moves.
                try {
                    googleMap.zza.setMinZoomPreference(17.0f);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                UiSettings uiSettings = mapsFragment.mMap.getUiSettings();
                Objects.requireNonNull(uiSettings);
                try {
                    uiSettings.state.setScrollGesturesEnabled(false);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                UiSettings uiSettings2 = mapsFragment.mMap.getUiSettings();
                Objects.requireNonNull(uiSettings2);
                try {
                    uiSettings2.state.setZoomGesturesEnabled(false);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                // Camera move and marker need the booking; without one the map keeps only the
                // settings above, and any failure here is logged through the fragment's logger
                // rather than thrown.
                try {
                    ReservationModel reservationModel = mapsFragment.booking;
                    if (reservationModel != null) {
                        mapsFragment.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(reservationModel.getLatitude(), mapsFragment.booking.getLongitude()), 17.0f));
                        mapsFragment.mMap.addMarker(new MarkerOptions().position(new LatLng(mapsFragment.booking.getLatitude(), mapsFragment.booking.getLongitude())).title("Hotel Marker"));
                    }
                } catch (Exception e) {
                    mapsFragment.logger.kibanaApiLogger.postLog(null, "Error in on map ready - Thread exception", "Error");
                }
                return;
            default:
                // Takes one CPU reading stamped by the timer and keeps it only if it is non-null.
                CpuGaugeCollector cpuGaugeCollector = (CpuGaugeCollector) f$0;
                Timer timer = (Timer) f$1;
                AndroidLogger androidLogger = CpuGaugeCollector.logger;
                CpuMetricReading syncCollectCpuMetric = cpuGaugeCollector.syncCollectCpuMetric(timer);
                if (syncCollectCpuMetric != null) {
                    cpuGaugeCollector.cpuMetricReadings.add(syncCollectCpuMetric);
                    return;
                }
                return;
        }
    }

    public /* synthetic */ UtilsRunnable(HotelUniverseActivity hotelUniverseActivity, String str) {
        classId = 2;
        this.f$0 = hotelUniverseActivity;
        this.f$1 = str;
    }

    public /* synthetic */ UtilsRunnable(MapsFragment mapsFragment, GoogleMap googleMap) {
        classId = 3;
        this.f$0 = mapsFragment;
        this.f$1 = googleMap;
    }

    public /* synthetic */ UtilsRunnable(InputMethodManager inputMethodManager, View view) {
        classId = 0;
        this.f$0 = inputMethodManager;
        this.f$1 = view;
    }

    public /* synthetic */ UtilsRunnable(CpuGaugeCollector cpuGaugeCollector, Timer timer) {
        classId = 4;
        this.f$0 = cpuGaugeCollector;
        this.f$1 = timer;
    }
}
