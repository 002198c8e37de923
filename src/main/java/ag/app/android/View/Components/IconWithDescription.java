/*
 * Compound view pairing an icon with a text label, configured from XML attributes or from code.
 * The constructor inflates ag_icon_with_description_component and binds the description text, a
 * grey-out line and the icon image into a SetDepartureDateLayoutBinding, throwing on the first
 * missing child. It then fetches the font provider from the application component, reads the
 * IconWithDescription styleable attributes for the initial icon and text, and applies a regular
 * Poppins font to the label. Code can later replace the icon with a Drawable or with an amenity
 * type name.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.SetDepartureDateLayoutBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class IconWithDescription extends ConstraintLayout {

    @Inject
    public FontProvider fontProvider;
    /**
     * Assigned only in the constructor; the setters write the label through departureDateText and
     * the icon through departureImage.
     */
    public final SetDepartureDateLayoutBinding binding;

    public IconWithDescription(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.ag_icon_with_description_component, this, false);
        addView(root);

        int i = R.id.icon_description;
        TextView departureDateText = (TextView) ViewBindings.findChildViewById(root, R.id.icon_description);
        if (departureDateText != null) {
            i = R.id.icon_greyout_line;
            ImageView departureDateGreyoutLine = (ImageView) ViewBindings.findChildViewById(root, R.id.icon_greyout_line);
            if (departureDateGreyoutLine != null) {
                i = R.id.icon_image_view;
                ImageView departureDateImage = (ImageView) ViewBindings.findChildViewById(root, R.id.icon_image_view);
                if (departureDateImage != null) {
                    binding = new SetDepartureDateLayoutBinding((ConstraintLayout) root, departureDateText, departureDateGreyoutLine, departureDateImage);
                    // The cast requires the context's application to be AeroGuestApplication with
                    // a DaggerIApplicationsComponent, so this view also needs the running app.
                    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                    fontProvider = component.fontProvider.get();
                    Context context1 = component.providesContextProvider.get();
                    // Indices 0 and 1 of the IconWithDescription styleable are read as the icon
                    // drawable and the description; an absent attribute yields null, which both
                    // setters ignore, so the layout's own icon and text stay.
                    TypedArray ta = context.obtainStyledAttributes(attrs, styleable.IconWithDescription, 0, 0);
                    setImage(ta.getDrawable(0));
                    setIconDescription(ta.getString(1));
                    fontProvider.setFont(departureDateText, "Poppins-Regular");
                    // Recycled after both reads and before returning, since a TypedArray must not
                    // be used once recycled.
                    ta.recycle();
                    return;
                }
            }
        }
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Null leaves the current text unchanged, while an empty string still clears it.
     */
    public void setIconDescription(String description) {
        if(description != null)
            binding.departureDateText.setText(description);
    }

    public void setImage(String image)
    {
        // image must exactly match an AmenityTypes constant name: valueOf throws
        // IllegalArgumentException for any other string and NullPointerException for null.
        // Example: "SmallPets" and "LargePets" both show ic_pets, while a constant without a case
        // here leaves the icon unchanged.
        switch (HotelFacility.AmenityTypes.valueOf(image))
        {
            case HotelBar:
                binding.departureImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_hotel_bar));
                break;
            case SmallPets:
            case LargePets:
                binding.departureImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_pets));
                break;
            case Breakfast:
                binding.departureImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_breakfast));
                break;
            case Parking:
                binding.departureImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_parking));
                break;
            case Pool:
                binding.departureImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_pool));
                break;
            case Restaurant:
                binding.departureImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_restaurant));
                break;
            case AC:
                binding.departureImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_ac));
                break;
            case WiFi:
                binding.departureImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_wi_fi_icon));
            default:
                break;
        }
    }

    /**
     * Null is ignored so that a missing XML icon attribute keeps the layout's default image.
     */
    public void setImage(Drawable image)
    {
        if(image != null)
            binding.departureImage.setImageDrawable(image);
    }
}
