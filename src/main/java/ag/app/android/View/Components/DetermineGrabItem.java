/*
 * Custom card view that shows one booking in a pager: it inflates a fixed layout, checks that each
 * required child view exists, and holds them in a QueryBuilder. The constructor must run to the
 * end before setupView or the listener setters are used. Outside layout preview it also fetches
 * the FontProvider from the application component and sets fonts. setupView fills the card from a
 * DetermineGrabResponseModel and picks one of two modes from the booking state: either the booking
 * number, phone and email are shown in full, or they are masked with bullet characters. It then
 * sets the dates, guest name, image and an optional accent colour.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Grab.DetermineGrabResponseModel;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.ChooseRoomSheetBinding;

import android.content.Context;
import android.graphics.Color;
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

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import org.joda.time.DateTime;

public class DetermineGrabItem extends LinearLayout {
    @Inject
    public FontProvider fontProvider;

    /**
     * Final, so the constructor must either assign it or throw; every method below reads child
     * views through it.
     */
    public final QueryBuilder binding;

    public DetermineGrabItem(Context context) {
        this(context, null);
    }

    public DetermineGrabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.grab_booking_viewpager_item, this, false);
        addView(view);

        // missingId is moved forward just before each lookup, so when a lookup returns null the
        // exception names that exact view.
        int missingId = R.id.add_booking_number;
        AgButton addBookingNumber = (AgButton) ViewBindings.findChildViewById(view, R.id.add_booking_number);
        if (addBookingNumber != null) {
            missingId = R.id.add_booking_number_layout;
            LinearLayout addBookingNumberLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.add_booking_number_layout);
            if (addBookingNumberLayout != null) {
                missingId = R.id.booking_information_layout;
                View bookingInformationLayout = ViewBindings.findChildViewById(view, R.id.booking_information_layout);
                if (bookingInformationLayout != null) {
                    // The booking information child is bound as its own ChooseRoomSheetBinding;
                    // the methods below reach its inner views through binding.weight.
                    ChooseRoomSheetBinding bookingInformation = ChooseRoomSheetBinding.bind(bookingInformationLayout);
                    missingId = R.id.not_my_booking_text;
                    TextView notMyBookingText = (TextView) ViewBindings.findChildViewById(view, R.id.not_my_booking_text);
                    if (notMyBookingText != null) {
                        missingId = R.id.ready_to_be_claimed_text;
                        TextView readyToBeClaimedText = (TextView) ViewBindings.findChildViewById(view, R.id.ready_to_be_claimed_text);
                        if (readyToBeClaimedText != null) {
                            binding = new QueryBuilder((CardView) view, addBookingNumber, addBookingNumberLayout, bookingInformation, notMyBookingText, readyToBeClaimedText);

                            // Layout preview stops here, after binding is set, because the
                            // application cast and font lookup below need a running app.
                            if (isInEditMode())
                                return;

                            AeroGuestApplication aeroGuestApplication = (AeroGuestApplication) context.getApplicationContext();

                            // The @Inject field is filled by hand from the application component,
                            // not by an injector call.
                            fontProvider = ((DaggerIApplicationsComponent) aeroGuestApplication.component).fontProvider.get();

                            fontProvider.setFont((ConstraintLayout) ((ChooseRoomSheetBinding)binding.weight).sheetMainLayout, "Poppins-Regular");
                            fontProvider.setFont((TextView) ((ChooseRoomSheetBinding)binding.weight).navBar, "Poppins-Bold");
                            fontProvider.setFont((TextView) binding.bestEffort, "Poppins-Bold");
                            fontProvider.setFont((TextView) binding.fontWeights, "Poppins-Bold");
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; a complete layout returns from
        // inside the nested checks.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each setter replaces any earlier listener on its view and needs binding, so it must be
     * called after construction.
     */
    public void setNotMyBookingListener(OnClickListener listener)
    {
        ((TextView) binding.bestEffort).setOnClickListener(listener);
    }

    public void setOnAddBookingNumberListener(OnClickListener listener)
    {
        ((AgButton) binding.width).setOnClickListener(listener);
    }

    /**
     * position is only formatted into the title string; pmsCode, when not null, is read as a
     * colour string for the accent colours.
     */
    public void setupView(DetermineGrabResponseModel model, int position, String pmsCode)
    {
        ((TextView) ((ChooseRoomSheetBinding)binding.weight).navBar).setText(Utils.getString(getContext(), R.string.grab_bookingNr, position));

        DetermineGrabResponseModel.BookingStates bookingState = null;

        // An unknown state string throws IllegalArgumentException, which is caught; bookingState
        // then stays null, the switch is skipped, and the state-specific texts and visibilities
        // keep their previous values.
        try {
            bookingState = DetermineGrabResponseModel.BookingStates.valueOf(model.getBookingState());
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if(bookingState != null)
        switch (bookingState) {
            // Full details are shown: binding.fontWeights is made visible and binding.italic is
            // hidden, the reverse of MissingPmsNumber.
            case ReadyToClaim:
                ((TextView) ((ChooseRoomSheetBinding)binding.weight).crsRoomSingleStep).setText(model.getPMSBookingNumber());
                ((TextView) binding.fontWeights).setVisibility(VISIBLE);
                ((LinearLayout) binding.italic).setVisibility(GONE);

                // A blank phone or email leaves that field's existing text unchanged.
                if(!TextHelpers.isBlank(model.getPhoneNumber())) {
                    ((TextView) ((ChooseRoomSheetBinding) binding.weight).crsScrollView).setText(model.getPhoneNumber());
                }

                if(!TextHelpers.isBlank(model.getEmail())){
                    ((TextView) ((ChooseRoomSheetBinding) binding.weight).crsDrag).setText(model.getEmail());
                }
                break;
            case MissingPmsNumber:

                if(!TextHelpers.isBlank(model.getPhoneNumber())) {
                    // Stays empty when the number has 5 or fewer characters, so the field is then
                    // cleared rather than showing the number.
                    String phoneNumber = "";

                    try {
                        if(!TextHelpers.isBlank(model.getPhoneNumber()) && model.getPhoneNumber().length() > 5) {
                            StringBuilder stringBuilder = new StringBuilder(model.getPhoneNumber());
                            // Every character except the last four becomes a bullet. For example,
                            // a 10-character number gives substringIndex 6, so the result is six
                            // bullets followed by the last four digits.
                            int substringIndex = model.getPhoneNumber().length() - 4;

                            StringBuilder stringBuilder2 = new StringBuilder();
                            for (int i = substringIndex; i > 0; i--)
                                stringBuilder2.append("\u2022"); // &#8226; bullet
                            phoneNumber = stringBuilder.replace(0, substringIndex, stringBuilder2.toString()).toString();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((TextView) ((ChooseRoomSheetBinding) binding.weight).crsScrollView).setText(phoneNumber);
                }

                if(!TextHelpers.isBlank(model.getEmail())){
                    String email = "";

                    try {
                        // Keeps the first character and the character just after the '@'. For
                        // example, "abc@xyz" becomes "a•••@xyz" after the first replace, then
                        // "a•••@x•••.•••" after the second. If there is no '@', indexOf returns -1
                        // and replace throws; the exception is caught, so email stays empty and
                        // the field is cleared.
                        StringBuilder stringBuilder = new StringBuilder(model.getEmail());
                        stringBuilder.replace(1, stringBuilder.indexOf("@"), "\u2022\u2022\u2022");
                        stringBuilder.replace(stringBuilder.indexOf("@") + 2, stringBuilder.length(), "\u2022\u2022\u2022.\u2022\u2022\u2022");
                        email = stringBuilder.toString();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((TextView) ((ChooseRoomSheetBinding) binding.weight).crsDrag).setText(email);
                }

                ((TextView) ((ChooseRoomSheetBinding)binding.weight).crsRoomSingleStep).setText("\u2022\u2022\u2022\u2022"); //&#8226; bullet

                ((TextView) binding.fontWeights).setVisibility(GONE);
                ((LinearLayout) binding.italic).setVisibility(VISIBLE);
                break;
        }

        // Both dates share one try, so a start date that fails to parse also skips the end date.
        // Dates are parsed by Joda-Time and shown in a form like "Mar 05, 2020".
        try {
            if (!TextHelpers.isBlank(model.getStartDate())) {
                String startDate = DateUtils.formatDate(DateTime.parse(model.getStartDate()).toDate(), "MMM dd, yyyy");
                ((TextView) ((ChooseRoomSheetBinding) binding.weight).crsAdultsSingleStep).setText(startDate);
            }

            if (!TextHelpers.isBlank(model.getEndDate())) {
                String endDate = DateUtils.formatDate(DateTime.parse(model.getEndDate()).toDate(), "MMM dd, yyyy");
                ((TextView) ((ChooseRoomSheetBinding) binding.weight).crsChildrenDoubleStep).setText(endDate);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // A null first name leaves only the last name when a last name is present.
        String guestName = model.getFirstName();

        // When the last name is blank the first name is shown alone, even if it is null.
        if(!TextHelpers.isBlank(model.getLastName()))
            guestName = guestName == null ? model.getLastName() : new StringBuilder().append(guestName).append(" ").append(model.getLastName()).toString();

        ((TextView) ((ChooseRoomSheetBinding)binding.weight).crsRoomFilterList).setText(guestName);


        // The same drawable serves as the placeholder while loading and as the fallback when
        // loading fails; a blank URL leaves the image view as it is.
        if(!TextHelpers.isBlank(model.getBookingImageUrl()))
        {
            Glide.with(this)
                    .load(model.getBookingImageUrl())
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .into((ImageView) ((ChooseRoomSheetBinding)binding.weight).crsDoneButton);
        }

        if(pmsCode != null){

            // Color.parseColor throws on a malformed string; this is caught, but the button colour
            // set on the line before stays applied.
            try {
                ((AgButton) binding.width).setColor(pmsCode);
                ((TextView) binding.fontWeights).setTextColor(Color.parseColor(pmsCode));
                ((TextView) binding.bestEffort).setTextColor(Color.parseColor(pmsCode));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
