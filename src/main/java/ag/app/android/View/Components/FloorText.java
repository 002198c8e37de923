/*
 * Layout view that shows a floor number read from XML. The constructor inflates FloorTextBinding
 * straight into this view. Outside layout preview it gets the FontProvider, sets the floor text
 * from the first FloorText attribute, and sets the fonts of both text views.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

public class FloorText extends ConstraintLayout {
    public FloorTextBinding binding;
    @SuppressWarnings("unused")
    @Inject
    public FontProvider fontProvider;

    public FloorText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated root to this view, so no separate addView call is
        // needed.
        binding = FloorTextBinding.inflate(inflater, this, true);

        // NOTE: Inject the dependencies for the view
        if (isInEditMode())
            return;

        AeroGuestApplication aeroGuestApplication = (AeroGuestApplication) context.getApplicationContext();

        fontProvider = ((DaggerIApplicationsComponent) aeroGuestApplication.component).fontProvider.get();

        // Read only outside layout preview, so the preview never shows the floor attribute.
        TypedArray ta = context.obtainStyledAttributes(attrs, styleable.FloorText, 0, 0);

        // Index 0 is the first FloorText attribute; when it is missing, getString returns null and
        // the view shows empty text.
        setFloorNumber(ta.getString(0));

        fontProvider.setFont((View) binding.floorNumber, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.roomAmount, "Poppins-Regular");

        // Recycled only after the value has been read and applied; reading the array after this is
        // not allowed.
        ta.recycle();
    }

    @SuppressWarnings("unused")
    private void setRoomAmount(String roomAmount) {
        ((TextView) binding.roomAmount).setText(roomAmount);
    }

    private void setFloorNumber(String floorAmount) {
        ((TextView) binding.floorNumber).setText(floorAmount);
    }
}
