/* Stand-in for the QuadaRix indoor-maps SDK's ClusterIcons (not served): draws the member count on a cluster icon. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class ClusterIcons {
    private ClusterIcons() {
    }

    /** The icon with the count in a dark circle at its centre. */
    public static Bitmap drawCount(Bitmap icon, int count) {
        if (icon == null) return null;
        Bitmap out = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        float radius = Math.min(out.getWidth(), out.getHeight()) / 3f;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.DKGRAY);
        canvas.drawCircle(out.getWidth() / 2f, out.getHeight() / 2f, radius, fill);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(radius);
        canvas.drawText(String.valueOf(count), out.getWidth() / 2f, out.getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
        return out;
    }

    public static ImageSize sizeOf(int width, int height) {
        return new ImageSize(width, height);
    }
}
