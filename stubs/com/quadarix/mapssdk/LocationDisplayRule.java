/* Stand-in for the QuadaRix indoor-maps SDK's LocationDisplayRule (not served): how locations of a type are shown (icon, zoom range, rank, label). */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

public class LocationDisplayRule {
    private static int defaultIconSize;

    private final String name;
    public int displayRuleId;
    public int locationClusterId;
    public int displayRank;
    public float zoomLevelOn;
    public float zoomLevelOff;
    public boolean visible;
    public boolean showLabel;
    public boolean showIcon;

    private Bitmap icon;
    private int iconWidth;
    private int iconHeight;
    private int iconResource;

    private LocationDisplayRule(Builder builder) {
        name = builder.name;
        locationClusterId = builder.locationClusterId;
        displayRank = builder.displayRank;
        zoomLevelOn = builder.zoomLevelOn;
        zoomLevelOff = builder.zoomLevelOff;
        visible = builder.visible;
        showLabel = builder.showLabel;
        showIcon = builder.showIcon;
        icon = builder.icon;
        iconWidth = builder.iconWidth;
        iconHeight = builder.iconHeight;
        iconResource = builder.iconResource;
    }

    /** Works out the default icon size (24 dp) once. */
    public static synchronized void ensureDefaults() {
        if (defaultIconSize == 0) defaultIconSize = ContextHelper.dpToPx(24);
    }

    public static int getDefaultIconSize() {
        ensureDefaults();
        return defaultIconSize;
    }

    public String getName() {
        return name;
    }

    public float getZoomLevelOn() {
        return zoomLevelOn;
    }

    public boolean hasDisplayRuleId() {
        return displayRuleId > 0;
    }

    /** The icon: the bitmap given, or the drawable resource drawn at the icon size (dp). */
    public synchronized Bitmap getIcon() {
        if (icon == null && iconResource != 0) {
            icon = BitmapScaler.scaleResource(iconResource, 0, ContextHelper.dpToPx(iconWidth), ContextHelper.dpToPx(iconHeight), true);
        }
        return icon;
    }

    public static final class Builder {
        private final String name;
        private int locationClusterId;
        private int displayRank;
        private float zoomLevelOn;
        private float zoomLevelOff = 22;
        private boolean visible = true;
        private boolean showLabel;
        private boolean showIcon = true;
        private Bitmap icon;
        private int iconWidth;
        private int iconHeight;
        private int iconResource;

        public Builder(String name) {
            this.name = name;
        }

        public Builder setVectorDrawableIcon(int resource, int widthDp, int heightDp) {
            iconResource = resource;
            iconWidth = widthDp;
            iconHeight = heightDp;
            return this;
        }

        public Builder setBitmapIcon(Bitmap bitmap, int width, int height) {
            icon = bitmap;
            iconWidth = width;
            iconHeight = height;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setZoomLevelOn(float zoomLevel) {
            zoomLevelOn = zoomLevel;
            return this;
        }

        public Builder setZoomLevelOff(float zoomLevel) {
            zoomLevelOff = zoomLevel;
            return this;
        }

        public Builder setLocationClusterId(int id) {
            locationClusterId = id;
            return this;
        }

        public Builder setDisplayRank(int rank) {
            displayRank = rank;
            return this;
        }

        public Builder setShowLabel(boolean show) {
            showLabel = show;
            return this;
        }

        public Builder setShowIcon(boolean show) {
            showIcon = show;
            return this;
        }

        public LocationDisplayRule build() {
            return new LocationDisplayRule(this);
        }
    }
}
