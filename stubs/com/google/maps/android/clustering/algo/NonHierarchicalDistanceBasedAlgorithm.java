/* Stand-in for android-maps-utils' NonHierarchicalDistanceBasedAlgorithm (the served android-maps-utils needs the real
   maps SDK, which is not served): items closer than 100 units of a 256-unit world tile at the given zoom share a
   cluster, placed on the first of them. */
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {
    private static final int MAX_DISTANCE_AT_ZOOM = 100;

    private final List<T> items = new ArrayList<>();
    private final ReentrantLock lock = new ReentrantLock();

    @Override
    public boolean addItem(T item) {
        synchronized (items) {
            return items.add(item);
        }
    }

    @Override
    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        List<T> snapshot;
        synchronized (items) {
            snapshot = new ArrayList<>(items);
        }
        double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, (int) zoom) / 256.0;
        Set<StaticCluster<T>> clusters = new LinkedHashSet<>();
        boolean[] taken = new boolean[snapshot.size()];
        for (int i = 0; i < snapshot.size(); i++) {
            if (taken[i]) continue;
            T candidate = snapshot.get(i);
            StaticCluster<T> cluster = new StaticCluster<>(candidate.getPosition());
            double cx = x(candidate.getPosition());
            double cy = y(candidate.getPosition());
            for (int j = i; j < snapshot.size(); j++) {
                if (taken[j]) continue;
                LatLng p = snapshot.get(j).getPosition();
                if (Math.abs(x(p) - cx) <= span / 2 && Math.abs(y(p) - cy) <= span / 2) {
                    taken[j] = true;
                    cluster.items.add(snapshot.get(j));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    private static double x(LatLng p) {
        return p.longitude / 360.0 + 0.5;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng center;
        final List<T> items = new ArrayList<>();

        StaticCluster(LatLng center) {
            this.center = center;
        }

        @Override
        public LatLng getPosition() {
            return center;
        }

        @Override
        public Collection<T> getItems() {
            return Collections.unmodifiableList(items);
        }

        @Override
        public int getSize() {
            return items.size();
        }

        @Override
        public String toString() {
            return "StaticCluster{center=" + center + ", items.size=" + items.size() + "}";
        }
    }
}
