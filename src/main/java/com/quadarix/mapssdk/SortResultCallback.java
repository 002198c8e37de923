/*
 * Stores five constructor values in generic fields and casts them back when a callback fires.
 * Built for a ping candidate, onResultReady passes the list, candidate, expected count, gateway
 * and listener to BackendSelector. Built for an image provider, onMPDataReady passes the map,
 * entry, count, listener and the loaded object as a Bitmap to MPImageProvider. Calling the method
 * that does not match the constructor fails on the casts.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final public class SortResultCallback implements OnResultReadyListener, OnMPDataReadyListener {

    public final Object owner;
    public final Object subject;
    public final Object context;
    public final int count;
    public final Object listener;

    public SortResultCallback(final MPImageProvider mpImageProvider, final HashMap hashMap, final Map.Entry entry, final int i, final OnMultipleImagesLoadedListener onMultipleImagesLoadedListener) {

        owner = mpImageProvider;
        subject = hashMap;
        context = entry;
        count = i;
        listener = onMultipleImagesLoadedListener;

    }

    public SortResultCallback(final ArrayList arrayList, final PingCandidate pingCandidate, final int i, final MPGateway mpGateway, final OnResultReadyListener onResultReadyListener) {

        owner = arrayList;
        subject = pingCandidate;
        count = i;
        // In the ping form, context holds the gateway and owner holds the result list shared by
        // all candidates.
        context = mpGateway;
        listener = onResultReadyListener;

    }

    @Override
    public void onResultReady(MIError miError) {

        BackendSelector.forwardPingCollected((ArrayList)owner, (PingCandidate)subject, count, (MPGateway)context, (OnResultReadyListener)listener, miError);

    }

    @Override
    public void onMPDataReady(Object object, MIError miError) {

        MPImageProvider.handleImageLoaded((MPImageProvider)owner, (HashMap)subject, (Map.Entry)context, count,(OnMultipleImagesLoadedListener) listener, (Bitmap)object, miError);

    }

}
