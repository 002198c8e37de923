/*
 * Keeps live-data topic subscriptions matched to the visible map area and turns live updates into
 * badges drawn on location markers. On each camera idle, onCameraIdle gathers the buildings in
 * view and the visible locations outside buildings. It then calls updateSubscriptions, which
 * compares the wanted topics with the held list, unsubscribes stale ones and subscribes new ones,
 * using one merged list when the number of set per-domain lists equals the number of active domain
 * types. Incoming updates go to a per-domain listener when one is set; otherwise
 * updateLocationLiveData picks one badge per location before redraw, and locations that cannot be
 * badged yet wait in pendingLocations for a later idle.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.quadarix.livesdk.ActiveLiveDataModel;
import com.quadarix.livesdk.AvailabilityProperty;
import com.quadarix.livesdk.CO2Property;
import com.quadarix.livesdk.CountProperty;
import com.quadarix.livesdk.HumidityProperty;
import com.quadarix.livesdk.LiveDataManager;
import com.quadarix.livesdk.LiveTopicCriteria;
import com.quadarix.livesdk.LiveUpdate;
import com.quadarix.livesdk.MPLiveTopic;
import com.quadarix.livesdk.OccupancyProperty;
import com.quadarix.livesdk.TemperatureProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subscribes to live data topics for the visible map area and badges location markers with their live updates.
 */
@SuppressWarnings("unused")
final class LiveLocationUpdater {

    /**
     * Static, so every instance shares it; set from the current dataset in the constructor and
     * again in the ready callback, and used as the dataset for every topic that
     * updateSubscriptions builds.
     */
    private static String dataSetId;

    // Current active topics
    public List<MPLiveTopic> availabilityTopics = null;
    /**
     * Each per-domain list stays null until assigned from outside; a null list is neither counted
     * nor subscribed in onCameraIdle, while a non-null list is edited in place by
     * updateSubscriptions.
     */
    public List<MPLiveTopic> occupancyTopics = null;
    public List<MPLiveTopic> positionTopics = null;
    public List<MPLiveTopic> temperatureTopics = null;
    public List<MPLiveTopic> countTopics = null;
    public List<MPLiveTopic> co2Topics = null;
    public List<MPLiveTopic> humidityTopics = null;

    /**
     * Filled in onCameraIdle by moving every non-null per-domain list into it and clearing those
     * lists; its topics are unsubscribed and it is set back to null once the count of set lists no
     * longer equals the number of active domain types.
     */
    private List<MPLiveTopic> allTopics = null; // concatenation of the above, used when all domain types are present

    /**
     * When a domain's listener is set, updates of that domain go to it with the matching location,
     * and updateLocationLiveData skips that domain, so the listener replaces the built-in badge.
     */
    public OnLiveLocationUpdateListener availabilityListener = null;
    public OnLiveLocationUpdateListener occupancyListener = null;
    public OnLiveLocationUpdateListener positionListener = null;
    public OnLiveLocationUpdateListener temperatureListener = null;
    public OnLiveLocationUpdateListener countListener = null;
    public OnLiveLocationUpdateListener co2Listener = null;
    public OnLiveLocationUpdateListener humidityListener = null;

    /**
     * Buildings inside the visible bounds at the last camera idle that passed its checks;
     * updateSubscriptions makes at most one building-level topic per entry.
     */
    private List<Building> buildings = new ArrayList<>();

    /**
     * Floor from the map state at that same idle; used both as the z-index for getFloorByZIndex
     * and as the key for getFloors().
     */
    private int currentFloorIndex;

    /**
     * Filled asynchronously through getActiveLiveData; its domain types decide between the merged
     * and per-domain subscription paths.
     */
    private ActiveLiveDataModel activeLiveDataModel = null;

    /**
     * onCameraIdle returns without doing anything until this becomes true, so no subscription is
     * made before the active model has arrived.
     */
    private boolean activeDataReady = false;

    /**
     * Holds locations whose badge could not be drawn because no display rule or marker bitmap was
     * available, or, for availability badges, no context; onCameraIdle retries the visible ones
     * once they have a marker bitmap.
     */
    private List<MPLocation> pendingLocations = new ArrayList<>();

    private final ListenerCallbacks listenerCallbacks;

    private final StateCallbacks stateCallbacks;

    private final MapCallbacks mapCallbacks;

    public final LiveDataManager liveDataManager = LiveDataManager.getInstance();


    /**
     * The three callback fields are assigned before the camera-idle and will-update hooks are
     * registered, because those handlers read stateCallbacks and mapCallbacks.
     */
    public LiveLocationUpdater(final StateCallbacks stateCallbacks, final MapCallbacks mapCallbacks, final ListenerCallbacks listenerCallbacks ) {

        // Store dataset ID for later use
        if ( QuadaRix.getDataSet() != null ) {
            dataSetId = QuadaRix.getDataSet().getId();
        }
        // Refreshes the dataset id once QuadaRix is ready, in case no dataset existed when this
        // object was built.
        QuadaRix.setOnQuadaRixReadyListener(() -> {
            if ( QuadaRix.getDataSet() != null ) {
                dataSetId = QuadaRix.getDataSet().getId();
            }
        });


        this.stateCallbacks = stateCallbacks;
        this.listenerCallbacks = listenerCallbacks;
        this.mapCallbacks = mapCallbacks;

        // Load initial active live data model
        liveDataManager.getActiveLiveData(this::setActiveLiveDataModel);

        // Register live data update check to listener when camera idles
        listenerCallbacks.addOnCameraIdleListener(this::onCameraIdle);

        // Register listener for live updates
        liveDataManager.setOnReceivedLiveUpdateListener((topic, liveUpdate) -> {
            // Updates are matched to locations by id, and an update whose id matches no known
            // location is dropped. Each check below tests one domain type; a set listener receives
            // the location and the handler returns, while a type with no listener does nothing
            // here, its badge being handled from onWillUpdateLocations.
            MPLocation loc = QuadaRix.getLocationById(liveUpdate.getId());
            if ( loc != null ) {
                if (topic.getDomainType().equals("occupancy")) {
                    if (occupancyListener != null) {
                        occupancyListener.onLocationReceivedLiveUpdate(loc);
                        return;
                    }
                }
                if (topic.getDomainType().equals("availability")) {
                    if (availabilityListener != null) {
                        availabilityListener.onLocationReceivedLiveUpdate(loc);
                        return;
                    }
                }
                if (topic.getDomainType().equals("position")) {
                    if (positionListener != null) {
                        positionListener.onLocationReceivedLiveUpdate(loc);
                        return;
                    }
                }
                if (topic.getDomainType().equals("temperature")) {
                    if (temperatureListener != null) {
                        temperatureListener.onLocationReceivedLiveUpdate(loc);
                        return;
                    }
                }
                if (topic.getDomainType().equals("count")) {
                    if (countListener != null) {
                        countListener.onLocationReceivedLiveUpdate(loc);
                        return;
                    }
                }
                if (topic.getDomainType().equals("co2")) {
                    if (co2Listener != null) {
                        co2Listener.onLocationReceivedLiveUpdate(loc);
                        return;
                    }
                }
                if (topic.getDomainType().equals("humidity")) {
                    if (humidityListener != null) {
                        // Humidity is the last type checked, so no return is needed after the
                        // call.
                        humidityListener.onLocationReceivedLiveUpdate(loc);
                    }
                }
            }
        });

        // Listen to when locations are about to be updated on the map
        // Update the live data for those locations.
        listenerCallbacks.setOnWillUpdateLocationsOnMap(this::onWillUpdateLocations);
    }

    /**
     * Called by LiveDataManager with the loaded model; the readiness flag set here is what lets
     * onCameraIdle start subscribing.
     */
    private void setActiveLiveDataModel(final ActiveLiveDataModel activeLiveDataModel) {
        this.activeLiveDataModel = activeLiveDataModel;
        activeDataReady = true;
    }

    /**
     * Draws the temperature text as a badge. With no temperature property the call does nothing;
     * with no display rule or no marker bitmap the location is queued for a retry from
     * onCameraIdle; otherwise a badge is rendered and set on the marker.
     */
    private void applyTemperatureUpdate(LiveUpdate update, MPLocation loc) {

        TemperatureProperty tp = update.getTemperatureProperty();
        if (tp != null) {
            // Without a display rule the icon to badge is unknown, so the location is queued and
            // the method returns before touching the marker.
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getDisplayRule(loc);
            if (rule == null) {
                // try it later
                pendingLocations.add(loc);
                return;
            }

            // Apply badge
            if (loc.getMarkerBitmap() != null) {
                Bitmap locationBmp = loc.getMarkerBitmap();

                // The badge is composed over the display rule's icon, not over the current marker
                // bitmap, so a later update replaces the earlier badge rather than stacking onto
                // it.
                BadgedBitmap bb = new BadgedBitmap(rule.getIcon(), tp.getLocalizedString());
                bb.position = BadgePosition.bottomLeft;
                bb.color = Color.BLACK;

                // If the badged bitmap has no image, the update is dropped without queuing the
                // location.
                if (bb.image != null) {
                    Bitmap drawBadge = bb.render();

                    Bitmap newicon = BadgeRenderer.renderBadge(drawBadge, true);
                    if (newicon != null) {
                        // Copies the current marker bitmap's density to the new icon so Android
                        // scales both the same way when drawing; the old bitmap is read only for
                        // this.
                        newicon.setDensity(locationBmp.getDensity());
                        // With no marker object the rendered icon is discarded and the location is
                        // not queued, so it is badged only when a later call reaches this point
                        // with a marker.
                        if (loc.marker != null) {
                            loc.setMarkerBitmap(newicon, newicon.getWidth(), newicon.getHeight());
                        }
                    }
                }
            } else {
                // try it later
                pendingLocations.add(loc);
            }
        }
    }

    /**
     * Same flow as applyTemperatureUpdate, with the CO2 ppm value as whole-number text for the
     * badge.
     */
    private void applyCo2Update(LiveUpdate update, MPLocation loc) {
        CO2Property co2Property = update.getCO2Property();
        if (co2Property != null) {
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getDisplayRule(loc);
            if (rule == null) {
                // try it later
                pendingLocations.add(loc);
                return;
            }

            // Apply badge
            if (loc.getMarkerBitmap() != null) {
                Bitmap locationBmp = loc.getMarkerBitmap();

                BadgedBitmap bb = new BadgedBitmap(rule.getIcon(), co2Property.getPPMStringAsWholeNumber());
                bb.position = BadgePosition.bottomLeft;
                bb.color = Color.BLACK;

                if (bb.image != null) {
                    Bitmap drawBadge = bb.render();

                    Bitmap newicon = BadgeRenderer.renderBadge(drawBadge, true);
                    if (newicon != null) {
                        newicon.setDensity(locationBmp.getDensity());
                        if (loc.marker != null) {
                            loc.setMarkerBitmap(newicon, newicon.getWidth(), newicon.getHeight());
                        }
                    }
                }
            } else {
                // try it later
                pendingLocations.add(loc);
            }
        }

    }

    /**
     * Same flow as applyTemperatureUpdate, with the relative humidity string for the badge.
     */
    private void applyHumidityUpdate(LiveUpdate update, MPLocation loc) {
        HumidityProperty humidityProperty = update.getHumidityProperty();
        if (humidityProperty != null) {
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getDisplayRule(loc);
            if (rule == null) {
                // try it later
                pendingLocations.add(loc);
                return;
            }

            // Apply badge
            if (loc.getMarkerBitmap() != null) {
                Bitmap locationBmp = loc.getMarkerBitmap();

                BadgedBitmap bb = new BadgedBitmap(rule.getIcon(), humidityProperty.getRelativeHumidtyString());
                bb.position = BadgePosition.bottomLeft;
                bb.color = Color.BLACK;

                if (bb.image != null) {
                    Bitmap drawBadge = bb.render();

                    Bitmap newicon = BadgeRenderer.renderBadge(drawBadge, true);
                    if (newicon != null) {
                        newicon.setDensity(locationBmp.getDensity());
                        if (loc.marker != null) {
                            loc.setMarkerBitmap(newicon, newicon.getWidth(), newicon.getHeight());
                        }
                    }
                }
            } else {
                // try it later
                pendingLocations.add(loc);
            }
        }
    }

    /**
     * Shows an icon instead of text: the check icon when available, the closed icon otherwise,
     * each with its own fixed badge color. Unlike the text badges it also needs a non-null
     * context, and without one the location is queued like a missing bitmap.
     */
    private void applyAvailabilityUpdate(LiveUpdate update, MPLocation loc) {
        AvailabilityProperty ap = update.getAvailabilityProperty();
        if (ap != null) {
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getDisplayRule(loc);
            if (rule == null) {
                // try it later
                pendingLocations.add(loc);
                return;
            }

            // Apply badge
            if (loc.getMarkerBitmap() != null && stateCallbacks.getContext() != null) {
                Bitmap locationBmp = loc.getMarkerBitmap();

                Bitmap bm;
                if (ap.isAvailable()) {
                    bm = BitmapScaler.scaleResource(R.drawable.misdk_baseline_check_24dp, 0, 20, 20, true);
                } else {
                    bm = BitmapScaler.scaleResource(R.drawable.misdk_baseline_closed_24, 0, 20, 20, true);
                }


                BadgedBitmap bb = new BadgedBitmap(rule.getIcon(), bm);
                bb.position = BadgePosition.bottomLeft;

                if (ap.isAvailable()) {
                    bb.color = Color.parseColor("#2a844e");
                } else {
                    bb.color = Color.parseColor("#DE1B1B");
                }

                if (bb.image != null) {
                    Bitmap drawBadge = bb.render();

                    Bitmap newicon = BadgeRenderer.renderBadge(drawBadge, true);
                    if (newicon != null) {
                        newicon.setDensity(locationBmp.getDensity());
                        if (loc.marker != null) {
                            loc.setMarkerBitmap(newicon, newicon.getWidth(), newicon.getHeight());
                        }
                    }
                }
            } else {
                // try it later
                pendingLocations.add(loc);
            }
        }
    }

    /**
     * Same flow as applyTemperatureUpdate with the count as text; for example, a count of 12 gives
     * the badge "12".
     */
    private void applyCountUpdate(LiveUpdate update, MPLocation loc) {
        CountProperty countProperty = update.getCountProperty();
        if (countProperty != null) {

            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getDisplayRule(loc);
            if (rule == null) {
                // try it later
                pendingLocations.add(loc);
                return;
            }

            // Apply badge
            if (loc.getMarkerBitmap() != null) {
                Bitmap locationBmp = loc.getMarkerBitmap();

                BadgedBitmap bb = new BadgedBitmap(rule.getIcon(), Integer.toString(countProperty.getCount()));
                bb.position = BadgePosition.bottomLeft;
                bb.color = Color.BLACK;

                if (bb.image != null) {
                    Bitmap drawBadge = bb.render();

                    Bitmap newicon = BadgeRenderer.renderBadge(drawBadge, true);
                    if (newicon != null) {
                        newicon.setDensity(locationBmp.getDensity());
                        if (loc.marker != null) {
                            loc.setMarkerBitmap(newicon, newicon.getWidth(), newicon.getHeight());
                        }
                    }
                }
            } else {
                // try it later
                pendingLocations.add(loc);
            }
        }
    }


    /**
     * Runs before locations are redrawn; only locations carrying live updates are processed. The
     * raw list is cast so its elements must be MPLocation, or iteration throws ClassCastException.
     */
    private void onWillUpdateLocations(List locations) {
        boolean visibleLocationUpdated = false;
        for (MPLocation loc : (List<MPLocation>) locations) {
            if (!loc.liveUpdates.isEmpty()) {

                updateLocationLiveData(loc);

                // Only visible locations trigger the refresh, so changes to locations outside the
                // view do not redraw the map.
                if (mapCallbacks.getCurrentVisibleLocations().contains(loc)) {
                    visibleLocationUpdated = true;
                }
            }
        }
        if (visibleLocationUpdated) {
            // One refresh is posted per call, no matter how many visible locations changed, and it
            // runs on the main thread through the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(() -> mapCallbacks.refreshMap(1), 50);
        }
    }

    /**
     * To be bound to the camera idle event.
     */
    public final void onCameraIdle() {

        // Map state supplies the visible bounds and current floor used for the rest of the idle
        // handling.
        MapState state = stateCallbacks.getMapState();

        // All three conditions must hold; otherwise buildings, floor, pending retries and
        // subscriptions are all left as they were.
        if ( QuadaRix.getBuildings() != null && state.getVisibleBounds() != null && activeDataReady ) {

            buildings = QuadaRix.getBuildings().getBuildingsInBounds(state.getVisibleBounds());

            currentFloorIndex = state.getFloor();


            List<MPLocation> insideLoc = new ArrayList<>();

            // Iterates over a copy, so changes to the visible-locations list during the loop do
            // not disturb the iteration.
            for ( MPLocation loc : new CopyOnWriteArrayList<>(mapCallbacks.getCurrentVisibleLocations()) ) {
                // Locations for which isInsideABuilding() is false are collected here and each
                // gets its own location topic in updateSubscriptions; the rest are covered only by
                // building and floor topics.
                if (!loc.isInsideABuilding()) {
                    insideLoc.add(loc);
                }

                // Only pending locations that now have a marker bitmap are retried. The retry may
                // queue the location again, and remove drops only one entry, so a location that
                // still cannot be badged stays queued.
                if (pendingLocations.contains(loc) && loc.getMarkerBitmap() != null) {
                    updateLocationLiveData(loc);
                    pendingLocations.remove(loc);
                }
            }

            // Counts the per-domain lists that are set; for example, with availability, occupancy
            // and temperature lists set, num is 3.
            int num = 0;
            if (availabilityTopics != null) {
                num++;
            }
            if (positionTopics != null) {
                num++;
            }
            if (occupancyTopics != null) {
                num++;
            }
            if (temperatureTopics != null) {
                num++;
            }
            if (countTopics != null) {
                num++;
            }
            if (co2Topics != null) {
                num++;
            }
            if (humidityTopics != null) {
                num++;
            }

            // Compares counts only, not names: a model with three domain types and any three set
            // lists takes the merged path, while two set lists take the per-domain path.
            boolean hasAnyDomainType = activeLiveDataModel != null && activeLiveDataModel.getDomainTypes().size() == num;

            // Leaving merged mode unsubscribes every merged topic; the per-domain lists were
            // emptied on merging, so the per-domain path then subscribes from empty lists.
            if (!hasAnyDomainType && allTopics != null) {
                for (MPLiveTopic t : allTopics) {
                    liveDataManager.unsubscribeTopic(t);
                }
                allTopics = null;
            }

            if (hasAnyDomainType) {
                // Merging happens only once per merged period; clearing each source list keeps a
                // topic from being held in two lists, and those lists stay empty but non-null
                // while merged mode lasts.
                if (allTopics == null) {
                    allTopics = new ArrayList<>();
                    if (availabilityTopics != null) {
                        allTopics.addAll(availabilityTopics);
                        availabilityTopics.clear();
                    }
                    if (occupancyTopics != null) {
                        allTopics.addAll(occupancyTopics);
                        occupancyTopics.clear();
                    }
                    if (positionTopics != null) {
                        allTopics.addAll(positionTopics);
                        positionTopics.clear();
                    }
                    if (temperatureTopics != null) {
                        allTopics.addAll(temperatureTopics);
                        temperatureTopics.clear();
                    }
                    if (countTopics != null) {
                        allTopics.addAll(countTopics);
                        countTopics.clear();
                    }
                    if (co2Topics != null) {
                        allTopics.addAll(co2Topics);
                        co2Topics.clear();
                    }
                    if (humidityTopics != null) {
                        allTopics.addAll(humidityTopics);
                        humidityTopics.clear();
                    }
                }


                // The "any" domain makes updateSubscriptions build topics with anyDomainType, one
                // per building floor and location, instead of one set per domain.
                updateSubscriptions("any", allTopics, insideLoc);

            } // if we have all domain types
            else if (activeDataReady && activeLiveDataModel != null && activeLiveDataModel.getDomainTypes() != null) {
                if (availabilityTopics != null && activeLiveDataModel.getDomainTypes().contains("availability")) {
                    updateSubscriptions("availability", availabilityTopics, insideLoc);
                }
                if (occupancyTopics != null && activeLiveDataModel.getDomainTypes().contains("occupancy")) {
                    updateSubscriptions("occupancy", occupancyTopics, insideLoc);
                }
                if (positionTopics != null && activeLiveDataModel.getDomainTypes().contains("position")) {
                    updateSubscriptions("position", positionTopics, insideLoc);
                }
                if (temperatureTopics != null && activeLiveDataModel.getDomainTypes().contains("temperature")) {
                    updateSubscriptions("temperature", temperatureTopics, insideLoc);
                }
                if (countTopics != null && activeLiveDataModel.getDomainTypes().contains("count")) {
                    updateSubscriptions("count", countTopics, insideLoc);
                }
                if (co2Topics != null && activeLiveDataModel.getDomainTypes().contains("co2")) {
                    updateSubscriptions("co2", co2Topics, insideLoc);
                }
                if (humidityTopics != null && activeLiveDataModel.getDomainTypes().contains("humidity")) {
                    updateSubscriptions("humidity", humidityTopics, insideLoc);
                }
            }
        }
    }

    /**
     * Executes logic of how to update a Location if the location has received a live update.
     *
     * @param loc - The MPLocation to be updated
     */
    private void updateLocationLiveData(final MPLocation loc) {

        // A domain with a set listener is read as absent here, so the built-in badge never draws
        // over what the listener handles.
        LiveUpdate occ = null;
        if (occupancyListener == null) {
            occ = loc.getLiveUpdate("occupancy");
        }

        LiveUpdate av = null;
        if (availabilityListener == null) {
            av = loc.getLiveUpdate("availability");
        }

        // Availability and occupancy take priority: both give the combined badge, and one alone
        // gives its own badge.
        if (occ != null && av != null) {
            applyAvailabilityOccupancyUpdate(av, occ, loc);
        } else if (occ != null) {
            applyOccupancyUpdate(occ, loc);
        } else if (av != null) {
            applyAvailabilityUpdate(av, loc);
        }


        // Other domains are used only when neither availability nor occupancy applies, and then
        // only one of them, in the order temperature, CO2, humidity, count; a location with
        // temperature and count updates therefore shows only the temperature badge.
        if (av == null && occ == null) {
            LiveUpdate temp = null;
            if (temperatureListener == null) {
                temp = loc.getLiveUpdate("temperature");
            }
            LiveUpdate cnt = null;
            if (countListener == null) {
                cnt = loc.getLiveUpdate("count");
            }
            LiveUpdate co2 = null;
            if( co2Listener == null ) {
                co2 = loc.getLiveUpdate("co2");
            }
            LiveUpdate hum = null;
            if( humidityListener == null ) {
                hum = loc.getLiveUpdate("humidity");
            }
            if (temp != null) {
                applyTemperatureUpdate(temp, loc);
            } else if( co2 != null ) {
                applyCo2Update(co2, loc);
            } else if( hum != null ) {
                applyHumidityUpdate(hum, loc);
            } else if (cnt != null) {
                applyCountUpdate(cnt, loc);
            }
        }

    }

    /**
     * Occupancy badge: a negative number of people shows the dash icon, and zero or more shows the
     * number as text, so zero gives "0".
     */
    private void applyOccupancyUpdate(LiveUpdate update, MPLocation loc) {
        OccupancyProperty op = update.getOccupancyProperties();
        if (op != null) {

            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getDisplayRule(loc);
            if (rule == null) {
                // try it later
                pendingLocations.add(loc);
                return;
            }

            // Apply badge
            if (loc.getMarkerBitmap() != null) {
                Bitmap locationBmp = loc.getMarkerBitmap();
                BadgedBitmap bb = null;
                // A negative count is drawn as an icon because it cannot be shown as a people
                // count.
                if (op.getNrOfPeople() < 0) {
                    Bitmap bm = BitmapScaler.scaleResource(R.drawable.misdk_baseline_dash_24, 0, 20, 20, true);
                    bb = new BadgedBitmap(rule.getIcon(), bm);
                } else {
                    bb = new BadgedBitmap(rule.getIcon(), Integer.toString(op.getNrOfPeople()));
                }

                bb.position = BadgePosition.bottomLeft;
                bb.color = Color.BLACK;

                if (bb.image != null) {
                    Bitmap drawBadge = bb.render();

                    Bitmap newicon = BadgeRenderer.renderBadge(drawBadge, true);
                    if (newicon != null) {
                        newicon.setDensity(locationBmp.getDensity());
                        if (loc.marker != null) {
                            loc.setMarkerBitmap(newicon, newicon.getWidth(), newicon.getHeight());
                        }
                    }
                }
            } else {
                // try it later
                pendingLocations.add(loc);
            }
        }

    }

    /**
     * Combines availability and occupancy into one badge with four cases: people present and
     * available show the number, people present and unavailable show the closed icon, no people
     * and available show the check icon, and no people and unavailable show the dash icon. Like
     * applyAvailabilityUpdate it also needs a context.
     */
    private void applyAvailabilityOccupancyUpdate(LiveUpdate updateA, LiveUpdate updateB, MPLocation loc) {
        AvailabilityProperty ap = updateA.getAvailabilityProperty();
        OccupancyProperty op = updateB.getOccupancyProperties();
        if (ap != null && op != null) {
            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getDisplayRule(loc);
            if (rule == null) {
                // try it later
                pendingLocations.add(loc);
                return;
            }

            // Apply badge
            if (loc.getMarkerBitmap() != null && stateCallbacks.getContext() != null) {
                Bitmap locationBmp = loc.getMarkerBitmap();
                BadgedBitmap bb = null;

                // Zero and negative counts both fall to the else branch; for example, 5 people and
                // available gives the text "5", while 0 people and available gives the check icon.
                if (op.getNrOfPeople() > 0) {
                    if (ap.isAvailable()) {
                        String s = Integer.toString(op.getNrOfPeople());
                        bb = new BadgedBitmap(rule.getIcon(), s);
                        bb.color = Color.parseColor("#ad5f00");
                    } else {
                        Bitmap bm = BitmapScaler.scaleResource(R.drawable.misdk_baseline_closed_24, 0, 20, 20, true);
                        bb = new BadgedBitmap(rule.getIcon(), bm);
                        bb.color = Color.parseColor("#DE1B1B");
                    }
                } else {
                    if (ap.isAvailable()) {
                        Bitmap bm = BitmapScaler.scaleResource(R.drawable.misdk_baseline_check_24dp, 0, 20, 20, true);
                        bb = new BadgedBitmap(rule.getIcon(), bm);
                        bb.color = Color.parseColor("#2a844e");
                    } else {
                        Bitmap bm = BitmapScaler.scaleResource(R.drawable.misdk_baseline_dash_24, 0, 20, 20, true);
                        bb = new BadgedBitmap(rule.getIcon(), bm);
                        bb.color = Color.parseColor("#ad5f00");
                    }
                }

                bb.position = BadgePosition.bottomLeft;

                if (bb.image != null) {
                    Bitmap drawBadge = bb.render();

                    Bitmap newicon = BadgeRenderer.renderBadge(drawBadge, true);
                    if (newicon != null) {
                        newicon.setDensity(locationBmp.getDensity());
                        if (loc.marker != null) {
                            loc.setMarkerBitmap(newicon, newicon.getWidth(), newicon.getHeight());
                        }
                    }
                }
            } else {
                // try it later
                pendingLocations.add(loc);
            }
        }

    }

    /**
     * Updates live data topic subscription;
     * <pre>
     * specified MPLiveTopic objects 'topics' is the topics currently subscribed to.
     *
     * It needs to be updated to only contain topics that are within the current
     * visible bounds.
     *
     * Buildings whose floor at the current z-index covers less than 5 percent of the
     * visible area are not part of the topics.
     *
     * So this method:
     *
     *  1. computes the area of the visible map bounds
     *
     *  2. constructs a set of new topics: one per building whose current floor
     *     covers at least 5 percent of the visible area, and one per given location.
     *
     *  3. finds the current active topics that aren't in the new topics
     *
     *  4. stops those subscriptions
     *
     *  5. start subscriptions with the remaining new topics
     *
     * </pre>
     *
     * @param domainType the domain type to subscribe to, or "any"
     * @param topics the currently subscribed topics; updated in place
     * @param visibleLocations visible locations that get a topic of their own
     */
    private void updateSubscriptions(String domainType, List<MPLiveTopic> topics, List<MPLocation> visibleLocations) {

        // Collects the topics the current view calls for; those already subscribed are removed
        // from it below so only missing ones are subscribed.
        List<MPLiveTopic> newTopics = new ArrayList<>();

        // create 2d polygon from current bounds
        VisibleRegion vr = stateCallbacks.getMapState().projection.getVisibleRegion();
        // Corners are added in order around the edge, far left, far right, near right and near
        // left, so the polygon whose area is computed does not cross itself.
        ArrayList<LatLng> vrPoly = new ArrayList<>();
        vrPoly.add(vr.farLeft);
        vrPoly.add(vr.farRight);
        vrPoly.add(vr.nearRight);
        vrPoly.add(vr.nearLeft);
        double vrFloorArea = SphericalUtil.computeArea(vrPoly);

        // Uses the buildings and floor stored by the last onCameraIdle, so this must run after
        // those fields are set.
        for (Building b : buildings) {
            MPLiveTopic topic = null;

            // A building with no floor at the current z-index gets no topic.
            Floor floor = b.getFloorByZIndex(currentFloorIndex);
            if (floor != null) {
                double floorArea = floor.getGeometry().getArea();
                // Skips buildings whose floor is small next to the view; for example, a
                // visible-region area of 400000 needs a floor area of at least 20000.
                if (floorArea >= (0.05 * vrFloorArea)) {
                    // The floor id comes from a second lookup through getFloors() with the same
                    // index, and a null result there also leaves the building without a topic.
                    Floor f = b.getFloors().get(currentFloorIndex);
                    if (f != null) {
                        // For "any" the topic matches every domain type on this building floor;
                        // otherwise it is limited to the given domain.
                        if (domainType.equals("any")) {
                            topic = LiveTopicCriteria.getBuilder(dataSetId)
                                    .anyVenue()
                                    .setBuildingId(b.getId())
                                    .setFloorId(f.getFloorId())
                                    .anyRoom()
                                    .anyLocation()
                                    .anyDomainType()
                                    .build();
                        } else {
                            topic = LiveTopicCriteria.getBuilder(dataSetId)
                                    .anyVenue()
                                    .setBuildingId(b.getId())
                                    .setFloorId(f.getFloorId())
                                    .anyRoom()
                                    .anyLocation()
                                    .setDomainType(domainType)
                                    .build();
                        }
                    }
                }
            }


            if (topic != null) {
                newTopics.add(topic);
            }

        }

        // Add topics for the given locations (those not inside a building)
        for (MPLocation mpl : visibleLocations) {
            MPLiveTopic topic;
            if (domainType.equals("any")) {
                topic = LiveTopicCriteria.getBuilder(dataSetId)
                        .anyVenue()
                        .anyBuilding()
                        .anyFloor()
                        .anyRoom()
                        .setLocationId(mpl.id)
                        .anyDomainType()
                        .build();
            } else {
                topic = LiveTopicCriteria.getBuilder(dataSetId)
                        .anyVenue()
                        .anyBuilding()
                        .anyFloor()
                        .anyRoom()
                        .setLocationId(mpl.id)
                        .setDomainType(domainType)
                        .build();
            }

            newTopics.add(topic);
        }

        // Find the "leftover" active topics (not present in the new topics)
        List<MPLiveTopic> staleTopics = new ArrayList<>();
        // Matching uses MPLiveTopic equality through contains and remove: with held topics A and B
        // and wanted topics B and C, A becomes stale, B is dropped from the new list, and only C
        // is subscribed.
        for (MPLiveTopic ot : topics) {
            if (!newTopics.contains(ot)) {
                staleTopics.add(ot);
            } // already subscribed, so it is not a new topic
            else {
                newTopics.remove(ot);
            }
        }

        // Stop stale topic subscriptions
        if (staleTopics.size() > 0) {
            LogEntry le = LogEntry.create(LogDomain.LIVE_DATA, Event.SUBSCRIPTION_STOPPED);
            le.putParameter("domain_type", domainType);
            LogManager.getInstance().logEntry(le);
        }
        for (MPLiveTopic t : staleTopics) {
            liveDataManager.unsubscribeTopic(t);
        }
        // Removing from the caller's list, a per-domain field or allTopics, is how the held
        // subscriptions carry over to the next idle.
        topics.removeAll(staleTopics);


        // Add new topics
        if (newTopics.size() > 0) {
            // The new topics are subscribed in one call, then logged, then added to the held list
            // so the next comparison sees them as active.
            liveDataManager.subscribeTopics(newTopics);

            LogEntry le = LogEntry.create(LogDomain.LIVE_DATA, Event.SUBSCRIPTION_STARTED);
            le.putParameter("domain_type", domainType);
            LogManager.getInstance().logEntry(le);

            topics.addAll(newTopics);
        }
    }
}
