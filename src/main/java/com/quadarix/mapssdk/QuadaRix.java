/*
 * Runs the SDK as one process-wide singleton. It initializes the SDK, resolves the network
 * gateway, loads the solution, app config, venues, buildings, categories, user roles, graph and
 * data set through DataLoader objects, and exposes the results through static getters. initialize
 * sets state 1, then 2, and the gateway callback loads the solution; onSolutionLoaded then moves
 * the state to 4. A synchronizeContent call moves it to 5, runs the loaders through
 * onSolutionSynced, onCollectionsLoaded and finishSynchronization, and ends at 6, where the ready
 * listeners fire. Every state change goes through changeState under a static lock and is broadcast
 * to internal state listeners and map controls. Termination releases loaders, location sources and
 * map controls, then drops the singleton.
 */
package com.quadarix.mapssdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;
import com.quadarix.livesdk.LiveDataManager;
import com.quadarix.mapssdk.errors.APIKeyInvalidException;
import com.quadarix.mapssdk.errors.MIError;
import com.quadarix.mapssdk.errors.QuadaRixException;
import com.zendabex.micommon.MIGroup;
import com.zendabex.micommon.MILocationSource;
import com.zendabex.micommon.MILocationStatus;
import com.zendabex.micommon.MITextProperty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/*
 * Internal states:
 *   0 - not initialized
 *   1 - initializing
 *   2 - resolving the gateway
 *   3 - synchronization requested while still initializing
 *   4 - initialized
 *   5 - synchronizing data
 *   6 - ready
 */
public final class QuadaRix
{
    /**
     * Prefix for this class's log lines and for the messages of the exceptions it throws in
     * developer mode.
     */
    public static final String TAG = QuadaRix.class.getSimpleName();

    static { NativeLibraryLoader.load( "micommon" ); }

    /**
     * Single listener set through the deprecated setter. changeState calls it on the next
     * transition into state 6 and then nulls it, so each registration fires at most once.
     */
    private static OnQuadaRixReadyListener deprecatedReadyListener;

    // Re-applies user roles once the SDK is ready
    private static OnQuadaRixReadyListener oROnReadyListener;

    /**
     * Listener that setLocationSources registers while initialization is still running. It is
     * static so the lambda can name itself: on its first call it removes itself from the internal
     * listeners and nulls this field.
     */
    public static OnInternalStateChangedListener locationSourcesStateListener;

    /**
     * Lower-cased key stored by applyApiKey. It is static, so it survives terminateInstance; a
     * re-initialize with the same key therefore takes applyApiKey's unchanged-key branch.
     * resolveDataKeyWithoutLanguage also uses it as the key into dataSets.
     */
    private static String apiKey;

    /**
     * Options last passed to setNetworkOptions. retryFailedLoads overwrites them with longer
     * timeouts, and nothing here restores the earlier value.
     */
    private static MPNetworkOptions networkOptions;

    /**
     * Default highlight color as a packed ARGB int, replaced by setHighLightColor. Being static,
     * it is kept across terminate and re-initialize.
     */
    private static int highLightColor = -1712362290;

    /**
     * Text of the developer-mode assertion in getAPIKey when no key is set.
     */
    public static final String missingApiKeyMessage = TAG + " Error: QuadaRix API Key hasn't been set!";

    public static final String missingLanguageMessage = TAG + " Error: QuadaRix SDK language hasn't been set!";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     * terminateInstance and onApplicationTerminate set it back to null, after which getInstance
     * builds a fresh object. Many static methods read it directly after
     * Preconditions.checkInitialized instead of going through getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile QuadaRix instance = null;

    /**
     * Static monitor held by changeState for the whole state transition, listener callbacks
     * included.
     */
    private static final Object stateLock = new Object();

    /**
     * Per-key maps that initialize creates empty with capacity 1 on every initialization.
     */
    private HashMap<String, Solution> solutions;
    private HashMap<String, AppConfig> appConfigs;
    private HashMap<String, VenueCollection> venueCollections;
    private HashMap<String, BuildingCollection> buildingCollections;
    private HashMap<String, CategoryCollection> categoryCollections;
    private HashMap<String, List<UserRole>> userRoles;
    private HashMap<String, GraphCollection> graphCollections;
    /**
     * Data sets keyed by the lower-cased API key from resolveDataKeyWithoutLanguage.
     * onDataSetLoaded fills it and getDataSet reads it.
     */
    private HashMap<String, DataSet> dataSets;

    /**
     * Loaders are created in initialize and reset by refreshLoadersAndServices; releaseLoaders
     * terminates and nulls most of them. Their getters check isTerminating and null before calling
     * getData, so during teardown they return null rather than stale data.
     */
    private DataLoader<AppConfig> appConfigLoader;
    private DataLoader<Solution> solutionLoader;
    private DataLoader<VenueCollection> venueLoader;
    private DataLoader<BuildingCollection> buildingLoader;
    private DataLoader<CategoryCollection> categoryLoader;
    private DataLoader<List<UserRole>> userRoleLoader;
    private DataLoader<GraphCollection> graphLoader;
    /**
     * Loaded in onSolutionSynced alongside the other loaders, but outside their latch; its result
     * goes through onDataSetLoaded into dataSets.
     */
    private DataLoader<DataSet> dataSetLoader;

    /**
     * Provider stored by setImageProvider: either the given provider or MPImageProvider.get() when
     * null is passed.
     */
    private ImageProvider imageProvider;
    /**
     * Callbacks for synchronizeContent, held without duplicates. postSyncReady notifies them on
     * the dispatcher and then clears the list, so each one fires once per synchronization;
     * initialize nulls the list.
     */
    private List<OnSyncDataReadyListener> syncReadyListeners;
    /**
     * Notified on each transition into state 6 and then cleared, so a listener has to be added
     * again to hear about a later ready.
     */
    private List<OnQuadaRixReadyListener> quadaRixReadyListeners;
    /**
     * Lazily created list of status listeners, notified by notifyLocationSourceStatusChanged after
     * the LocationsUpdatedListeners.
     */
    private List<MPLocationSourceOnStatusChangedListener> locationSourceStatusListeners;
    /**
     * Set by onDataSetReady once the data set load reports back. getDataSet only logs when it is
     * false and still returns whatever dataSets holds.
     */
    private boolean dataSetReady;
    /**
     * Registered on the application context in initialize and unregistered in terminateInstance,
     * so configuration changes reach this instance only between those calls.
     */
    private ConfigurationCallbacks componentCallbacks;
    /**
     * Guards against starting two synchronizations. continueSynchronizeContent sets it when it
     * starts one directly, and onDataSetCacheSynced sets it after starting one from the cache
     * event; either way, later cache events start nothing.
     */
    private boolean venueInitialized;

    /**
     * Location service singleton taken in initialize. releaseLoaders nulls both this field and
     * LocationService.instance.
     */
    public LocationService locationService;
    public PositionProvider positionProvider;
    public ContextHelper contextHelper;
    public List<OnPositionUpdateListener> positionUpdateListeners;
    public List<LocationsUpdatedListener> locationsUpdatedListeners;
    public OnAPIKeyErrorListener apiKeyErrorListener;
    public List<MapControl> mapControls;
    public List<OnInternalStateChangedListener> internalStateListeners;
    /**
     * Errors collected during one synchronization run. startSynchronization replaces it with a new
     * list, onSolutionSynced and countDownWithError append to it, and clearCachedData nulls it.
     */
    public List<MIError> syncErrors;
    /**
     * Set by retryFailedLoads and reset by startSynchronization, limiting the retry to once per
     * run.
     */
    public boolean failedLoadsRetried;
    /**
     * Cache entry for the current lower-cased API key, found or created in initialize.
     * continueSynchronizeContent and onDataSetCacheSynced decide from its download state whether
     * synchronization waits for the cache.
     */
    public MPDataSetCache dataSetCache;
    /**
     * Callback of a synchronizeContent call made while initializing. internalStateListener hands
     * it to continueSynchronizeContent when the state reaches 4.
     */
    public OnSyncDataReadyListener deferredSyncListener;
    /**
     * When non-null at onCollectionsLoaded, notifySyncFinished is posted; it calls this listener
     * with a null error and clears it.
     */
    public OnSyncDataReadyListener pendingSyncListener;
    /**
     * Default query, built in initialize and passed to queryLocations by
     * getLocationsOverlappingRect.
     */
    public MPQuery query;
    /**
     * Filter shared by the instance. initialize sets a zero-size extent on floor 0, and each
     * getLocationsOverlappingRect call replaces it.
     */
    public MPFilter filter;
    /**
     * Observer created once by setLocationSourcesInternal that forwards source events to the
     * notify methods; terminateInstance nulls it.
     */
    public MPLocationsObserver locationsObserver;

    /**
     * Weak reference, so the singleton does not keep the application context alive. The getters
     * return null once it has been cleared.
     */
    private WeakReference<Context> applicationContextRef;
    private String googleApiKey;

    /**
     * Current state, using the values in the class comment. changeState writes it under stateLock,
     * except terminateInstance, which sets 0 directly without notifying.
     */
    public volatile int state = 0;

    /**
     * Bit set of flags: 1 and 2 record which kind of location source is used, 64 is cleared when a
     * synchronization continues, 128 marks that a position provider is set, 256 that a custom
     * image provider was given, and 512 that the instance is terminating.
     */
    private BitFlags stateFlags = new BitFlags();

    private final Lock lock = new ReentrantLock( true );

    /**
     * Registered on LanguageManager in onSolutionLoaded; the contains check there keeps it from
     * being added twice when the solution loads again.
     */
    private OnLanguageWillChangeListener languageWillChangeListener = this::onLanguageWillChange;

    /**
     * Runs after the language has changed. It logs a real change, tells each map control, and when
     * a previous language existed resets the location service and loaders.
     */
    private OnLanguageDidChangeListener languageDidChangeListener = ( newLanguage, oldLanguage ) ->
    {
        // The first language set has no previous value, so it is not logged as a change; setting
        // the same language again is not logged either.
        if( oldLanguage != null && !oldLanguage.equals( newLanguage ) )
        {
            LogEvent event = LogEvent.create( LogDomain.CONFIGURATION, Event.LANGUAGE_CHANGED );
            event.addParameter( "language", newLanguage );
            EventLogger.getInstance().log( event );
        }

        // Reads the field once so a concurrent reassignment cannot swap the list mid-check.
        List<MapControl> controls = mapControls;
        if( controls != null )
        {
            int size = controls.size();
            // Walks the list backwards and calls the static MapControl.onLanguageChanged once for
            // each non-null entry.
            while( --size >= 0 )
            {
                if( mapControls.get( size ) != null )
                {
                    MapControl.onLanguageChanged( newLanguage, oldLanguage );
                }
            }
        }

        // Only on a change from an earlier language are the location service and the loaders reset
        // so their data is loaded again; the first language set leaves them as they are.
        if( oldLanguage != null )
        {
            LocationService service = locationService;
            if( service != null )
            {
                service.reset();
            }
            refreshLoadersAndServices();
        }
    };

    // Continues a synchronization that was requested while the SDK was still initializing
    private OnInternalStateChangedListener internalStateListener = ( newState, oldState ) ->
    {
        // Only state 4 continues. The listener removes itself before continuing, because
        // continueSynchronizeContent calls changeState(5, true), which notifies the listeners
        // again. notifyStateChanged iterates over a copy, so removing inside the callback is
        // allowed.
        if( newState == 4 )
        {
            removeInternalStateListener( this.internalStateListener );
            continueSynchronizeContent( newState, deferredSyncListener );
        }
    };

    /**
     * Private, so getInstance is the only way to create the object.
     */
    private QuadaRix()
    {
    }

    /**
     * Calls getInstance first so the listener is attached to an existing object. A later call
     * replaces the earlier listener.
     */
    @Deprecated
    public static void setOnQuadaRixReadyListener( OnQuadaRixReadyListener readyListener )
    {
        getInstance();
        deprecatedReadyListener = readyListener;
    }

    /**
     * Returns the list of user roles of the current solution.
     */
    public static List<UserRole> getUserRoles()
    {
        // Returns null when not initialized, when terminating, when the loader is gone or when it
        // has no data; otherwise it returns the loader data passed through Utils.copyList.
        if( !Preconditions.checkInitialized() ) return null;
        QuadaRix self = instance;
        if( !self.isTerminating() && self.userRoleLoader != null )
        {
            List<UserRole> userRoles = self.userRoleLoader.getData();
            if( userRoles != null )
            {
                return Utils.copyList( userRoles );
            }
        }
        return null;
    }

    /**
     * Applies the given user roles. Applying user roles is not available offline.
     */
    public static void applyUserRoles( List<UserRole> userRoles )
    {
        // Captured before anything changes, so startSynchronization can reselect the same venue by
        // id once the collections have been reloaded.
        Venue currentVenue = getVenues() != null && getVenues().getCurrentVenue() != null
                ? getVenues().getCurrentVenue() : null;

        // Offline calls return here without storing the roles anywhere.
        if( !isOnline() )
        {
            dbglog.LogE( TAG ,"applyUserRoles is not available offline." );
            return;
        }
        // The roles are stored before the state checks, so they stay set even when the call below
        // throws or defers.
        UserRoles.getInstance().roles = userRoles;

        // In state 5 a synchronization is running and the roles are re-applied through the ready
        // listener; in every other initialized state the call goes through here.
        if( !isSynchronizingContent() )
        {
            // Outside a synchronization only state 6 is accepted; states 0 to 4 throw, telling the
            // caller to wait for the ready listener.
            if( instance.state != 6 )
            {
                throw new QuadaRixException( "QuadaRix is not ready yet. Use the onReadyListener on the QuadaRix to see and apply the user roles" );
            }

            // While the QuadaRix source is not available, only the location service receives
            // the roles and no resynchronization starts.
            if( getQuadaRixLocationSource() != null && getQuadaRixLocationSource().getStatus() != MPLocationSourceStatus.AVAILABLE )
            {
                LocationService.getInstance();
                LocationService.applyUserRoles( userRoles );
                return;
            }

            // With a map control present, its display gets the current locations, the selection is
            // cleared on the UI thread, and the display updates before the data is reloaded.
            if( instance.getFirstMapControl() != null )
            {
                instance.getFirstMapControl().locationDisplay.setLocations( getLocations() );
                ThreadDispatcher.runOnUiThread( QuadaRix::deselectLocation );
                instance.getFirstMapControl().locationDisplay.update( null, 2, null );
            }

            // Reset the loaders and location service before resynchronizing so the next loads
            // fetch fresh data for the new roles.
            instance.refreshLoadersAndServices();

            LocationService.getInstance();
            LocationService.applyUserRoles( userRoles );

            // Starts a new run without the initializing path; startSynchronization changes the
            // state to 5 without notifying listeners.
            instance.startSynchronization( currentVenue );
        }
        else if( hasSynchronizeContentBeenCalled() )
        {
            // User roles are applied again once the current synchronization is done
            OnQuadaRixReadyListener listener = () -> applyUserRoles( userRoles );
            // Ensures the singleton exists before the static field is set.
            getInstance();
            oROnReadyListener = listener;
        }
    }

    /**
     * Defines methods for use in listening for when MIError errors thrown from the SDK.
     */
    public interface OnAPIKeyErrorListener
    {
        /**
         * Called when the SDK has been told that the set API key is invalid.
         */
        void onAPIKeyError();
    }

    /**
     * Called after each synchronization finishes. Controls whose location display reports a state
     * other than 0, 1, 2 or 3 get a refresh; the live data manager is then told that the
     * application is active, but only when it has been initialized.
     */
    private void resumeMapControls()
    {
        List<MapControl> controls = mapControls;
        if( controls != null )
        {
            for( MapControl control : controls )
            {
                if( control != null )
                {
                    int displayState = control.locationDisplay.getState();
                    if( displayState != 0 && displayState != 1 && displayState != 2 && displayState != 3 )
                    {
                        control.locationDisplay.refresh();
                    }
                }
            }
        }

        if( LiveDataManager.isInitialized() )
        {
            LiveDataManager.getInstance().onApplicationStateChanged( true );
        }
    }

    /**
     * Needs venues, buildings, categories and a location service; if any is missing no groups are
     * built. The building itself runs in the background through refreshLocationData.
     */
    private void applyCollectionsToLocationService()
    {
        VenueCollection venueCollection = getCurrentVenues();
        BuildingCollection buildingCollection = getCurrentBuildings();
        CategoryCollection catCollection = getCurrentCategories();

        if(  venueCollection != null && buildingCollection != null && catCollection != null && locationService != null )
        {
            refreshLocationData( venueCollection.venues, buildingCollection.buildings, catCollection.categories );
        }
    }

    /**
     * Rebuilds the service's index-to-name map from the solution types, keyed by list position:
     * for types [A, B] the map becomes 0→A and 1→B. onSolutionLoaded runs it in the background.
     */
    private void updateLocationTypes()
    {
        if( locationService != null && getCurrentSolution() != null )
        {
            LocationService service = locationService;
            List<POIType> types = getCurrentSolution().getTypes();
            service.typeNames.clear();
            for( int i = 0; i < types.size(); i++ )
            {
                service.typeNames.put( i, types.get( i ).getName() );
            }
        }
    }

    /**
     * Static so it can be posted to the UI thread as a method reference. It expects a first map
     * control to exist when it runs.
     */
    private static void deselectLocation()
    {
        instance.getFirstMapControl().deSelectLocation();
    }

    /**
     * Posted from onCollectionsLoaded. It reports success with a null error and clears the field
     * so the listener fires once.
     */
    private void notifySyncFinished()
    {
        pendingSyncListener.onSyncReady( null );
        pendingSyncListener = null;
    }

    /**
     * Returns the singleton instance of QuadaRix, creating it if needed.
     *
     * @return QuadaRix instance
     */
    public static QuadaRix getInstance()
    {
        // Double-checked locking. The outer check skips the lock on the common path, and the inner
        // check stops two threads that both saw null from creating two objects; this is valid
        // because instance is volatile.
        if( instance == null )
        {
            synchronized( QuadaRix.class )
            {
                if( instance == null )
                {
                    instance = new QuadaRix();
                }
            }
        }

        return instance;
    }

    public static void addLocationSourceOnStatusChangedListener( MPLocationSourceOnStatusChangedListener listener )
    {

        // A null listener is ignored, and so is any call before initialization.
        if( listener == null ) return;
        if( !Preconditions.checkInitialized() ) return;

        QuadaRix self = instance;

        if( self.locationSourceStatusListeners == null )
        {
            self.locationSourceStatusListeners = new ArrayList<>( 2 );
        }

        // Remove first so the listener is only registered once
        self.locationSourceStatusListeners.remove( listener );
        self.locationSourceStatusListeners.add( listener );
    }

    /**
     * Works before initialize because it goes through getInstance. Re-adding an existing listener
     * moves it to the end. Listeners fire only on a transition into state 6, so a listener added
     * while already ready waits for the next one.
     */
    public static void addOnQuadaRixReadyListener( OnQuadaRixReadyListener listener )
    {
        if( getInstance().quadaRixReadyListeners == null )
        {
            getInstance().quadaRixReadyListeners = new ArrayList<>();
        }
        getInstance().quadaRixReadyListeners.remove( listener ); // make sure that we only have one instance of the listener in the list
        getInstance().quadaRixReadyListeners.add( listener );
    }

    /**
     * Sets whether QuadaRix is allowed to download data.
     *
     * @param isAllowed True if QuadaRix is allowed to download data, otherwise false
     */
    public static void allowToDownloadData( boolean isAllowed )
    {
        // Ignored before initialization; otherwise forwarded to the connectivity settings.
        if( !Preconditions.checkInitialized() ) return;

        MPConnectivityUtils.setAllowedToDownloadData( isAllowed );
    }

    public static String getCurrentApiKey()
    {
        return getApiKeyOrEmpty();
    }

    public static String getCurrentLanguage()
    {
        return LanguageManager.getInstance().getLanguage2();
    }

    /**
     * Returns true if QuadaRix has been initialized, but does not secure that it will actually be ready.
     *
     * @return state
     */
    public static boolean isInitializedState()
    {
        // True for any state from 1 to 6, so it already holds while initialization is still
        // running.
        return instance.state > 0;
    }

    /**
     * Helper method for checking if all required resources for Offline Data mode are in place in the SDK.
     *
     * @return True if all required resources are available offline, otherwise false.
     */
    public static boolean checkOfflineDataAvailability()
    {
        // Logs in developer mode and returns false when not initialized.
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "checkOfflineDataAvailability: QuadaRix not initialized" ); } ) )
        {
            return false;
        }

        QuadaRix self = instance;

        // Each of the seven loaders must exist and report cached data; one null loader or one
        // missing cache gives false.
        return self.solutionLoader != null && self.solutionLoader.hasCachedData()
                && self.appConfigLoader != null && self.appConfigLoader.hasCachedData()
                && self.categoryLoader != null && self.categoryLoader.hasCachedData()
                && self.venueLoader != null && self.venueLoader.hasCachedData()
                && self.buildingLoader != null && self.buildingLoader.hasCachedData()
                && self.userRoleLoader != null && self.userRoleLoader.hasCachedData()
                && self.graphLoader != null && self.graphLoader.hasCachedData();
    }

    /**
     * Returns the set API key, or an empty string if none has been set.
     */
    private static String getApiKeyOrEmpty()
    {
        return ( apiKey != null ) ? apiKey : "";
    }

    /**
     * Clears the cached data and images.
     *
     * @param forced enforce the cleanup, otherwise this method will not proceed while QuadaRix
     *               is still initializing or synchronizing data.
     */
    public static void clearCachedData( boolean forced )
    {
        // Does nothing before initialization, even when forced.
        if( !Preconditions.checkInitialized() )
        {
            return;
        }

        QuadaRix self = instance;
        // Unforced calls are refused in states 1 to 3 (initializing) and 5 (synchronizing); states
        // 0, 4 and 6 go ahead.
        if( !forced )
        {
            String highlight = null;
            switch( self.state )
            {
                case 1:
                case 2:
                case 3:
                    highlight = "clearCachedData: QuadaRix's is still initializing";
                    break;
                case 5:
                    highlight = "clearCachedData: QuadaRix is still synchronizing";
                    break;
                default:
                    break;
            }

            if( highlight != null )
            {
                // In developer mode the refusal is also logged and asserted; in other builds it
                // returns silently.
                if( dbglog.isDeveloperMode() )
                {
                    dbglog.LogW( TAG, highlight );
                    dbglog.Assert( false, highlight );
                }

                return;
            }
        }

        // Clears images, resets the loaders and drops the old errors, then returns to state 4 with
        // notification. For example, from state 6 while offline, changeState's state-4 branch
        // calls continueSynchronizeContent and a new synchronization starts at once.
        getImageProvider().clearCache();
        self.refreshLoadersAndServices();
        self.syncErrors = null;
        self.changeState( 4, true );
    }

    /**
     * Enable or disable the automatic update of offline map tiles and data.
     *
     * @param isEnabled Enable or disable updates.
     */
    public static void enableOfflineTilesUpdates( boolean isEnabled )
    {
        // Has no initialization check; it updates both the tile manager and the stored offline
        // settings.
        FloorTileOfflineManager.setUpdatesEnabled( isEnabled );
        OfflineSettings.setTileUpdatesEnabled( isEnabled );
    }

    /**
     * Returns whether a synchronization has been requested while QuadaRix was still initializing.
     */
    public static boolean isSynchronizationPending()
    {
        // State 3 is entered only by synchronizeContentInternal, when it is called in state 2 or
        // 3.
        if( !Preconditions.checkInitialized() )
        {
            return false;
        }

        return instance.state == 3;
    }

    /**
     * Each loader has its own synced and retried handler, and all of them end in
     * countDownWithError, which records the error and releases one latch count.
     */
    private void onGraphRetried( CountDownLatch syncCountDown, MIError error )
    {
        countDownWithError( syncCountDown, error );
    }

    /**
     * Returns your API key
     *
     * @return -String : Api key
     */
    public static String getAPIKey()
    {
        // Returns an empty string before initialization or when no key is set; developer builds
        // also assert that a key exists.
        if( !Preconditions.checkInitialized() )
        {
            return "";
        }

        String apiKey = QuadaRix.apiKey;

        if( dbglog.isDeveloperMode() ) dbglog.Assert( !TextUtils.isEmpty( apiKey ), missingApiKeyMessage );

        return ( !TextUtils.isEmpty( apiKey ) ) ? String.valueOf( apiKey ) : "";
    }

    /**
     * Returns the application-level configuration.
     *
     * @return The {@link com.quadarix.mapssdk.AppConfig} if set up, otherwise null.
     */
    public static AppConfig getAppConfig()
    {
        // Returns null before initialization, while terminating, after the loader is released, or
        // when nothing has loaded.
        if( !Preconditions.checkInitialized() )
        {
            return null;
        }

        QuadaRix self = instance;
        if( !self.isTerminating() && self.appConfigLoader != null )
        {
            return self.appConfigLoader.getData();
        }
        return null;
    }

    /**
     * Returns the application context that was set during initialization.
     *
     * @return The application context.
     */
    public static Context getApplicationContext()
    {
        // Returns null before initialization or once the weakly held context has been collected.
        if( !Preconditions.checkInitialized() )
        {
            return null;
        }

        WeakReference<Context> contextRef = instance.applicationContextRef;
        if( contextRef != null )
        {
            return contextRef.get();
        }

        return null;
    }

    /**
     * Returns the list of {@link UserRole UserRoles} that are currently applied.
     */
    public static List<UserRole> getAppliedUserRoles()
    {
        // Has no initialization check; it returns the list that applyUserRoles stored, or whatever
        // UserRoles holds.
        return UserRoles.getInstance().roles;
    }

    /**
     * Lists the languages LanguageManager falls back to, independent of any solution.
     */
    public static List<String> getAvailableDefaultLanguages()
    {
        LanguageManager.getInstance();

        return LanguageManager.getFallbackLanguages();
    }

    /**
     * Returns a list of all languages available for the current Solution set on QuadaRix
     *
     * @return the language code list, null if no Solution has been set
     */
    public static List<String> getAvailableLanguages()
    {
        // LanguageManager.solution is set in onSolutionLoaded, so this returns null until the
        // solution has loaded once.
        LanguageManager languageManager = LanguageManager.getInstance();

        Solution solutionObject = languageManager.solution;

        if( solutionObject == null )
        {
            if( dbglog.isDeveloperMode() ) dbglog.LogW( LanguageManager.TAG, "Solution has not been set on the MPLanguageManager - No available languages" );
            return null;
        }

        if( solutionObject.getAvailableLanguages() != null )
        {
            return Utils.copyList( languageManager.solution.getAvailableLanguages() );
        }

        return null;
    }

    /**
     * Creates an icon with an open or closed badge placed on top of the given icon.
     *
     * @param location        the MPLocation to get the icon for.
     * @param icon            Base icon to place the badge overlay on.
     * @param badgePosition   position of the badge
     * @param open            whether to render the open or the closed badge
     * @param openColor       color of the open badge
     * @param closedColor     color of the closed badge
     * @param scale           scaling factor for the badge size
     * @return the badged bitmap, or null
     */
    public static Bitmap getBadgedAvailabilityIcon(
            MPLocation location,
            Bitmap icon,
            BadgePosition badgePosition,
            boolean open,
            int openColor,
            int closedColor,
            float scale )
    {
        // Returns null for a null icon and when no map control exists.
        if( icon == null )
        {
            return null;
        }
        if( getInstance().getFirstMapControl() == null )
        {
            return null;
        }
        getInstance().getFirstMapControl().getDisplayRule( location );

        // The badge is sized from the icon times scale and rounded; for a 48×48 icon at scale 0.5
        // it becomes 24×24.
        int width  = Math.round( icon.getWidth() * scale);
        int height = Math.round( icon.getHeight() * scale);

        // The open flag picks both the drawable here and, below, which of the two colors is
        // applied.
        Bitmap badgeBitmap = open ?
                VectorDrawableHelper.getBitmap( R.drawable.misdk_baseline_check_24dp, 0, width, height, true )
                : VectorDrawableHelper.getBitmap( R.drawable.misdk_baseline_closed_24, 0, width, height, true );

        // Giving the badge the icon's density makes both bitmaps scale alike when drawn together.
        badgeBitmap.setDensity( icon.getDensity() );

        BadgedBitmap badge = new BadgedBitmap( icon, badgeBitmap );
        badge.position = badgePosition;

        if( open )
        {
            badge.color = openColor;
        }
        else
        {
            badge.color = closedColor;
        }

        // The rendered badge is passed through BitmapHelper.copy with false before it is returned.
        return BitmapHelper.copy( badge.render(), false );
    }


    /**
     * Returns the active {@link BuildingCollection}.
     *
     * @return The BuildingCollection if it has been downloaded and set up, otherwise null.
     */
    public static BuildingCollection getBuildings()
    {
        if( !Preconditions.checkInitialized() ) return null;
        return instance.getCurrentBuildings();
    }

    /**
     * Returns the active {@link CategoryCollection}.
     *
     * @return The CategoryCollection if it has been downloaded and set up, otherwise null.
     */
    public static CategoryCollection getCategories()
    {
        if( !Preconditions.checkInitialized() ) return null;
        return instance.getCurrentCategories();
    }

    /**
     * Currently active {@link DataSet} in use.<br/>
     * The DataSet reference will be null if SDK is not initialized or it terminating at the time of call.
     *
     * @return DataSet reference
     */
    public static DataSet getDataSet()
    {
        // Returns null before initialization and while terminating.
        if( !Preconditions.checkInitialized() )
        {
            return null;
        }
        QuadaRix self = instance;
        if( self.isTerminating() )
        {
            return null;
        }
        // A data set that is not ready only triggers a developer-mode warning; the lookup still
        // runs.
        if( !self.dataSetReady )
        {
            if (dbglog.isDeveloperMode())
            {
                dbglog.LogW( TAG, "DataSet is not ready yet" );
            }
        }

        // Keyed by the API key alone, so there is one data set per key whatever the language.
        String key = resolveDataKeyWithoutLanguage();
        return self.dataSets.get( key );
    }

    /**
     * Returns the default language of the current Solution.
     *
     * @return the default language code, null if no Solution has been set
     */
    public static String getDefaultLanguage()
    {
        // Returns null until onSolutionLoaded has given the solution to LanguageManager.
        Solution solutionObject = LanguageManager.getInstance().solution;

        if( solutionObject == null )
        {
            if( dbglog.isDeveloperMode() ) dbglog.LogW( LanguageManager.TAG, "Solution has not been set on the MPLanguageManager - No default language" );
            return null;
        }

        return solutionObject.getDefaultLanguage();
    }

    /**
     * Returns the Google API key as set with {@link #setGoogleAPIKey(String)}.
     *
     * @return The Google API key.
     */
    public static String getGoogleAPIKey()
    {
        // Returns an empty string before initialization, and null when initialized but no Google
        // key has been set.
        if( !Preconditions.checkInitialized() )
        {
            return "";
        }

        return instance.googleApiKey;
    }

    /**
     * Returns the highlight color for the highlight markers.
     *
     * @return the highlight color in int (0xAARRGGBB)
     */
    public static int getHighLightColor()
    {
        return highLightColor;
    }

    /**
     * Returns the image provider used by the SDK. If the SDK is not initialized, a provider that does nothing is returned.
     *
     * @return The image provider.
     * @see #setImageProvider(ImageProvider)
     */
    public static ImageProvider getImageProvider()
    {
        // Before initialization each call returns a new provider whose methods do nothing, so
        // callers such as clearCachedData can use it without null checks.
        if( !Preconditions.checkInitialized() )
            return new ImageProvider()
            {
                @Override
                public void loadImageAsync( String quadaRixUri, OnSingleImageLoadedListener callback )
                {
                    // NOOP
                }

                @Override
                public void loadImagesAsync( List<String> uris, OnMultipleImagesLoadedListener callback )
                {
                    // NOOP
                }

                @Override
                public void clearCache()
                {
                    // NOOP
                }

                @Override
                public void terminate()
                {
                    // NOOP
                }
            };
        else
            return MPImageProvider.get();
    }

    /**
     * Returns the current language being used by the SDK.
     *
     * @return the current language being used by the SDK.
     */
    public static String getLanguage()
    {
        LanguageManager languageManager = LanguageManager.getInstance();
        return languageManager.getLanguage2();
    }

    /**
     * Returns the locale for the current language, creating it from the language code if needed.
     *
     * @return Locale object based on the language code.
     */
    public static Locale getLocale()
    {
        // Builds the locale once from the current language and caches it on LanguageManager. With
        // no language, developer builds throw and other builds return the device default locale.
        LanguageManager languageManager = LanguageManager.getInstance();

        if( languageManager.locale == null )
        {
            if( languageManager.currentLanguage == null )
            {
                if( dbglog.isDeveloperMode() )
                {
                    throw new QuadaRixException( dbglog.GENERAL_TAG + "getLocale(): the SDK language hasn't been set yet" );
                }
                return Locale.getDefault();
            }
            languageManager.locale = new Locale( languageManager.currentLanguage );
        }

        return languageManager.locale;
    }

    /**
     * Fetches a {@link com.quadarix.mapssdk.MPLocation} with the given ID.
     *
     * @param locationId String with location ID to find objects by
     * @return A single {@link com.quadarix.mapssdk.MPLocation} if found
     */
    public static MPLocation getLocationById( String locationId )
    {
        // Returns null before initialization and for a null or empty id.
        if( !Preconditions.checkInitialized() )
        {
            return null;
        }

        if( TextUtils.isEmpty( locationId ) )
        {
            return null;
        }

        // A missing location service throws in developer mode and yields null otherwise.
        LocationService locationSrvc = instance.locationService;

        if( locationSrvc != null )
        {
            return locationSrvc.getLocationById( locationId );
        }
        else
        {
            if( dbglog.isDeveloperMode() )
            {
                throw new QuadaRixException( dbglog.GENERAL_TAG + TAG + ".getLocationById() - [internal] locationService is null" );
            }
        }

        return null;
    }

    /**
     * Returns the current locations.
     *
     * @return List of {@link com.quadarix.mapssdk.MPLocation}
     */
    public static List<MPLocation> getLocations()
    {
        // Never returns null: before initialization, or when there are no locations, the result is
        // an empty list.
        if( !Preconditions.checkInitialized() ) return new ArrayList<>( 1 );

        List<MPLocation> locations = instance.getCurrentLocations();
        if( locations == null )
        {
            locations = new ArrayList<>( 1 );
        }

        return Utils.copyList( locations );
    }


    /**
     * Fetches {@link MPLocation MPLocations} matched with the provided {@link MPQuery} and {@link MPFilter} objects.
     *
     * @param query        search query
     * @param filter       filter query
     * @param callback     Callback methods for receiving the fetched location data
     */
    public static void getLocationsAsync( MPQuery query, MPFilter filter, OnLocationsReadyListener callback )
    {
        // Does nothing before initialization, and the callback is not called either.
        if( !Preconditions.checkInitialized() )
            return;

        QuadaRix self = instance;

        // Without a location service the callback gets MIError 1040 right away and no search event
        // is logged.
        if( self.locationService == null )
        {
            if( callback != null )
            {
                callback.onLocationsReady( null, new MIError( 1040 ) );
            }
            return;
        }

        // Log Event
        LogEvent event = LogEvent.create( LogDomain.SEARCH, Event.SEARCH_PERFORMED );
        // The logged parameter depends on which inputs are present: both are described together,
        // one alone is logged with its own toLogString, and with neither the event is logged
        // without the parameter.
        if( filter != null && query != null )
        {
            EventLogger.getInstance();
            event.addParameter( "parameters_used", EventLogger.describeParameters( query, filter ) );
        }
        else if( query != null )
        {
            event.addParameter( "parameters_used", query.toLogString() );
        }
        else if( filter != null )
        {
            event.addParameter( "parameters_used", filter.toLogString() );
        }
        EventLogger.getInstance().log( event );

        // The event is logged even when there is no callback; the query itself runs only when a
        // callback exists.
        if( callback != null )
        {
            self.locationService.getLocationsAsync( query, filter, callback );
        }
    }

    /**
     * Returns a list of {@link MapStyle MapStyles} for the default Venue.
     *
     * @return The available MapStyles, otherwise an empty list.
     */
    public static List<MapStyle> getMapStyles()
    {
        // Styles come only from the default venue and only in state 6; otherwise the result is an
        // empty list.
        if( isReady() )
        {
            VenueCollection venueCollection = getVenues();
            if( venueCollection != null && venueCollection.getDefaultVenue() != null )
            {
                return venueCollection.getDefaultVenue().getMapStyles();
            }
        }

        return new ArrayList<>( 1 );
    }

    /**
     * Returns the location source that manages {@link MPLocation}s from the QuadaRix data source.
     *
     * @return the {@link MPLocationSource}, or null if SDK is not initialized yet.
     */
    public static MPLocationSource getQuadaRixLocationSource()
    {
        // Returns null before initialization or when there is no location service.
        if( !Preconditions.checkInitialized() )
        {
            return null;
        }

        QuadaRix self = instance;

        // In developer mode a call in state 0 throws.
        if( dbglog.isDeveloperMode() && self.state == 0 )
        {
            throw new QuadaRixException( dbglog.GENERAL_TAG + TAG + ".getQuadaRixLocationSource(): Must be called AFTER calling QuadaRix.initialize()" );
        }

        LocationService service = self.locationService;
        if( service != null )
        {
            return service.getQuadaRixLocationSource();
        }

        return null;
    }


    /**
     * Returns the {@link PositionProvider} that the QuadaRix SDK is set up to use.
     *
     * @return PositionProvider instance.
     */
    public static PositionProvider getPositionProvider()
    {
        // Returns null before initialization or when no provider is set.
        if( !Preconditions.checkInitialized() )
        {
            return null;
        }

        return instance.positionProvider;
    }

    /**
     * Returns the current {@link Solution}
     *
     * @return the current Solution, or NULL if not set up yet
     */
    public static Solution getSolution()
    {
        // Returns null before initialization, while terminating, or before the solution has
        // loaded.
        if( !Preconditions.checkInitialized() ) return null;

        return instance.getCurrentSolution();
    }

    /**
     * Returns basic Solution information.
     *
     * @return the SolutionInfo object, null if the Solution hasn't been loaded yet
     */
    public static SolutionInfo getSolutionInfo()
    {
        // Builds a new SolutionInfo from the solution's fields on each call; null while no
        // solution is loaded.
        if( !Preconditions.checkInitialized() ) return null;

        SolutionInfo info = null;

        Solution solution = instance.getCurrentSolution();

        if( solution != null )
        {
            info = new SolutionInfo(  solution.mName, solution.mDefaultLanguage, solution.mAvailableLanguages );
        }

        return info;
    }

    /**
     * Returns the active {@link VenueCollection}.
     *
     * @return The {@link VenueCollection} if it has been downloaded and set up, otherwise null.
     */
    public static VenueCollection getVenues()
    {
        // Returns null before initialization or while the venue loader is unavailable.
        if( !Preconditions.checkInitialized() )
        {
            return null;
        }

        return instance.getCurrentVenues();
    }

    private void onVenuesSynced( CountDownLatch syncCountDown, MIError error )
    {
        countDownWithError( syncCountDown, error );
    }

    /**
     * Returns whether synchronizeContent has been called or not
     * @return Whether synchronizeContent has been called or not
     */
    public static boolean hasSynchronizeContentBeenCalled()
    {

        // True only in states 5 and 6. clearCachedData moves the state back to 4, so afterwards
        // this returns false until a new synchronization starts.
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "hasSynchronizeContentBeenCalled: QuadaRix not initialized" ); } ) )
            return false;

        int currentState = instance.state;

        return ( currentState != 0
                && currentState != 1
                && currentState != 2
                && currentState != 3
                && currentState != 4 );
    }

    private void onBuildingsSynced( CountDownLatch aDownLatch, MIError aError )
    {
        countDownWithError( aDownLatch, aError );
    }

    /**
     * QuadaRix initialization call.<br/>
     * Make sure this call comes before you make any other calls to the SDK.
     *
     * @param applicationContext Application context. NOTE: this cannot be activity context.
     * @param apiKey             Your API key.
     */
    public static boolean initialize( Context applicationContext, String apiKey )
    {
        // Builds the singleton if needed, so initialize can run after termination.
        QuadaRix self = getInstance();

        // File storage setup and the offline-data asset copy run on every call, including repeat
        // calls rejected just below.
        FileStorage.init( applicationContext );

        FileStorage.copyAssetFolder( applicationContext, "offline-data", "offline-data" );

        ApiKeyCache.store( apiKey );

        // A second call returns true at once and changes nothing.
        if( isInitializedState() )
        {
            // Already called!
            if( dbglog.isDeveloperMode() )
            {
                dbglog.LogW( QuadaRix.TAG, "initialize(): Already called!" );
            }
            return true;
        }

        // State 1 is set before the context check, so isInitializedState already returns true
        // here.
        self.changeState( 1, true );

        // Checked in developer mode only. A non-Application context is still accepted when its
        // getApplicationContext() returns an Application.
        if( !( applicationContext instanceof Application ) &&
                dbglog.isDeveloperMode() &&
                !( applicationContext.getApplicationContext() instanceof Application ) )
        {
            throw new QuadaRixException( dbglog.GENERAL_TAG + "initialize(): appContext is not an " +
                    "Application context" );
        }

        // Keeps the context object that was passed in, not its getApplicationContext() result.
        self.applicationContextRef = new WeakReference<>( applicationContext );

        String quadaRixVersion = getSDKVersion();

        int quadaRixVersionCode = getSDKVersionCode();

        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences( "com.quadarix.mapssdk.SettingsSharedPreferences", Context.MODE_PRIVATE );
        // Version stored on the previous launch; both values are absent (null and 0) on the first
        // run.
        String sharedPreferencesQuadaRixVersion = sharedPreferences.getString( "MISDKVersion", null );
        int sharedPreferencesQuadaRixVersionCode = sharedPreferences.getInt( "MISDKVersionCode", 0 );

        boolean clearSharedPreferencesCache = false;

        // Only clear the cache if the SDK has been updated
        if( sharedPreferencesQuadaRixVersion != null && sharedPreferencesQuadaRixVersionCode != 0 )
        {
            // The cache is cleared only when the name differs and the code went up. Stored
            // "3.10.2"/404 against current "3.10.3"/405 clears it; a first run or a downgrade to a
            // lower code does not.
            clearSharedPreferencesCache = ( !sharedPreferencesQuadaRixVersion.contentEquals( quadaRixVersion ) && ( quadaRixVersionCode > sharedPreferencesQuadaRixVersionCode ) );
        }

        if( clearSharedPreferencesCache )
        {
            FileStorage.getInstance().clearCache( "" );
        }

        // Stores the current version so the next launch compares against it.
        SdkPreferences.storeSdkVersion( applicationContext, getSDKVersion(), getSDKVersionCode() );

        self.contextHelper = new ContextHelper( applicationContext );

        self.componentCallbacks = new ConfigurationCallbacks();

        // Registered through the weak reference, which was set just above while the parameter
        // still holds the context.
        self.applicationContextRef.get().registerComponentCallbacks( self.componentCallbacks );

        // Fresh empty maps on every initialization, so nothing from an earlier instance carries
        // over.
        self.solutions = new HashMap<>( 1 );
        self.appConfigs = new HashMap<>( 1 );
        self.venueCollections = new HashMap<>( 1 );
        self.buildingCollections = new HashMap<>( 1 );
        self.categoryCollections = new HashMap<>( 1 );
        self.userRoles = new HashMap<>( 1 );
        self.graphCollections = new HashMap<>( 1 );
        self.dataSets = new HashMap<>( 1 );

        self.query = new MPQuery.Builder().build();

        // The default filter covers a zero-size extent at 0,0 on floor 0.
        MPFilter dataFilter = new MPFilter.Builder()
                .setMapExtend( new MapExtend( new LatLng( 0.0d, 0.0d ), new LatLng( 0.0d, 0.0d ) ) )
                .setFloorIndex( 0 )
                .build();

        self.filter = dataFilter;

        // Listener lists and the key error listener already on this object are dropped, so
        // listeners registered before this point are lost.
        if( self.syncReadyListeners != null )
        {
            self.syncReadyListeners.clear();
            self.syncReadyListeners = null;
        }

        if( self.locationsUpdatedListeners != null )
        {
            self.locationsUpdatedListeners.clear();
            self.locationsUpdatedListeners = null;
        }

        if( self.positionUpdateListeners != null )
        {
            self.positionUpdateListeners.clear();
            self.positionUpdateListeners = null;
        }

        if( self.apiKeyErrorListener != null )
        {
            self.apiKeyErrorListener = null;
        }

        // The first time, the static key is null and the new key is stored. After a terminate,
        // re-initializing with the same key finds it unchanged and only makes sure the event
        // logger is running.
        self.applyApiKey( apiKey );
        // The lower-cased key doubles as the data set cache id.
        String loweredAPIKey = apiKey.toLowerCase( Locale.ROOT );
        Context appContext = getApplicationContext();
        if( appContext != null )
        {
            MPDataSetCacheManager.initialize( appContext );

            // Get or create the data set cache for the API key
            MPDataSetCacheManager mgr = MPDataSetCacheManager.getInstance();
            // Reuses the cache entry for this key, or creates one with the BASIC scope.
            MPDataSetCache cache = mgr.getDataSetByID( loweredAPIKey );
            if( cache != null )
            {
                self.dataSetCache = cache;
            }
            else
            {
                self.dataSetCache = mgr.addDataSetWithCachingScope( loweredAPIKey, MPDataSetCacheScope.BASIC );
            }
        }
        // The listener is added each time initialize runs; onDataSetCacheSynced filters events by
        // this instance's cache id.
        MPDataSetCacheManager.getInstance().addMPDataSetCacheSyncListener( ( aDataSetCache, aULEvent ) -> self.onDataSetCacheSynced( aDataSetCache, aULEvent ) );

        // Online with a cache entry that is not downloaded yet, a resync with the cache's own
        // scope is requested.
        if( isOnline() && self.dataSetCache != null )
        {
            MPDataSetCacheManager.getInstance();
            if( !self.dataSetCache.getCacheItem().isDownloaded() )
            {
                MPDataSetCacheManager.getInstance().resyncWithScope( Collections.singletonList( self.dataSetCache ), self.dataSetCache.getScope() );
            }
        }

        self.locationService = LocationService.getInstance();

        self.appConfigLoader = new AppConfigLoader();
        self.solutionLoader = new SolutionLoader();
        self.venueLoader = new VenueLoader();
        self.buildingLoader = new BuildingLoader();
        self.categoryLoader = new CategoryLoader();
        self.userRoleLoader = new UserRoleLoader();
        self.graphLoader = new GraphLoader();
        self.dataSetLoader = new DataSetLoader();

        // Both the offline path and the resolver path end in this listener, and it loads the
        // solution whatever the error.
        OnResultReadyListener gatewayListener = error -> self.onGatewayReady( true, error );

        // Notified change to state 2, before the gateway is resolved.
        self.setState( 2 );

        // Offline, gateway resolving is skipped and the solution load starts directly with no
        // error.
        if( !MPConnectivityUtils.isOnline() )
        {
            if( dbglog.isDeveloperMode() )
            {
                dbglog.LogI( QuadaRix.TAG, "Device is offline - skipping gateway resolving" );
            }

            gatewayListener.onResultReady( null );

        }
        else
        {
            // onGatewayResolved calls the listener even when no gateway was resolved, so
            // initialization continues in that case too.
            new GatewayResolver( gateway -> onGatewayResolved( gatewayListener, gateway ), self.applicationContextRef.get() ).resolve();
        }

        // Live data is initialized last, after the gateway work has been started.
        LiveDataManager.initialize( applicationContext );

        return true;
    }

    /**
     * Returns the cached validity of the API key, or {@code true} if there is no cached result.
     * <p>
     * Subscribe to {@link QuadaRix.OnAPIKeyErrorListener} in order to get notified
     * about an error with your API Key.
     *
     * @return Whether your API key is valid.
     */
    public static boolean isAPIKeyValid()
    {
        // Returns false before initialization; with no context it assumes the key is valid.
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "isAPIKeyValid: QuadaRix not initialized" ); } ) ) return false;

        Context context = getContextOrNull();
        if( context != null )
        {
            String apiKey = QuadaRix.getApiKeyOrEmpty();

            SharedPreferences sharedPreferences = context.getSharedPreferences( "com.quadarix.mapssdk.SettingsSharedPreferences", Context.MODE_PRIVATE );

            // The preference name includes the current key, so each key keeps its own flag, and a
            // key without an entry counts as valid.
            return sharedPreferences.getBoolean( "APIKeyValidity_" + apiKey, true );
        }

        return true;
    }

    /**
     * Returns whether QuadaRix is allowed to download data.
     * <p>
     * Defaults to {@code true}.
     */
    public static boolean isAllowedToDownloadData()
    {
        // Before initialization it reports true, the default.
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "isAllowedToDownloadData: QuadaRix not initialized" ); } ) ) return true;

        return MPConnectivityUtils.isAllowedToDownloadData();
    }

    /**
     * Checks whether QuadaRix has been initialized
     *
     * @return Boolean for initialization state
     */
    public static boolean isInitialized()
    {
        return Preconditions.checkInitialized( () -> {
            if( dbglog.isDeveloperMode() )
            {
                dbglog.LogW( QuadaRix.TAG, "isInitialized: " + "QuadaRix not initialized" );
            }
        } );
    }

    /**
     * Checks whether offline locations have been enabled
     */
    public static boolean isOfflineLocationsEnabled()
    {
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "isOfflineLocationsEnabled: QuadaRix not initialized" ); } ) ) return false;

        return OfflineSettings.isOfflineLocationsEnabled();
    }

    /**
     * Checks whether offline mode has been enabled or not.
     */
    public static boolean isOfflineModeEnabled()
    {
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "isOfflineModeEnabled: QuadaRix not initialized" ); } ) ) return false;

        return OfflineSettings.isOfflineModeEnabled();
    }

    /**
     * Checks whether offline routing has been enabled or not.
     */
    public static boolean isOfflineRoutingEnabled()
    {
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "isOfflineRoutingEnabled: QuadaRix not initialized" ); } ) ) return false;

        return OfflineSettings.isOfflineRoutingEnabled();
    }

    /**
     * Checks whether offline tiles have been enabled or not.
     * @see #enableOfflineTilesUpdates(boolean)
     */
    public static boolean isOfflineTilesEnabled()
    {
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "isOfflineTilesEnabled: QuadaRix not initialized" ); } ) ) return false;

        return OfflineSettings.isOfflineTilesEnabled();
    }

    /**
     * Returns whether the device is online
     */
    public static boolean isOnline()
    {
        // Before initialization the device is assumed online.
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "isOnline: QuadaRix not initialized" ); } ) ) return true;

        return MPConnectivityUtils.isOnline();
    }

    /**
     * Returns whether the SDK is ready or not.
     *
     * @return if the SDK is ready
     */
    public static boolean isReady()
    {
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "isReady: QuadaRix not initialized" ); } ) ) return false;

        // Ready means state 6.
        return instance.state == 6;
    }

    /**
     * Returns whether QuadaRix is currently synchronizing data.
     *
     * @return if the QuadaRix instance is currently synchronizing data
     */
    public static boolean isSynchronizingContent()
    {
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "isSynchronizingContent: QuadaRix not initialized" ); } ) ) return false;

        // Synchronizing means state 5.
        return instance.state == 5;
    }

    private void onCategoriesSynced( CountDownLatch aDownLatch, MIError aError )
    {
        countDownWithError( aDownLatch, aError );
    }

    private void onUserRolesSynced( CountDownLatch aDownLatch, MIError aError )
    {
        countDownWithError( aDownLatch, aError );
    }

    private void onGraphSynced( CountDownLatch aDownLatch, MIError aError )
    {
        countDownWithError( aDownLatch, aError );
    }

    /**
     * Counts down before anything else; on success the logging config from the loaded app config
     * is then given to the event logger.
     */
    private void onAppConfigSynced( CountDownLatch aDownLatch, MIError aError )
    {
        countDownWithError( aDownLatch, aError );

        if( aError == null )
        {
            LoggingConfig loggingConfig = appConfigLoader.getData().mLoggingConfig;
            EventLogger.getInstance().setConfig( loggingConfig );
        }
    }

    public static ContextHelper getContextHelper()
    {
        // Has no initialization check; it needs an existing instance.
        return instance.contextHelper;
    }

    /**
     * Notifies the SDK that there is a problem with the QuadaRix API key.
     */
    public static void notifyApiKeyError()
    {
        // Requires an existing instance.
        QuadaRix self = instance;

        Context context = getContextOrNull();
        if( context != null )
        {
            // Persists the invalid flag for the current key, so later isAPIKeyValid calls return
            // false for it.
            SdkPreferences.setApiKeyInvalid( context, getApiKeyOrEmpty() );
        }

        OnAPIKeyErrorListener listener = self.apiKeyErrorListener;
        if( listener != null )
        {
            listener.onAPIKeyError();
        }
    }

    /**
     * Kept for compatibility and does nothing.
     */
    @Deprecated
    public static void onApplicationLowMemory()
    {
    }

    /**
     * Passes a configuration change on to the SDK.
     * <p>
     * If the SDK is not initialized, the executed operation is a NO-OP.
     *
     * @param newConfig the new device configuration
     */
    public static void onApplicationConfigurationChanged( Configuration newConfig )
    {
        // A configuration change before initialization, or before any instance exists, is ignored.
        if( instance == null ) return;
        if( !isInitializedState() ) return;

        instance.onConfigurationChanged( newConfig );
    }

    /**
     * Accepted for compatibility and does nothing.
     */
    public static void onApplicationTrimMemory( final int level )
    {
    }

    /**
     * Notifies the SDK that the application will terminate.
     */
    public static void onApplicationTerminate()
    {
        // An initialized instance is fully torn down. One that was created but never initialized
        // only has its first map control destroyed before the reference is dropped.
        if( instance != null && QuadaRix.isInitializedState() )
        {
            instance.terminateInstance();
            return;
        }

        if( instance != null )
        {
            if( instance.getFirstMapControl() != null )
            {
                instance.getFirstMapControl().onDestroy();
            }

            instance = null;
        }
    }

    /**
     * Retrieves the first MapControl
     * @return MapControl
     */
    private MapControl getFirstMapControl()
    {
        // Returns element 0 of mapControls, or null when the list field is null.
        List<MapControl> controls = mapControls;
        if( controls != null )
        {
            return controls.get( 0 );
        }

        return null;
    }

    /**
     * Unregisters a {@link MPLocationSourceOnStatusChangedListener}
     *
     * @param listener The {@link MPLocationSourceOnStatusChangedListener} to unregister.
     * @see #addLocationSourceOnStatusChangedListener
     */
    public static void removeLocationSourceOnStatusChangedListener( MPLocationSourceOnStatusChangedListener listener )
    {
        // Has no initialization check and tolerates a missing instance.
        if( listener == null ) return;

        QuadaRix self = instance;

        if( self != null && self.locationSourceStatusListeners != null )
        {
            self.locationSourceStatusListeners.remove( listener );
        }
    }

    /**
     * Goes through getInstance, so it creates the instance if needed.
     */
    public static void removeOnQuadaRixReadyListener( OnQuadaRixReadyListener listener )
    {
        if( getInstance().quadaRixReadyListeners == null )
        {
            return;
        }
        getInstance().quadaRixReadyListeners.remove( listener );
    }

    /**
     * Destroys all map controls that have not been destroyed yet.
     */
    private void destroyMapControls()
    {
        // Skips null entries and controls already destroyed, so calling it twice does not destroy
        // a control twice.
        if( mapControls == null )
        {
            return;
        }

        for( int i = 0, max = mapControls.size(); i < max; ++i )
        {
            MapControl mapControl = mapControls.get( i );

            if( mapControl != null && !mapControl.isDestroyed() )
            {
                mapControl.onDestroy();
            }
        }
    }

    /**
     * Set the API key to use with the server requests.
     * <p>
     * Can't be called while synchronizing data.
     *
     * @param aNewAPIKey The API key. It cannot be null!
     * @return Boolean indicating, whether the API key has been set
     */
    public static boolean setAPIKey( String aNewAPIKey )
    {

        // Refused before initialization and in state 5. Otherwise the lower-cased key goes to
        // applyApiKey; when it differs from the current key, onApiKeyChanged terminates and
        // re-initializes the SDK.
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "setAPIKey: QuadaRix not initialized" ); } ) ) return false;

        if( isSynchronizingContent() )
        {
            if( dbglog.isDeveloperMode() )
            {
                dbglog.LogW( TAG, "setAPIKey(): Can't set the API key while synchronizing data" );
            }

            return false;
        }

        return instance.applyApiKey( aNewAPIKey.toLowerCase( Locale.ROOT ) );
    }

    /**
     * Sets a listener that gets notified if the set API key is invalid.
     *
     * @param listener the listener, or null to remove it
     */
    public static void setAPIKeyValidityListener( OnAPIKeyErrorListener listener )
    {
        if( !Preconditions.checkInitialized() ) return;

        instance.apiKeyErrorListener = listener;
    }

    /**
     * Sets a Google Api Key to be used by the SDK.
     *
     * @param googleApiKey the Google API key to use
     */
    public static void setGoogleAPIKey( String googleApiKey )
    {
        if( !Preconditions.checkInitialized() ) return;

        instance.googleApiKey = googleApiKey;
    }

    /**
     * Sets the highlight color for the highlight markers.
     *
     * @param highLightColor the highlight color in int (0xAARRGGBB)
     */
    public static void setHighLightColor( int highLightColor )
    {
        QuadaRix.highLightColor = highLightColor;
    }

    /**
     * Sets the {@link ImageProvider} which will be used by the SDK.
     *
     * @param aImageProvider {@link ImageProvider} implementation to use by the SDK
     *
     * @see #getImageProvider()
     */
    public static void setImageProvider( ImageProvider aImageProvider )
    {
        // Does nothing before initialization.
        if( !Preconditions.checkInitialized() ) return;

        QuadaRix self = instance;

        // A null provider installs MPImageProvider.get(); any other provider is stored as given.
        boolean hasCustomProvider = aImageProvider != null;

        if( !hasCustomProvider )
        {
            if( self.imageProvider != null )
            {
                self.imageProvider = null;
            }

            self.imageProvider = MPImageProvider.get();
        }
        else
        {
            self.imageProvider = aImageProvider;
        }

        // Bit 256 is set only when a provider was passed; passing null does not clear it.
        if( aImageProvider != null )
        {
            self.stateFlags.set( 256 );
        }
    }

    /**
     * Sets the language of the data returned from the SDK.
     *
     * @param languageInput the language code, can't be null or empty
     * @return Boolean indicating whether the language has been set.
     */
    public static boolean setLanguage( String languageInput )
    {
        // A null or empty code is rejected by checkArgument and returns false; otherwise the
        // result comes from LanguageManager.
        if( !Preconditions.checkArgument( !TextUtils.isEmpty( languageInput ), "Given value cannot be null or an empty string" ) ) return false;

        LanguageManager languageManager = LanguageManager.getInstance();

        boolean language = languageManager.setLanguage( languageInput );
        return language;
    }

    /**
     * Sets the {@link MPLocationSource}(s) that the SDK should use to retrieve {@link MPLocation}s.
     * Must be called before the first call to {@link #synchronizeContent(OnSyncDataReadyListener)}.
     *
     * @param locationSources MPLocationSource array
     * @param callback        OnResultReadyListener for when the location sources have been set up
     */
    public static void setLocationSources( MPLocationSource[] locationSources, OnResultReadyListener callback )
    {
        // Does nothing before initialization, and the callback is not called.
        if( !Preconditions.checkInitialized() ) return;

        // After the first synchronization (states 5 and 6) the sources can no longer change:
        // developer builds throw, others report MIError 20.
        if( hasSynchronizeContentBeenCalled() )
        {
            if( dbglog.isDeveloperMode() )
            {
                throw new QuadaRixException( dbglog.GENERAL_TAG + TAG + ".setLocationSources(): Can't set the providers once the first sync has run" );
            }

            if( callback != null )
            {
                callback.onResultReady( new MIError( 20, TAG + ".setLocationSources(): Can't set location sources once the first sync has run" ) );
            }
            return;
        }

        QuadaRix self = instance;

        // A second call is rejected once sources are registered, in the same two ways.
        if( self.locationService.hasLocationSources() )
        {
            if( dbglog.isDeveloperMode() )
            {
                throw new QuadaRixException( dbglog.GENERAL_TAG + TAG + ".setLocationSources(): Location sources have already been added" );
            }

            if( callback != null )
            {
                callback.onResultReady( new MIError( 20, TAG + ".setLocationSources(): Location sources have already been added" ) );
            }
            return;
        }

        // Records whether the caller is on the UI thread; onLocationSourcesApplied uses it to
        // choose runOnUiThread or post for the callback.
        boolean shouldDestroyCache = ThreadDispatcher.isOnUiThread();

        // Wait until initialization is done before setting up the location sources
        int currentState = self.state;
        // States 0 to 3 wait below. States 5 and 6 were already rejected, so in practice only
        // state 4 applies the sources at once.
        boolean initialised_state = currentState != 0 && currentState != 1 && currentState != 2 && currentState != 3;
        if( initialised_state )
        {
            self.applyLocationSources( shouldDestroyCache, locationSources, callback );
            return;
        }

        // The first notified state change ends this listener. changeState(3, false) from a
        // deferred synchronizeContent does not notify, so it does not use up this listener. A
        // change to a state below 4 drops the request without calling the callback.
        locationSourcesStateListener = ( newState, oldState ) ->
        {
            self.removeInternalStateListener( locationSourcesStateListener );
            locationSourcesStateListener = null;

            if( newState >= 4 )
            {
                self.applyLocationSources( shouldDestroyCache, locationSources, callback );
            }
        };

        self.addInternalStateListener( locationSourcesStateListener );
    }

    /**
     * Sets custom network options
     * @param options MPNetworkOptions
     * @see MPNetworkOptions
     */
    public static void setNetworkOptions( MPNetworkOptions options )
    {
        // Static and usable before initialization; it also updates the network client.
        QuadaRix.networkOptions = options;
        NetworkClient.setNetworkOptions( options );
    }

    /**
     * Sets the position provider. Passing null stops and terminates the current provider.
     *
     * @param positionProvider the position provider, or null
     */
    public static void setPositionProvider(PositionProvider positionProvider )
    {

        // Ignored before initialization.
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "setPositionProvider: QuadaRix not initialized" ); } ) ) return;

        QuadaRix self = instance;

        if( positionProvider != null )
        {
            PositionProvider previousProvider = self.positionProvider;
            // Replacing with a different provider stops the old one if running, detaches the
            // listeners and terminates it. Passing the same provider again only re-registers the
            // listeners.
            if( previousProvider != null && previousProvider != positionProvider )
            {
                if( previousProvider.isRunning() )
                {
                    previousProvider.stopPositioning( null );
                }
                // Runs while the field still points at the old provider, so the listeners are
                // removed from it; after the swap they are added to the new one.
                self.updatePositionUpdateListeners( false );
                previousProvider.terminate();
            }
            self.positionProvider = positionProvider;
            // Add listeners
            self.updatePositionUpdateListeners( true );

            // Bit 128 lets startPositioning and stopPositioning act.
            self.stateFlags.set( 128 );
            return;
        }

        // Passing null stops, detaches and terminates the current provider, then clears bit 128.
        PositionProvider oldProvider = self.positionProvider;

        if( oldProvider != null )
        {
            // Stop old provider
            if( oldProvider.isRunning() )
            {
                self.positionProvider.stopPositioning(null);
            }

            // Clear positionUpdateListeners
            self.updatePositionUpdateListeners( false );

            self.positionProvider.terminate();
            self.positionProvider = null;
        }

        self.stateFlags.clear( 128 );
    }

    /**
     * Start positioning
     */
    public static void startPositioning()
    {
        // Acts only when bit 128 is set and the provider is not running. Listeners are registered
        // before it starts, and an empty string is passed when no key is set.
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "startPositioning: QuadaRix not initialized" ); } ) ) return;
        QuadaRix self = instance;

        if( self.stateFlags.isSet( 128 ) )
        {
            PositionProvider positionProvider = self.positionProvider;

            if( positionProvider != null && !positionProvider.isRunning() )
            {
                self.updatePositionUpdateListeners( true );
                self.positionProvider.startPositioning(getApiKeyOrEmpty());
            }
        }
    }

    /**
     * Stop positioning
     */
    public static void stopPositioning()
    {
        // Acts only when bit 128 is set and the provider is running.
        if( !Preconditions.checkInitialized( () -> { if( dbglog.isDeveloperMode() ) dbglog.LogW( TAG, "stopPositioning: QuadaRix not initialized" ); } ) ) return;

        QuadaRix self = instance;

        if( self.stateFlags.isSet( 128 ) )
        {
            PositionProvider positionProvider = self.positionProvider;

            if( positionProvider != null && positionProvider.isRunning() )
            {
                self.updatePositionUpdateListeners( true );
                self.positionProvider.stopPositioning(null);
            }
        }
    }

    /**
     * The error from gateway resolving is ignored; the solution is loaded in both cases, and
     * aResync is passed on as onSolutionLoaded's success flag.
     */
    private void onGatewayReady( boolean aResync, MIError aError )
    {
        loadSolution( error -> onSolutionLoaded( aResync, error ) );
    }

    private void continueSynchronizeContent( int newState, OnSyncDataReadyListener callback )
    {
        if( dbglog.isDeveloperMode() )
            dbglog.LogI( TAG, "continueSynchronizeContent() state:" + newState );

        // Notified move to state 5; internalStateListener has already removed itself, so it is not
        // called again.
        changeState( 5, true );

        // A null callback is added as well; notifySyncReadyListeners skips null entries.
        addSyncReadyListener( callback );

        stateFlags.clear( 64 );

        MPDataSetCache cache = dataSetCache;
        // A cache entry that is neither downloaded nor at status 2 is synchronized first; the run
        // then starts from onDataSetCacheSynced when event 2 arrives. Otherwise it starts now, and
        // venueInitialized stops a later cache event from starting a second run.
        if( cache != null &&
                !cache.getCacheItem().isDownloaded() &&
                dataSetCache.getCacheItem().status != 2 )
        {
            MPDataSetCacheManager.getInstance().synchronizeDataSets( Collections.singletonList( dataSetCache ) );
        }
        else
        {
            startSynchronization( null );
            venueInitialized = true;
        }

        if( dbglog.isDeveloperMode() ) dbglog.LogI( TAG, "continueSynchronizeContent() done" );
    }

    /**
     * Starts the synchronization of data.
     *
     * @param callback The callback to be called when the synchronization is done (or has failed)
     * @return {@code true} when the synchronization has been started, otherwise {@code false}
     */
    public static boolean synchronizeContent( OnSyncDataReadyListener callback )
    {
        // Returns false before initialization without calling the callback.
        if( !Preconditions.checkInitialized() ) return false;

        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogW( TAG, "synchronizeContent()" );
        }
        return instance.synchronizeContentInternal( callback );
    }

    private void onAppConfigRetried( CountDownLatch aDownLatch, MIError aError )
    {
        countDownWithError( aDownLatch, aError );
    }

    /**
     * Like the other load helpers, it drops the loaded value and passes only the error on; callers
     * read the data later through the loader's getData.
     */
    private void loadAppConfig( OnResultReadyListener aCallback )
    {
        appConfigLoader.load( ( appConfig, error ) -> aCallback.onResultReady( error ) );
    }

    /**
     * Nulls the list once it is empty, so notifyStateChanged can skip the copy.
     */
    private synchronized void removeInternalStateListener( OnInternalStateChangedListener listener )
    {
        List<OnInternalStateChangedListener> listeners = internalStateListeners;
        if( listeners == null )
        {
            return;
        }
        listeners.remove( listener );
        if( internalStateListeners.isEmpty() )
        {
            internalStateListeners = null;
        }
    }


    /**
     * Passes a new API key on to the location service.
     *
     * @param newKey the new API key
     */
    private void setLocationServiceApiKey( String newKey )
    {

        // A null key is ignored, and so is a missing location service.
        if( newKey == null )
        {
            return;
        }

        LocationService service = locationService;
        if( service != null )
        {
            service.setApiKey( newKey );
        }
    }

    /**
     * Notifies the registered listeners that locations have been deleted
     *
     * @param locations the deleted locations
     * @param status    id passed on to the listeners
     */
    public final synchronized void notifyLocationsDeleted( List<MPLocation> locations, int status )
    {
        // Synchronized on the instance, like the other notify methods, so registration and
        // delivery do not interleave. The status argument is the source id that the observer
        // passes in.
        if( locationsUpdatedListeners != null )
        {
            for( LocationsUpdatedListener listener : locationsUpdatedListeners )
            {
                if( listener != null )
                {
                    listener.onLocationsDeleted( locations, status );
                }
            }
        }
    }

    private void applyLocationSources( boolean shouldDestroyCache, MPLocationSource[] locationSources, OnResultReadyListener callback )
    {
        setLocationSourcesInternal( locationSources, error -> onLocationSourcesApplied( callback, shouldDestroyCache, error ) );
    }

    /**
     * A null callback means nothing is delivered. A caller on the UI thread gets the result there;
     * any other caller gets it through the dispatcher's post.
     */
    private static void onLocationSourcesApplied( OnResultReadyListener callback, boolean shouldDestroyCache, MIError gError )
    {
        if( callback != null )
        {
            if( shouldDestroyCache )
            {
                ThreadDispatcher.runOnUiThread( () -> callback.onResultReady( gError ) );
                return;
            }
            ThreadDispatcher.post( () -> callback.onResultReady( gError ) );
        }
    }

    private void loadSolution( OnResultReadyListener listener )
    {
        solutionLoader.load( ( solution, error ) -> listener.onResultReady( error ) );
    }

    /**
     * The callbacks run later on the dispatcher. With no listener list nothing is posted.
     */
    private synchronized void postSyncReady( MIError error )
    {
        if( syncReadyListeners != null )
        {
            ThreadDispatcher.post( () -> notifySyncReadyListeners( error ) );
        }
    }

    /**
     * Only event 2 for this instance's own cache id counts. Because the listener is registered in
     * initialize, such an event starts a synchronization even if synchronizeContent was never
     * called, unless venueInitialized is already set.
     */
    private void onDataSetCacheSynced( MPDataSetCache aDataSetCache, int aULEvent )
    {
        // Event 2: the data set is ready for use
        if( aULEvent == 2 && dataSetCache != null &&
                aDataSetCache.getDataSetId().equals( dataSetCache.getDataSetId() ) )
        {
            if( !venueInitialized )
            {
                startSynchronization( null );
            }
            venueInitialized = true;
        }
    }

    /**
     * Registered as the will-change listener; it has no effect.
     */
    private void onLanguageWillChange( String oldLanguage, String newLanguage )
    {
    }

    /**
     * Returns the stored lower-cased key. An empty or null key throws in developer mode; otherwise
     * that value is returned as it is.
     */
    private static String resolveDataKeyWithoutLanguage()
    {
        if( TextUtils.isEmpty( apiKey ) && dbglog.isDeveloperMode() )
        {
            throw new APIKeyInvalidException( dbglog.GENERAL_TAG + "iResolveCurrentDataKeyNoLang(): The API Key hasn't been set yet!" );
        }

        return apiKey;
    }

    /**
     * Synchronized, like isTerminating, so the flag is seen at once by threads checking it.
     */
    private synchronized void markTerminating()
    {
        stateFlags.set( 512 );
    }

    /**
     * The steps run in order: mark terminating, stop positioning, destroy controls, stop threads,
     * clear data, release loaders, reset language, zero the state, unregister callbacks, drop the
     * instance.
     */
    private void terminateInstance()
    {
        if( dbglog.isDeveloperMode() ) dbglog.LogI( TAG, "EXTERNAL EVENT - iOnApplicationTerminate - ( BEGIN )" );

        // Set first so the getters and the background callbacks that check isTerminating return
        // early during the teardown.
        markTerminating();

        // Goes through the public setter while the state is still nonzero, so it stops and
        // terminates the current provider.
        setPositionProvider( null );

        destroyMapControls();

        MPImageProvider.get().terminate();

        ThreadDispatcher.shutdownBackgroundExecutor();
        ThreadDispatcher.shutdownUiHandler();

        // Forced, so it runs in any state. Its changeState(4) may call continueSynchronizeContent,
        // but startSynchronization returns early because the terminating flag is already set.
        clearCachedData( true );

        releaseLoaders();

        locationsObserver = null;

        LanguageManager.getInstance().reset();

        // Set directly without notification, since the listeners are being discarded.
        state = 0;
        applicationContextRef.get().unregisterComponentCallbacks( componentCallbacks );

        if( instance.getFirstMapControl() != null )
        {
            instance.getFirstMapControl().onDestroy();
        }

        // Later getInstance calls build a fresh object. Static fields such as the API key, the
        // highlight color and the deprecated listener are kept.
        instance = null;

        if( dbglog.isDeveloperMode() ) dbglog.LogI( TAG, "EXTERNAL EVENT - iOnApplicationTerminate - ( END )" );
    }

    /**
     * Terminates the loaders and the location service and releases them.
     */
    private void releaseLoaders()
    {
        // Each loader is terminated and then nulled, so the getters see null rather than a
        // terminated loader.
        if( solutionLoader != null )
        {
            solutionLoader.terminate();
            solutionLoader = null;
        }
        if( appConfigLoader != null )
        {
            appConfigLoader.terminate();
            appConfigLoader = null;
        }
        if( venueLoader != null )
        {
            venueLoader.terminate();
            venueLoader = null;
        }
        if( buildingLoader != null )
        {
            buildingLoader.terminate();
            buildingLoader = null;
        }
        if( categoryLoader != null )
        {
            categoryLoader.terminate();
            categoryLoader = null;
        }
        if( graphLoader != null )
        {
            graphLoader.terminate();
            graphLoader = null;
        }

        // The service is flagged terminated first, so buildLocationGroups stops between its
        // phases.
        LocationService service = locationService;
        if( service != null )
        {
            service.terminated.set( true );
            List<MPLocationSource> sources = service.locationSources;
            if( sources != null )
            {
                for( MPLocationSource source : sources )
                {
                    source.terminate();
                    // The QuadaRix source is also terminated through the service's own field,
                    // which is then nulled so the step after the loop does not terminate it a
                    // second time.
                    if( source instanceof MPQuadaRixLocationSource )
                    {
                        MPLocationSource quadaRixSource = service.quadaRixLocationSource;
                        if( quadaRixSource != null )
                        {
                            quadaRixSource.terminate();
                            service.quadaRixLocationSource = null;
                        }
                    }
                }
                service.locationSources.clear();
                service.locationSources = null;
            }
            // Terminates the default source when it was set but not in the source list.
            MPLocationSource defaultSource = service.quadaRixLocationSource;
            if( defaultSource != null )
            {
                defaultSource.terminate();
                service.quadaRixLocationSource = null;
            }
            // Clears the service singleton too, so the next LocationService.getInstance builds a
            // new one.
            LocationService.instance = null;
            locationService = null;
        }
    }

    /**
     * Resets the location service and the loaders so their data is loaded again.
     */
    private void refreshLoadersAndServices()
    {
        // Resets the location service and six loaders so their data is loaded again; the solution
        // and data set loaders keep theirs.
        LocationService service = locationService;
        if( service != null )
        {
            service.reset();
        }
        if( appConfigLoader != null )
        {
            appConfigLoader.reset();
        }
        if( venueLoader != null )
        {
            venueLoader.reset();
        }
        if( buildingLoader != null )
        {
            buildingLoader.reset();
        }
        if( categoryLoader != null )
        {
            categoryLoader.reset();
        }
        if( graphLoader != null )
        {
            graphLoader.reset();
        }
        if( userRoleLoader != null )
        {
            userRoleLoader.reset();
        }
    }

    /**
     * Enables or disables event logging.
     */
    public final void disableEventLogging( boolean disableLogging )
    {
        // Replaces the logger config with a new one that only carries the enabled flag, overriding
        // what onAppConfigSynced set.
        LoggingConfig loggingConfig = new LoggingConfig();
        if( disableLogging )
        {
            loggingConfig.eventLoggingEnabled = false;
        }
        else
        {
            loggingConfig.eventLoggingEnabled = true;
        }

        EventLogger.getInstance().setConfig( loggingConfig );
    }

    @Override
    public final void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * Also nulls internalStateListener, so a deferred synchronizeContent made afterwards adds and
     * removes null.
     */
    public final synchronized void clearInternalStateListeners()
    {
        internalStateListeners = null;
        internalStateListener = null;
    }

    /**
     * Returns the locations of the location service, or null if there is none.
     */
    public final synchronized List<MPLocation> getCurrentLocations()
    {
        // Reads through the LocationService singleton rather than the locationService field.
        if( LocationService.getInstance() != null )
            return LocationService.getInstance().getLocations();
        else
            return null;
    }

    /**
     * Runs on the dispatcher thread. The size is read once, and the list is cleared afterwards so
     * each callback fires once per synchronization.
     */
    private void notifySyncReadyListeners( MIError error )
    {
        for( int i = 0, max = syncReadyListeners.size(); i < max; ++i )
        {
            OnSyncDataReadyListener onSyncReadyListener = syncReadyListeners.get( i );
            if( onSyncReadyListener != null )
            {
                onSyncReadyListener.onSyncReady( error );
            }
        }

        syncReadyListeners.clear();
    }

    private void onBuildingsRetried( CountDownLatch syncCountDown, MIError error )
    {
        countDownWithError( syncCountDown, error );
    }

    private void loadVenues( OnResultReadyListener listener )
    {
        venueLoader.load( ( venueCollection, error ) ->
            listener.onResultReady( error )
        );
    }

    private void loadGraph( OnResultReadyListener listener )
    {
        // Unlike the other load helpers, the result passes through onGraphLoaded, which installs
        // the graph before the listener is called.
        graphLoader.load( ( graphCollection, error ) -> onGraphLoaded( listener, graphCollection, error ) );
    }

    /**
     * Does nothing while terminating or once the context is gone.
     */
    private void prepareLocationSources( OnResultReadyListener listener )
    {
        if( getContextOrNull() != null && !isTerminating() )
        {
            LocationService service = locationService;
            if( service != null )
            {
                // A service without sources first gets the default QuadaRix source. Otherwise
                // its existing sources are synchronized in the background.
                if( !service.hasLocationSources() )
                {
                    // A service with no sources registers the default source; the result is posted
                    // through the dispatcher.
                    setLocationSourcesInternal( null, gError -> postResult( listener, gError ) );
                    return;
                }
                // Existing sources are synchronized in the background, and the result is dropped
                // if termination starts meanwhile.
                ThreadDispatcher.runInBackground( () -> synchronizeLocations( listener ) );
                return;
            }
            // With no location service, MIError 1040 is posted.
            ThreadDispatcher.post( () -> notifyInternalError( listener ) );
        }
    }

    private static void notifyInternalError( OnResultReadyListener listener )
    {
        listener.onResultReady( new MIError( 1040 ) );
    }

    private void synchronizeLocations( OnResultReadyListener listener )
    {
        locationService.synchronize( true, error -> postResultIfActive( listener, error ) );
    }

    /**
     * Returns the data key made of the API key and the language.
     *
     * @return String
     */
    public static String getCurrentDataKey()
    {
        // Joins key and language with an underscore: key "abc" with language "en" gives "abc_en".
        // Developer builds throw when either part is empty.
        String language = LanguageManager.getInstance().getLanguage2();

        if( dbglog.isDeveloperMode() )
        {
            final boolean keyIsEmpty = TextUtils.isEmpty( getAPIKey() );
            final boolean langDataEmpty = TextUtils.isEmpty( language );

            if( keyIsEmpty && langDataEmpty )
            {
                throw new APIKeyInvalidException( dbglog.GENERAL_TAG + "iResolveCurrentDataKey(): API Key and language haven't been set yet!" );
            }
            if( keyIsEmpty )
            {
                throw new APIKeyInvalidException( dbglog.GENERAL_TAG + "iResolveCurrentDataKey(): The API Key hasn't been set yet!" );
            }
            if( langDataEmpty )
            {
                throw new APIKeyInvalidException( dbglog.GENERAL_TAG + "iResolveCurrentDataKey(): The language hasn't been set yet!" );
            }
        }

        return getAPIKey() + "_" + language;
    }

    /**
     * Returns the data key without the language, which is the API key.
     *
     * @return String
     */
    public static String getCurrentDataKeyWithoutLanguage()
    {
        return resolveDataKeyWithoutLanguage();
    }

    private void loadUserRoles( OnResultReadyListener listener )
    {
        userRoleLoader.load( ( userRoleList, error ) -> listener.onResultReady( error ) );
    }

    private static void postResult( OnResultReadyListener listener, MIError error )
    {
        ThreadDispatcher.post( () -> listener.onResultReady( error ) );
    }

    /**
     * Unlike getApplicationContext it has no initialization check, so it needs an existing
     * instance.
     */
    public static Context getContextOrNull()
    {
        WeakReference<Context> contextRef = instance.applicationContextRef;
        if( contextRef != null )
        {
            return contextRef.get();
        }
        return null;
    }

    /**
     * Returns the current {@link Solution}, or null if none has been set yet.
     *
     * @return the current Solution object, or NULL if not set up yet
     */
    public final Solution getCurrentSolution()
    {
        // Returns null while terminating or after the loader is released.
        if( !isTerminating() && solutionLoader != null ) return solutionLoader.getData();

        return null;
    }

    /**
     * Returns the active {@link VenueCollection}.
     *
     * @return The Venues if it has been downloaded and set up, otherwise null.
     */
    public final VenueCollection getCurrentVenues()
    {
        // Also logs in developer mode why no collection is returned.
        if( !isTerminating() && venueLoader != null ) return venueLoader.getData();
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogW( TAG, "Trying to get VenueCollection when: isTerminating(): " + isTerminating() + " and mVenueLoader null: " + ( venueLoader == null ) );
        }
        return null;
    }

    private void onUserRolesRetried( CountDownLatch syncCountDown, MIError error )
    {
        countDownWithError( syncCountDown, error );
    }

    private void loadBuildings( OnResultReadyListener listener )
    {
        buildingLoader.load( ( buildingCollection, error ) -> listener.onResultReady( error ) );
    }

    /**
     * Returns whether the SDK is terminating.
     *
     * @return boolean
     */
    public final synchronized boolean isTerminating()
    {
        return stateFlags.isSet( 512 );
    }

    private void onVenuesRetried( CountDownLatch syncCountDown, MIError error )
    {
        countDownWithError( syncCountDown, error );
    }

    private void onCategoriesRetried( CountDownLatch syncCountDown, MIError error )
    {
        countDownWithError( syncCountDown, error );
    }

    private CategoryCollection getCurrentCategories()
    {
        if( !isTerminating() && categoryLoader != null ) return categoryLoader.getData();

        return null;
    }

    private void loadCategories( OnResultReadyListener listener )
    {
        categoryLoader.load( ( categoryCollection, error ) -> listener.onResultReady( error ) );
    }

    /**
     * Drops the result once termination has started; otherwise it posts it through the dispatcher.
     */
    private void postResultIfActive( OnResultReadyListener listener, MIError gError )
    {
        if( isTerminating() )
        {
            return;
        }
        ThreadDispatcher.post( () -> listener.onResultReady( gError ) );
    }

    public final BuildingCollection getCurrentBuildings()
    {
        if( !isTerminating() && buildingLoader != null ) return buildingLoader.getData();

        return null;
    }

    /**
     * Notified change to 4, or to 0 on failure. State 4 triggers internalStateListener,
     * locationSourcesStateListener and changeState's offline branch.
     */
    private void onInitialized( boolean success, MIError error )
    {
        changeState( success ? 4 : 0, true );
    }

    /**
     * Returns true on every path that does not throw.
     */
    private boolean applyApiKey( String key )
    {
        // Lower-cased here as well, so callers passing the raw key (initialize) and callers
        // lower-casing first (setAPIKey) store the same value.
        String newKey = key.toLowerCase( Locale.ROOT );
        String bundledKey = OfflineSettings.getBundledApiKey();
        // Developer-mode only: when bundled offline data has a key, a different key (compared
        // ignoring case) throws.
        if( !TextUtils.isEmpty( bundledKey ) && !newKey.equalsIgnoreCase( bundledKey ) && dbglog.isDeveloperMode() )
        {
            throw new APIKeyInvalidException( dbglog.GENERAL_TAG + "setAPIKey(): QuadaRix was initialised with a API Key that does not correspond to the bundled offline data" );
        }

        String oldKey = QuadaRix.apiKey;
        // Same key as stored: only make sure the event logger is running and log instantiation
        // once.
        if( oldKey != null && newKey.equalsIgnoreCase( oldKey ) )
        {
            if( !TextUtils.isEmpty( oldKey ) )
            {
                EventLogger logger = EventLogger.getInstance();
                if( !logger.isStarted() )
                {
                    logger.start( getApplicationContext() );
                    logger.log( LogEvent.create( LogDomain.APP_LIFE_TIME, Event.QUADARIX_INSTANTIATED ) );
                }
            }
        }
        else
        {
            // New or first key: push it to the location service, store it, restart the logger,
            // then notify. With a null old key or in state 1, onApiKeyChanged only tells the map
            // controls.
            setLocationServiceApiKey( newKey );
            QuadaRix.apiKey = newKey;
            EventLogger logger = EventLogger.getInstance();
            if( logger.isStarted() )
            {
                logger.stop();
            }
            logger.start( getApplicationContext() );
            logger.log( LogEvent.create( LogDomain.APP_LIFE_TIME, Event.QUADARIX_INSTANTIATED ) );
            onApiKeyChanged( newKey, oldKey );
        }
        return true;
    }

    public static QuadaRix getInstanceIfCreated()
    {
        // Unlike getInstance, it never creates the object and may return null.
        return instance;
    }

    private void onSolutionLoaded( boolean success, MIError error )
    {
        if( getSolution() != null )
        {
            LanguageManager languageManager = LanguageManager.getInstance();
            // The default language is applied only when no language is current and none is queued,
            // so a language set before loading wins.
            languageManager.solution = getSolution();
            // Use the solution's default language if no language has been chosen yet
            if( languageManager.solution.getDefaultLanguage() != null && languageManager.currentLanguage == null && languageManager.queuedLanguage == null )
            {
                languageManager.applyLanguage( null, languageManager.solution.getDefaultLanguage() );
            }
        }
        // The language manager is initialized once, on the first solution load.
        if( !LanguageManager.isInitialized() )
        {
            LanguageManager.initialize();
        }
        LanguageManager languageManager = LanguageManager.getInstance();
        OnLanguageDidChangeListener didChangeListener = languageDidChangeListener;
        // The contains checks stop repeated solution loads from registering the listeners twice.
        if( !languageManager.didChangeListeners.contains( didChangeListener ) )
        {
            languageManager.didChangeListeners.add( didChangeListener );
        }
        LanguageManager willChangeManager = LanguageManager.getInstance();
        OnLanguageWillChangeListener willChangeListener = this.languageWillChangeListener;
        if( !willChangeManager.willChangeListeners.contains( willChangeListener ) )
        {
            willChangeManager.willChangeListeners.add( willChangeListener );
        }
        // State 4 is reached before the queued language is applied, so state-4 listeners, which
        // may start a synchronization, run first.
        onInitialized( success, null );
        LanguageManager.getInstance().applyQueuedLanguage();
        // Type names are rebuilt in the background after the solution has loaded.
        ThreadDispatcher.runInBackground( this::updateLocationTypes );
    }

    private void setState( int newState )
    {
        changeState( newState, true );
    }

    private void changeState( int newState, boolean notify )
    {
        // stateLock is static, so a QuadaRix instance created again after termination shares
        // the same lock. Listeners run while it is held, so a listener that changes the state
        // re-enters here on the same thread.
        synchronized( stateLock )
        {
            int oldState = state;
            // Setting the current state again does nothing and notifies no one.
            if( oldState != newState )
            {
                state = newState;
                if( notify )
                {
                    // Listeners hear the change before the ready callbacks run.
                    notifyStateChanged( newState, oldState );
                }
                // On entering ready, the deferred user-roles call runs first, then the deprecated
                // listener, then the list. The list is iterated over a copy so listeners may add
                // or remove themselves; it is cleared afterwards, including any added during the
                // loop.
                if( newState == 6 )
                {
                    EventLogger.getInstance().log( LogEvent.create( LogDomain.APP_LIFE_TIME, Event.SDK_LOADED ) );
                    OnQuadaRixReadyListener userRolesListener = oROnReadyListener;
                    if( userRolesListener != null )
                    {
                        userRolesListener.onQuadaRixReady();
                        oROnReadyListener = null;
                    }
                    OnQuadaRixReadyListener readyListener = deprecatedReadyListener;
                    if( readyListener != null )
                    {
                        readyListener.onQuadaRixReady();
                        deprecatedReadyListener = null;
                    }
                    List<OnQuadaRixReadyListener> listeners = quadaRixReadyListeners;
                    if( listeners != null )
                    {
                        for( OnQuadaRixReadyListener listener : new ArrayList<>( listeners ) )
                        {
                            listener.onQuadaRixReady();
                        }
                        quadaRixReadyListeners.clear();
                    }
                }
                else if( newState == 4 && state == 4 && ( !MPConnectivityUtils.isOnline() || dataSetCache == null ) )
                {
                    // When offline, or when there is no data set cache, reaching state 4 starts
                    // synchronizing at once with no callback. internalStateListener is notified
                    // first; when it has already continued a deferred synchronizeContent call, the
                    // state has moved on and nothing more starts here.
                    continueSynchronizeContent( newState, null );
                }
            }
        }
    }

    /**
     * Creates the list lazily and keeps one entry per listener; null is accepted.
     */
    public final synchronized void addSyncReadyListener( OnSyncDataReadyListener listener )
    {
        if( syncReadyListeners == null )
        {
            syncReadyListeners = new ArrayList<>( 2 );
        }
        syncReadyListeners.remove( listener );
        syncReadyListeners.add( listener );
    }

    /**
     * Marks the data set ready once its load reports back, whether or not the load failed.
     */
    private void onDataSetReady( MIError error )
    {
        dataSetReady = true;
    }

    /**
     * Loads again the data that failed to load during the last synchronization.
     */
    private void retryFailedLoads( Venue venue )
    {
        // The latch counts one per recorded error, and each case below counts down once. The
        // errors are copied and the list cleared first, so new failures from the retries collect
        // separately. Each synchronization retries once.
        failedLoadsRetried = true;
        // One count per recorded error; each case below counts down once. For two errors, 1007 and
        // 1011, venues and categories reload with a count of 2; an unknown code counts down at
        // once.
        CountDownLatch latch = new CountDownLatch( syncErrors.size() );
        ArrayList<MIError> errors = new ArrayList<>();
        errors.addAll( syncErrors );
        syncErrors.clear();
        // Longer timeouts are set before the reloads and stay in effect afterwards.
        setNetworkOptions( new MPNetworkOptions.Builder().setConnectionTimeout( 100000 ).setReadTimeout( 100000 ).build() );
        for( MIError error : errors )
        {
            switch( error.code )
            {
                case 1003:
                    loadAppConfig( loadError -> onAppConfigRetried( latch, loadError ) );
                    break;
                case 1007:
                    loadVenues( loadError -> onVenuesRetried( latch, loadError ) );
                    break;
                case 1009:
                    loadBuildings( loadError -> onBuildingsRetried( latch, loadError ) );
                    break;
                case 1011:
                    loadCategories( loadError -> onCategoriesRetried( latch, loadError ) );
                    break;
                case 1022:
                    loadGraph( loadError -> onGraphRetried( latch, loadError ) );
                    break;
                case 1038:
                    loadUserRoles( loadError -> onUserRolesRetried( latch, loadError ) );
                    break;
                default:
                    latch.countDown();
                    break;
            }
        }
        // Waits until every retried load has reported back.
        LatchUtils.await( latch );
        // Errors from this round are not retried again: onCollectionsLoaded passes them on to
        // finishSynchronization.
        onCollectionsLoaded( syncErrors, venue );
    }

    /**
     * Notifies the registered listeners that locations have been updated
     */
    public final synchronized void notifyLocationsUpdated( List<MPLocation> locations, int status )
    {
        // Synchronized on the instance; null listeners are skipped.
        if( locationsUpdatedListeners != null )
        {
            for( LocationsUpdatedListener listener : locationsUpdatedListeners )
            {
                if( listener != null )
                {
                    listener.onLocationsUpdated( locations, status );
                }
            }
        }
    }

    /**
     * Builds the location groups of the venues, buildings and categories and passes them on to the location service.
     */
    private void buildLocationGroups( List<Venue> venues, List<Building> buildings, List<Category> categories )
    {
        if( locationService == null )
        {
            Log.w( "MAPS:", "locationService is null" );
            return;
        }
        LocationService service = locationService;
        // Must run on a worker thread; refreshLocationData dispatches it in the background.
        Preconditions.checkWorkerThread();
        if( service.terminated.get() )
        {
            return;
        }

        // Group ids run on in one sequence. With 2 venues, 3 buildings and 4 categories, venues
        // get 0–1, buildings 2–4 and categories 5–8; totalCount is 9 and namedCount is 5.
        int venueCount = venues.size();
        int buildingCount = buildings.size();
        int categoryCount = categories.size();
        int namedCount = venueCount + buildingCount;
        int totalCount = categoryCount + namedCount;

        // The arrays are reused when present and otherwise sized from the counts; groupNames
        // covers venues and buildings only.
        SparseArray<String> groupKeys = service.groupKeys;
        if( groupKeys == null )
        {
            service.groupKeys = new SparseArray<>( totalCount );
            service.groupNames = new SparseArray<>( namedCount );
        }
        else
        {
            groupKeys.clear();
            service.groupNames.clear();
        }

        ArrayList<MIGroup> groups = service.groups;
        if( groups == null )
        {
            service.groups = new ArrayList<>( totalCount );
        }
        else
        {
            groups.clear();
        }

        // All text properties use the current language.
        String language = LanguageManager.getInstance().getLanguage2();
        int groupId = 0;
        for( Venue venue : venues )
        {
            String name = venue.getName();
            service.groupKeys.put( groupId, name );
            service.groupNames.put( groupId, name );
            int nextGroupId = groupId + 1;
            // The id is written back onto the venue, matching its group.
            venue.internalId = groupId;
            String[] aliases = venue.getVenueInfo().getAliases();
            ArrayList<String> aliasList;
            if( aliases != null )
            {
                int length = aliases.length;
                aliasList = new ArrayList<>( length );
                // Counting down copies the aliases in reverse: ["a","b"] becomes ["b","a"].
                while( --length >= 0 )
                {
                    aliasList.add( aliases[length] );
                }
            }
            else
            {
                aliasList = new ArrayList<>( 0 );
            }
            ArrayList<MITextProperty> properties = new ArrayList<>( 1 );
            properties.add( new MITextProperty( language, "name", name ) );
            EnumSet<MILocationStatus> statuses = EnumSet.of( MILocationStatus.ACTIVE );
            MIGroup group = new MIGroup( venue.internalId, aliasList, properties, statuses );
            service.groups.add( group );
            groupId = nextGroupId;
        }

        // Termination is rechecked between phases, so a teardown stops the build before the engine
        // is updated.
        if( service.terminated.get() )
        {
            return;
        }

        for( Building building : buildings )
        {
            String[] aliases = building.getAliases();
            ArrayList<String> aliasList;
            if( aliases != null )
            {
                int length = aliases.length;
                aliasList = new ArrayList<>( length );
                while( --length >= 0 )
                {
                    aliasList.add( aliases[length] );
                }
            }
            else
            {
                aliasList = new ArrayList<>( 0 );
            }
            // Buildings are keyed and named by their administrative id.
            String administrativeId = building.getAdministrativeId();
            service.groupKeys.put( groupId, administrativeId );
            service.groupNames.put( groupId, administrativeId );
            building.internalId = groupId;
            ArrayList<MITextProperty> properties = new ArrayList<>();
            properties.add( new MITextProperty( language, "name", administrativeId ) );
            EnumSet<MILocationStatus> statuses = EnumSet.of( MILocationStatus.ACTIVE );
            MIGroup group = new MIGroup( building.internalId, aliasList, properties, statuses );
            service.groups.add( group );
            groupId++;
        }

        if( service.terminated.get() )
        {
            return;
        }

        int size = categories.size();
        int index = 0;
        while( index < size )
        {
            Category category = categories.get( index );
            // Categories get their key in groupKeys and their display value as the name, no entry
            // in groupNames and no aliases.
            String key = category.getKey();
            service.groupKeys.put( groupId, key );
            category.internalId = groupId;
            ArrayList<MITextProperty> properties = new ArrayList<>();
            properties.add( new MITextProperty( language, "name", category.getValue() ) );
            EnumSet<MILocationStatus> statuses = EnumSet.of( MILocationStatus.ACTIVE );
            MIGroup group = new MIGroup( category.internalId, new ArrayList<>( 0 ), properties, statuses );
            service.groups.add( group );
            index++;
            groupId++;
        }

        // The engine receives the new groups only if termination has not started.
        if( !service.terminated.get() )
        {
            service.locationEngine.setGroups( service.groups );
        }
    }

    /**
     * Notifies the registered listeners that the status of a location source has changed
     */
    public final synchronized void notifyLocationSourceStatusChanged( MPLocationSourceStatus status, int sourceId )
    {
        // LocationsUpdatedListeners are notified first, skipping null entries, then the status
        // listeners.
        List<LocationsUpdatedListener> updatedListeners = locationsUpdatedListeners;
        if( updatedListeners != null )
        {
            for( LocationsUpdatedListener listener : updatedListeners )
            {
                if( listener != null )
                {
                    listener.onStatusChanged( status, sourceId );
                }
            }
        }
        List<MPLocationSourceOnStatusChangedListener> statusListeners = locationSourceStatusListeners;
        if( statusListeners != null )
        {
            for( MPLocationSourceOnStatusChangedListener listener : statusListeners )
            {
                listener.onStatusChanged( status, sourceId );
            }
        }
    }

    /**
     * The gateway is set before saving and again once the save reports. The listener is called
     * right away without waiting for the save, and a null gateway is only logged.
     */
    private static void onGatewayResolved( OnResultReadyListener listener, MPGateway gateway )
    {
        if( gateway != null )
        {
            NetworkClient.setGateway( gateway );
            GatewayStore.save( gateway, error -> onGatewaySaved( gateway, error ) );
        }
        else if( dbglog.isDeveloperMode() )
        {
            dbglog.LogW( TAG, "Error in gateway resolving" );
        }
        listener.onResultReady( null );
    }

    /**
     * Sets the gateway again whatever the save error.
     */
    private static void onGatewaySaved( MPGateway gateway, MIError error )
    {
        NetworkClient.setGateway( gateway );
    }

    /**
     * Does nothing while terminating. The state moves to 5 without notification, and each run
     * starts with a new error list and the retry flag reset.
     */
    private void startSynchronization( Venue venue )
    {
        if( isTerminating() )
        {
            return;
        }
        changeState( 5, false );
        syncErrors = new ArrayList<>( 2 );
        failedLoadsRetried = false;
        loadSolution( error -> onSolutionSynced( venue, error ) );
    }

    private void onSolutionSynced( Venue venue, MIError error )
    {
        if( error != null )
        {
            // A solution error is recorded before the other loads start.
            syncErrors.add( error );
        }
        // The queued language is applied after the solution reload and before the six collection
        // loads.
        LanguageManager.getInstance().applyQueuedLanguage();
        // Six counts for the six loaders; the data set load is outside the latch, so the run does
        // not wait for it.
        CountDownLatch latch = new CountDownLatch( 6 );
        loadAppConfig( loadError -> onAppConfigSynced( latch, loadError ) );
        loadVenues( loadError -> onVenuesSynced( latch, loadError ) );
        loadBuildings( loadError -> onBuildingsSynced( latch, loadError ) );
        loadCategories( loadError -> onCategoriesSynced( latch, loadError ) );
        loadUserRoles( loadError -> onUserRolesSynced( latch, loadError ) );
        loadGraph( loadError -> onGraphSynced( latch, loadError ) );
        OnResultReadyListener dataSetReadyListener = this::onDataSetReady;
        dataSetLoader.load( ( dataSet, loadError ) -> onDataSetLoaded( dataSetReadyListener, dataSet, loadError ) );
        // An error recorded at this point sends the run to retryFailedLoads, which waits on its
        // own latch rather than this one.
        if( !syncErrors.isEmpty() )
        {
            retryFailedLoads( venue );
            return;
        }
        // Otherwise the thread waits for all six loads before the collections are used.
        LatchUtils.await( latch );
        onCollectionsLoaded( syncErrors, venue );
    }

    /**
     * The error is added before counting down, so the thread returning from await sees it in
     * syncErrors.
     */
    private void countDownWithError( CountDownLatch latch, MIError error )
    {
        if( error != null )
        {
            syncErrors.add( error );
        }
        latch.countDown();
    }

    /**
     * A fresh collection is installed every time. With none, the loader's cached graph is used
     * only if routing has no graph yet.
     */
    private void onGraphLoaded( OnResultReadyListener listener, GraphCollection collection, MIError error )
    {
        if( error == null )
        {
            boolean wasNull = collection == null;
            if( collection == null )
            {
                collection = graphLoader.getData();
            }
            if( !wasNull || !MPRoutingProvider.hasGraph() )
            {
                if( collection != null )
                {
                    MPRoutingProvider.setGraph( collection );
                }
                else
                {
                    dbglog.isDeveloperMode();
                }
            }
        }
        listener.onResultReady( error );
    }

    /**
     * A loaded set is stored under the key. With none, the loader's cached set fills the entry
     * only when the key is empty. The listener is called in every case.
     */
    private void onDataSetLoaded( OnResultReadyListener listener, DataSet set, MIError error )
    {
        if( error == null )
        {
            String key = resolveDataKeyWithoutLanguage();
            if( set != null )
            {
                dataSets.put( key, set );
            }
            else if( dataSets.get( key ) == null )
            {
                DataSet cachedSet = dataSetLoader.getData();
                if( cachedSet != null )
                {
                    dataSets.put( key, cachedSet );
                }
            }
        }
        if( listener != null )
        {
            listener.onResultReady( error );
        }
    }

    private void onCollectionsLoaded( List<MIError> errors, Venue venue )
    {
        // An error sends the run back to retryFailedLoads once per synchronization. Errors left
        // after that retry are reported through finishSynchronization.
        if( errors != null && !errors.isEmpty() && !failedLoadsRetried )
        {
            retryFailedLoads( venue );
            return;
        }
        // Posted, so the pending listener runs on the dispatcher after this method returns.
        if( pendingSyncListener != null )
        {
            ThreadDispatcher.post( this::notifySyncFinished );
        }
        // Reselects the venue captured by applyUserRoles, by id, in the freshly loaded collection.
        if( venue != null && getVenues() != null )
        {
            getVenues().selectVenue( venue.getId() );
        }
        applyCollectionsToLocationService();
        // Location groups are built in the background while the sources are prepared; their result
        // and the collected errors go to finishSynchronization.
        prepareLocationSources( error -> finishSynchronization( errors, error ) );
    }

    private void registerLocationSources( MPLocationSource[] sources, OnResultReadyListener listener )
    {
        LocationService service = locationService;
        MPLocationsObserver observer = this.locationsObserver;
        OnResultReadyListener registeredListener = error -> onLocationSourcesRegistered( sources, listener, error );
        // Must run on a worker thread; setLocationSourcesInternal dispatches it.
        Preconditions.checkWorkerThread();
        service.locationsObserver = observer;
        // Observers are detached from the old sources before the list is cleared.
        if( !service.locationSources.isEmpty() )
        {
            for( MPLocationSource source : service.locationSources )
            {
                source.removeLocationsObserver( service.locationsObserver );
            }
            service.locationSources.clear();
        }
        // Given sources are added once each; a null or empty array falls back to the QuadaRix
        // source.
        if( sources != null && sources.length > 0 )
        {
            for( MPLocationSource source : sources )
            {
                if( !service.locationSources.contains( source ) )
                {
                    service.locationSources.add( source );
                }
            }
        }
        else
        {
            // With no sources given, the QuadaRix location source is used. Removing it first
            // keeps it in the list once.
            MPLocationSource source = service.getQuadaRixLocationSource();
            service.locationSources.remove( source );
            service.locationSources.add( source );
        }
        int size = service.locationSources.size();
        // Removing before adding leaves each source with exactly one public and one internal
        // observer.
        for( int i = 0; i < size; i++ )
        {
            MPLocationSource source = service.locationSources.get( i );
            source.removeLocationsObserver( service.locationsObserver );
            source.addLocationsObserver( service.locationsObserver );
            source.removeLocationsObserver( service.internalObserver );
            source.addLocationsObserver( service.internalObserver );
        }
        // The engine gets one adapter over the service, not the sources themselves.
        ArrayList<MILocationSource> engineSources = new ArrayList<>( 1 );
        engineSources.add( service.locationSourceAdapter );
        service.locationEngine.registerLocationSources( engineSources );
        // The result goes to onLocationSourcesRegistered, which sets the source flags.
        service.synchronize( false, registeredListener );
    }

    /**
     * Combines the run's errors with the location-source error. Empty and null give null; [e1]
     * with null gives MIError 1000 wrapping [e1]; [e1] with e2 gives 1000 wrapping [e1, e2]; an
     * empty or null list with e2 passes e2 unwrapped.
     */
    private void finishSynchronization( List<MIError> errors, MIError error )
    {
        if( errors != null && !errors.isEmpty() || error != null )
        {
            if( ( errors == null || !errors.isEmpty() ) && ( errors != null || error == null ) )
            {
                if( error == null )
                {
                    error = new MIError( 1000, errors );
                }
                else
                {
                    ArrayList<MIError> allErrors = new ArrayList<>( errors );
                    allErrors.add( error );
                    error = new MIError( 1000, allErrors );
                }
            }
        }
        else
        {
            error = null;
        }
        // Ready listeners fire inside changeState, before the synchronization callbacks posted
        // below.
        setState( 6 );
        resumeMapControls();
        postSyncReady( error );
    }

    /**
     * Returns an empty list when the service is missing, after throwing in developer mode.
     */
    public final List<MPLocation> getLocationsOverlappingRect( MapExtend extend, int floorIndex )
    {
        if( locationService == null )
        {
            if( dbglog.isDeveloperMode() )
            {
                throw new QuadaRixException( dbglog.GENERAL_TAG + TAG + ".getLocationsOverlappingRect() - locationService hasn't been setup yet" );
            }
            return new ArrayList<>( 0 );
        }
        // Overwrites the shared filter field and ignores the searchable status of locations.
        MPFilter overlapFilter = filter = new MPFilter.Builder().setMapExtend( extend ).setFloorIndex( floorIndex )
                .setIgnoreLocationSearchableStatus( true ).build();
        return locationService.queryLocations( query, overlapFilter );
    }

    /**
     * Listeners are removed first so adding never duplicates them; passing false only removes
     * them.
     */
    public final void updatePositionUpdateListeners( boolean register )
    {
        if( positionProvider != null )
        {
            List<OnPositionUpdateListener> listeners = positionUpdateListeners;
            if( listeners != null )
            {
                for( OnPositionUpdateListener listener : listeners )
                {
                    positionProvider.removeOnPositionUpdateListener( listener );
                    if( register )
                    {
                        positionProvider.addOnPositionUpdateListener( listener );
                    }
                }
            }
        }
    }

    /**
     * A null configuration is ignored after the log line; otherwise the context helper is told.
     */
    public final void onConfigurationChanged( Configuration configuration )
    {
        if( dbglog.isDeveloperMode() )
        {
            dbglog.LogI( TAG, "EXTERNAL EVENT - onApplicationConfigurationChanged: " + configuration );
        }
        if( configuration == null )
        {
            return;
        }
        List<MapControl> controls = mapControls;
        if( controls != null )
        {
            for( Object control : controls )
            {
            }
        }
        instance.contextHelper.onConfigurationChanged();
    }

    private void notifyStateChanged( int newState, int oldState )
    {
        if( internalStateListeners != null )
        {
            // Iterates over a copy because listeners such as internalStateListener remove
            // themselves during the callback.
            ArrayList<OnInternalStateChangedListener> listeners = new ArrayList<>( internalStateListeners );
            int size = listeners.size();
            for( int i = 0; i < size; i++ )
            {
                OnInternalStateChangedListener listener = listeners.get( i );
                if( listener != null )
                {
                    listener.onStateChanged( newState, oldState );
                }
            }
        }
        // Calls the static MapControl.onInternalStateChanged once for each non-null control.
        List<MapControl> controls = mapControls;
        if( controls != null )
        {
            for( MapControl control : controls )
            {
                if( control != null )
                {
                    MapControl.onInternalStateChanged( newState, oldState );
                }
            }
        }
    }

    /**
     * Lazily created, with each listener held once.
     */
    private synchronized void addInternalStateListener( OnInternalStateChangedListener listener )
    {
        if( internalStateListeners == null )
        {
            internalStateListeners = new ArrayList<>( 2 );
        }
        internalStateListeners.remove( listener );
        internalStateListeners.add( listener );
    }

    /**
     * Re-initializes the SDK with the new API key.
     */
    private void onApiKeyChanged( String newKey, String oldKey )
    {
        List<MapControl> controls = mapControls;
        if( controls != null )
        {
            for( MapControl control : controls )
            {
                if( control != null )
                {
                    MapControl.onApiKeyChanged( newKey, oldKey );
                }
            }
        }
        // On the first key, oldKey is null, and during initialization the state is 1; then only
        // the map controls are told. A later key change terminates the instance and initializes a
        // new one with the new key.
        if( oldKey != null && state != 1 )
        {
            LocationService service = locationService;
            if( service != null )
            {
                // The service and loaders are reset and the cache cleared before the terminate and
                // re-initialize. The static key already holds the new value, so the new initialize
                // finds it unchanged.
                service.reset();
            }
            refreshLoadersAndServices();
            clearCachedData( true );
            if( instance.applicationContextRef.get() != null )
            {
                Context context = instance.applicationContextRef.get();
                // Runs on the old object: terminateInstance drops the singleton, and initialize
                // builds a new one.
                terminateInstance();
                initialize( context, newKey );
            }
        }
    }

    /**
     * Dispatches the group building to a background thread, as buildLocationGroups requires.
     */
    private void refreshLocationData( List<Venue> venues, List<Building> buildings, List<Category> categories )
    {
        ThreadDispatcher.runInBackground( () -> buildLocationGroups( venues, buildings, categories ) );
    }

    /**
     * The observer is created once and reused; it forwards each event with the source's id.
     * Without a location service the listener gets MIError 1040 synchronously.
     */
    private void setLocationSourcesInternal( MPLocationSource[] sources, OnResultReadyListener listener )
    {
        if( locationService != null )
        {
            if( locationsObserver == null )
            {
                locationsObserver = new MPLocationsObserver()
                {
                    @Override
                    public void onLocationsUpdated( List<MPLocation> locations, MPLocationSource source )
                    {
                        notifyLocationsUpdated( locations, source.getSourceId() );
                    }

                    @Override
                    public void onLocationsDeleted( List<MPLocation> locations, MPLocationSource source )
                    {
                        notifyLocationsDeleted( locations, source.getSourceId() );
                    }

                    @Override
                    public void onStatusChanged( MPLocationSourceStatus status, MPLocationSource source )
                    {
                        notifyLocationSourceStatusChanged( status, source.getSourceId() );
                    }
                };
            }
            ThreadDispatcher.runInBackground( () -> registerLocationSources( sources, listener ) );
            return;
        }
        listener.onResultReady( new MIError( 1040 ) );
    }

    private void onLocationSourcesRegistered( MPLocationSource[] sources, OnResultReadyListener listener, MIError error )
    {
        // Flags 1 and 2 are recomputed from the given sources. A null array counts as using the
        // QuadaRix source.
        if( error == null )
        {
            // Flag 1: the QuadaRix location source is used, flag 2: another location source is used
            stateFlags.clear( 3 );
            // For example, [QuadaRix source, custom source] sets both bits, giving 3; [custom]
            // sets only bit 2.
            if( sources != null )
            {
                for( MPLocationSource source : sources )
                {
                    if( source instanceof MPQuadaRixLocationSource )
                    {
                        stateFlags.set( 1 );
                    }
                    else
                    {
                        stateFlags.set( 2 );
                    }
                }
            }
            else
            {
                stateFlags.set( 1 );
            }
            listener.onResultReady( null );
            return;
        }
        listener.onResultReady( error );
    }

    /**
     * State 0 and state 5 are refused with MIError 20 and false. States 2 and 3 defer until state
     * 4; other states continue at once.
     */
    public final boolean synchronizeContentInternal( OnSyncDataReadyListener callback )
    {
        int currentState = state;
        String message = null;
        MIError error = null;
        if( currentState != 0 )
        {
            if( currentState != 1 && currentState != 2 && currentState != 3 )
            {
                if( currentState == 5 )
                {
                    error = new MIError( 20, TAG + ".synchronizeContent() called while the previous call to synchronizeContent() didn't finish" );
                    message = "synchronizeContent: QuadaRix is still synchronizing (state = STATE_DATA_SYNCHRONIZING)";
                }
            }
            else
            {
                message = "synchronizeContent: QuadaRix is still initializing, setting up a listener for when it's done...";
            }
        }
        else
        {
            error = new MIError( 20, TAG + ".synchronizeContent() was called before calling QuadaRix.initialize() or after QuadaRix.onApplicationTerminate() was called" );
            message = "synchronizeContent: QuadaRix hasn't been initialized yet (state = STATE_NOT_INITIALIZED)";
        }

        // A call is rejected only when both a message and an error were set; the initializing
        // branch sets only the message, so it falls through to the deferral.
        if( message != null && error != null )
        {
            if( dbglog.isDeveloperMode() )
            {
                dbglog.LogW( TAG, message );
            }
            if( callback != null )
            {
                callback.onSyncReady( error );
            }
            return false;
        }

        if( currentState != 2 && currentState != 3 )
        {
            continueSynchronizeContent( currentState, callback );
        }
        else
        {
            // Continue once initialization is done
            changeState( 3, false );
            // Only the latest deferred callback is kept.
            deferredSyncListener = callback;
            // Removing before adding keeps the listener registered once, however many deferred
            // calls arrive.
            removeInternalStateListener( internalStateListener );
            addInternalStateListener( internalStateListener );
        }
        return true;
    }

    public static String getSDKVersion()
    {
        // Compared in initialize with the version stored from the previous launch, together with
        // the code below.
        return "3.10.3";
    }

    public static int getSDKVersionCode()
    {
        // A higher code than the stored one, with a different name, clears the file cache on
        // launch.
        return 405;
    }

    /**
     * Returns the API key, or an empty string if none has been set.
     */
    public static String getSafeApiKey()
    {
        // Returns the stored key, or an empty string when none is set.
        return getApiKeyOrEmpty();
    }

    // Entry points of the SDK's compiled lambda classes (QuadaRixLatchListener*, QuadaRixFlagListener,
    // QuadaRixDataListener, QuadaRixDataAndResultListener, QuadaRixMultiListener, QuadaRixSolutionListener,
    // QuadaRixErrorRunnable, PingCallback, LogUploadCallback).

    public static void handleAppConfigSynced( QuadaRix self, CountDownLatch latch, MIError error )
    {
        // Static forwarders that take the instance explicitly and call the matching private
        // handler, adding no logic of their own.
        self.onAppConfigSynced( latch, error );
    }

    public static void handleAppConfigRetried( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onAppConfigRetried( latch, error );
    }

    public static void handleVenuesSynced( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onVenuesSynced( latch, error );
    }

    public static void handleVenuesRetried( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onVenuesRetried( latch, error );
    }

    public static void handleBuildingsSynced( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onBuildingsSynced( latch, error );
    }

    public static void handleBuildingsRetried( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onBuildingsRetried( latch, error );
    }

    public static void handleCategoriesSynced( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onCategoriesSynced( latch, error );
    }

    public static void handleCategoriesRetried( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onCategoriesRetried( latch, error );
    }

    public static void handleUserRolesSynced( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onUserRolesSynced( latch, error );
    }

    public static void handleUserRolesRetried( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onUserRolesRetried( latch, error );
    }

    public static void handleGraphSynced( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onGraphSynced( latch, error );
    }

    public static void handleGraphRetried( QuadaRix self, CountDownLatch latch, MIError error )
    {
        self.onGraphRetried( latch, error );
    }

    public static void handleGatewayReady( QuadaRix self, boolean flag, MIError error )
    {
        self.onGatewayReady( flag, error );
    }

    public static void handleSolutionLoaded( QuadaRix self, boolean flag, MIError error )
    {
        self.onSolutionLoaded( flag, error );
    }

    public static void handleInitialized( QuadaRix self, boolean flag, MIError error )
    {
        self.onInitialized( flag, error );
    }

    public static void handleDataSetLoaded( QuadaRix self, OnResultReadyListener listener, DataSet set, MIError error )
    {
        self.onDataSetLoaded( listener, set, error );
    }

    public static void handleGraphLoaded( QuadaRix self, OnResultReadyListener listener, GraphCollection collection, MIError error )
    {
        self.onGraphLoaded( listener, collection, error );
    }

    @SuppressWarnings( "unchecked" )
    public static void handleSynchronizationResult( QuadaRix self, List errors, MIError error )
    {
        // The raw list is passed on as the run's error list without a check.
        self.finishSynchronization( errors, error );
    }

    public static void handleResultIfActive( QuadaRix self, OnResultReadyListener listener, MIError error )
    {
        self.postResultIfActive( listener, error );
    }

    public static void handleSolutionSynced( QuadaRix self, Venue venue, MIError error )
    {
        self.onSolutionSynced( venue, error );
    }

    public static void postResultToListener( OnResultReadyListener listener, MIError error )
    {
        // Posts through the dispatcher, unlike deliverResult, which calls the listener on the
        // current thread.
        postResult( listener, error );
    }

    public static void deliverResult( OnResultReadyListener listener, MIError error )
    {
        // Calls the listener directly on the calling thread.
        listener.onResultReady( error );
    }

    public static void handleGatewayResolved( OnResultReadyListener listener, MPGateway gateway )
    {
        onGatewayResolved( listener, gateway );
    }

    public static void deliverAppConfigResult( OnResultReadyListener listener, AppConfig data, MIError error )
    {
        // Like the other deliver methods, it drops the data and passes only the error.
        listener.onResultReady( error );
    }

    public static void deliverBuildingsResult( OnResultReadyListener listener, BuildingCollection data, MIError error )
    {
        listener.onResultReady( error );
    }

    public static void deliverCategoriesResult( OnResultReadyListener listener, CategoryCollection data, MIError error )
    {
        listener.onResultReady( error );
    }

    public static void deliverVenuesResult( OnResultReadyListener listener, VenueCollection data, MIError error )
    {
        listener.onResultReady( error );
    }

    public static void deliverSolutionResult( OnResultReadyListener listener, Solution data, MIError error )
    {
        listener.onResultReady( error );
    }
}
