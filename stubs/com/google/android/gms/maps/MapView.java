/* Stand-in for the Google Maps SDK's MapView (play-services-maps is not served): a plain view that owns a GoogleMap
   stand-in. Taps on it reach the map's marker and map click listeners, drags pan the camera; nothing is drawn. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private boolean created;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The map is handed over once the view has been created, on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) throw new NullPointerException("callback must not be null.");
        if (created) post(() -> deliver(callback));
        else pending.add(callback);
    }

    private void deliver(OnMapReadyCallback callback) {
        callback.onMapReady(map);
        // The first frame follows the ready map, once the view is laid out.
        map.render();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (created) return;
        created = true;
        for (OnMapReadyCallback callback : pending) post(() -> deliver(callback));
        pending.clear();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        pending.clear();
    }

    public void onLowMemory() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    map.pan(lastX - event.getX(), lastY - event.getY(), true);
                } else if (dragging) {
                    map.pan(lastX - event.getX(), lastY - event.getY(), false);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && created) map.tap(event.getX(), event.getY());
                if (dragging) map.idle();
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
