/*
 * Loads a location's icon asynchronously and applies it to the location when the image arrives.
 * resolveIcon works out the pixel size from the display rule and screen density, chooses the URL
 * and starts the load. The callback looks the location up again by id. It then either sets the
 * bitmap and requests a render, or strips the location's icon display state.
 */
package com.quadarix.mapssdk;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton to handle loading of location icons;
 */

final class LocationIconLoader {

    public static final String TAG = "aw";

    public static final int ERROR_ICON_RES = R.drawable.misdk_ic_error_24dp;
    @SuppressLint("StaticFieldLeak")
    private static volatile LocationIconLoader instance = null;
    private List<String> pending;

    private LocationIconLoader() {
        pending = new ArrayList<>();
    }

    /**
     * Uses double-checked locking on the class lock, and the volatile field makes the constructed
     * instance visible to other threads.
     */
    public static LocationIconLoader getInstance() {
        if (instance == null) {
            synchronized (LocationIconLoader.class) {
                if (instance == null)
                    instance = new LocationIconLoader();
            }
        }
        return instance;
    }

    /**
     * Returns true only when a load was started. False means there was no location, display rule
     * or image size, and nothing was changed.
     */
    public static boolean resolveIcon(MPLocation location, final MapDisplayController displayController)
    {
        if(location == null)
        {
            if(dbglog.isDeveloperMode())
                dbglog.LogI(TAG, "resolveLocationAdvancedIcon location is null : returning false");
            return false;
        }
        DisplayRule displayRule = location.displaySettings.displayRule;
        if(displayRule == null)
            return false;

        String id = location.getId();

        final ImageRequest request = new ImageRequest(id);
        ImageSize size = displayRule.imageSize;

        if(size == null)
            return false;

        // The rule's size is scaled by screen density, so 24x24 at density 2.0 requests 48x48.
        float scaleFactor = DisplayUtils.getDensity();
        int width = Math.round(size.width * scaleFactor);
        int height = Math.round(size.height * scaleFactor);

        request.width = width;
        request.height = height;

        String url = displayRule.icon;

        // The URL is rewritten for the scaled size only when bit 0x02 of displayFlags is set.
        boolean rotateIcon = (location.displayFlags & 0x02) != 0x00;

        if(rotateIcon) {
            url = Utils.getResizedImageUrl(url, height, width, Utils.ImageUrlMode.DEFAULT);
        }

        if (url == null)
            url = ""; // to prevent NPE

        QuadaRix.getImageProvider().loadImageAsync(url, new OnSingleImageLoadedListener() {
            @Override
            public void onResult(Bitmap bitmap, MIError error) {

                onIconLoaded(request, displayController, bitmap, error);
            }
        });
        return true;

    }

    private static void onIconLoaded(ImageRequest request, MapDisplayController mapDisplayController, Bitmap bitmap, MIError error) {
        if(request != null)
        {
            // The location is fetched again by id rather than captured. If no location has that id
            // when the image arrives, nothing happens.
            MPLocation location = QuadaRix.getLocationById(request.locationId);
            if(location != null)
            {

                // Outside developer mode a failed load leaves bitmap null, which leads to the
                // cleanup branch below.
                if(bitmap == null)
                {
                    int size = LocationDisplayRule.getDefaultIconSize();

                    if(dbglog.isDeveloperMode())
                    {
                        bitmap = BitmapUtils.getBitmapFromResource(ERROR_ICON_RES,0,size,size,true);
                    }
                }

                if(bitmap != null) 
                {
                    location.setIcon(bitmap, request.width, request.height);
                    if (mapDisplayController!= null)
                        mapDisplayController.requestRender(256);
                }
                else 
                {

                    // With no image, the display rule is dropped and flag bits are cleared. The
                    // 0x17 mask clears 0x01, 0x02, 0x04 and 0x10, including the bit that
                    // resolveIcon tests.
                    location.displaySettings.displayRule = null;

                    location.invalidate(1);
                    location.stateFlags &= ~0x10;
                    location.displayFlags &= ~0x17;

                    LocationView view = location.locationView;
                    if(view != null)
                        view.flags &= ~0x60;
                }
            }
        }
    }

}
