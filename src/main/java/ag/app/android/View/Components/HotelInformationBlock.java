/*
 * Compound view that shows a hotel's name, street, postcode and city, country and phone number
 * next to a hotel image. The constructor inflates hotel_information_layout, looks up each child by
 * id and throws on the first one missing, then stores them in a RoomTypeLayoutBinding that every
 * other method reads. Outside the layout editor it also takes the font provider from the
 * application component, applies fonts and makes the phone text open the dialer with that text.
 * Callers then pass data through setInformation, which fills the texts and hands an image URL to
 * Glide.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class HotelInformationBlock extends LinearLayout {

    @Inject
    public FontProvider fontProvider;
    /**
     * Set once in the two-argument constructor before the edit-mode check, so it is non-null after
     * any construction that did not throw; the setters cast its members to TextView or ImageView.
     */
    public RoomTypeLayoutBinding binding;

    public HotelInformationBlock(Context context) {
        // Passes null attributes, so views built in code go through the same inflation, binding
        // and missing-view exception.
        this(context, null);
    }

    private void setupImage(String imageUrl)
    {
        // The same drawable serves as placeholder while loading and as the error image, so a
        // failed load looks the same as having no image.
        Drawable hotelPlaceholderImage = Utils.getDrawable(getContext(), R.drawable.ic_no_image);
        // Glide.with(this) ties the request to the lifecycle of the view's host; the result
        // cross-fades into roomTypeImage.
        Glide
                .with(HotelInformationBlock.this)
                .asDrawable()
                .load(imageUrl)
                .apply(new RequestOptions()
                        .placeholder(hotelPlaceholderImage)
                        .error(hotelPlaceholderImage))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) binding.roomTypeImage);
    }

    /**
     * Needs fontProvider, which the constructor assigns only outside edit mode; sets one bold and
     * four regular Poppins faces and is called from the constructor after the provider is fetched.
     */
    public void setFonts() {
        fontProvider.setFont((TextView) binding.plusSign, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.roomTypeText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.roomTypeLayout, "Poppins-Regular");
        fontProvider.setFont(binding.availabilityTextView, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.priceText, "Poppins-Regular");
    }

    /**
     * Each field is written only when TextHelpers.isBlank does not report its source as blank, so a blank
     * value leaves whatever text the view already shows. A null hotel skips all text, and a null
     * reservationModel skips the image even when hotelLogo is given.
     */
    public void setInformation(ReservationModel reservationModel, String hotelLogo, Hotel hotel) {
        if(hotel != null) {
            if (!TextHelpers.isBlank(hotel.getName()))
                ((TextView) binding.plusSign).setText(hotel.getName().toUpperCase());

            // A null address skips street, postcode, city and country together, while the name and
            // phone are still handled.
            if (hotel.getAddress() != null) {
                if (!TextHelpers.isBlank(hotel.getAddress().getStreetName()))
                    ((TextView) binding.roomTypeText).setText(TextHelpers.toLowerCaseUpperCaseAfterSpace(hotel.getAddress().getStreetName()));

                // Unlike the other fields, this line is written whenever an address exists:
                // postcode plus a space, then the formatted city. A postcode "1234" with a blank
                // city gives "1234 " with a trailing space, and both blank writes an empty string
                // that clears the view.
                String address = "";
                if (!TextHelpers.isBlank(hotel.getAddress().getPostcode()))
                    address += hotel.getAddress().getPostcode() + " ";
                if (!TextHelpers.isBlank(hotel.getAddress().getCity()))
                    address += TextHelpers.toLowerCaseUpperCaseAfterSpace(hotel.getAddress().getCity());

                ((TextView) binding.roomTypeLayout).setText(address);

                if (!TextHelpers.isBlank(hotel.getAddress().getCountry()))
                    binding.availabilityTextView.setText(TextHelpers.toLowerCaseUpperCaseAfterSpace(hotel.getAddress().getCountry()));
            }

            if (!TextHelpers.isBlank(hotel.getPhonenumber())) {
                ((TextView) binding.priceText).setText(hotel.getPhonenumber());
            }
        }

        // The reservation's image URL wins; hotelLogo is only the fallback and is passed to Glide
        // as given, even when null or blank.
        if(reservationModel != null)
        {
            if (!TextHelpers.isBlank(reservationModel.getHotelImageUrl()))
                setupImage(reservationModel.getHotelImageUrl());
            else
                setupImage(hotelLogo);
        }
    }

    public HotelInformationBlock(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.hotel_information_layout, this, false);
        addView(view);

        // Bind each child view; the id of the first missing one is reported
        int i = R.id.country;
        TextView country = (TextView) ViewBindings.findChildViewById(view, R.id.country);
        if (country != null) {
            i = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, R.id.divider);
            if (divider != null) {
                i = R.id.hotel_info_layout;
                LinearLayout hotelInfoLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.hotel_info_layout);
                if (hotelInfoLayout != null) {
                    i = R.id.information_layout;
                    ConstraintLayout informationLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.information_layout);
                    if (informationLayout != null) {
                        i = R.id.logo;
                        ImageView logo = (ImageView) ViewBindings.findChildViewById(view, R.id.logo);
                        if (logo != null) {
                            i = R.id.logo_layout;
                            CardView logoLayout = (CardView) ViewBindings.findChildViewById(view, R.id.logo_layout);
                            if (logoLayout != null) {
                                i = R.id.name;
                                TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                                if (name != null) {
                                    i = R.id.phone_number;
                                    TextView phoneNumber = (TextView) ViewBindings.findChildViewById(view, R.id.phone_number);
                                    if (phoneNumber != null) {
                                        i = R.id.streetname;
                                        TextView streetName = (TextView) ViewBindings.findChildViewById(view, R.id.streetname);
                                        if (streetName != null) {
                                            i = R.id.zipcode;
                                            TextView zipcode = (TextView) ViewBindings.findChildViewById(view, R.id.zipcode);
                                            if (zipcode != null) {
                                                // Built before the edit-mode return so binding is
                                                // non-null in the layout preview as well.
                                                binding = new RoomTypeLayoutBinding((ConstraintLayout) view, country,
                                                        divider, hotelInfoLayout, informationLayout, logo, logoLayout,
                                                        name, phoneNumber, streetName, zipcode);
                                                // The casts to AeroGuestApplication and
                                                // DaggerIApplicationsComponent need the running app,
                                                // so in the layout editor construction stops here,
                                                // without the font provider, the dial listener or
                                                // setFonts.
                                                if (isInEditMode())
                                                    return;

                                                fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get();

                                                ((TextView) binding.priceText).setOnClickListener(view1 -> {
                                                    // The number is read from the clicked view's text at
                                                    // click time, so it follows whatever setInformation
                                                    // last wrote; ACTION_DIAL opens the dialer with the
                                                    // number filled in but does not place the call.
                                                    Uri number = Uri.parse("tel:"+ ((TextView)(view1)).getText().toString());
                                                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                                    getContext().startActivity(callIntent);
                                                });

                                                setFonts();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i still holds that child's id, and
        // getResourceName turns it into its full package:type/name form for the message.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
