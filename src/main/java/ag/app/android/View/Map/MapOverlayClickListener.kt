/*
 * Handles two map overlay controls, chosen by classId. Tag 0 requests the support screen through
 * an EventBus event. Any other tag reloads hotels for the visible map area, passing along the code
 * of the hotel shown in the info card.
 */
package ag.app.android.View.Map

import ag.app.android.Event.ShowSupportFragment

import android.os.Handler
import android.view.View

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion

import org.greenrobot.eventbus.EventBus

import apdu.DeferredUiRunnable

class MapOverlayClickListener(val mapFragment: MapFragment, val classId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                // The support button is disabled before the event is posted, and
                // DeferredUiRunnable receives the fragment one second later on the main looper.
                mapFragment.binding.supportButton.isEnabled = false
                EventBus.getDefault().post(ShowSupportFragment())
                Handler().postDelayed(DeferredUiRunnable(mapFragment), 1000)
            }
            else -> {
                // With no hotel in the card the click does nothing, not even the loading state.
                mapFragment.binding.mapInfoWindowCard.hotel?.let { hotel ->
                    mapFragment.binding.mapInfoWindowCard.setLoading(true)
                    val visibleRegion : VisibleRegion = mapFragment.map!!.projection.visibleRegion
                    val bounds : LatLngBounds = visibleRegion.latLngBounds
                    mapFragment.currentScreen = bounds

                    // The corners come from the bounds: with southwest (10, 20) and northeast (12,
                    // 24), northWest is (12, 20) and southEast is (10, 24).
                    val northWest = LatLng(bounds.northeast.latitude,
                            bounds.southwest.longitude)
                    val southEast = LatLng(mapFragment.currentScreen.southwest.latitude,
                            mapFragment.currentScreen.northeast.longitude)

                    mapFragment.mapPresenter.loadHotels(northWest, southEast, hotel.hotelCode)
                    // The reload time is recorded right after the request is made.
                    mapFragment.timeSinceLastReload = System.currentTimeMillis()
                }
            }
        }
    }
}
