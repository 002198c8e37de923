/*
 * Draws one leg of a route, or one step of a leg when step mode is on, onto a GoogleMap. The leg
 * is shown as a wide translucent base line with a narrower opaque line on top, plus a start
 * marker, icons where steps change level, and either a finish icon or a clickable label at the
 * leg's end. initMap clears everything and rebuilds it from route, legIndex, stepIndex and
 * stepMode. It then calls animate, which can move the camera to fit the points and runs a
 * ValueAnimator whose updates in onAnimationUpdate grow the top line along the path. A floor
 * listener hides all overlays while the map shows a floor other than the one initMap last
 * selected.
 */
package com.quadarix.mapssdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * MPDirections renderer.
 */
public class MPDirectionsRenderer implements ValueAnimator.AnimatorUpdateListener, DirectionsRenderer {
    /**
     * Log tag.
     */
    public static final String TAG = MPDirectionsRenderer.class.getSimpleName();

    /**
     * Pixel width of the translucent base line added in initMap; animatedLineWidth is the narrower
     * opaque line drawn over it.
     */
    private static final int lineWidth = ContextHelper.dpToPx(8);
    private static final int animatedLineWidth = ContextHelper.dpToPx(5);

    private Context context;
    private GoogleMap map;
    private MapControl mapControl;

    /**
     * Set by setRoute; while null, initMap only clears the map and draws nothing.
     */
    private Route route;
    private int primaryColor;
    private int accentColor;
    private int textColor;

    /**
     * The opaque top line, replaced on every animation frame or drawn once when polyline animation
     * is off; polylines holds the translucent base lines.
     */
    private Polyline polyline;
    private List<Polyline> polylines;
    /**
     * Every marker that clear() removes from the map, including the waypoint label markers, which
     * addWaypointMarker puts in both lists.
     */
    private List<Marker> markers;
    /**
     * These markers are also in markers, so clear() only empties this list; removal from the map
     * happens through markers.
     */
    private List<Marker> waypointMarkers;
    /**
     * -1 means no leg chosen yet; initMap raises it to 0 and clamps it to the route's legs before
     * drawing.
     */
    private int legIndex;
    /**
     * Read only while stepMode is true, and clamped to the current leg's steps in initMap.
     */
    private int stepIndex;
    /**
     * Runs from 0 to 1, and each update redraws the top line through onAnimationUpdate; it is
     * cancelled before any redraw or clear.
     */
    private ValueAnimator animator;
    /**
     * Tilt in degrees, applied in the camera move only while tiltEnabled is true.
     */
    private float tilt;
    private boolean tiltEnabled;

    private OnLegSelectedListener legSelectedListener;

    /**
     * Opacity from 0 to 255, put in the top byte of the line colours; the base line uses alpha >>
     * 1.
     */
    private int alpha;
    private Bitmap endIcon;
    private Bitmap startIcon;
    /**
     * animated picks a 6000 ms or 1 ms polyline animation, cameraAnimated decides whether
     * animate(int) moves the camera, polylineAnimated picks animator versus static line, and
     * stepMode limits drawing to a single step.
     */
    private boolean animated;
    private boolean cameraAnimated;
    private boolean polylineAnimated;
    private boolean stepMode;

    /**
     * Floor index of the current leg's end point, recorded by initMap and compared with the map's
     * floor whenever the floor changes.
     */
    private int selectedFloor;

    private String nextLabel;

    private String levelLabelPrefix;

    /**
     * Parallel to highwayTypes: entry i is the icon for highway type i, and both loops index
     * highwayTypes by positions in this array, so both must keep the same length and order.
     */
    private final int[] levelIconResIds = new int[] {
            R.drawable.misdk_level_elevator,
            R.drawable.misdk_level_escalator,
            R.drawable.misdk_level_staircase,
            R.drawable.misdk_level_travelator
    };

    private final String[] highwayTypes = new String[] {
            "elevator",
            "escalator",
            "steps",
            "travelator"
    };

    /**
     * Instantiates a new Mp directions renderer.
     *
     * @param context             the context
     * @param map                 the map
     * @param mapControl          the map control
     * @param legSelectedListener the leg selected listener
     */
    public MPDirectionsRenderer(Context context, GoogleMap map, MapControl mapControl, OnLegSelectedListener legSelectedListener) {
        this.context = context;
        this.map = map;
        this.mapControl = mapControl;
        this.legSelectedListener = legSelectedListener;

        // Defaults: fully opaque lines, a 45 degree tilt that stays off until enableTilt(true),
        // and every animation option on.
        alpha = 255;
        tilt = 45f;
        tiltEnabled = false;
        int misdk_directionsLegColor = R.color.misdk_directionsLegColor;
        primaryColor = context.getResources().getColor(misdk_directionsLegColor);
        primaryColor = context.getResources().getColor(misdk_directionsLegColor);
        accentColor = context.getResources().getColor(R.color.misdk_colorAccent);
        textColor = Color.WHITE;
        // Text for waypoint labels: nextLabel when the next leg's highway matches no known type,
        // and the level string plus a space as the prefix of each floor name.
        nextLabel = context.getString(R.string.misdk_next);
        levelLabelPrefix = context.getString(R.string.misdk_level) + " ";

        markers = new ArrayList<>();
        waypointMarkers = new ArrayList<>();
        polylines = new ArrayList<>();
        // Both indices start at -1, meaning nothing is selected; initMap turns them into valid
        // positions.
        stepIndex = -1;
        legIndex = -1;
        animated = true;
        cameraAnimated = true;
        polylineAnimated = true;
        stepMode = false;

        // On each floor change the overlays are shown only when mapControl's current floor equals
        // selectedFloor; the callback's selectedFloorIndex argument is not read.
        this.mapControl.floorUpdateNotifier.addListener(new OnFloorUpdateListener() {
               @Override
               public void onFloorUpdate(Building building, int selectedFloorIndex) {
                   if (mapControl.getCurrentFloorIndex() != selectedFloor) {
                        setOverlaysVisible(false);
                    } else {
                        setOverlaysVisible(true);
                    }
               }
           }
        );
    }

    /**
     * Toggles the rendering.
     *
     * @param isVisible boolean indicating to show or hide the rendered result
     */
    private void setOverlaysVisible(boolean isVisible) {

        // Applies the same visibility to the top line, the base lines and every marker; waypoint
        // markers sit in both marker lists, so they are set twice.
        if (isVisible) {
            if (polyline != null) {
                polyline.setVisible(true);
            }

            for (Polyline polyline : polylines) {
                polyline.setVisible(true);
            }
            for (Marker m : markers) {
                m.setVisible(true);
            }
            for (Marker m : waypointMarkers) {
                m.setVisible(true);
            }
        }else{
            if (polyline != null) {
                polyline.setVisible(false);
            }

            for (Polyline polyline : polylines) {
                polyline.setVisible(false);
            }
            for (Marker m : markers) {
                m.setVisible(false);
            }
            for (Marker m : waypointMarkers) {
                m.setVisible(false);
            }
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setAlpha(int alpha) {
        // The redraw happens only on a real change, because initMap clears and rebuilds all
        // overlays and restarts the animation.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            // Trigger the map to update the alpha.
            initMap(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCameraAnimated(boolean isAnimated){
        cameraAnimated = isAnimated;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLegFloor() {
        // Needs a route and a legIndex already pointing at a leg; before initMap has run, legIndex
        // is still -1 and get(-1) throws.
        return route
                .getLegs()
                .get(legIndex)
                .getEndPoint()
                .getZIndex();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEndIcon(Bitmap endIcon) {
        // Read at the next initMap; a null end icon means no finish marker is drawn on the last
        // leg.
        this.endIcon = endIcon;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPolylineAnimated(boolean isAnimated){
        polylineAnimated = isAnimated;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRouteLegIndex(int legIndex) {
        // Leg mode: stepIndex is kept but ignored until step mode is turned on again.
        this.stepMode = false;
        this.legIndex = legIndex;
        initMap(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRouteLegIndex(int legIndex, int stepIndex) {
        // Out-of-range indices are allowed here, because initMap clamps both before use.
        this.stepMode = true;
        this.legIndex = legIndex;
        this.stepIndex = stepIndex;
        initMap(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setStartIcon(Bitmap startIcon) {
        this.startIcon = startIcon;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRoute(Route route) {
        // Resets the leg selection but does not redraw; the new route appears only after initMap
        // or setRouteLegIndex. stepMode and stepIndex keep their old values.
        this.route = route;
        legIndex = -1;
    }

    /**
     * Sets tilt camera angle of the route visualisation.
     *
     * @param isEnabled boolean indicating whether tilted camera should be enabled or not.
     */
    public void enableTilt(Boolean isEnabled) {
        // Affects only later camera moves made in animate.
        tiltEnabled = isEnabled;
    }

    /**
     * Sets the tilt angle of the camera while having the route in view.
     *
     * @param tiltAngle tilt angle between 0 and 90 degrees.
     */
    public void setTilt(float tiltAngle){
        // An out-of-range angle is logged and ignored, so setTilt(120) leaves the previous tilt in
        // place.
        if (tiltAngle < 0 || tiltAngle > 90){
            Log.e(TAG, "Tilt angle is out of bounds, must be between 0 and 90.");
        } else {
            tilt = tiltAngle;
        }


    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initMap(final boolean forceFloorChange) {
        // Clearing first keeps repeated calls from stacking lines and markers; with no route the
        // map is left empty.
        clear();
        if (route == null) return;
        // The log entry is written before the map and legs checks, so it is recorded even when
        // nothing gets drawn.
        LogManager.getInstance().logEntry(LogEntry.create(LogDomain.DIRECTIONS, Event.DIRECTIONS_RENDERED));

        if (legIndex < 0) {
            legIndex = 0;
        }

        // Don't render if we don't display to a Google Map.
        if (map == null) {
            // Without a map, nothing is drawn and only the running animation is stopped.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            return;
        }

        List<RouteLeg> legs = route.getLegs();
        if (Utils.isNullOrEmpty(legs)) {
            return;
        }

        // Clamp value to positive number & <= route.legs.length-1
        legIndex = Math.max(0, Math.min(legIndex, legs.size() - 1));

        RouteLeg leg = legs.get(legIndex);

        if (stepMode) {
            stepIndex = Math.max(0, Math.min(stepIndex, leg.getSteps().size() - 1));
        }

        PolylineOptions DirectionPolylines;
        if (stepMode) {
            RouteStep step = leg.getSteps().get(stepIndex);
            // & binds tighter than |, so the colour is the halved alpha shifted into the top byte,
            // ORed with primaryColor's RGB; alpha 255 gives an alpha byte of 0x7F.
            DirectionPolylines =
                new PolylineOptions().width(lineWidth).jointType(JointType.ROUND).geodesic(true).color((alpha >> 1) << 24 | primaryColor & 0xFFFFFF).zIndex(1.30004E06F).addAll(step.getLatLngs());
        } else {
            DirectionPolylines =
                new PolylineOptions().width(lineWidth).jointType(JointType.ROUND).geodesic(true).color((alpha >> 1) << 24 | primaryColor & 0xFFFFFF).zIndex(1.30004E06F).addAll(leg.getLatLngs());
        }

        // This local variable shadows the field; the base line goes only into polylines, while the
        // field holds the animated top line.
        Polyline polyline = map.addPolyline(DirectionPolylines);
        polylines.add(polyline);
        // A fully opaque, animated render grows the line over 6 seconds; lower alpha uses 1 ms so
        // it appears at once, and with animation off the camera is not moved.
        if (animated) {
            if (alpha >= 255) {
                animate(6000);
            } else {
                animate(1);
            }
        } else {
            animate(1, false);
        }

        // Level-change icons cover only the shown step in step mode, or every step of the leg
        // otherwise.
        if (stepMode) {
            RouteStep routeStep = leg.getSteps().get(stepIndex);
            addHighwayMarkers(routeStep);
        } else
        for (RouteStep routeStep: leg.getSteps()) {
            addHighwayMarkers(routeStep);
        }

        final LatLng startPoint;
        final LatLng endPoint;

        if (stepMode) {
            RouteStep step = route.getLegs().get(legIndex).getSteps().get(stepIndex);
            startPoint = step.getStartPoint().getLatLng();
            endPoint = step.getEndPoint().getLatLng();
        } else {
            RouteLeg leg2 = route.getLegs().get(legIndex);
            startPoint = leg2.getStartPoint().getLatLng();
            endPoint = leg2.getEndPoint().getLatLng();
        }

        // Adds start marker
        {
            BitmapDescriptor icon;
            // A null start icon falls back to the bundled step drawable, so a start marker is
            // always drawn.
            if (startIcon == null) {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.misdk_step);
            } else {
                icon = BitmapDescriptorFactory.fromBitmap(startIcon);
            }
            Marker m = map
                    .addMarker(new MarkerOptions()
                            .position(startPoint)
                            .icon(icon)
                            .zIndex(-1f)
                            .anchor(0.5f, 0.5f));
            markers.add(m);
        }

        // Adds end marker.
        if (!stepMode) {
            // The finish marker appears only on the last leg and only when an end icon was set;
            // every earlier leg gets a level-change label instead.
            if (legIndex == (route.getLegs().size() - 1)) {
                // Only add finish marker when we are in the last leg.
                if (endIcon != null) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(endIcon);
                    Marker m = map
                            .addMarker(new MarkerOptions()
                                    .position(endPoint)
                                    .icon(icon)
                                    .zIndex(-1f)
                                    .anchor(0.5f, 0.5f));
                    markers.add(m);
                }
            } else {
                // Add highway info markers to indicate floor change.
                String highway = route
                        .getLegs()
                        .get(legIndex + 1)
                        .getSteps()
                        .get(0)
                        .getHighway();

                boolean bestMatchFound = false;

                List<RouteLeg> routeLegs = route.getLegs();

                // Try to match the current highway type to known ones in order to present a nicer UI.
                for (int gm = 0; gm < levelIconResIds.length; gm++) {
                    if (highway != null && highway.equalsIgnoreCase(highwayTypes[gm])) {
                        String previousName = routeLegs.get(legIndex).getEndFloorName();
                        String nextName = routeLegs.get(legIndex + 1).getEndFloorName();
                        String text = levelLabelPrefix + previousName + " -> " + levelLabelPrefix + nextName;
                        addWaypointMarker(endPoint, text, levelIconResIds[gm], legIndex);
                        bestMatchFound = true;
                        break;
                    }
                }

                // An unmatched or null highway falls back to the generic icon with the plain next
                // label.
                if (!bestMatchFound) {
                    addWaypointMarker(endPoint, nextLabel, R.drawable.misdk_level_generic, legIndex);
                }
            }
        }

        // The floor comes from the leg's end point even in step mode; overlays are then shown
        // explicitly, since an earlier floor change may have hidden them.
        int floorIndex = leg.getEndPoint().getZIndex();
        mapControl.selectFloor(floorIndex);
        selectedFloor = floorIndex;
        setOverlaysVisible(true);
    }

    /**
     * Sets next leg point to and check current index. If the index is less than the total legs, set next leg position.
     *
     * @return true if there was a next leg to move to, false otherwise.
     */
    @Override
    public boolean nextLeg() {
        boolean nextLeg = false;
        // Moves on only from a selected leg that is not the last, and redraws; on the last leg it
        // returns false and changes nothing. route must not be null.
        if (legIndex >= 0 && legIndex < route.getLegs().size() - 1) {
            nextLeg = true;
            legIndex++;
            initMap(false);
        }
        return nextLeg;
    }

    /**
     * Sets previous leg point to and check current index. If the index is greter than zero, set previous leg position.
     *
     * @return true if there was a previous leg to move to, false otherwise.
     */
    @Override
    public boolean previousLeg() {
        boolean previousLeg = false;
        // Returns false on the first leg and, when legIndex is still -1, without redrawing.
        if (legIndex > 0) {
            previousLeg = true;
            legIndex--;
            initMap(false);
        }
        return previousLeg;
    }

    /**
     * Gets current floor.
     *
     * @return an integer indicating the current route leg floor. If fails to get the floor, return -1.
     */
    public int getCurrentFloor() {

        // Returns -1 when there is no route or the leg's end point is null; a legIndex of -1 with
        // a route set makes get(-1) throw.
        int currentFloor = -1;
        if (route != null) {
            List<RouteLeg> routeLegs = route.getLegs();
            RouteLeg leg = routeLegs.get(legIndex);
            Point routePoint = leg.getEndPoint();
            if (routePoint != null) {
                currentFloor = routePoint.getZIndex();
            }
        }

        return currentFloor;
    }

    /**
     * Zooms to the selected leg.
     *
     * @param duration         of the animation
     * @param animationEnabled indicating whether the camera should be moved to the leg or not
     */
    public void animate(int duration, boolean animationEnabled) {

        // The camera part runs only when enabled and a route and map exist; the polyline part
        // below runs in every case.
        if (animationEnabled && route != null && map != null) {
            // The screen size in pixels is used to fit the route's bounds to the display.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if(windowManager != null){
                Display display = windowManager.getDefaultDisplay();
                android.graphics.Point size = new android.graphics.Point();
                display.getSize(size);

                Route route = this.route;
                int index = this.legIndex;
                RouteLeg leg = route.getLegs().get(index);

                List<Point> points;
                if (stepMode) {
                    points = leg.getSteps().get(stepIndex).getPoints();
                } else {
                    points = leg.getPoints();
                }

                // Computes bounds the way LatLngBounds.Builder does: x0 and x1 track minimum and
                // maximum latitude, while y0 and y1 are the west and east longitudes. A point
                // outside the range widens whichever side needs the shorter eastward distance.
                // Example: range 170..175 and point -178 give a west distance of
                // (170+178+360)%360=348 and an east distance of (-178-175+360)%360=7, so east
                // becomes -178 and the range wraps the antimeridian.
                double y0 = Double.NaN;
                double y1 = Double.NaN;
                double x1 = Double.NEGATIVE_INFINITY;
                double x0 = Double.POSITIVE_INFINITY;

                for (Point p : points) {
                    final LatLng point = p.getLatLng();
                    Preconditions.checkNotNull(point, "point must not be null");
                    double r9 = point.latitude;
                    double r11 = point.longitude;
                    x0 = Math.min(x0, r9);
                    x1 = Math.max(x1, r9);
                    double r3 = y0;
                    double r5 = y1;
                    if (Double.isNaN(r3)) {
                        r5 = r11;
                        y0 = r5;
                        y1 = y0;
                    } else {
                        if (r3 <= r5 ? r3 <= r11 && r11 <= r5 : r3 <= r11 || r11 <= r5) {
                            r11 = r5;
                        } else if (((r3 - r11) + 360.0D) % 360.0D < ((r11 - r5) + 360.0D) % 360.0D) {
                                y0 = r11;
                                r11 = r5;
                            }
                        y1 = r11;
                    }
                }
                // An empty point list leaves y0 as NaN, and this check throws
                // IllegalStateException.
                Preconditions.checkState(!Double.isNaN(y0), "no included points");

                LatLngBounds bounds = new LatLngBounds(new LatLng(x0, y0), new LatLng(x1, y1));

                x0 = bounds.southwest.latitude;
                x1 = bounds.northeast.latitude;

                // (south - north) is never positive, so p shifts every point south by 5% of the
                // latitude span; a 0.01 degree span moves points 0.0005 degrees south. The camera
                // centre is then computed from the shifted bounds.
                double p = (x0 - x1) * 0.0500000007450580596923828125D;
                y0 = Double.NaN;
                y1 = Double.NaN;
                x1 = Double.NEGATIVE_INFINITY;
                x0 = Double.POSITIVE_INFINITY;

                // Same bounds pass as above, run on the shifted points.
                for (Point p2 : points) {
                    LatLng point = p2.getLatLng();
                    point = new LatLng(point.latitude + p, point.longitude);
                    Preconditions.checkNotNull(point, "point must not be null");
                    double r9 = point.latitude;
                    double r11 = point.longitude;
                    x0 = Math.min(x0, r9);
                    x1 = Math.max(x1, r9);
                    double r3 = y0;
                    double r5 = y1;
                    if (Double.isNaN(r3)) {
                        r5 = r11;
                        y0 = r5;
                        y1 = y0;
                    } else {
                        if (r3 <= r5 ? r3 <= r11 && r11 <= r5 : r3 <= r11 || r11 <= r5) {
                            r11 = r5;
                        } else if (((r3 - r11) + 360.0D) % 360.0D < ((r11 - r5) + 360.0D) % 360.0D) {
                                y0 = r11;
                                r11 = r5;
                            }
                        y1 = r11;
                    }
                }
                Preconditions.checkState(!Double.isNaN(y0), "no included points");

                bounds = new LatLngBounds(new LatLng(x0, y0), new LatLng(x1, y1));
                final LatLng center = bounds.getCenter();
                Preconditions.checkNotNull(center, "location must not be null.");

                // Saves the current camera, fits the bounds with an instant move only to read the
                // resulting zoom, then restores it, so the only visible motion is the final
                // animateCamera.
                final CameraUpdate update = CameraUpdateFactory.newCameraPosition(map.getCameraPosition());

                // Passed as the height argument of newLatLngBounds, so the bounds are fitted into
                // the full screen width by 80% of the screen height with 200 px padding.
                int padding = (int)(size.y * 0.8f);

                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, size.x, padding, 200));
                final float zoom = map.getCameraPosition().zoom;

                map.moveCamera(update);

                // This local shadows the field: top-down unless tilt is enabled, and always facing
                // north.
                float tilt = 0.0f;                      // Top down view
                if(tiltEnabled) {
                    tilt = this.tilt;                   // Angled view
                }
                float bearing = 0.0f;                   // North

                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, zoom, tilt, bearing)));
            }
        }

        // Cancel any running polyline animation before starting over.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Animated mode grows the line from 0 to 1 over duration; otherwise the whole top line is
        // drawn at once at full alpha.
        if (polylineAnimated) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(this);
            animator.setDuration(duration);
            animator.start();
        } else {
            if(polyline != null) polyline.remove();
            RouteLeg leg = route.getLegs().get(legIndex);

            PolylineOptions DirectionPolylines;
            if (stepMode) {
                RouteStep step = leg.getSteps().get(stepIndex);
                DirectionPolylines =
                    new PolylineOptions().width(animatedLineWidth).jointType(JointType.ROUND).geodesic(true).color(alpha << 24 | primaryColor & 0xFFFFFF).zIndex(1.30004E06F).addAll(step.getLatLngs());
            } else {
                DirectionPolylines =
                    new PolylineOptions().width(animatedLineWidth).jointType(JointType.ROUND).geodesic(true).color(alpha << 24 | primaryColor & 0xFFFFFF).zIndex(1.30004E06F).addAll(leg.getLatLngs());
            }

            polyline = map.addPolyline(DirectionPolylines);
        }
    }

    /**
     * Camera movement follows the cameraAnimated setting.
     */
    @Override
    public void animate(int duration) {
        animate(duration, cameraAnimated);
    }

    /**
     * Removes the rendered result from the GoogleMap canvas.
     */
    @Override
    public void clear() {
        // Cancelling first stops onAnimationUpdate from adding a new top line after the overlays
        // have been removed.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The base lines in polylines are removed inside the same branch as the top line.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
            for (Polyline polyline : polylines) {
                polyline.remove();
            }
            polylines.clear();
        }
        if (markers != null) {
            if (mapControl != null) {
                for (Marker m : markers) {
                    if (m != null) {
                        // Drop the click listener registered under this marker's tag
                        Object tag = m.getTag();
                        if (tag != null) {
                            String tagKey = (String) tag;
                            if (mapControl.markerClickDispatcher.markerClickListeners.size() > 0) {
                                mapControl.markerClickDispatcher.markerClickListeners.remove(tagKey);
                            }
                        }
                        m.remove();
                    }
                }
            } else {
                for (Marker m : markers) {
                    if (m != null) {
                        m.remove();
                    }
                }
            }
            markers.clear();
        }
        // The waypoint markers were already removed from the map through markers, so here only the
        // list is emptied.
        if (waypointMarkers != null) {
            waypointMarkers.clear();
        }
    }

    /**
     * On animation update. Animates the current leg line.
     *
     * @param animation the animation value
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Target length grows with offset: a 200 m leg at offset 0.25 draws 50 m; the leg's
        // distance is used in step mode too.
        float offset = (float) animation.getAnimatedValue();
        List<RouteLeg> legs = route.getLegs();

        // Reset line
        Polyline newer = null;
        PolylineOptions options = new PolylineOptions().width(animatedLineWidth).jointType(JointType.ROUND).color((alpha << 24) | (primaryColor & 0x00FFFFFF)).geodesic(true).zIndex(1.30004E06f);
        RouteLeg leg = legs.get(legIndex);

        double distToPoint = leg.getDistance() * offset;
        double distance = 0;
        List<Point> legPoints;

        if (stepMode) {
            legPoints = leg.getSteps().get(stepIndex).getPoints();
        } else {
            legPoints = leg.getPoints();
        }

        // Accumulates segment lengths, adding whole points until the next segment would pass the
        // target, then adds an interpolated point at the remaining distance along that segment's
        // bearing and stops. Example: segments of 30 m and 40 m with a 50 m target add p0, p1,
        // then a point 20 m past p1. At offset 1 every point is added without measuring.
        for (int currentPathIndex = 0, l = legPoints.size(); currentPathIndex < l; currentPathIndex++) {
            Point cP = legPoints.get(currentPathIndex);
            if (currentPathIndex == 0 || offset == 1) {
                options.add(cP.getLatLng());
            } else {
                Point prevPoint = legPoints.get(currentPathIndex - 1);
                double nextDistance = prevPoint.distanceTo(cP) + distance;
                if (nextDistance > distToPoint) {
                    options.add(SphericalUtil.computeOffset(prevPoint.getLatLng(), distToPoint - distance, prevPoint.angleBetween(cP)));
                    break;
                } else {
                    options.add(cP.getLatLng());
                    distance = nextDistance;
                }
            }
        }
        // The new line is added before the old one is removed, so the route never disappears
        // between frames.
        newer = map.addPolyline(options);
        if (polyline != null) {
            polyline.remove();
        }
        polyline = newer;
    }

    /**
     * Steps with no highway or a footway get no icon; any known type gets a flat icon at the
     * step's start point.
     */
    private void addHighwayMarkers(RouteStep currentStep) {
        String highway = currentStep.getHighway();

        if (highway != null && !highway.equalsIgnoreCase("footway")) {
            for (int gm = 0; gm < levelIconResIds.length; gm++) {
                if (currentStep.getHighway().equalsIgnoreCase(highwayTypes[gm])) {
                    MarkerOptions mo = new MarkerOptions()
                            .icon(null)
                            .position(currentStep.getStartGLatLng())
                            .anchor(0.5f, 0.5f)
                            .zIndex(-1f)
                            .flat(true);

                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(levelIconResIds[gm]);
                    mo.icon(icon);
                    Marker marker = map.addMarker(mo);
                    markers.add(marker);

                }
            }
        }
    }

    /**
     * The label bitmap uses 11 dp text; an anchor of 0.1 across puts the position near the icon at
     * the label's left end.
     */
    private void addWaypointMarker(LatLng position, String text, int iconResId, final int levelChangeLeg) {
        Bitmap bm = createLabelBitmap(text, ContextHelper.dpToPx(11), iconResId);

        MarkerOptions mo = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bm))
                .position(position)
                .anchor(0.1f, 0.5f)
                .zIndex(1f);
        mo.title("waypoint");
        final Marker marker = map.addMarker(mo);

        waypointMarkers.add(marker);

        // Only leg-mode labels are clickable: tapping one reports the following leg,
        // levelChangeLeg + 1, to the listener.
        if (!stepMode) {
            marker.setTag("<RRM>");
            if (legSelectedListener != null && mapControl != null) {
                mapControl.markerClickDispatcher.setMarkerClickListener(marker, clickedMarker -> {
                    legSelectedListener.onLegSelected(levelChangeLeg + 1);
                    return true;
                });

            }
        }

        // Also kept in markers so that clear() removes the label from the map.
        markers.add(marker);
    }

    /**
     * Lays out the icon at the left, with a filled pill from the icon's middle to a round right
     * end. Width = icon width + text width + half the icon height; with a 48 px icon and 100 px of
     * text that is 172 px, a rectangle from 24 to 148, and a circle of radius 24 centred at 148.
     */
    private Bitmap createLabelBitmap(String text, int textSize, int iconResId) {

        Bitmap b = BitmapFactory.decodeResource(context.getResources(), iconResId);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        int textWidth = (int) textPaint.measureText(text);
        int bitMapWidth = b.getWidth() + textWidth + (b.getHeight() >> 1);
        int bitMapHeight = b.getHeight();
        Paint fillPaint = new Paint();
        fillPaint.setColor(accentColor);

        Bitmap bm = Bitmap.createBitmap(bitMapWidth, bitMapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // Fill in the background
        canvas.drawRect(b.getWidth() >> 1, 0, bitMapWidth - (b.getHeight() >> 1), bitMapHeight, fillPaint);
        canvas.drawCircle(bitMapWidth - (b.getHeight() >> 1), b.getHeight() >> 1, b.getHeight() >> 1, fillPaint);

        // Icon
        float iconX = 0, iconY = 0;
        canvas.drawBitmap(b, iconX, iconY, new Paint());

        // Text
        float textX = iconX + b.getWidth() + ((b.getHeight() >> 1) >> 1);
        // Text starts a quarter of the icon height past the icon, and the baseline formula places
        // the text roughly in the vertical middle of the icon height.
        float textY = (Math.round(textSize - textPaint.descent()) + b.getHeight()) >> 1;

        canvas.drawText(text, textX, textY, textPaint);

        return bm;
    }

}
