/* Stand-in for android-maps-utils' ClusterManager (the served android-maps-utils needs the real maps SDK, which is not
   served): holds the items, clusters them for the map's zoom, has the renderer put the markers on the map, and routes
   marker clicks to the cluster and item listeners. */
package com.google.maps.android.clustering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithmAdapter;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener {
    private final GoogleMap map;
    public final ScreenBasedAlgorithmAdapter<T> mAlgorithm = new ScreenBasedAlgorithmAdapter<>(new NonHierarchicalDistanceBasedAlgorithm<>());
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public Algorithm<T> getAlgorithm() {
        return mAlgorithm;
    }

    public boolean addItem(T item) {
        mAlgorithm.lock();
        try {
            return mAlgorithm.addItem(item);
        } finally {
            mAlgorithm.unlock();
        }
    }

    /** Re-clusters for the current zoom and redraws the markers, on the main thread. */
    public void cluster() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::cluster);
            return;
        }
        Set<? extends Cluster<T>> clusters;
        mAlgorithm.lock();
        try {
            clusters = mAlgorithm.getClusters(map.getCameraPosition().zoom);
        } finally {
            mAlgorithm.unlock();
        }
        renderer.onClustersChanged(clusters);
    }

    /** The camera stopped: clusters again for its zoom. */
    @Override
    public void onCameraIdle() {
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        T item = renderer.getClusterItem(marker);
        if (item != null) return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
        return false;
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }
}
