/*
 * Shows one restaurant as a card row with its title, price icons, kitchen types, distance text, a
 * discount badge and an image. The two-argument constructor gets the font provider from the
 * application's Dagger component, inflates RoomTypeLayoutBinding into this view and applies fonts.
 * setRestaurantItem then fills the binding's views from a Restaurant. The one-argument constructor
 * does none of this and leaves binding and fontProvider null, so setFonts, getDistance, and
 * setRestaurantItem with a non-null restaurant throw on such an instance.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.R;
import ag.app.android.Utils.MenuCardUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import javax.inject.Inject;

public class RestaurantItem extends LinearLayout {

    /**
     * Assigned by hand in the two-argument constructor from the component's fontProvider.
     */
    @Inject
    public FontProvider fontProvider;

    public RoomTypeLayoutBinding binding;
    public Restaurant restaurant;

    //region Constructors
    public RestaurantItem(Context context) {
        super(context);
    }

    public RestaurantItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        AeroGuestApplication application = ( AeroGuestApplication ) context.getApplicationContext();


        DaggerIApplicationsComponent applicationComponent = ( DaggerIApplicationsComponent ) application.component;
        fontProvider = applicationComponent.fontProvider.get();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = RoomTypeLayoutBinding.inflate(inflater, this, true);
        setFonts();
    }
    //endregion

    //region Getters and Setters
    public String getDistance(){
        return binding.availabilityTextView.getText().toString();
    }
    public Restaurant getRestaurant(){
        return this.restaurant;
    }
    //endregion

    public void setFonts() {
        this.fontProvider.setFont(binding.availabilityTextView, "Poppins-Bold");
        this.fontProvider.setFont((TextView) binding.plusSign, "Poppins-Bold");
        this.fontProvider.setFont((TextView) binding.priceText, "Poppins-Regular");
        this.fontProvider.setFont((TextView) binding.roomTypeText, "Poppins-Regular");
    }

    public void setRestaurant(Restaurant restaurant){
        this.restaurant = restaurant;
    }

    /**
     * A null restaurant leaves the view untouched. When hexColorCode is not blank, it tints the
     * distance text and roomTypeImage. The two flags only matter alongside a granted fine-location
     * permission, where they choose between the from-you and from-hotel wording.
     */
    public void setRestaurantItem(Context context, Restaurant restaurant, boolean isLocationEnabled, boolean isLocationAvailable, String hexColorCode) {
        if (restaurant != null){
            setRestaurant(restaurant);

            // roomFeaturesLayout is cast to PriceRating, so the layout must place a PriceRating
            // there or this throws ClassCastException.
            PriceRating priceRating = (PriceRating)binding.roomFeaturesLayout;
            priceRating.setDollarRating(restaurant.getPriceRange());
            ((TextView) binding.plusSign).setText(restaurant.getTitle());

            // Color.parseColor throws IllegalArgumentException for strings such as "#12". The
            // catch prints it and keeps the current colours, while the rest of the row is still
            // filled.
            try {
                if (!TextHelpers.isBlank(hexColorCode)) {
                    binding.availabilityTextView.setTextColor(Color.parseColor(hexColorCode));
                    ((ImageView) binding.roomTypeImage).setImageTintList(
                            ColorStateList.valueOf(Color.parseColor(hexColorCode)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Joins the non-blank kitchen types with ", ". For example, two types give "A, B, "
            // before the last two characters are cut. If every type is blank, priceText is
            // cleared.
            StringBuilder word = new StringBuilder();
            for (String value : restaurant.getKitchenType().values()) {
                if (!TextHelpers.isBlank(value))
                    word.append(value).append(", ");
            }

            if (!TextHelpers.isBlank(word.toString()))
                ((TextView) binding.priceText).setText(word.substring(0, word.toString().length() - 2));
            else
                ((TextView) binding.priceText).setText("");

            //Distances here are in KM.
            String distanceInKm = restaurant.getDistanceInKm();
            // A null or non-numeric distance makes this line throw, and no catch here stops it, so
            // the discount badge and image keep their earlier state. For "0.45" this gives 450.0,
            // which takes the metre branch; "2.5" gives 2500.0, which takes the kilometre branch
            // with 2.5.
            double distanceInMeters = Double.parseDouble(distanceInKm) * 1000;
            //Check if distanceInMeters is less than 1000m
            if (distanceInMeters < 1000) {
                //region Distance is less than 1KM
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && (isLocationEnabled || isLocationAvailable)) {
                    // The from-you wording needs both the fine-location permission and at least
                    // one of the two flags; any other combination falls to the from-hotel wording.
                    // A bullet with two spaces on each side separates the distance from that
                    // suffix.
                    binding.availabilityTextView.setText(
                            context.getString(R.string.menuPay_distanceFromRestaurant,
                            distanceInMeters) + "  " + "\u2022" + "  "
                            + context.getString(R.string.menuPay_fromYou));
                } else {
                    binding.availabilityTextView.setText(
                            context.getString(R.string.menuPay_distanceFromRestaurant,
                            distanceInMeters) + "  " + "\u2022" + "  "
                            + context.getString(R.string.menuPay_fromHotel));
                }

                //endregion
            } else {
                //region Distance is greater than 1KM
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && (isLocationEnabled || isLocationAvailable)) {
                    binding.availabilityTextView.setText(
                            context.getString(R.string.menuPay_distanceFromRestaurantInKm, Double.parseDouble(distanceInKm)) + "  " + "\u2022" + "  "
                            + context.getString(R.string.menuPay_fromYou));
                } else {
                    binding.availabilityTextView.setText(
                            context.getString(R.string.menuPay_distanceFromRestaurantInKm, Double.parseDouble(distanceInKm)) + "  " + "\u2022" + "  "
                            + context.getString(R.string.menuPay_fromHotel));
                }
                //endregion
            }

            ((CardView) binding.roomTypeLayout).setVisibility(View.INVISIBLE);
            // The badge is hidden first on every call, so calling again with a new restaurant
            // never keeps the previous badge. It is shown again only for a positive discount; for
            // example, 15 with a single daily-discount entry shows the all-day text followed by
            // "%".
            if (restaurant.getTodayDiscount() > 0) {
                ((CardView) binding.roomTypeLayout).setVisibility(View.VISIBLE);
                if (MenuCardUtils.getDailyDiscountListSize(restaurant) == 1) {
                    ((TextView) binding.roomTypeText).setText(context.getString(R.string.menuPay_allDayDiscount,
                            restaurant.getTodayDiscount()) + "%");
                } else {
                    ((TextView) binding.roomTypeText).setText(context.getString(R.string.menuPay_upToDiscount,
                            restaurant.getTodayDiscount()) + "%");
                }
            }

            // A blank image URL skips loading, and roomFeature3 keeps whatever it showed before.
            // Otherwise ic_no_image stands in while the image loads and if loading fails.
            if (!TextHelpers.isBlank(restaurant.getAppImage())) {
                restaurant.getAppImage();
                Drawable fallbackDrawable = Utils.getDrawable(context, R.drawable.ic_no_image);
                Glide.with(context)
                        .load(this.restaurant.getAppImage())
                        .apply(new RequestOptions()
                                .placeholder(fallbackDrawable)
                                .error(fallbackDrawable))
                        .into((ImageView) binding.roomFeature3);
            }
        }
    }

}
