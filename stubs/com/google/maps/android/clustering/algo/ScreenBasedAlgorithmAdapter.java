/* Stand-in for android-maps-utils' ScreenBasedAlgorithmAdapter (the served android-maps-utils needs the real maps
   SDK, which is not served): the cluster manager's wrapper around its algorithm. */
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public class ScreenBasedAlgorithmAdapter<T extends ClusterItem> implements Algorithm<T> {
    public final Algorithm<T> mAlgorithm;

    public ScreenBasedAlgorithmAdapter(Algorithm<T> algorithm) {
        mAlgorithm = algorithm;
    }

    @Override
    public boolean addItem(T item) {
        return mAlgorithm.addItem(item);
    }

    @Override
    public void clearItems() {
        mAlgorithm.clearItems();
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        return mAlgorithm.getClusters(zoom);
    }

    @Override
    public void lock() {
        mAlgorithm.lock();
    }

    @Override
    public void unlock() {
        mAlgorithm.unlock();
    }
}
