/*
 * Builds one onboarding card, with a title, a description and an image, for a single check-in
 * step, and fills it from a reservation and a check-in flow entry. The constructor inflates the
 * layout, checks that each required child view exists, and pulls the font provider and logger from
 * the application's component. setData maps the flow's step name to a CheckInPresenter state. It
 * then picks that step's strings and image source. For the Early and Rewards steps, it highlights
 * the start time or the hotel name inside the description.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.CustomTypeFaceSpan;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.CheckInFlow;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.CheckIn.CheckInPresenter;
import ag.app.android.aeroguest.databinding.OnBoardingItemLayoutBinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import javax.inject.Inject;

import kotlin.text.StringsKt;

/**
 * Displays a single check-in step on the onboarding screen.
 */

public class OnBoardingItem extends LinearLayout {
    /**
     * Assigned only after all four child views are found; every other constructor path throws, so
     * any constructed instance has a non-null binding.
     */
    public final OnBoardingItemLayoutBinding binding;

    /**
     * Both injected fields are filled by the constructor directly from the application component's
     * providers, not by an injection call.
     */
    @Inject
    public FontProvider fontProvider;

    @Inject
    public AGLogger logger;

    public OnBoardingItem(Context context) {
        // Passing null attrs lets code create the view without XML.
        this(context, null);
    }

    public OnBoardingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated unattached and then added, so this LinearLayout wraps the
        // layout's ConstraintLayout root as its only child.
        View view = inflater.inflate(R.layout.on_boarding_item_layout, this, false);
        addView(view);

        // Bind the layout's child views; a missing one is reported by its resource name
        int missingId = R.id.description_text;
        // missingId is moved forward before each lookup, so when the chain stops it holds the
        // first absent view's id; a layout lacking title_text, for example, is reported under that
        // resource name.
        TextView descriptionText = ViewBindings.findChildViewById(view, R.id.description_text);
        if (descriptionText != null) {
            missingId = R.id.image_card_view;
            CardView imageCardView = ViewBindings.findChildViewById(view, R.id.image_card_view);
            if (imageCardView != null) {
                missingId = R.id.on_boarding_item_image_view;
                ImageView onBoardingItemImageView = ViewBindings.findChildViewById(view, R.id.on_boarding_item_image_view);
                if (onBoardingItemImageView != null) {
                    missingId = R.id.title_text;
                    TextView titleText = ViewBindings.findChildViewById(view, R.id.title_text);
                    if (titleText != null) {
                        binding = new OnBoardingItemLayoutBinding((ConstraintLayout) view, descriptionText, imageCardView, onBoardingItemImageView, titleText);

                        // Fails with a ClassCastException unless the application context is an
                        // AeroGuestApplication whose component is a DaggerIApplicationsComponent.
                        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                        fontProvider = component.fontProvider.get();
                        logger = component.providesLoggerProvider.get();

                        // Fonts can only be set here, after binding exists; they are applied by
                        // the names the font provider takes.
                        fontProvider.setFont(binding.titleText, "Poppins-Bold");
                        fontProvider.setFont(binding.descriptionText, "Poppins-Regular");
                        return;
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Glide loads the URL into the image view with a cross-fade, and shows the ic_no_image
     * drawable when the load fails.
     */
    private void setImage(String imageUrl){
        Drawable imageNotFound = Utils.getDrawable(getContext(), R.drawable.ic_no_image);
        Glide.with(this)
                .asDrawable()
                .load(imageUrl)
                .apply(new RequestOptions().error(imageNotFound))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.onBoardingItemImageView);
    }

    public void setData(ReservationModel reservation,CheckInFlow checkInFlow){
        // valueOf needs the step string to match a state name exactly, or it throws an
        // IllegalArgumentException before any view is touched; Info and Confirm then leave the
        // card unchanged.
        CheckInPresenter.States state = CheckInPresenter.States.valueOf(checkInFlow.getStep());
            switch (state){
                case Info:
                   break;

                case Confirm:
                    break;

                case ChooseRoom:
                    // Any exception here is printed and swallowed, so the card can be left partly
                    // filled.
                    try {
                        binding.titleText.setText(Utils.getString(getContext(), R.string.checkin_information_chooseRoomHeader));
                        binding.descriptionText.setText(Utils.getString(getContext(), R.string.checkin_information_chooseRoomDescription));
                        // The flow's own image wins over the hotel image; when both are null, the
                        // image view keeps whatever it showed before.
                        if(checkInFlow.getImageUrl() != null){
                            setImage(checkInFlow.getImageUrl());
                        }else if(reservation.getHotelImageUrl() != null){
                            setImage(reservation.getHotelImageUrl());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case Pay:
                    try {
                        binding.titleText.setText(Utils.getString(getContext(), R.string.payment_title));
                        binding.descriptionText.setText(Utils.getString(getContext(), R.string. bookings_onboardingPayDescription));
                        // Pay, Terms and Arrival use only the flow's image URL, with no fallback.
                        setImage(checkInFlow.getImageUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Terms:
                    try {
                        binding.titleText.setText(Utils.getString(getContext(), R.string.bookings_onboardingTitle));
                        binding.descriptionText.setText(Utils.getString(getContext(), R.string. bookings_onboardingTermsDescription));
                        setImage(checkInFlow.getImageUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Arrival:
                    try {
                        binding.titleText.setText(Utils.getString(getContext(), R.string.hotelUniverse_SelectArrivalTimeTitle));
                        binding.descriptionText.setText(Utils.getString(getContext(), R.string.bookings_onboardingArrivalDescription));
                        setImage(checkInFlow.getImageUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case Early: {
                    try {
                        // Image precedence is the flow image, then the room image, then the
                        // bundled room_early drawable, so this step always sets some image.
                        if(checkInFlow.getImageUrl() != null){
                            setImage(checkInFlow.getImageUrl());
                        }else if(reservation.getRoom() != null && reservation.getRoom().getRoomImage() != null){
                            setImage(reservation.getRoom().getRoomImage());
                        }else {
                            binding.onBoardingItemImageView.setImageResource(R.drawable.room_early);
                        }
                        binding.titleText.setText(Utils.getString(getContext(), R.string.checkin_information_earlyAccessHeader));
                        // The start time is formatted into the short early-access text before it
                        // is checked, so the text is built even when the check below logs a
                        // problem.
                        String text = String.format(Utils.getString(getContext(), R.string.checkin_information_earlyAccessDescriptionShort), reservation.getStartTime());

                        // A missing start or end time, or a start of "00:00", is only logged; the
                        // card is still rendered.
                        if(reservation.getStartTime() == null || StringsKt.isBlank(reservation.getStartTime()) || reservation.getEndTime() == null || StringsKt.isBlank(reservation.getEndTime()) || reservation.getStartTime().equals("00:00")){
                            logger.logE("OnBoardingItem: Start time is null for booking: "+ reservation.toString());
                        }
                        SpannableString spannableString = new SpannableString(text);
                        // indexOf finds the first match of the start time in the formatted text,
                        // e.g. "Rooms from 14:00" with "14:00" gives startIndex 11 and endIndex
                        // 16; a null time gives -1.
                        int startIndex = reservation.getStartTime() == null ? -1 : text.indexOf(reservation.getStartTime());
                        int endIndex = startIndex + (reservation.getStartTime() == null ? 0 : reservation.getStartTime().length());
                        // When the time is null or not found, startIndex is -1 and the description
                        // is shown without spans.
                        if(startIndex >=0 && endIndex >= 0) {
                            try{
                                // An exception from the colour step, such as an unparsable hotel
                                // colour, is swallowed, so the bold span below is still applied.
                                if(!StringsKt.isBlank(reservation.getHotelColor())){
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(reservation.getHotelColor())), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            spannableString.setSpan(new CustomTypeFaceSpan(Utils.getFont(getContext(), R.font.poppins_bold)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        binding.descriptionText.setText(spannableString, TextView.BufferType.SPANNABLE);
                    }catch (Resources.NotFoundException e){
                        e.printStackTrace();
                    }
                    break;
                }

            case Rewards: {
                try {
                    setImage(checkInFlow.getImageUrl());
                    binding.titleText.setText(Utils.getString(getContext(), R.string.checkin_information_rewardsHeader));
                    // The hotel name is formatted into the rewards text and then highlighted in
                    // the same way as the early-access start time.
                    String text = String.format(Utils.getString(getContext(), R.string.checkin_information_rewardsDescription), reservation.getHotelName());

                    // With a blank or null name, the plain text is shown, the case is logged, and
                    // setData returns without styling.
                    if(reservation.getHotelName() == null || StringsKt.isBlank(reservation.getHotelName())){
                        binding.descriptionText.setText(text);
                        logger.logE("OnBoardingItem: Hotel name is null for booking: "+ reservation.toString());
                        return;
                    }

                    SpannableString spannableString = new SpannableString(text);

                    // Only the first occurrence of the hotel name in the text gets the colour and
                    // bold spans.
                    int startIndex = text.indexOf(reservation.getHotelName());
                    int endIndex = startIndex + reservation.getHotelName().length();

                    if(startIndex >=0 && endIndex >= 0) {
                        try{
                            if(!StringsKt.isBlank(reservation.getHotelColor())){
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(reservation.getHotelColor())), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        spannableString.setSpan(new CustomTypeFaceSpan(Utils.getFont(getContext(), R.font.poppins_bold)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    binding.descriptionText.setText(spannableString, TextView.BufferType.SPANNABLE);
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }
            }break;
        }

    }

}
