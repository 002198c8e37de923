/* Stand-in for the QuadaRix indoor-maps SDK's BitmapScaler (not served): draws resources and scales bitmaps for location icons. */
package com.quadarix.mapssdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.InputStream;

public final class BitmapScaler {
    private BitmapScaler() {
    }

    /** The drawable resource drawn at the given pixel size, tinted with the colour unless it is 0; null without a context. */
    public static Bitmap scaleResource(int resource, int color, int width, int height, boolean filter) {
        QuadaRix quadaRix = QuadaRix.getInstanceIfCreated();
        Context context = quadaRix == null || quadaRix.contextHelper == null ? null : quadaRix.contextHelper.context;
        if (context == null) return null;
        Drawable drawable = context.getDrawable(resource);
        if (drawable == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        drawable.setFilterBitmap(filter);
        if (color != 0) drawable.setTint(color);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap decodeBitmap(InputStream inputStream, String url) {
        return BitmapFactory.decodeStream(inputStream);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, int newWidth, int newHeight, boolean filter) {
        if (bitmap == null || (width == newWidth && height == newHeight)) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), filter);
    }

    /** The rule's icon for the location. */
    public static Bitmap renderRuleIcon(LocationDisplayRule rule, MPLocation location, boolean selected) {
        return rule.getIcon();
    }

    /** A marker for the location showing the icon at its anchor. */
    public static MarkerOptions createMarkerOptions(MarkerIcon icon, MPLocation location) {
        MarkerOptions options = new MarkerOptions().position(location.getLatLng()).anchor(icon.anchorX, icon.anchorY);
        if (icon.bitmap != null) options.icon(BitmapDescriptorFactory.fromBitmap(icon.bitmap));
        return options;
    }
}
