/*
 * Clusters map locations with a native engine and turns each returned cluster into an
 * MPLocationCluster that carries its own generated display rule and icon. computeClusters builds
 * one metadata record per usable location, runs the engine with the delegate and converts the
 * results with toLocationCluster. toLocationCluster reads the members back from the stored
 * locations list by index. The delegate reports the cancelled flag set by setCancelClustering and
 * asks the current image adapter for cluster sizes.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.zendabex.micommon.MICoordinate;
import com.zendabex.micommon.MILocationCluster;
import com.zendabex.micommon.MILocationClusteringEngine;
import com.zendabex.micommon.MILocationClusteringEngineDelegate;
import com.zendabex.micommon.MILocationDisplayMetadata;
import com.zendabex.micommon.MIPoint;
import com.zendabex.micommon.MIRect;
import com.zendabex.micommon.MISize;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"StaticMethodOnlyUsedInOneClass", "CallToNativeMethodWhileLocked", "FieldHasSetterButNoGetter"})
class LocationClusterer implements MPLocationClusteringEngine {

    public static final String TAG = "bu";

    public DisplayRuleManager ruleProvider;
    private MILocationClusteringEngine nativeEngine;
    public MPLocationClusterImageAdapter imageAdapter;
    public MPLocationClusterImageAdapter defaultImageAdapter;
    // Set by computeClusters. toLocationCluster maps native member indices back through it, so it
    // must be the list the clusters were computed from.
    private List<MPLocation> locations;
    // A 32 dp square in pixels, computed once at class load; the default adapter scales rule icons
    // to it.
    public static ImageSize defaultClusterSize = new ImageSize(ContextHelper.dpToPx(32), ContextHelper.dpToPx(32));
    public boolean cancelled = false;
    public boolean needsRefresh;

    static {
        // Loads the native library when the class initialises, before any constructor can call
        // CppProxy.create().
        NativeLibraryLoader.load("micommon");
    }

    public MILocationClusteringEngineDelegate delegate;

    private static final ThreadPoolExecutor executor;

    static {
        // With no core threads and an unbounded queue, the pool starts a worker only when none is
        // running. Queued tasks therefore run one at a time, on a thread that ends after 10 ms
        // idle.
        executor = new ThreadPoolExecutor(0,
                ThreadUtils.getThreadCount(),
                10L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>());
    }

    public LocationClusterer(final DisplayRuleManager rm) {

        if (defaultImageAdapter == null) {
            defaultImageAdapter = new MPLocationClusterImageAdapter() {
                @SuppressWarnings("RedundantIfStatement")
                @Override
                public Bitmap getImage(String id, List<MPLocation> objectsInCluster, ImageSize desiredImageSize) {

                    // Only the first member decides the icon: its type's display rule is rendered.
                    // A null first entry, a type without a rule or a rule without an icon gives
                    // null. toLocationCluster only calls this with at least one member.
                    MPLocation obj = objectsInCluster.get(0);
                    if (obj == null) {
                        return null;
                    }

                    String type = obj.getType();
                    LocationDisplayRule rule = ruleProvider.ruleFor(type);
                    if (rule == null) {
                        return null;
                    }

                    Bitmap icon = BitmapScaler.renderRuleIcon(rule, null, false);
                    if (icon == null) {
                        return null;
                    }

                    int iconWidth = icon.getWidth();
                    int iconHeight = icon.getHeight();

                    // Scaled from its own size to defaultClusterSize, then drawCount receives the
                    // member count, e.g. 7 for a seven-location cluster.
                    icon = BitmapScaler.scaleBitmap(icon, iconWidth, iconHeight,
                            LocationClusterer.defaultClusterSize.width,
                            LocationClusterer.defaultClusterSize.height,
                            false);
                    int size = objectsInCluster.size();
                    icon = ClusterIcons.drawCount(icon, size);

                    return icon;
                }

                @Override
                public ImageSize getImageSize(String clazz, int sizeHint) {
                    // Ignores both arguments and returns 20 dp in pixels, e.g. 40 x 40 at density
                    // 2.0. The cast truncates, so density 2.625 gives 52.
                    float density = ContextHelper.getDensity();
                    int size = (int)(20 * density);
                    return ClusterIcons.sizeOf(size, size);
                }
            };
        }

        imageAdapter = defaultImageAdapter;

        ruleProvider = rm;

        delegate = new MILocationClusteringEngineDelegate() {
            @Override
            public boolean clusteringIsCancelled() {
                return cancelled;
            }

            @Override
            public MISize sizeForClusterCount(int sizeHint, String context) {

                ImageSize imageSize = imageAdapter.getImageSize(context, sizeHint);
                // 0 x 0 is substituted only when both sides are negative; a single negative side
                // reaches the native engine unchanged.
                if (imageSize.width < 0 && imageSize.height < 0) {
                    imageSize = new ImageSize(0, 0);
                }
                return new MISize(imageSize.width, imageSize.height);
            }
        };

        nativeEngine = MILocationClusteringEngine.CppProxy.create();
    }

    // Converts one native cluster. It returns null when the cluster is null or empty, when its
    // first member has no view or rule, or when the adapter gives no icon; computeClusters drops
    // these nulls. The first member's rule and fields stand in for the whole cluster.
    private MPLocationCluster toLocationCluster(MILocationCluster c) {

        if (c == null) {
            return null;
        }

        ArrayList<MPLocation> objects = new ArrayList<>();
        for (int index : c.getClusteredObjects()) {
            // Indices are positions in the stored locations list, the same numbers computeClusters
            // put into each metadata record.
            MPLocation pinObject = locations.get(index);
            objects.add(pinObject);
        }

        if (objects.size() == 0) {
            return null;
        }

        MPLocation singlePinObject = objects.get(0);
        LocationView lv = singlePinObject.locationView;


        if (lv == null)
            return null;

        LocationDisplayRule dr = lv.getRule();
        if (dr == null) {
            return null;
        }

        // A random UUID names the cluster location, and its string hash becomes the numeric id, so
        // ids change on every run.
        String uuid = UUID.randomUUID().toString();
        int id = uuid.hashCode();
        MPLocation.Builder builder = new MPLocation.Builder(uuid);
        builder.setPosition(new LatLng(c.getCoordinate().getLat(), c.getCoordinate().getLng()))
                .setType(singlePinObject.getType())
                .setFloor(singlePinObject.getFloor())
                .setFloorName(singlePinObject.getFloorName())
                .setVenue(singlePinObject.getVenue())
                .setBuilding(singlePinObject.getBuilding());
        int drId = dr.locationClusterId;
        MPLocationCluster lc = new MPLocationCluster(builder, id, c, objects);

        // The cluster rectangle is truncated to whole pixels, e.g. 64.8 x 40.2 becomes 64 x 40.
        ImageSize canvasSize = new ImageSize((int)c.getClusterRect().getWidth(), (int)c.getClusterRect().getHeight());

        // The adapter's id argument is the first member rule's locationClusterId as text.
        Bitmap icon = imageAdapter.getImage(String.valueOf(drId), objects, canvasSize);

        if (icon == null) {
            return null;
        }


        // The cluster rule takes its cluster id, rank and zoom range from the first member's rule,
        // shows the generated icon at its natural size and shows no label.
        LocationDisplayRule.Builder clusterRuleBuilder = new LocationDisplayRule.Builder("clusterDR");
        clusterRuleBuilder.setLocationClusterId(dr.locationClusterId)
                .setDisplayRank(dr.displayRank)
                .setZoomLevelOn(dr.zoomLevelOn)
                .setZoomLevelOff(dr.zoomLevelOff)
                .setBitmapIcon(icon, icon.getWidth(), icon.getHeight())
                .setShowLabel(false)
                .setShowIcon(true);
        LocationDisplayRule clusterDR = clusterRuleBuilder.build();

        clusterDR.displayRuleId = DisplayRuleStore.nextId();

        needsRefresh = false;

        LocationView clusterView = new LocationView(lc);
        clusterView.bind(clusterDR, uuid);
        lc.setView(clusterView);

        // 100 corresponds to 1.0 under the 0.01 opacity scaling used in computeClusters.
        clusterView.setOpacity((byte) 100);
        clusterView.setVisible(true);

        clusterView.icon.markerOptions = BitmapScaler.createMarkerOptions(clusterView.icon, lc);
        clusterView.icon.bitmap = icon;

        clusterView.setFlags(16);

        return lc;
    }

    // Returns null rather than an empty list, both for null or empty input and when no native
    // cluster survives conversion.
    @Override
    public List<MPLocationCluster> computeClusters(List<MPLocation> locations, MPLocation currentFloor, MPLocationClusterImageAdapter clusterImageAdapter) {


        if (locations == null || locations.isEmpty()) {
            return null;
        }

        this.locations = locations;

        // Reset/Override the ImageAdapter if one defined
        if (clusterImageAdapter != null) {
            // A non-null adapter is used. When none is given the default adapter is restored.
            imageAdapter = clusterImageAdapter;
        } else if (imageAdapter != defaultImageAdapter) {
            imageAdapter = defaultImageAdapter;
        }

        ArrayList<MILocationDisplayMetadata> metadata = new ArrayList<>();

        // index counts every entry, skipped ones included, so it stays equal to the list position
        // toLocationCluster reads back.
        int index = 0;
        for (MPLocation pinObject : this.locations) {

            // True when there is no current floor or the location's floorId differs. A null
            // location yields false but is skipped below.
            boolean differentFloor = currentFloor == null || (pinObject != null && pinObject.floorId != currentFloor.floorId);

            MILocationDisplayMetadata pm = null;

            // The single-pass loop lets any missing part break out with pm still null. That
            // location then sends no metadata and cannot join a cluster.
            do {

                if (pinObject == null) {
                    break;
                }

                LocationView lv = pinObject.locationView;
                if (lv == null) {
                    break;
                }

                MarkerIcon icon = lv.icon;
                if (icon == null) {
                    break;
                }

                LocationDisplayRule rule = lv.getRule();
                if (rule == null) {
                    break;
                }

                MIPoint anchor = new MIPoint(lv.anchorPoint.x, lv.anchorPoint.y);
                float width = icon.width;
                float height = icon.height;
                LatLng position = pinObject.getPoint().getLatLng();

                // On the current floor a location gets Integer.MAX_VALUE and a random id of its
                // own. Otherwise it gets the rule's display rank and its locationClusterId as
                // text, which every location with that cluster id shares.
                int priority = Integer.MAX_VALUE;
                String drIdString = UUID.randomUUID().toString();
                if (differentFloor) {
                    priority = rule.displayRank;
                    // Set the id to the DR.locationClusterId
                    drIdString = "" + rule.locationClusterId;
                }

                // The rectangle starts at the anchor point and takes the icon's size; opacity is
                // scaled by 0.01, so 80 becomes 0.8.
                pm = new MILocationDisplayMetadata(index, anchor, drIdString, priority,
                        new MIRect(anchor.getX(), anchor.getY(), width, height),
                        lv.opacity * 0.01f, new MICoordinate(position.latitude, position.longitude));
            } while (false);

            if (pm != null) {
                metadata.add(pm);
            }

            index++;
        }

        // Run clustering on native level.
        List<MPLocationCluster> result = null;
        // The native engine can query the delegate during this call for cancellation and
        // per-cluster sizes.
        List<MILocationCluster> mClusters = nativeEngine.computeClusters(metadata, delegate);
        for (MILocationCluster value : mClusters) {

            MPLocationCluster val = toLocationCluster(value);
            if (val == null) {
                continue;
            }

            if (result == null) {
                result = new ArrayList<>();
            }

            result.add(val);
        }

        return result;
    }

    @Override
    public void setCancelClustering(boolean cancel) {
        cancelled = cancel;
    }
}
