/*
 * Bottom sheet that shows a hotel record cached in BookingsDb under a grab key passed through the
 * fragment arguments. onCreateDialog makes the sheet open fully expanded. onCreateView inflates
 * and binds the layout, pulls its dependencies from the application component and sets fonts. It
 * then loads the record and fills the image, name, description and distance. When no record can be
 * read, the sheet dismisses itself.
 */
package ag.app.android.View.Grab.LocationBasedHotelFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Grab.LocationBasedGrabResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivityClickListener;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.SharedClickListener;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class LocationBasedHotelFragment extends BaseSheetFragment {
    /**
     * These injected fields are assigned by hand from the application component in onCreateView,
     * so they are only usable after that method runs.
     */
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGLogger logger;

    /**
     * Assigned in onCreateView only after every required view was found.
     */
    public RoomTypeLayoutBinding binding;

    /**
     * Supplied through the constructor and kept for the sheet's lifetime; its interface declares
     * no methods.
     */
    public final LocationBasedHotelListener listener;
    /**
     * Stays null if there are no arguments, no entry for the key, or the stored entry cannot be
     * read.
     */
    public LocationBasedGrabResponse model;

    public LocationBasedHotelFragment(LocationBasedHotelListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast relies on the base class creating a BottomSheetDialog, otherwise it throws
        // ClassCastException.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The sheet container only exists once the dialog is shown, so its behavior is configured
        // in the show listener.
        dialog.setOnShowListener(dialogInterface -> {

            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface)
                    .findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

            //Line to expand the sheet to max height
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.location_based_hotel_fragment_layout, container, false);

        // Look up every view of the layout; a missing one aborts with its resource name
        int missingId;
        // The labelled block lets any failed lookup break out with missingId still naming that
        // view, so the lookup order decides which id is reported first.
        bindViews: {
            missingId = R.id.calendar_drag;
            View calendarDrag = ViewBindings.findChildViewById(root, missingId);
            if (calendarDrag == null) break bindViews;
            missingId = R.id.distance_text;
            TextView distanceText = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (distanceText == null) break bindViews;
            missingId = R.id.hotel_image;
            ImageView hotelImage = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (hotelImage == null) break bindViews;
            missingId = R.id.hotel_location_description;
            TextView hotelLocationDescription = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (hotelLocationDescription == null) break bindViews;
            missingId = R.id.hotel_name_text;
            TextView hotelNameText = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (hotelNameText == null) break bindViews;
            missingId = R.id.location_layout;
            LinearLayout locationLayout = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (locationLayout == null) break bindViews;
            missingId = R.id.location_text;
            TextView locationText = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (locationText == null) break bindViews;
            missingId = R.id.not_my_hotel_text;
            TextView notMyHotelText = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (notMyHotelText == null) break bindViews;
            missingId = R.id.yes_button;
            AgButton yesButton = (AgButton) ViewBindings.findChildViewById(root, missingId);
            if (yesButton == null) break bindViews;
            missingId = R.id.your_hotel_title;
            TextView yourHotelTitle = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (yourHotelTitle == null) break bindViews;

            // The found views are passed positionally in the constructor's argument order, and the
            // cast requires the layout root to be a LinearLayout.
            binding = new RoomTypeLayoutBinding((LinearLayout) root, calendarDrag, distanceText, hotelImage,
                    hotelLocationDescription, hotelNameText, locationLayout, locationText, notMyHotelText,
                    yesButton, yourHotelTitle);
            // every view was found
            missingId = 0;
        }
        // Zero only survives when the block ran to its end, so any other value is the resource id
        // of a missing view.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        // getActivity() must be non-null here, which holds while the fragment is attached during
        // view creation.
        AeroGuestApplication app = (AeroGuestApplication) getActivity().getApplication();

        // Providers are read directly from the generated component, which overwrites whatever was
        // injected before.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) app.component;
        fontProvider = component.fontProvider.get();
        bookingsDb = component.bookingsDbProvider.get();
        logger = component.providesLoggerProvider.get();

        fontProvider.setFont((TextView) binding.roomFeature3, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.priceText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.plusSign, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.roomFeature1, "Poppins-Bold");
        fontProvider.setFont(binding.availabilityTextView, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.roomTypeText, "Poppins-Regular");

        // Reset on every view creation so a recreated view never shows a stale record.
        model = null;
        // Get grab key from arguments
        if(getArguments() != null){
            // The storage key is the fixed prefix followed by the argument, e.g. "abc" gives
            // "LOCATION_BASED_GRABabc"; a missing argument concatenates as "null".
            String grabKey = getArguments().getString("GrabKey");
            try {
                model = (LocationBasedGrabResponse) bookingsDb.db.getData("LOCATION_BASED_GRAB" + grabKey, LocationBasedGrabResponse.class);
            } catch (Exception e) {
                // an unreadable entry leaves the model empty
            }
        }

        ((AgButton) binding.roomFeature2).setOnClickListener(new BaseActivityClickListener(this));

        ((TextView) binding.roomFeature1).setOnClickListener(new SharedClickListener(this));

        // dismiss() is called during view creation, yet the inflated root is still returned to the
        // framework.
        if(model == null) {
            dismiss();
        } else {
            // A failed image load shows the no-image drawable, and a successful one cross-fades
            // in.
            if(model.getImageUrl() != null){
                String imageUrl = model.getImageUrl();
                Drawable fallback = Utils.getDrawable(getContext(),R.drawable.ic_no_image);

                Glide.with(this).asDrawable().load(imageUrl)
                        .apply(new RequestOptions().error(fallback))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into((ImageView) binding.roomTypeImage);
            }

            // The hotel name fills one text directly and is also formatted into the description
            // string.
            if(model.getHotelName() != null){
                ((TextView) binding.priceText).setText(model.getHotelName());
                ((TextView) binding.plusSign).setText(Utils.getString(getContext(), R.string.grab_hotelLocationDescription, model.getHotelName()));
            }

            // A zero or negative distance hides the whole distance row rather than showing "0".
            if(model.getDistanceFromLocationInMeters() <= 0) {
                ((LinearLayout) binding.roomTypeLayout).setVisibility(View.GONE);
            }
            else {
                double distance = model.getDistanceFromLocationInMeters();
                // Strictly above 1000 metres switches to kilometres with one decimal, e.g. 2500
                // gives 2.5, while exactly 1000 stays as "1000" metres. Formatting uses the
                // default locale, so the decimal separator may be a comma.
                if(distance > 1000) {
                    double kiloMeters = (distance / 1000);

                    binding.availabilityTextView.setText(String.format("%.1f %s %s", kiloMeters, Utils.getString(getContext(), R.string.bookAStay_km), " \u2022 "));
                } else {
                    double meters = distance;

                    binding.availabilityTextView.setText(String.format("%.0f %s %s", meters, Utils.getString(getContext(), R.string.bookAStay_m), " \u2022 "));
                }
            }

        }


        return root;
    }

    public interface LocationBasedHotelListener {}
}
