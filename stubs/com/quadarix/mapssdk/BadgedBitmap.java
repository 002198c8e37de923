/* Stand-in for the QuadaRix indoor-maps SDK's BadgedBitmap (not served): an icon with a round badge holding a text or a small image. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BadgedBitmap {
    /** The icon the badge goes on. */
    public final Bitmap image;
    public BadgePosition position = BadgePosition.bottomLeft;
    public int color = Color.BLACK;

    private final String text;
    private final Bitmap badge;

    public BadgedBitmap(Bitmap image, String text) {
        this.image = image;
        this.text = text;
        this.badge = null;
    }

    public BadgedBitmap(Bitmap image, Bitmap badge) {
        this.image = image;
        this.text = null;
        this.badge = badge;
    }

    /** The icon with the badge, a circle of half its height, in its bottom-left corner. */
    public Bitmap render() {
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        float radius = Math.max(1, out.getHeight() / 4f);
        float cx = radius;
        float cy = out.getHeight() - radius;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(color);
        canvas.drawCircle(cx, cy, radius, fill);
        if (badge != null) {
            int inset = Math.round(radius * 0.3f);
            Rect target = new Rect(Math.round(cx - radius) + inset, Math.round(cy - radius) + inset,
                    Math.round(cx + radius) - inset, Math.round(cy + radius) - inset);
            canvas.drawBitmap(badge, null, target, null);
        } else if (text != null) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(radius);
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        return out;
    }
}
