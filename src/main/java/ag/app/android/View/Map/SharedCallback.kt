/*
 * One listener class serves several screens and Firebase internals. Each typed constructor stores
 * its target in f$0 and a fixed tag in $id, and every interface method casts f$0 back to the one
 * type it expects. Most methods cast without checking $id, so an instance may only be registered
 * for the role that matches its constructor; a mismatched call throws ClassCastException. Only
 * onScrollChange, onItemClick and then(Task) branch on $id, and each chooses between two targets.
 * The two fields are read-only, so an instance stays bound to its one target.
 */
package ag.app.android.View.Map

import ag.app.android.Control.RecyclerItemClickListener
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.BookAStay.BookAStay.BookAStayFilterAdapter
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment
import ag.app.android.View.Components.AgDoubleStepper
import ag.app.android.View.Components.AgTripleStepper
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterAdapter
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterSheetFragment
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.FeatureFilterAdapter
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragment
import ag.app.android.View.HotelBeds.HotelInfoFragment.BookAStayHotelFragment
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment
import ag.app.android.View.Profile.ProfileFragment

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsAnalyticsListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.google.firebase.crashlytics.internal.persistence.SessionReportFileFilter
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import java.io.File
import java.util.concurrent.TimeUnit

import ag.app.android.Utils.ConnectionPool

import org.json.JSONException

/**
 * $id tells which target type f$0 holds. The constructor is private, so pairs come only from the
 * typed constructors below; for example, a MapFragment gets id 0 and a ProfileFragment gets id 8.
 */
class SharedCallback private constructor(
    val `$id`: Int,
    val `f$0`: Any?
) : GoogleMap.OnMapClickListener, MapFragmentStepperListener, MapFragmentValueListener, MapFragmentTotalValueListener,
    SwipeRefreshLayout.OnRefreshListener, RecyclerItemClickListener.OnItemClickListener,
    ActivityResultCallback<ActivityResult>, NestedScrollView.OnScrollChangeListener,
    SynchronizationGuard.CriticalSection<Any?>, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>,
    OnSuccessListener<Any?>, SuccessContinuation<Any?, Any?> {

    constructor(holder: BookAStayFilterAdapter.FilterViewHolder) : this(1, holder)

    constructor(fragment: RoomFilterSheetFragment) : this(2, fragment)

    constructor(fragment: BookingsFragment) : this(3, fragment)

    constructor(adapter: FeatureFilterAdapter) : this(4, adapter)

    constructor(fragment: ChooseRoomMapFragment) : this(5, fragment)

    constructor(fragment: BookAStayHotelFragment) : this(6, fragment)

    constructor(fragment: MapFragment) : this(0, fragment)

    constructor(fragment: PersonalInformationFragment) : this(7, fragment)

    constructor(fragment: ProfileFragment) : this(8, fragment)

    /**
     * Ids 9 and 11 to 15 wrap Firebase and transport objects rather than screens, and no
     * constructor uses 10.
     */
    constructor(store: EventStore) : this(9, store)

    constructor(proxy: AnalyticsDeferredProxy) : this(11, proxy)

    constructor(coordinator: SessionReportingCoordinator) : this(12, coordinator)

    constructor(manager: RemoteConfigManager) : this(13, manager)

    constructor(config: FirebaseRemoteConfig) : this(14, config)

    constructor(response: ConfigFetchHandler.FetchResponse) : this(15, response)

    /**
     * Room filter sheet (id 2): any total change only makes the fragment recompute its shown
     * values through setValues.
     */
    override fun onTotalValueChanged() {
        (`f$0` as RoomFilterSheetFragment).setValues()
    }

    /**
     * Pull-to-refresh for bookings (id 3). It turns the spinner on itself and drops the stored
     * listState before asking the presenter to reload the bookings with flags false and true.
     */
    override fun onRefresh() {
        val bookingsFragment = `f$0` as BookingsFragment
        (bookingsFragment.binding.imageProgress as SwipeRefreshLayout).isRefreshing = true
        bookingsFragment.listState = null
        bookingsFragment.presenter.loadBookings(false, true)
    }

    /**
     * The personal-information screen (id 7) and, through the else branch, the profile screen (id
     * 8) share this method. On every scroll it checks whether a header text view is still on
     * screen and tells the navbar listener to hide or show its own text.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (`$id`) {
            7 -> {
                val personalInformationFragment = `f$0` as PersonalInformationFragment
                // getHitRect fills the rect with the scroll view's bounds. getLocalVisibleRect
                // then overwrites the rect and returns true while any part of the text view is
                // visible.
                val mLineRectangle = Rect()
                (personalInformationFragment.binding.totalText as NestedScrollView).getHitRect(mLineRectangle)
                if ((personalInformationFragment.binding.amountBeforeDiscountText as TextView).getLocalVisibleRect(
                        mLineRectangle
                    )
                ) {
                    Log.e("VISIBLE", "VISIBLE")
                    // When the header is visible the navbar text is hidden with showText(false,
                    // false); once the header has scrolled out, showText(true, true) is called.
                    personalInformationFragment.listener.showText(false, false)
                } else {
                    Log.e("INVISIBLE", "INVISIBLE")
                    personalInformationFragment.listener.showText(true, true)
                }
            }
            else -> {
                val profileFragment = `f$0` as ProfileFragment
                val mLineRectangle = Rect()

                profileFragment.binding.nestedScrollView.getHitRect(mLineRectangle)
                if (profileFragment.binding.nameText.getLocalVisibleRect(mLineRectangle)) {
                    Log.e("VISIBLE", "VISIBLE")
                    profileFragment.navBarListener.showText(false, false)
                    // Only the profile branch also sets the navbar title, taken from the
                    // profileDetails_title string resource. The hidden case leaves the title as it
                    // was.
                    profileFragment.navBarListener.setNavbarTitleHeader(
                        Utils.getString(
                            profileFragment.context,
                            R.string.profileDetails_title
                        )
                    )
                } else {
                    Log.e("INVISIBLE", "INVISIBLE")
                    profileFragment.navBarListener.showText(true, true)
                }
            }
        }
    }

    /**
     * Result callback for the hotel screen (id 6). Only RESULT_OK is acted on, and any other
     * result leaves the pager where it was.
     */
    override fun onActivityResult(result: ActivityResult) {
        val bookAStayHotelFragment = `f$0` as BookAStayHotelFragment
        if (result.resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the returned Intent is required, because data!! throws without it. A
            // missing "result" extra falls back to 0, which moves hotelImages to its first page.
            val position = result.data!!.getIntExtra("result", 0)
            bookAStayHotelFragment.binding.hotelImages.currentItem = position
        }
    }

    /**
     * Feature rows (id 4) and the floor list (id 5, else branch) share this click handler.
     * position indexes the tapped adapter's data.
     */
    override fun onItemClick(view: View, position: Int) {
        when (`$id`) {
            4 -> {
                val featureFilterAdapter1 = `f$0` as FeatureFilterAdapter
                val feature = featureFilterAdapter1.roomFeatures[position]
                // A disabled feature ignores the tap: nothing is toggled and nothing is redrawn.
                if (!feature.isDisabled) {
                    feature.isSelected = !feature.isSelected
                    // After the toggle, the feature is added to or removed from the parent
                    // ChooseRoomFilterAdapter's filtersToApply. The whole updated collection then
                    // goes to the sheet fragment's applyFilters, so filtering is rebuilt from the
                    // full set and not from the single change. For example, selecting a second
                    // feature passes both selected features.
                    if (feature.isSelected) {
                        (featureFilterAdapter1.listener as ChooseRoomFilterAdapter).filtersToApply
                            .add(feature)
                        (featureFilterAdapter1.listener.listener as ChooseRoomFilterSheetFragment).applyFilters(
                            featureFilterAdapter1.listener.filtersToApply
                        )
                    } else {
                        (featureFilterAdapter1.listener as ChooseRoomFilterAdapter).filtersToApply
                            .remove(feature)
                        (featureFilterAdapter1.listener.listener as ChooseRoomFilterSheetFragment).applyFilters(
                            featureFilterAdapter1.listener.filtersToApply
                        )
                    }
                    // Redraws every row so the toggled selection state shows.
                    featureFilterAdapter1.notifyDataSetChanged()
                }
            }
            else -> {
                val fragment = `f$0` as ChooseRoomMapFragment
                // The floor adapter holds the floor selection logic; this only passes the position
                // on.
                fragment.floorAdapter.handleFloorClicked(position)
            }
        }
    }

    /**
     * Runs once the deferred analytics connector becomes available (id 11). It registers a
     * Crashlytics listener with the connector. If that works, it wires a breadcrumb receiver and a
     * blocking event logger into both the listener and the proxy.
     */
    override fun handle(p: Provider<Any?>) {
        val breadcrumbSource = `f$0` as AnalyticsDeferredProxy
        val logger = Logger.DEFAULT_LOGGER
        logger.d("AnalyticsConnector now available.")
        val analyticsConnector = p.get() as AnalyticsConnector
        // The connector is wrapped in ConnectionPool and handed to the blocking logger built
        // below.
        val firebase = ConnectionPool(analyticsConnector)
        val crashReceiver = CrashlyticsAnalyticsListener()

        // Register the Crashlytics origin handler.
        var subscriber =
            analyticsConnector.registerAnalyticsConnectorListener("clx", crashReceiver)


        // Fallback: register the old Crashlytics origin handler.
        if (subscriber == null) {
            // A null result from the first registration means the clx origin was not accepted. The
            // crash origin is then tried with the same listener.
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            subscriber = analyticsConnector.registerAnalyticsConnectorListener(
                "crash",
                crashReceiver
            )
            // Success only with the crash origin is logged as a warning that suggests an SDK
            // update. If both attempts fail, subscriber stays null.
            if (subscriber != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. "
                            + "For improved performance and compatibility with Crashlytics, please update "
                            + "to the latest version.",
                    null
                )
            }
        }
        if (subscriber != null) {
            // Successfully registered a handler, so do all the other setup that we can
            // outside of the synchronized block.
            logger.d("Registered Firebase Analytics listener.")
            // The receiver and the logger are built outside the lock, because only the hand-over
            // below needs it.
            val receiver =
                BreadcrumbAnalyticsEventReceiver()
            val logger1 = BlockingAnalyticsEventLogger(
                firebase,
                500,
                TimeUnit.MILLISECONDS
            )
            // The proxy's lock keeps the copy of breadcrumbHandlerList and the swap of
            // breadcrumbSource and analyticsEventLogger together. Code that also locks the proxy
            // therefore sees either the old pair or the new one, and every handler listed at that
            // moment is registered with the new receiver.
            synchronized(breadcrumbSource) {
                for (handler in breadcrumbSource.breadcrumbHandlerList) {
                    receiver.registerBreadcrumbHandler(handler)
                }
                // The listener sends breadcrumb events to the receiver and Crashlytics-origin
                // events to the blocking logger.
                crashReceiver.breadcrumbEventReceiver = receiver
                crashReceiver.crashlyticsOriginEventReceiver = logger1
                breadcrumbSource.breadcrumbSource = receiver
                breadcrumbSource.analyticsEventLogger = logger1
            }
        } else {
            // A handler is already registered, so we can't do anything.
            logger.w("Could not register Firebase Analytics listener; a listener is already registered.")
        }
    }

    /**
     * Tapping the map outside a marker (id 0) hides the info card and passes the last clicked
     * marker to resetMarker.
     */
    override fun onMapClick(p1: LatLng) {
        val mapFragment = `f$0` as MapFragment
        mapFragment.binding.mapInfoWindowCard.visibility = View.GONE
        mapFragment.resetMarker(mapFragment.pastClickedMarker)
    }

    /**
     * Stepper callback for a filter row (id 1). It passes the row position to the adapter-level
     * plus listener, which must be set or the !! throws.
     */
    override fun onPlusButtonClicked(position: Int) {
        (`f$0` as BookAStayFilterAdapter.FilterViewHolder).adapter.mPlusButtonAdapterListener!!.onPlusButtonInAdapterClicked(
            position
        )
    }

    /**
     * Success handler for RemoteConfigManager's fetch and activate (id 13). The Boolean result,
     * which may be null, goes straight to its static handler.
     */
    override fun onSuccess(p1: Any?) {
        RemoteConfigManager.onFetchAndActivateSucceeded(`f$0` as RemoteConfigManager, p1 as Boolean?)
    }

    /**
     * SuccessContinuation for id 15. The incoming value is ignored and a completed task holding
     * the stored FetchResponse is returned, so the chain goes on with that response.
     */
    @Throws(Exception::class)
    override fun then(`object`: Any?): Task<Any?> {
        val response = `f$0` as ConfigFetchHandler.FetchResponse
        return Tasks.forResult<Any?>(response)
    }

    /**
     * Continuation with two cases: id 12 handles a report enqueue task, and any other id (14)
     * handles a config activation task. It returns true when the task succeeded and false when it
     * failed, boxed as Any?.
     */
    override fun then(p: Task<Any?>): Any? {
        var succeeded = true
        when (`$id`) {
            12 -> {
                val coordinator = `f$0` as SessionReportingCoordinator
                if (p.isSuccessful) {
                    val reportWithId = p.result as CrashlyticsReportWithSessionId
                    val message = "Crashlytics report successfully enqueued to DataTransport: " +
                            reportWithId.sessionId
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", message, null)
                    }
                    // Delete all stored report files of the enqueued session.
                    val reportPersistence = coordinator.reportPersistence
                    // Example: for session s1, every file matching s1 in the priority, native and
                    // regular report directories is deleted, so no stored copy of an enqueued
                    // session remains.
                    val sessionId = reportWithId.sessionId
                    val sessionFilter = SessionReportFileFilter(sessionId)
                    for (file in CrashlyticsReportPersistence.combineReportFiles(
                        CrashlyticsReportPersistence.getFilesInDirectory(
                            reportPersistence.priorityReportsDirectory,
                            sessionFilter
                        ),
                        CrashlyticsReportPersistence.getFilesInDirectory(
                            reportPersistence.nativeReportsDirectory,
                            sessionFilter
                        ),
                        CrashlyticsReportPersistence.getFilesInDirectory(
                            reportPersistence.reportsDirectory,
                            sessionFilter
                        )
                    ) as List<File>) {
                        file.delete()
                    }
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        p.exception
                    )
                    // On failure the report files stay on disk and false is returned.
                    succeeded = false
                }
                return succeeded
            }

            else -> {
                // Config activation task: on success the fetched-config cache is emptied both in
                // memory and on disk.
                val config = `f$0` as FirebaseRemoteConfig
                if (p.isSuccessful) {
                    val fetchedConfigsCache = config.fetchedConfigsCache
                    // Each clear holds the lock of the object it changes. First the cache's task
                    // is replaced with a completed null result, then the storage client's file is
                    // deleted from app storage.
                    synchronized(fetchedConfigsCache) {
                        fetchedConfigsCache.cachedContainerTask = Tasks.forResult(null)
                    }
                    val storageClient = fetchedConfigsCache.storageClient
                    synchronized(storageClient) {
                        storageClient.context.deleteFile(storageClient.fileName)
                    }
                    // p.result is the activated ConfigContainer. A null result is logged as an
                    // error but still returns true.
                    if (p.result != null) {
                        val abtExperiments = (p.result as ConfigContainer).abtExperiments
                        // ABT is optional, so experiments are skipped when firebaseAbt is null.
                        // Parse and ABT errors are only logged and leave the return value
                        // unchanged.
                        if (config.firebaseAbt != null) {
                            try {
                                val list = FirebaseRemoteConfig.toExperimentInfoMaps(abtExperiments)
                                config.firebaseAbt.replaceAllExperiments(list)
                            } catch (e: JSONException) {
                                Log.e(
                                    "FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.",
                                    e
                                )
                            } catch (e: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                } else {
                    succeeded = false
                }
                return succeeded
            }
        }
    }

    /**
     * Critical section for id 9. It runs the event store clean-up and returns its result to the
     * synchronization guard that executes it.
     */
    override fun execute(): Any? {
        val eventStore = `f$0` as EventStore
        return eventStore.cleanUp()
    }
}
