/*
 * Holds a map marker's bitmap, size, anchor and marker data. getInstance builds one shared icon
 * from an 8 x 8 px default bitmap on first use and afterwards returns a new copy of it each time.
 * Callers can set fields on their copy without changing the shared one. The copies share its
 * bitmap and marker options objects, but each gets a new BitmapDescriptor.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

@SuppressWarnings({"HardCodedStringLiteral"})
final class MarkerIcon {

    public int width;
    public int height;

    public float anchorX;
    public float anchorY;

    public int kind;

    public MarkerOptions markerOptions;

    public BitmapDescriptor descriptor;

    public Bitmap bitmap;

    public Bitmap scaledBitmap;

    public static Bitmap defaultBitmap;

    public static MarkerIcon getInstance() {

        if (sharedInstance == null) {

            if (defaultBitmap == null) {
                loadDefaultBitmap();
            }

            sharedInstance = new MarkerIcon(1);

            sharedInstance.bitmap = defaultBitmap;
            sharedInstance.width = sharedInstance.bitmap.getWidth();
            sharedInstance.height = sharedInstance.bitmap.getHeight();
        }

        return new MarkerIcon(sharedInstance);
    }

    public static MarkerIcon sharedInstance;

    public MarkerIcon(int kind) {
        this.kind = kind;
        // Anchor fractions of 0.5 centre the bitmap on the marker position.
        anchorX = 0.5f;
        anchorY = 0.5f;
    }

    private MarkerIcon(MarkerIcon other) {
        markerOptions = other.markerOptions;
        bitmap = other.bitmap;
        scaledBitmap = other.scaledBitmap;

        width = other.width;
        height = other.height;
        anchorX = other.anchorX;
        anchorY = other.anchorY;

        descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);

        // Copies always report kind 1, whatever the source's kind.
        kind = 1;
    }

    // Needs QuadaRix' context helper. The placeholder drawable is scaled down to 8 x 8 px.
    public static void loadDefaultBitmap() {

        LocationDisplayRule.ensureDefaults();

        Bitmap scaled;

        // Load the drawable from resources.
        Bitmap bitmap = BitmapFactory.decodeResource(QuadaRix.getContextHelper().context.getResources(), R.drawable.misdk_ph_tr);

        // The filter flag asks createScaledBitmap for filtered scaling.
        scaled = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        MarkerIcon.defaultBitmap = scaled;
    }
}
