/*
 * Holds the root ConstraintLayout, two images and a date label of a departure date row, set once
 * through either of two constructors.
 */
package ag.app.android.aeroguest.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

@SuppressWarnings("unused")
public final class SetDepartureDateLayoutBinding {

    public final ImageView arrowImage;
    public final TextView departureDateText;
    public final ImageView departureImage;
    public final ConstraintLayout rootView;

    public SetDepartureDateLayoutBinding(ConstraintLayout rootView, ImageView arrowImage, TextView departureDateText, ImageView departureImage) {
        super();
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.departureDateText = departureDateText;
        this.departureImage = departureImage;
    }

    /**
     * This constructor sets the same fields with arrowImage and departureDateText swapped in
     * order, and their different types keep the overloads apart. Both images are ImageViews, so in
     * each constructor arrowImage must come before departureImage.
     */
    public SetDepartureDateLayoutBinding(ConstraintLayout rootView, TextView departureDateText, ImageView arrowImage, ImageView departureImage) {
        super();
        this.rootView = rootView;
        this.departureDateText = departureDateText;
        this.arrowImage = arrowImage;
        this.departureImage = departureImage;
    }

}
