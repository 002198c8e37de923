/*
 * Shows hotels as clustered price pins on a Google Map and acts as the view for MapPresenter.
 * onCreateView injects dependencies, registers with EventBus, attaches the presenter and requests
 * the map; onMapReady then creates the cluster manager and wires the camera and tap listeners, and
 * onMapLoaded either shows a cached hotel list or calls setupMap to load the visible region. The
 * presenter answers through showHotels, which replaces every cluster item. Tapping a pin
 * highlights it and fills the info card, whose tag carries the hotel and filter used when the card
 * is tapped. pastClickedMarker remembers the one highlighted pin so that later taps, resumes and
 * map clicks can restore its normal look.
 */
package ag.app.android.View.Map

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.BookAStayDb
import ag.app.android.Control.Logging.AGLogger
import ag.app.android.Control.Preferences
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper
import ag.app.android.Event.ChangeDisplayMessage
import ag.app.android.Event.HandleSortAndFilterMessage
import ag.app.android.Event.OpenFilterToPageMessage
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.IApplicationsComponent
import ag.app.android.Model.BookAStay.BookAStayFilter
import ag.app.android.Model.BookAStay.BookAStayHotel
import ag.app.android.Model.BookAStay.FilteredBookAStayHotelList
import ag.app.android.Model.BookAStay.HotelsAvailabilityResponse
import ag.app.android.Model.BookAStay.Prediction
import ag.app.android.Model.BookAStay.PredictionCoordinatesResponse
import ag.app.android.Model.Map.LocationSearchPlace
import ag.app.android.R
import ag.app.android.Utils.ChoosePropertyFilterUtil
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.HotelBeds.BookAStayHotelActivity
import ag.app.android.aeroguest.databinding.HomeMapActivityBinding

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.ClusterManager.OnClusterClickListener
import com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener
import com.google.maps.android.clustering.algo.Algorithm
import com.google.maps.android.ui.IconGenerator

import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Random

import javax.inject.Inject

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Callback

/**
 * Its map callbacks all rely on map and mapClusterManager, which stay null until onMapReady runs.
 */
class MapFragment : BaseFragment(), OnMapReadyCallback, MapView, OnCameraMoveStartedListener, OnCameraIdleListener, OnClusterClickListener<MapCluster>, OnClusterItemClickListener<MapCluster>, OnMapLoadedCallback {

    /**
     * Assigned in onCreateView. Every view method reads it, so none may run before the view is
     * created.
     */
    lateinit var binding: HomeMapActivityBinding

    @Inject
    lateinit var bookAStayDb: BookAStayDb

    /**
     * Visible region of the map. It is refreshed in onCameraIdle and setupMap and is unset until
     * one of them runs.
     */
    lateinit var currentScreen: LatLngBounds

    @Inject
    lateinit var fontProvider: FontProvider

    /**
     * One generator is shared by every pin restyle. Background and content view carry over between
     * calls, so each caller sets both before makeIcon.
     */
    lateinit var iconGen: IconGenerator

    @Inject
    lateinit var logger: AGLogger

    /**
     * Kept for setIconGenView. While it is null, that method leaves the generator's content view
     * as it was.
     */
    var mInflater: LayoutInflater? = null
    /**
     * Null until onMapReady. The many map!! uses below throw if they are reached earlier.
     */
    @JvmField
    var map: GoogleMap? = null
    /**
     * Created in onMapReady. onCameraMoveStarted checks it for null; other users assume it exists.
     */
    var mapClusterManager: ClusterManager<MapCluster>? = null
    lateinit var mapClusterRenderer: MarkerClusterRenderer

    @Inject
    lateinit var mapPresenter: MapPresenter

    var mapView: SupportMapFragment? = null
    /**
     * Item whose pin is currently highlighted, or null. resetMarker restores its pin but does not
     * clear this field.
     */
    var pastClickedMarker: MapCluster? = null

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var prominentDisclosureHelper: ProminentDisclosureHelper

    /**
     * Wall-clock millis of creation or of the last setupMap. onCameraIdle compares against it so
     * the search button is not offered within one second of a reload.
     */
    var timeSinceLastReload: Long = 0
    /**
     * Last result of mapPresenter.canLoadHotels for the camera zoom, refreshed on camera moves and
     * map load.
     */
    var canLoad = false

    /**
     * Re-runs clustering when executed, so it needs mapClusterManager to have been created.
     */
    val r = Runnable { mapClusterManager!!.cluster() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = HomeMapActivityBinding.inflate(inflater, container, false)
        mInflater = inflater
        // Inject dependencies from the application component
        val component: IApplicationsComponent = (activity!!.application as AeroGuestApplication).component!!
        // Must run before the lines below that touch injected fields such as
        // prominentDisclosureHelper, preferences and mapPresenter.
        component.inject(this)
        prominentDisclosureHelper!!.parent = this
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // recreated view from throwing. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Reloads hotels for the visible region without clearing the cache.
        binding.searchThisAreaBtn.setOnClickListener { setupMap(false) }
        binding.supportButton.setOnClickListener {
            logger!!.logI(getString(R.string.abc_firebase_logging_event_support_button))
        }
        binding.listCardViewLayout.setOnClickListener { EventBus.getDefault().post(ChangeDisplayMessage("List")) }
        binding.filterCardViewLayout.setOnClickListener { EventBus.getDefault().post(OpenFilterToPageMessage("Map")) }
        binding.locationButton.setOnClickListener { zoomToPosition(mapPresenter.userLocation) }
        // Reads the (hotel, filter) Pair that onClusterItemClick stores in the tag. The card is
        // only shown after that tag is set.
        binding.mapInfoWindowCard.setOnClickListener {
            val hotel: BookAStayHotel = (binding.mapInfoWindowCard.tag as Pair<*, *>).first as BookAStayHotel
            val filter: BookAStayFilter = (binding.mapInfoWindowCard.tag as Pair<*, *>).second as BookAStayFilter
            showHotelInfoPage(hotel, filter)
            binding.mapInfoWindowCard.visibility = View.GONE
        }
        iconGen = IconGenerator(context)
        mapPresenter.attachView(this@MapFragment)
        // The saved filter is per user, keyed by the current user's id.
        mapPresenter.bookAStayFilter = preferences!!.getSelectedBookAStayFilter(preferences!!.currentUser.userId)
        // Starts the one-second window that stops onCameraIdle from offering a search right after
        // creation.
        timeSinceLastReload = System.currentTimeMillis()
        mapView = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map arrives later through onMapReady on this fragment.
        mapView!!.getMapAsync(this@MapFragment)
        fontProvider!!.setFont(binding.searchThisAreaBtn, "Poppins-Regular")
        return binding.root
    }

    /**
     * Also used by showError, so a failed load stops both the spinner and the info card's loading
     * state.
     */
    override fun hideLoading() {
        binding.mapLoadingIndicator.visibility = View.GONE
        binding.mapInfoWindowCard.setLoading(false)
    }

    /**
     * Lets the cluster manager re-cluster for the new camera before this method decides what to
     * show.
     */
    override fun onCameraIdle() {
        mapClusterManager?.onCameraIdle()
        // When the presenter rejects the current zoom, no search is offered and any spinner is
        // hidden.
        if (!mapPresenter.canLoadHotels(map!!.cameraPosition.zoom)) {
            hideLoading()
        } else if (System.currentTimeMillis() - timeSinceLastReload > 1000 && 4 == binding.searchThisAreaLayout.visibility) {
            binding.searchThisAreaLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
            binding.searchThisAreaLayout.visibility = View.VISIBLE

            // Cached here so setupMap and the geocode below share the same bounds.
            currentScreen = map!!.projection.visibleRegion.latLngBounds

            // Store the place at the centre of the screen as the selected search location
            val center = currentScreen.center
            val userId = preferences!!.currentUser.userId
            var filter: BookAStayFilter? = preferences!!.getSelectedBookAStayFilter(userId)
            if (filter == null) filter = BookAStayFilter()
            var searchPlace: LocationSearchPlace? = null
            // Reverse-geocodes the screen centre, asking for up to 5 matches and keeping the
            // first.
            val geoCoder = Geocoder(context!!, Locale.getDefault())
            try {
                val matches = geoCoder
                        .getFromLocation(center.latitude,
                                center.longitude, 5)
                if (matches != null && !matches.isEmpty()) {
                    val bestMatch = matches[0]
                    // The centre LatLng is stored with the match's locality and first address
                    // line.
                    searchPlace = LocationSearchPlace("-1", center, bestMatch.locality, bestMatch.getAddressLine(0), bestMatch.locality, "MyLocationItemType")
                }
            } catch (e: IOException) {
                // A geocoder I/O failure leaves the saved filter unchanged.
                e.printStackTrace()
            }
            // The filter is saved only when a place was found, so an empty or failed lookup keeps
            // the previous search location.
            if (searchPlace != null) {
                filter.locationSearchPlace = (searchPlace)
                preferences!!.setSelectedBookAStayFilter(userId, filter!!)
            }
        }
    }

    /**
     * Runs on every camera move, including programmatic ones from zoomToPosition.
     */
    override fun onCameraMoveStarted(reason: Int) {
        // The cluster manager exists only once the map is ready
        if (mapClusterManager == null) {
            return
        }
        mapClusterManager!!.cluster()
        // Shows the search button only at zooms the presenter accepts.
        canLoad = mapPresenter.canLoadHotels(map!!.cameraPosition.zoom)
        if (!canLoad) binding.searchThisAreaLayout.visibility = View.INVISIBLE else binding.searchThisAreaLayout.visibility = View.VISIBLE
    }

    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        // The map fragment is destroyed first, then the location layer is switched off. Turning it
        // off is attempted only with fine-location permission, since the setter needs it.
        if (mapView != null) mapView!!.onDestroy()
        if (map != null && map!!.isMyLocationEnabled && prominentDisclosureHelper!!.hasPermission("android.permission.ACCESS_FINE_LOCATION")) map!!.isMyLocationEnabled = false
        // Detaching stops presenter callbacks into a destroyed view. Unregistering pairs with the
        // register in onCreateView.
        mapPresenter.detachView()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (mapView != null) mapView!!.onLowMemory()
    }

    override fun onMapLoaded() {
        // Updates canLoad for the first rendered camera position.
        canLoad = mapPresenter.canLoadHotels(map!!.cameraPosition.zoom)
        // A stored recently searched hotel list takes priority over a fresh load.
        val hotels: HotelsAvailabilityResponse? = bookAStayDb!!.getRecentlySearchedHotelList("HotelsKey")
        if (hotels != null) {
            showHotels(mapPresenter.prepareList(hotels))
            // Clears a recently-searched entry in the database after showing the list.
            bookAStayDb!!.db.clearData("BookAStayRecentlySearchedHotelsAvailabilityKeyHotelsKey")
        } else if (canLoad) {
            // Without stored hotels, a fresh load runs only if the current zoom allows it.
            setupMap(false)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Initial positioning happens only while the presenter still holds this view.
        if (mapPresenter.isViewAttached()) {
            if (mapPresenter.bookAStayFilter != null && mapPresenter.bookAStayFilter.prediction != null) {
                val predictionId = mapPresenter.bookAStayFilter.prediction.id
                val predictionGroupType = mapPresenter.bookAStayFilter.prediction.predictionGroupType
                val requestPredictionType = mapPresenter.bookAStayFilter.prediction.predictionType
                val bookAStayToken = mapPresenter.bookAStayFilter.sessionToken
                // When the filter holds a prediction, its coordinates are requested asynchronously
                // with the session token, and PredictionCoordinatesCallback handles the answer
                // through the presenter.
                mapPresenter.bookAStayApi!!.getPredictionCoordinates(predictionId, predictionGroupType, requestPredictionType, bookAStayToken).enqueue(PredictionCoordinatesCallback(mapPresenter) as Callback<PredictionCoordinatesResponse>)
            } else if (mapPresenter.userLocation != null) {
                // Otherwise the camera jumps to the known user location, if there is one.
                mapPresenter.view!!.zoomToPosition(mapPresenter.userLocation)
            }
        }
        map!!.setOnCameraMoveStartedListener(this)
        map!!.setOnCameraIdleListener(this)
        map!!.setOnMapLoadedCallback(this)
        val settings = map!!.uiSettings
        // Only the fragment's own locationButton moves the camera to the user; the built-in button
        // is hidden.
        settings.isMyLocationButtonEnabled = false

        settings.isMapToolbarEnabled = false
        settings.isRotateGesturesEnabled = false
        settings.isTiltGesturesEnabled = false

        // The cluster manager and its renderer exist only from here on, which is why earlier
        // callbacks guard or avoid them.
        mapClusterManager = ClusterManager<MapCluster>(context, map)
        mapClusterRenderer = MarkerClusterRenderer(context, map, mapClusterManager!!)
        mapClusterManager!!.setRenderer(mapClusterRenderer)

        // Mark: Cluster Events
        map!!.setOnMarkerClickListener(mapClusterManager)
        // Because map marker clicks go to the cluster manager, pin taps arrive at onClusterClick
        // and onClusterItemClick below.
        mapClusterManager!!.setOnClusterClickListener(this)
        mapClusterManager!!.setOnClusterItemClickListener(this)
        // A tap on empty map restores the highlighted pin and hides the card.
        map!!.setOnMapClickListener {
            resetMarker(pastClickedMarker)
            binding.mapInfoWindowCard.visibility = View.GONE
        }
    }

    override fun onPause() {
        // Forwards lifecycle to the map fragment, as onResume, onLowMemory and onDestroy also do.
        if (mapView != null) mapView!!.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On return, for example from the hotel page, the card is hidden and the highlighted pin
        // is restored.
        binding.mapInfoWindowCard.visibility = View.GONE
        resetMarker(pastClickedMarker)
        binding.mapInfoWindowCard.setLoading(false)
        if (mapView != null) mapView!!.onResume()
    }

    /**
     * Delivered on the main thread, so UI changes here are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSortAndFilterSet(message: HandleSortAndFilterMessage) {
        // Filters the presenter's full hotel list, stores the result under "FilteredListKey" and
        // redraws only those hotels.
        val hotelList: List<BookAStayHotel> = ChoosePropertyFilterUtil.getFilteredHotelList(message.filter, mapPresenter!!.hotels, "Map")
        bookAStayDb!!.db.putData("FilteredListKey", FilteredBookAStayHotelList(hotelList))
        showHotels(hotelList)
    }

    /**
     * Restores a pin's normal look and clears the location icon. The pin is grey when sold out,
     * gold when hotelType contains "AGREADY", and purple otherwise.
     */
    fun resetMarker(marker: MapCluster?) {
        binding.locationIcon.setImageDrawable(Utils.getDrawable(context!!, R.drawable.ic_location_circle))
        if (marker != null) {
            try {
                val hotel: BookAStayHotel = marker.hotel
                val mapMarker = mapClusterRenderer!!.getMarker(marker)
                if (hotel.isSoldOut) {
                    iconGen.setBackground(Utils.getDrawable(context!!, R.drawable.ic_map_pin_grey))
                } else {
                    if (hotel.hotelType != null && hotel.hotelType.contains("AGREADY")) {
                        iconGen.setBackground(Utils.getDrawable(context!!, R.drawable.ic_map_pin_gold))
                    } else {
                        iconGen.setBackground(Utils.getDrawable(context!!, R.drawable.ic_map_pin_purple))
                    }
                }
                setIconGenView(false)
                // The label is the minimum rate rounded up with its currency; for example, 89.2
                // with USD becomes "90 USD".
                mapMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(iconGen.makeIcon(
                        String.format("%.0f %s", Math.ceil(hotel.prioritizedMinRate.toDouble()), hotel.prioritizedCurrency))))
                // zIndex 0 puts the restored pin back below any highlighted pin.
                mapMarker.zIndex = 0f
            } catch (e: Exception) {
                // Failures are logged instead of thrown, for example when the item has no rendered
                // marker and getMarker returns null.
                logger!!.logE("Unable to set icon on marker on reset: $marker Error: " + e.message)
            }
        }
    }

    /**
     * true selects the highlighted marker layout and false the normal one. Callers set the
     * background before calling this.
     */
    fun setIconGenView(isInfoWindowView: Boolean) {
        if (mInflater != null) {
            if (isInfoWindowView) {
                iconGen.setContentView(mInflater!!.inflate(R.layout.book_a_stay_map_marker_marked, null, false))
            } else {
                iconGen.setContentView(mInflater!!.inflate(R.layout.book_a_stay_map_marker, null, false))
            }
        }
    }

    /**
     * clearCache only drops the cached hotel list before reloading.
     */
    fun setupMap(clearCache: Boolean) {
        if (clearCache) bookAStayDb!!.db.clearData("BookAStayHotelsKey")
        currentScreen = map!!.projection.visibleRegion.latLngBounds
        // The presenter receives the north-west and south-east corners. For example, bounds with
        // NE (10, 20) and SW (5, 15) are passed as (10, 15) and (5, 20).
        val northEast = LatLng(currentScreen.northeast.latitude, currentScreen.southwest.longitude)
        val southWest = LatLng(currentScreen.southwest.latitude, currentScreen.northeast.longitude)
        mapPresenter.loadHotels(northEast, southWest, "")
        val currentScreenCenter = map!!.projection.visibleRegion.latLngBounds.center
        // A second asynchronous request fetches what lies around the screen centre, and
        // AroundLocationCallback handles it through the presenter.
        mapPresenter.bookAStayApi!!.getAroundLocation(currentScreenCenter.latitude, currentScreenCenter.longitude).enqueue(AroundLocationCallback(mapPresenter) as Callback<Prediction>)
        // Restarts the one-second window that onCameraIdle checks.
        timeSinceLastReload = System.currentTimeMillis()
    }

    override fun showError(error: String) {
        super.showError(error)
        hideLoading()
    }

    /**
     * One click metric is always sent, plus one of two metrics depending on whether the hotel is
     * an AeroGuest-ready hotel.
     */
    override fun showHotelInfoPage(hotel: BookAStayHotel, filter: BookAStayFilter?) {
        logger!!.withMetricI(object : HashMap<String, Int>() {
            init {
                put("HotelMarkerInfoClicked", 1)
            }
        })
        if (hotel.isAeroGuestReadyHotel) {
            logger!!.withMetricI(object : HashMap<String, Int>() {
                init {
                    put("BookAStayMapUserTappedAeroGuestReadyHotel", 1)
                }
            })
        } else {
            logger!!.withMetricI(object : HashMap<String, Int>() {
                init {
                    put("BookAStayMapUserTappedAvailableHotel", 1)
                }
            })
        }
        // The hotel is stored under its code because the activity receives only that code in the
        // intent.
        bookAStayDb!!.storeHotel(hotel.hotelCode, hotel)
        val intent = Intent(activity, BookAStayHotelActivity::class.java)
        intent.putExtra("hotel", hotel.hotelCode)
        // The filter shown with the card is saved as the user's selected filter before the hotel
        // page opens.
        preferences!!.setSelectedBookAStayFilter(preferences!!.currentUser.userId, filter)
        startActivityForResult(intent, 648)
    }

    override fun showHotels(hotelList: List<BookAStayHotel>) {
        binding.searchThisAreaLayout.isEnabled = true
        binding.searchThisAreaBtn.isEnabled = true

        // Clear cluster manager
        map!!.clear()
        val algo: Algorithm<MapCluster> = mapClusterManager!!.algorithm
        algo.lock()
        try {
            algo.clearItems()
        } finally {
            algo.unlock()
        }

        // An empty list shows an error, but the rest still runs and leaves an empty map.
        if (Utils.isCollectionEmpty(hotelList)) {
            showError(Utils.getString(context!!, R.string.bookAStay_noHotelsFound))
        }

        // Items are added in a task posted to the current thread's looper, after the clearing
        // above has finished. A single cluster call follows rather than one per item.
        Handler().post {
            for (hotel: BookAStayHotel in hotelList) {
                val mapCluster = MapCluster(hotel.coordinates,
                        hotel.prioritizedCurrency + " " + Utils.formatCurrencyString(
                                hotel.prioritizedMinRate, hotel.prioritizedCurrency),
                        "", hotel)
                mapClusterManager!!.addItem(mapCluster)
            }
            mapClusterManager!!.cluster()
        }
    }

    override fun showLoading() {
        // May run before onMapReady, hence the null check.
        if (map != null) map!!.clear()
        binding.mapLoadingIndicator.visibility = View.VISIBLE
    }

    @SuppressLint("MissingPermission")
    override fun startGPS() {
        if (map != null) {
            map!!.isMyLocationEnabled = true
            try {
                val location = Utils.getCurrentUserLocation(context!!)
                // Only the first known location moves the camera; later fixes just update the
                // stored location.
                if (mapPresenter.userLocation == null) {
                    zoomToPosition(LatLng(location!!.latitude, location.longitude))
                }
                mapPresenter.userLocation = LatLng(location!!.latitude, location.longitude)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Ignores null and jumps without animation to zoom 13.
     */
    override fun zoomToPosition(userLocation: LatLng?) {
        if (userLocation != null) {
            val update: CameraUpdate = CameraUpdateFactory.newLatLngZoom(userLocation, 13.0f)
            map!!.moveCamera(update)
        }
    }

    /**
     * Returns true to consume the tap, or false when the cluster or its items are null so the map
     * handles it by default.
     */
    override fun onClusterClick(cluster: Cluster<MapCluster>?): Boolean {
        if (cluster != null) {
            resetMarker(pastClickedMarker)
            binding.mapInfoWindowCard.visibility = View.GONE
            val iterator: Collection<MapCluster>? = cluster.items
            if (iterator != null) {
                val items = ArrayList(iterator)
                // Sorts by minimum rate, highest first, because the comparator compares the second
                // item against the first.
                Collections.sort(items, object : Comparator<MapCluster> {
                    override fun compare(mapCluster: MapCluster, mapCluster2: MapCluster): Int {
                        return mapCluster2.hotel.prioritizedMinRate.compareTo(mapCluster.hotel.prioritizedMinRate)
                    }
                })
                val builder = LatLngBounds.builder()

                for (i in items.indices) {
                    val position = items[i].getPosition()
                    builder.include(position)
                }
                // When the camera is already centred on this cluster, which is checked by
                // comparing position strings, it animates to fit every item with 128 px padding.
                // Otherwise it zooms to the first sorted item, the priciest.
                if ((cluster as Cluster<*>).position.toString() == map!!.cameraPosition.target.toString()) {
                    val bounds = builder.build()
                    map!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 128))
                } else {
                    if (items.size > 0) {
                        zoomToPosition(items[0].getPosition())
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Any previous highlight is restored first. The same hotel tapped again toggles the highlight
     * off and hides the card.
     */
    override fun onClusterItemClick(mapCluster: MapCluster?): Boolean {
        resetMarker(pastClickedMarker)
        if (mapCluster != null) {
            val hotel = mapCluster.hotel
            if (pastClickedMarker == null || pastClickedMarker != null && pastClickedMarker!!.hotel != mapCluster.hotel) {

                pastClickedMarker = mapCluster
                val clickedMarker = mapClusterRenderer!!.getMarker(mapCluster)
                // A random zIndex between 100 and 1099 draws the pin above restored pins, which
                // use 0 or 1.
                clickedMarker!!.zIndex = (100 + Random().nextInt(1000)).toFloat()
                clickedMarker.showInfoWindow()
                if (hotel.isSoldOut) iconGen.setBackground(Utils.getDrawable(context!!, R.drawable.ic_map_marker_sold_out)) else iconGen.setBackground(Utils.getDrawable(context!!, R.drawable.ic_map_marker))
                setIconGenView(true)
                clickedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(iconGen.makeIcon(String.format("%.0f %s", Math.ceil(hotel.prioritizedMinRate.toDouble()), hotel.prioritizedCurrency))))
                // The card uses the sort order of the filter stored in the database, while the tag
                // keeps the presenter's filter for the hotel page.
                binding.mapInfoWindowCard.setHotelItem(context, hotel, bookAStayDb.filter.sortBy)
                binding.mapInfoWindowCard.tag = Pair(hotel, mapPresenter.bookAStayFilter)
                binding.mapInfoWindowCard.visibility = View.VISIBLE
                if (mapPresenter.isViewAttached()) {
                    if (hotel.isSoldOut) {
                        iconGen.setBackground(Utils.getDrawable(context!!, R.drawable.ic_map_marker_sold_out))
                    } else {
                        iconGen.setBackground(Utils.getDrawable(context!!, R.drawable.ic_map_marker))
                    }
                    if (!hotel.isAeroGuestReadyHotel) {
                        binding.locationIcon.setImageDrawable(Utils.getDrawable(context!!, R.drawable.ic_location_grey_check))
                    }
                    // Moves the location icon up by a whole number of 60 dp steps. For example, a
                    // height of 1920 px with 60 dp at 180 px gives 10.67, rounded to 11; minus 2
                    // is 9, so translationY is -1620.
                    val dp55 = Utils.convertDpToPixel(60f, context).toDouble()
                    val height = resources.displayMetrics.heightPixels.toDouble().roundToInt()
                    var yOp = (height / dp55).toFloat().roundToInt() - 2
                    // Only when the rounded count is below 2 does the unreduced count replace it.
                    if (yOp < 0) yOp = (height / dp55).roundToInt()
                    binding.locationIcon.translationY = (-yOp * dp55).toFloat()
                    binding.mapInfoWindowCard.isEnabled = false
                    binding.mapInfoWindowCard.setLoading(true)
                    // Zero-delay posts run after the current message, so the card first shows
                    // loading and is then re-enabled with the purple check icon.
                    Handler().postDelayed({
                        binding.locationIcon.setImageDrawable(Utils.getDrawable(context!!, R.drawable.ic_location_purple_check))
                        binding.mapInfoWindowCard.setLoading(false)
                    }, 0)
                    Handler().postDelayed({
                            binding.mapInfoWindowCard.isEnabled = true
                            binding.mapInfoWindowCard.setLoading(false)
                    }, 0)
                } else {
                    // If the view is detached, reset the pin color and reset the icon gen
                    val markerToReset = mapClusterRenderer!!.getMarker(mapCluster)
                    if (hotel.isSoldOut) iconGen.setBackground(Utils.getDrawable(context!!, R.drawable.ic_map_pin_grey)) else iconGen.setBackground(Utils.getDrawable(context!!, R.drawable.ic_map_pin_purple))
                    setIconGenView(false)
                    markerToReset!!.setIcon(BitmapDescriptorFactory.fromBitmap(iconGen.makeIcon(String.format("%.0f %s",
                            Math.ceil(hotel.prioritizedMinRate.toDouble()), hotel.prioritizedCurrency))))
                    markerToReset.zIndex = 1f
                    pastClickedMarker = null
                    // Returning false leaves the tap to the map's default marker handling.
                    return false
                }
            } else {
                // Second tap on the highlighted hotel. Its pin was already restored by resetMarker
                // above, so only the state and the card remain to clear.
                pastClickedMarker = null
                binding.mapInfoWindowCard.visibility = View.GONE
            }
        }
        return true
    }
}
