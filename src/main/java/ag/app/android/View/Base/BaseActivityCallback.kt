/*
 * Adapts one target object to many Android and library callback interfaces, so a screen or helper
 * can register a single instance wherever it needs a shake, scroll, refresh, calendar, dialog,
 * task, database or deferred-component callback. Each typed constructor stores the target together
 * with a matching numeric type id. Each override casts the stored target to the type that callback
 * expects and either forwards to a helper object or does the work inline. If an instance is
 * registered for a callback whose target type differs from the one it was built with, that
 * override fails at the cast.
 */
package ag.app.android.View.Base

import ag.app.android.Control.Dialog.Hotelbeds.BookingCompletedDialog.IBookingCompletedDialogListener
import ag.app.android.Control.Logging.AGLogger
import ag.app.android.Control.Preferences
import ag.app.android.Control.RateApp.RateAppFailureMetric
import ag.app.android.Control.RateApp.RateAppSuccessMetric
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.BookAStay.BookAStay.BookAStayFragment
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment
import ag.app.android.View.BookAStay.BookAStay.DateFilterSheetFragment
import ag.app.android.View.Components.ChooseRoomExpandView
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Grab.SelectDateFragment.SelectDateFragment
import ag.app.android.View.HotelBeds.BookingFragment.BookAStayRoomFragment
import ag.app.android.View.Loyalty.LoyaltyListFragment
import ag.app.android.View.UserManagement.LogIn.LoginActivity

import android.database.Cursor
import android.graphics.Rect
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.zzm
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.seldavel.calendarview2.CalendarDate
import com.seldavel.calendarview2.CalendarView
import com.seldavel.calendarview2.OnMonthChangedListener
import com.squareup.seismic.ShakeDetector

/**
 * The private primary constructor takes the type id and target as a pair, and only the typed
 * secondary constructors below call it, so the id always matches the target's declared type.
 */
class BaseActivityCallback private constructor(
    private val classId: Int,
    private val target: Any?,
) : ShakeDetector.Listener,
    OnCompleteListener<Any>,
    SwipeRefreshLayout.OnRefreshListener,
    ChooseRoomExpandView.ExpandViewListener,
    OnMonthChangedListener,
    IBookingCompletedDialogListener,
    NestedScrollView.OnScrollChangeListener,
    SynchronizationGuard.CriticalSection<Any?>,
    SQLiteEventStore.Function<Any, Any?>,
    BreadcrumbSource,
    Deferred.DeferredHandler<Any> {
    /**
     * Works only for instances built with a BaseActivity, because the target is cast to that type.
     */
    override fun hearShake() {
        ShakeDetectorFunctions.hearShake(target as BaseActivity)
    }

    /**
     * Logs a success or failure metric on the AGLogger target, depending only on whether the
     * completed task succeeded.
     */
    override fun onComplete(task: zzm<Any>) {
        val logger = target as AGLogger
        if (task.isSuccessful) {
            logger.withMetricI(RateAppSuccessMetric())
        } else {
            logger.withMetricI(RateAppFailureMetric())
        }
    }

    /**
     * onRefresh is the only override that reads classId; every other override relies on the cast
     * alone.
     */
    override fun onRefresh() {
        when (classId) {
            BaseActivityCallbackTypes.BOOK_ASTAY_FRAGMENT -> {
                // Turns the refresh indicator on before searching, then searches with the filter
                // stored for the current user's id.
                val fragment = target as BookAStayFragment
                (fragment.binding.navbar as SwipeRefreshLayout).isRefreshing = true
                val preferences: Preferences = fragment.preferences
                fragment.searchForHotels(preferences.getSelectedBookAStayFilter(preferences.currentUser.userId))
            }
            else -> {
                // Any id other than BOOK_ASTAY_FRAGMENT reaches this branch, so the target must be
                // a LoyaltyListFragment here; rewards are requested and the indicator is cleared
                // straight away.
                val fragment = target as LoyaltyListFragment
                fragment.presenter.fetchRewards()
                (fragment.binding.textLayout as SwipeRefreshLayout).isRefreshing = false
            }
        }
    }

    /**
     * Passes all four arguments unchanged to ChooseRoomExpandViewFunctions, with the target cast
     * to BookAStayRoomFragment.
     */
    override fun expandView(
        isExpanded: Boolean,
        viewHeight: Int,
        layout: LinearLayout,
        arrowButton: ImageView,
    ) {
        ChooseRoomExpandViewFunctions.expandView(target as BookAStayRoomFragment, isExpanded, viewHeight, layout, arrowButton)
    }

    /**
     * Forwards the calendar widget and new month to the DateFilterSheetFragment target's helper
     * functions.
     */
    override fun onMonthChanged(widget: CalendarView, date: CalendarDate) {
        DateFilterSheetFragmentCallbackFunctions.onMonthChanged(target as DateFilterSheetFragment, widget, date)
    }

    /**
     * Delegates to the booking-completed helper with the target cast to BaseActivity.
     */
    override fun onBookingCompleted() {
        BookingCompletedDialogCallbackFunctions.onBookingCompleted(target as BaseActivity)
    }

    /**
     * Runs on every scroll step, so the title is hidden or shown again each time, not only when
     * visibility changes.
     */
    override fun onScrollChange(nestedScrollView: NestedScrollView, xScroll: Int, yScroll: Int, oldXScroll: Int, oldYScroll: Int) {
        val activity = target as LoginActivity
        // The rect is first filled with the scroll view's hit rect, then getLocalVisibleRect
        // overwrites it and returns true while any part of the header text is visible.
        val rect = Rect()
        (activity.binding.nestedScrollView as NestedScrollView).getHitRect(rect)
        // The title moves into the nav bar once the header text scrolls out of view
        if (activity.binding.headerText.getLocalVisibleRect(rect)) {
            Log.e("VISIBLE", "VISIBLE")
            (activity.binding.navBar as NavBar).hideTitle()
        } else {
            Log.e("INVISIBLE", "INVISIBLE")
            (activity.binding.navBar as NavBar).showTitle()
            (activity.binding.navBar as NavBar).setActivityTitleHeader(Utils.getString(activity, R.string.login_title))
        }
    }

    /**
     * Schedules each active context the event store reports, passing 1 for each; the null return
     * only satisfies the CriticalSection signature.
     */
    override fun execute(): Any? {
        val initializer = target as WorkInitializer
        for (context: TransportContext in initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1)
        }
        return null
    }

    /**
     * Groups cursor rows by the id in column 0 into the target map. For example, rows (5, a, b)
     * and (5, c, d) leave map[5] holding two Metadata entries built from columns 1 and 2; the
     * result is in the map, not the return value.
     */
    override fun apply(obj: Any): Any? {
        val map = target as MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
        val cursor = obj as Cursor
        val encoding: Encoding = SQLiteEventStore.PROTOBUF_ENCODING
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set = map[id]
            // A set is created only the first time an id appears, so later rows with the same id
            // add to it.
            if (set == null) {
                set = HashSet()
                map[id] = set
            }
            set.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2), null))
        }
        return null
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        val proxy = target as AnalyticsDeferredProxy
        // The disabled-source check and both registrations happen while holding the proxy's
        // monitor, so they do not interleave with other blocks synchronized on the same proxy.
        synchronized(proxy) {
            if (proxy.breadcrumbSource is DisabledBreadcrumbSource) {
                // While the source is disabled, the handler is also kept in the proxy's list; in
                // every case it is still registered with the current source.
                proxy.breadcrumbHandlerList.add(handler)
            }
            proxy.breadcrumbSource.registerBreadcrumbHandler(handler)
        }
    }

    override fun handle(provider: Provider<Any>) {
        val proxy = target as CrashlyticsNativeComponentDeferredProxy
        // The message is written only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // Stores the provided component in the proxy once it becomes available; the cast fails if
        // the provider yields a different type.
        proxy.availableNativeComponent.set(provider.get() as CrashlyticsNativeComponent)
    }

    /**
     * These values are the ids the constructors below pass; only BOOK_ASTAY_FRAGMENT is compared
     * anywhere in this class.
     */
    object BaseActivityCallbackTypes {
        const val BASE_ACTIVITY = 0
        const val AGLOGGER = 1
        const val BOOK_ASTAY_FRAGMENT = 2
        const val ROOM_FILTER_SHEET_FRAGMENT = 3
        const val DATE_FILTER_SHEET_FRAGMENT = 4
        const val SELECT_DATE_FRAGMENT = 5
        const val BOOK_ASTAY_ROOM_FRAGMENT = 6
        const val LOYALTY_LIST_FRAGMENT = 7
        const val LOGIN_ACTIVITY = 8
        const val WORK_INITIALIZER = 9
        const val MAP = 10
        const val ANALYTICS_DEFERRED_PROXY = 11
        const val CRASHLYTICS_NATIVE_COMPONENT_DEFERRED_PROXY = 12
    }

    /**
     * Each constructor binds one target type to its fixed id; all accept null, which makes every
     * later cast of the target fail.
     */
    constructor(activity: BaseActivity?) : this(0, activity)

    constructor(activity: AGLogger?) : this(1, activity)

    constructor(fragment: BookAStayFragment?) : this(2, fragment)

    constructor(fragment: RoomFilterSheetFragment?) : this(3, fragment)

    constructor(fragment: DateFilterSheetFragment?) : this(4, fragment)

    constructor(fragment: SelectDateFragment?) : this(5, fragment)

    constructor(fragment: BookAStayRoomFragment?) : this(6, fragment)

    constructor(fragment: LoyaltyListFragment?) : this(7, fragment)

    constructor(activity: LoginActivity?) : this(8, activity)

    constructor(workInitializer: WorkInitializer?) : this(9, workInitializer)

    constructor(map: MutableMap<*, *>?) : this(10, map)

    constructor(proxy: AnalyticsDeferredProxy?) : this(11, proxy)

    constructor(proxy: CrashlyticsNativeComponentDeferredProxy?) : this(12, proxy)
}
