/*
 * Builds and updates Google Maps marker icons for rooms, choosing the pin drawable, content
 * layout, z-index and label from the room's type string ("NotAvailable", "Upgrade", or anything
 * else). The icon generator and the four layouts are public fields that this class does not set,
 * so they must be assigned before any icon is made. highlightMarker draws the selected marker in
 * black and remembers it in previouslySelectedMarker, and removeMarkerHighlight later redraws that
 * remembered marker in its normal look. For this reason removeMarkerHighlight has to run before
 * highlightMarker is called on the next marker; otherwise the reference is overwritten first.
 * Z-indexes rise from 0 (not available) through 1 (default) and 2 (upgrade) to 3 (selected), so a
 * selected pin is drawn above all others.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap;

import ag.app.android.Fonts.CustomTypeFaceSpan;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ag.app.android.Utils.TextHelpers;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChooseRoomMapHelper {

    @Inject
    public Context context;

    /**
     * Shared, stateful generator: each method that makes an icon first sets its background and
     * content view, because makeIcon uses whatever was set last.
     */
    public IconGenerator iconGenerator;
    public LinearLayout defaultMarkerLayout;
    public LinearLayout largeMarkerLayout;
    public LinearLayout selectedMarkerLayout;
    public LinearLayout largeSelectedMarkerLayout;
    public LayoutInflater myInflater;

    public final List<Marker> mapMarkers = new ArrayList<>();
    /**
     * Written by highlightMarker and read by removeMarkerHighlight to restore the last selected
     * marker.
     */
    public Marker previouslySelectedMarker;

    @Inject
    public ChooseRoomMapHelper() {
    }

    /**
     * Return correct pin layout based on status.
     */
    public final Drawable getPinLayoutBasedOnStatus(String status) {
        // When TextHelpers.isBlank(status) holds, the default green pin is returned before the switch
        // runs.
        if (TextHelpers.isBlank(status)) {
            return Utils.getDrawable(context, R.drawable.ic_map_pin_green);
        }

        Drawable background;
        switch (status) {
            case "NotAvailable":
                background = Utils.getDrawable(context, R.drawable.ic_map_pin_grey);
                break;
            case "Upgrade":
                background = Utils.getDrawable(context, R.drawable.ic_map_pin_gold);
                break;
            case "":
            default:
                background = Utils.getDrawable(context, R.drawable.ic_map_pin_green);
                break;
        }
        return background;
    }

    /**
     * Get correct layout dependant on marker type.
     */
    public final LinearLayout getLayoutBasedOnStatus(String status) {
        // The guard runs before the switch because switching on a null String throws
        // NullPointerException.
        if (TextHelpers.isBlank(status)) {
            return defaultMarkerLayout;
        }

        LinearLayout layout;
        switch (status) {
            case "NotAvailable":
                // Only "Upgrade" gets the large layout; it is also the only type whose label from
                // getIconStringBasedOnStatus has a second line with a price.
                layout = defaultMarkerLayout;
                break;
            case "Upgrade":
                layout = largeMarkerLayout;
                break;
            case "":
            default:
                layout = defaultMarkerLayout;
                break;
        }
        return layout;
    }

    /**
     * Get correct z-index dependant on marker type.
     */
    public final int getZIndexBasedOnStatus(String status) {
        if (TextHelpers.isBlank(status)) {
            return 1;
        }

        // Stacking order between statuses: upgrade pins (2) sit above default ones (1), which sit
        // above unavailable ones (0); highlightMarker uses 3 to go above all of them.
        int zIndex;
        switch (status) {
            case "NotAvailable":
                zIndex = 0;
                break;
            case "Upgrade":
                zIndex = 2;
                break;
            case "":
            default:
                zIndex = 1;
                break;
        }
        return zIndex;
    }

    /**
     * Get correct string for marker, with or without price.
     *
     * @return SpannableString
     */
    public final SpannableString getIconStringBasedOnStatus(AvailableRoomModel model) {
        // An exception inside, such as a null type reaching the switch, is printed and the label
        // falls back to the plain room number below.
        try {
            switch (model.getType()) {
                case "NotAvailable":
                    return new SpannableString(model.getNumber());
                case "Upgrade":
                    // Two-line label, for example number "204", currency "EUR" and amount 30 give
                    // "204\n+ EUR 30".
                    String iconText = String.format("%s\n%s", model.getNumber(),
                            String.format("%s %s %s", "+", model.getPrioritizedCurrency(), model.getPrioritizedAmount()));
                    SpannableString iconString = new SpannableString(iconText);
                    CustomTypeFaceSpan boldSpannableMarkerText = new CustomTypeFaceSpan(Utils.getFont(context, R.font.poppins_bold));
                    CustomTypeFaceSpan regularSpannableMarkerText = new CustomTypeFaceSpan(Utils.getFont(context, R.font.poppins_medium));
                    // The text starts with the number, so indexOf returns 0 and the bold span
                    // covers exactly the number; with "204" that is characters 0 to 3.
                    iconString.setSpan(boldSpannableMarkerText, 0, iconText.indexOf(model.getNumber()) + model.getNumber().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The medium-weight span runs from the end of the number to the end of the
                    // text, covering the newline and the "+ currency amount" line.
                    iconString.setSpan(regularSpannableMarkerText, iconText.indexOf(model.getNumber()) + model.getNumber().length(), iconText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return iconString;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableString(model.getNumber());
    }

    /**
     * Remove highlight effect for previous marker.
     */
    public void removeMarkerHighlight() {
        // Nothing is redrawn when no marker was remembered or its tag is not a room model, for
        // example before the first highlight.
        AvailableRoomModel model = previouslySelectedMarker != null && previouslySelectedMarker.getTag() instanceof AvailableRoomModel ? (AvailableRoomModel) previouslySelectedMarker.getTag() : null;
        if (model == null)
            return;

        // The marker is rebuilt with the same three status-based choices that give every
        // unselected pin its look, so the restored pin matches the others.
        Drawable backgroundDrawable = getPinLayoutBasedOnStatus(model.getType());
        iconGenerator.setBackground(backgroundDrawable);

        LinearLayout layout = getLayoutBasedOnStatus(model.getType());
        iconGenerator.setContentView(layout);

        // Background and content view are set just above, before makeIcon, because the generator
        // is shared with the highlight path, which leaves the black pin and a selected layout on
        // it.
        previouslySelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(getIconStringBasedOnStatus(model))));
        previouslySelectedMarker.setZIndex(getZIndexBasedOnStatus(model.getType()));
    }

    /**
     * Highlight effects for selected marker.
     */
    public void highlightMarker(Marker marker) {
        // The marker is stored before the tag check, so a marker without a tag still becomes the
        // remembered one; removeMarkerHighlight then skips it.
        previouslySelectedMarker = marker;
        AvailableRoomModel model = (AvailableRoomModel) marker.getTag();
        if (model == null)
            return;

        // Every selected marker gets the black pin whatever its type; only the layout depends on
        // the type.
        iconGenerator.setBackground(Utils.getDrawable(context, R.drawable.ic_map_pin_black));

        // The layout choice follows getLayoutBasedOnStatus but uses the selected variants: large
        // for "Upgrade", normal for all other types.
        LinearLayout layout;
        if (TextHelpers.isBlank(model.getType())) {
            layout = selectedMarkerLayout;
        } else {
            switch (model.getType()) {
                case "NotAvailable":
                    layout = selectedMarkerLayout;
                    break;
                case "Upgrade":
                    layout = largeSelectedMarkerLayout;
                    break;
                case "":
                default:
                    layout = selectedMarkerLayout;
                    break;
            }
        }

        iconGenerator.setContentView(layout);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(getIconStringBasedOnStatus(model))));
        // 3 is above every status z-index (0 to 2), so the selected pin is never covered by
        // another pin.
        marker.setZIndex(3);
    }
}
