/* Stand-in for the Google Maps SDK's GoogleMap (play-services-maps is not served): keeps markers, polylines, tile
   overlays, the camera and the listeners, and calls the listeners back as a map would (camera moves, taps on the
   map or a marker, camera idle when a move or a drag ends, map loaded: once the laid-out view has drawn its camera, FRAME_MS of main-looper time after the last
   camera change). It renders nothing. */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleMap {
    private static final float MAX_ZOOM = 21.0f;
    /** Time the engine takes to draw a camera's tiles (main-looper time). */
    static final long FRAME_MS = 500;

    private final View host;
    private final Handler main = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    final List<TileOverlay> tileOverlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f, 0, 0);
    private float minZoom = 2.0f;
    private boolean myLocationEnabled;
    private boolean loaded;
    private boolean waitingForLayout;
    private final Runnable frameDrawn = this::onLoaded;

    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback mapLoadedCallback;

    /** The engine calls, here applied to this map. */
    public final IGoogleMapDelegate zza = this::setMinZoomPreference;

    GoogleMap(View host) {
        this.host = host;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Removes every marker, line and overlay. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) marker.remove();
        for (Polyline polyline : new ArrayList<>(polylines)) polyline.remove();
        for (TileOverlay overlay : new ArrayList<>(tileOverlays)) overlay.remove();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, viewportWidth(), viewportHeight(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.move.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update.move.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    /** Nothing is drawn, so the animation ends at once and the callback hears onFinish. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        changeCamera(update.move.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    /** True when the style is a JSON array of styling rules (or null, which resets the style). */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) return true;
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoom = Math.max(2.0f, Math.min(MAX_ZOOM, minZoom));
        if (camera.zoom < this.minZoom) camera = new CameraPosition(camera.target, this.minZoom, camera.tilt, camera.bearing);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Like the SDK, this needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = host.getContext();
        if (enabled && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) main.post(callback::onMapLoaded);
    }

    // ---- what the host view drives ----

    int viewportWidth() {
        int width = host.getWidth();
        return width > 0 ? width : host.getResources().getDisplayMetrics().widthPixels;
    }

    int viewportHeight() {
        int height = host.getHeight();
        return height > 0 ? height : host.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return host.getResources().getDisplayMetrics().density;
    }

    /** Draws the first frame once the view has its size; a camera change before it is done draws the new camera instead. */
    void render() {
        if (loaded) return;
        main.removeCallbacks(frameDrawn);
        if (host.isLaidOut()) {
            main.postDelayed(frameDrawn, FRAME_MS);
        } else if (!waitingForLayout) {
            waitingForLayout = true;
            host.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    waitingForLayout = false;
                    main.postDelayed(frameDrawn, FRAME_MS);
                }
            });
        }
    }

    /** The map has its first frame: the loaded callback hears it once. */
    void onLoaded() {
        if (loaded) return;
        loaded = true;
        OnMapLoadedCallback callback = mapLoadedCallback;
        if (callback != null) callback.onMapLoaded();
    }

    /** Camera that shows the bounds inside width by height less the padding on every side. */
    CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double x0 = Projection.mercatorX(bounds.southwest.longitude);
        double x1 = Projection.mercatorX(bounds.northeast.longitude);
        if (x1 < x0) x1 += 1.0;
        double y0 = Projection.mercatorY(bounds.northeast.latitude);
        double y1 = Projection.mercatorY(bounds.southwest.latitude);
        double innerWidth = Math.max(1, width - 2 * padding);
        double innerHeight = Math.max(1, height - 2 * padding);
        double scale = Math.min(innerWidth / Math.max(x1 - x0, 1e-12), innerHeight / Math.max(y1 - y0, 1e-12));
        float zoom = (float) (Math.log(scale / (256.0 * density())) / Math.log(2.0));
        LatLng center = Projection.fromMercator(((x0 + x1) / 2.0) % 1.0, (y0 + y1) / 2.0);
        return new CameraPosition(center, zoom, camera.tilt, camera.bearing);
    }

    private void changeCamera(CameraPosition target, int reason, CancelableCallback callback) {
        float zoom = Math.max(minZoom, Math.min(MAX_ZOOM, target.zoom));
        camera = new CameraPosition(target.target, zoom, target.tilt, target.bearing);
        if (!loaded && !waitingForLayout) render();
        main.post(() -> {
            if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
            if (callback != null) callback.onFinish();
            idle();
        });
    }

    /** The camera has stopped: after a move, or when a drag ends. */
    void idle() {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    /** A drag by dx, dy pixels moves the camera the other way, when scroll gestures are on. */
    void pan(float dx, float dy, boolean first) {
        if (!uiSettings.scrollGesturesEnabled) return;
        if (first && cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        Point centre = new Point(viewportWidth() / 2 + Math.round(dx), viewportHeight() / 2 + Math.round(dy));
        LatLng target = getProjection().fromScreenLocation(centre);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
    }

    /** A tap: the top marker under the finger gets it first, otherwise the map. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        float slop = 24 * density();
        Marker hit = null;
        for (Marker marker : markers) {
            if (!marker.isVisible()) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            // A default pin stands on its point, so it is hit a little above it.
            if (Math.abs(p.x - x) <= slop && y <= p.y + slop / 2 && p.y - 2 * slop <= y
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
                // Default handling: centre on the marker and open its info window.
                hit.showInfoWindow();
                changeCamera(new CameraPosition(hit.getPosition(), camera.zoom, camera.tilt, camera.bearing),
                        OnCameraMoveStartedListener.REASON_API_ANIMATION, null);
            }
            return;
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
