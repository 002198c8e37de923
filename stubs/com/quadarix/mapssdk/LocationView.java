/* Stand-in for the QuadaRix indoor-maps SDK's LocationView (not served): how one location is drawn (rule, icon, anchor, opacity); it draws nothing itself. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class LocationView {
    public final MPLocation location;
    public MarkerIcon icon;
    public final PointF anchorPoint = new PointF();
    /** 0 to 100. */
    public int opacity = 100;
    public int mode;
    public int flags;
    public int updateState;
    public int dirtyFlags;
    public boolean visible;
    public String key;

    private LocationDisplayRule rule;

    public LocationView(MPLocation location) {
        this.location = location;
    }

    public LocationDisplayRule getRule() {
        return rule;
    }

    /** Draws the location by the rule: its icon becomes the view's icon. */
    public void bind(LocationDisplayRule rule, String key) {
        this.rule = rule;
        this.key = key;
        icon = new MarkerIcon(1);
        Bitmap bitmap = rule.getIcon();
        if (bitmap != null) {
            icon.bitmap = bitmap;
            icon.width = bitmap.getWidth();
            icon.height = bitmap.getHeight();
        }
    }

    public void setOpacity(byte opacity) {
        this.opacity = opacity;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFlags(int flags) {
        this.flags |= flags;
    }

    public void invalidate(int mask) {
        dirtyFlags |= mask;
    }
}
